/*
 * Maps each emitted replicator object to the restart action fixed at construction, so the chain
 * continues with that action.
 */
package app.reader.library.action;

import com.vallezo.android.boox.reader.library.action.RestartReaderLibraryReplicatorAction;

import io.reactivex.functions.Function;

import java.util.Objects;

public final class RestartLibraryReplicatorFunction implements Function {
    public final RestartReaderLibraryReplicatorAction restartAction;

    public RestartLibraryReplicatorFunction(RestartReaderLibraryReplicatorAction restartAction) {
        this.restartAction = restartAction;
    }

    @Override
    public final Object apply(Object replicatorObject) {
        // The incoming replicator is ignored. A null restart action fails here with
        // NullPointerException rather than later.
        return Objects.requireNonNull(restartAction);
    }
}
