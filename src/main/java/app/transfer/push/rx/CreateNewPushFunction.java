/*
 * RxJava map step that ignores its Boolean input and emits the stored CreateNewPushAction, which
 * requireNonNull checks first.
 */
package app.transfer.push.rx;

import com.vallezo.android.boox.transfer.push.action.CreateNewPushAction;

import io.reactivex.functions.Function;

import java.util.Objects;

public final class CreateNewPushFunction implements Function<Boolean, CreateNewPushAction> {
    public final CreateNewPushAction createNewPushAction;

    public CreateNewPushFunction(CreateNewPushAction createNewPushAction) {
        this.createNewPushAction = createNewPushAction;
    }

    @Override
    public final CreateNewPushAction apply(final Boolean isNewPush) {
        // A null stored action throws NullPointerException here, and the stream ends with that
        // error.
        Objects.requireNonNull(createNewPushAction);
        return createNewPushAction;
    }
}
