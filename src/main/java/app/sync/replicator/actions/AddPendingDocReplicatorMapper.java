/*
 * Maps each ReplicatorManager emission to the AddPendingDocReplicatorAction passed to the
 * constructor, so an RxJava chain can go on with the action once a manager arrives.
 */
package app.sync.replicator.actions;

import com.vallezo.android.boox.sync.action.replicator.AddPendingDocReplicatorAction;
import com.vallezo.android.boox.sync.replicator.manager.ReplicatorManager;

import io.reactivex.functions.Function;

public final class AddPendingDocReplicatorMapper implements Function<ReplicatorManager, AddPendingDocReplicatorAction> {
    public final AddPendingDocReplicatorAction action;

    public AddPendingDocReplicatorMapper(AddPendingDocReplicatorAction action) {
        this.action = action;
    }

    /**
     * The manager argument is unused, and every call returns the one captured instance.
     */
    @Override
    public final AddPendingDocReplicatorAction apply(ReplicatorManager replicatorManager) {
        return action;
    }

}
