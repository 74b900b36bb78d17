/*
 * Converts each ReplicatorManager emission into the CloseDocReplicatorAndScheduleAction given to
 * the constructor, so the following RxJava step continues with that action.
 */
package app.sync.replicator.actions;

import com.vallezo.android.boox.sync.action.replicator.CloseDocReplicatorAndScheduleAction;
import com.vallezo.android.boox.sync.replicator.manager.ReplicatorManager;

import io.reactivex.functions.Function;

public final class CloseDocReplicatorAndScheduleMapper implements Function<ReplicatorManager, CloseDocReplicatorAndScheduleAction> {
    public final CloseDocReplicatorAndScheduleAction action;

    public CloseDocReplicatorAndScheduleMapper(CloseDocReplicatorAndScheduleAction action) {
        this.action = action;
    }

    /**
     * The manager argument plays no part in the result, and repeated calls return one shared
     * action instance.
     */
    @Override
    public final CloseDocReplicatorAndScheduleAction apply(ReplicatorManager replicatorManager) {
        return action;
    }

}
