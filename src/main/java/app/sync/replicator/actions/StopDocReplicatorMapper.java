/*
 * Lets an RxJava map step replace each ReplicatorManager with the StopDocReplicatorAction captured
 * at construction, so the chain continues with the stop action.
 */
package app.sync.replicator.actions;

import com.vallezo.android.boox.sync.action.replicator.StopDocReplicatorAction;
import com.vallezo.android.boox.sync.replicator.manager.ReplicatorManager;

import io.reactivex.functions.Function;

public final class StopDocReplicatorMapper implements Function<ReplicatorManager, StopDocReplicatorAction> {
    public final StopDocReplicatorAction action;

    public StopDocReplicatorMapper(StopDocReplicatorAction action) {
        this.action = action;
    }

    /**
     * The manager is never read, and each call returns the one stored action.
     */
    @Override
    public final StopDocReplicatorAction apply(ReplicatorManager replicatorManager) {
        return action;
    }

}
