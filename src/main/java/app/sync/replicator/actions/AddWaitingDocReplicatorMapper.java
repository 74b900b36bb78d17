/*
 * Replaces each ReplicatorManager an RxJava chain emits with the AddWaitingDocReplicatorAction
 * supplied at construction, so the next step receives the action instead of the manager.
 */
package app.sync.replicator.actions;

import com.vallezo.android.boox.sync.action.replicator.AddWaitingDocReplicatorAction;
import com.vallezo.android.boox.sync.replicator.manager.ReplicatorManager;

import io.reactivex.functions.Function;

public final class AddWaitingDocReplicatorMapper implements Function<ReplicatorManager, AddWaitingDocReplicatorAction> {
    public final AddWaitingDocReplicatorAction action;

    public AddWaitingDocReplicatorMapper(AddWaitingDocReplicatorAction action) {
        this.action = action;
    }

    /**
     * The argument is never read, so every call yields the same action object.
     */
    @Override
    public final AddWaitingDocReplicatorAction apply(ReplicatorManager replicatorManager) {
        return action;
    }

}
