/*
 * Maps each emitted replicator object to the close action given at construction, so the next stage
 * receives that action instead.
 */
package app.reader.library.action;

import com.vallezo.android.boox.reader.library.action.CloseReaderLibraryReplicatorAction;

import io.reactivex.functions.Function;

import java.util.Objects;

public final class CloseLibraryReplicatorFunction implements Function {
    public final CloseReaderLibraryReplicatorAction closeAction;

    public CloseLibraryReplicatorFunction(CloseReaderLibraryReplicatorAction closeAction) {
        this.closeAction = closeAction;
    }

    @Override
    public final Object apply(Object replicatorObject) {
        // The emitted replicator is discarded. A null action throws NullPointerException here.
        return Objects.requireNonNull(closeAction);
    }
}
