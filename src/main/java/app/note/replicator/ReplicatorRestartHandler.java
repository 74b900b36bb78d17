/*
 * Ignores its input and returns the RestartReplicatorAction passed to the constructor, so
 * downstream receives that action once per upstream emission.
 */
package app.note.replicator;

import com.vallezo.android.boox.note.action.replicator.RestartReplicatorAction;

import io.reactivex.functions.Function;

public final class ReplicatorRestartHandler implements Function {
    public final RestartReplicatorAction action;

    public ReplicatorRestartHandler(final RestartReplicatorAction action) {
        this.action = action;
    }

    @Override
    public final Object apply(Object replicatorManager) {
        return this.action;
    }
}
