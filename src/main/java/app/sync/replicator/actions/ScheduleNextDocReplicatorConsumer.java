/*
 * Passes each ScheduleNextDocReplicatorAction, together with the stored ReplicatorManager, to the
 * static CloseDocReplicatorAndScheduleAction.onScheduleNext, then emits the manager rather than
 * the action.
 */
package app.sync.replicator.actions;

import com.vallezo.android.boox.sync.action.replicator.CloseDocReplicatorAndScheduleAction;
import com.vallezo.android.boox.sync.action.replicator.ScheduleNextDocReplicatorAction;
import com.vallezo.android.boox.sync.replicator.manager.ReplicatorManager;

import io.reactivex.functions.Function;

public final class ScheduleNextDocReplicatorConsumer implements Function<ScheduleNextDocReplicatorAction, Object> {
    public final ReplicatorManager manager;

    public ScheduleNextDocReplicatorConsumer(ReplicatorManager manager) {
        this.manager = manager;
    }

    /**
     * Because apply declares throws Exception, anything onScheduleNext throws reaches the RxJava
     * chain as an error; the manager is returned only after that call completes.
     */
    @Override
    public final Object apply(ScheduleNextDocReplicatorAction byproduct) throws Exception {
        CloseDocReplicatorAndScheduleAction.onScheduleNext(manager, byproduct);
        return manager;
    }
    
}
