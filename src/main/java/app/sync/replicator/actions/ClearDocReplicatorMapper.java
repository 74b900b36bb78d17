/*
 * Swaps each upstream ReplicatorManager for the ClearDocReplicatorAction held since construction,
 * letting a later RxJava step work on that action rather than the manager.
 */
package app.sync.replicator.actions;

import com.vallezo.android.boox.sync.action.replicator.ClearDocReplicatorAction;
import com.vallezo.android.boox.sync.replicator.manager.ReplicatorManager;

import io.reactivex.functions.Function;

public final class ClearDocReplicatorMapper implements Function<ReplicatorManager, ClearDocReplicatorAction> {
    public final ClearDocReplicatorAction action;

    public ClearDocReplicatorMapper(ClearDocReplicatorAction action) {
        this.action = action;
    }

    /**
     * The manager is ignored, and the same action is returned each time.
     */
    @Override
    public final ClearDocReplicatorAction apply(ReplicatorManager replicatorManager) {
        return action;
    }

}
