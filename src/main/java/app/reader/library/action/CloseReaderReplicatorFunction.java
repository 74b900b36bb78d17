/*
 * Replaces each emitted manager with the close action held since construction, so later stages in
 * the chain operate on that action.
 */
package app.reader.library.action;

import com.vallezo.android.boox.reader.library.action.CloseReaderReplicatorAction;

import io.reactivex.functions.Function;

import java.util.Objects;

public final class CloseReaderReplicatorFunction implements Function {
    public final CloseReaderReplicatorAction closeAction;

    public CloseReaderReplicatorFunction(CloseReaderReplicatorAction closeAction) {
        this.closeAction = closeAction;
    }

    @Override
    public final Object apply(Object manager) {
        // The emitted manager is not used. requireNonNull raises NullPointerException if no action
        // was supplied.
        return Objects.requireNonNull(closeAction);
    }
}
