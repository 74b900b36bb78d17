/*
 * Swaps each emitted replicator object for the stop action supplied at construction, so downstream
 * stages receive that action.
 */
package app.reader.library.action;

import com.vallezo.android.boox.reader.library.action.StopReaderLibraryReplicatorAction;

import io.reactivex.functions.Function;

import java.util.Objects;

public final class StopLibraryReplicatorFunction implements Function {
    public final StopReaderLibraryReplicatorAction stopAction;

    public StopLibraryReplicatorFunction(StopReaderLibraryReplicatorAction stopAction) {
        this.stopAction = stopAction;
    }

    @Override
    public final Object apply(Object replicatorObject) {
        // Only the held action is returned. If it is null, requireNonNull throws
        // NullPointerException.
        return Objects.requireNonNull(stopAction);
    }
}
