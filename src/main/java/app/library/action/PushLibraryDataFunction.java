/*
 * Maps each emitted item to the push action fixed at construction, so the chain switches from
 * whatever came before to that action.
 */
package app.library.action;

import com.vallezo.android.boox.reader.doc.action.HandlePushLibraryDataAction;

import io.reactivex.functions.Function;

import java.util.Objects;

public final class PushLibraryDataFunction implements Function {
    public final HandlePushLibraryDataAction pushAction;

    public PushLibraryDataFunction(HandlePushLibraryDataAction pushAction) {
        this.pushAction = pushAction;
    }

    // The emitted action is ignored; this push action is passed on.
    @Override
    public final Object apply(Object scheduleNextDocReplicatorAction) {
        // A null action throws NullPointerException at this step, which keeps the failure next to
        // where the action was supplied.
        return Objects.requireNonNull(this.pushAction);
    }
}
