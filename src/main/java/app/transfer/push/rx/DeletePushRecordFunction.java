/*
 * RxJava map step that ignores its input and emits the stored DeletePushRecordAction, which
 * requireNonNull checks first.
 */
package app.transfer.push.rx;

import com.vallezo.android.boox.transfer.push.action.DeletePushRecordAction;

import io.reactivex.functions.Function;

import java.util.Objects;

public final class DeletePushRecordFunction implements Function<Object, DeletePushRecordAction> {
    public final DeletePushRecordAction deletePushRecordAction;

    public DeletePushRecordFunction(DeletePushRecordAction deletePushRecordAction) {
        this.deletePushRecordAction = deletePushRecordAction;
    }

    @Override
    public final DeletePushRecordAction apply(final Object value) {
        // If the stored action is null, this throws NullPointerException, which ends the stream
        // with an error.
        Objects.requireNonNull(deletePushRecordAction);
        return deletePushRecordAction;
    }
}
