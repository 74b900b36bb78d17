/*
 * Hands each CloseFinishedDocReplicatorAction, along with the ReplicatorManager captured at
 * construction, to the static CloseDocReplicatorAndScheduleAction.onCloseFinished, then emits that
 * manager so the next RxJava step works on it.
 */
package app.sync.replicator.actions;

import com.vallezo.android.boox.sync.action.replicator.CloseDocReplicatorAndScheduleAction;
import com.vallezo.android.boox.sync.action.replicator.CloseFinishedDocReplicatorAction;
import com.vallezo.android.boox.sync.replicator.manager.ReplicatorManager;

import io.reactivex.functions.Function;

public final class CloseFinishedDocReplicatorConsumer implements Function<CloseFinishedDocReplicatorAction, Object> {
    public final ReplicatorManager manager;

    public CloseFinishedDocReplicatorConsumer(ReplicatorManager manager) {
        this.manager = manager;
    }

    /**
     * apply declares throws Exception, so a failure inside onCloseFinished reaches the stream as
     * an error and is not caught here; the action itself is only passed along as the callback's
     * argument.
     */
    @Override
    public final Object apply(CloseFinishedDocReplicatorAction byproduct) throws Exception {
        CloseDocReplicatorAndScheduleAction.onCloseFinished(manager, byproduct);
        return manager;
    }

}
