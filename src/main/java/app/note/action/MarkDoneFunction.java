/*
 * An RxJava mapping step that accepts a mark-done request and emits the mark-done action held
 * since construction, not anything derived from the request.
 */
package app.note.action;

import com.vallezo.android.boox.note.record.action.MarkDoneRecordAction;
import com.vallezo.android.boox.note.record.request.MarkDoneRecordRequest;

import io.reactivex.functions.Function;

import java.util.Objects;

public final class MarkDoneFunction implements Function {
    public final MarkDoneRecordAction action;

    @Override
    public final Object apply(Object input) {
        MarkDoneRecordAction action = this.action;
        MarkDoneRecordRequest request = (MarkDoneRecordRequest) input;
        // Throws NullPointerException when the constructor was given null, so the stream fails
        // here instead of emitting null.
        Objects.requireNonNull(action);
        return action;
    }

    public MarkDoneFunction(MarkDoneRecordAction markDoneRecordAction) {
        this.action = markDoneRecordAction;
    }
}
