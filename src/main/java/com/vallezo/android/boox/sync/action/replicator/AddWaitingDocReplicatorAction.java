/*
 * Adds one document's replicator info to the manager's waiting replicators and emits the action
 * once that call returns.
 */
package com.vallezo.android.boox.sync.action.replicator;

import com.vallezo.android.boox.note.data.replicate.ReplicatorInfo;
import com.vallezo.android.boox.sync.replicator.manager.ReplicatorManager;

import io.reactivex.Observable;

public class AddWaitingDocReplicatorAction extends BaseReplicatorManagerAction<AddWaitingDocReplicatorAction> {

    private final ReplicatorInfo replicatorInfo;

    public AddWaitingDocReplicatorAction(ReplicatorManager replicatorManager, ReplicatorInfo replicatorInfo) {
        super(replicatorManager);
        this.replicatorInfo = replicatorInfo;
    }

    private ReplicatorManager addWaitingReplicator(ReplicatorManager replicatorManager) throws Exception {
        return replicatorManager.addWaitingDocReplicator(replicatorInfo);
    }

    @Override
    public Observable<AddWaitingDocReplicatorAction> create() {
        // Runs addWaitingDocReplicator on the manager's emission. An exception from that call ends
        // the chain with an error, so onWaitingAddedSuccess is not reached; the success hook
        // itself ignores the manager and returns this.
        return createObservable()
                .map(replicatorManager -> replicatorManager.addWaitingDocReplicator(replicatorInfo))
                .map(this::onWaitingAddedSuccess);
    }

    private AddWaitingDocReplicatorAction onWaitingAddedDone(ReplicatorManager replicatorManager) throws Exception {
        return this;
    }

    public AddWaitingDocReplicatorAction onWaitingAddedSuccess(ReplicatorManager replicatorManager) {
        return this;
    }

}
