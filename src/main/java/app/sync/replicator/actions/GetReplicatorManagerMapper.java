/*
 * Ignores the incoming DocReplicator and emits what getReplicatorManager returns on the captured
 * StopDocReplicatorAction.
 */
package app.sync.replicator.actions;

import com.vallezo.android.boox.sync.action.replicator.StopDocReplicatorAction;
import com.vallezo.android.boox.sync.replicator.DocReplicator;

import io.reactivex.functions.Function;

public final class GetReplicatorManagerMapper implements Function<DocReplicator, Object> {
    public final StopDocReplicatorAction action;

    public GetReplicatorManagerMapper(StopDocReplicatorAction action) {
        this.action = action;
    }

    /**
     * The getter runs again on every call rather than once at construction, so each emission sees
     * the action's current value.
     */
    @Override
    public final Object apply(DocReplicator docReplicator) {
        return action.getReplicatorManager();
    }

}
