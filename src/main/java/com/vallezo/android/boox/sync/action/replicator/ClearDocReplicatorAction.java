/*
 * Has the replicator manager clear its document replicator and emits the action once that step
 * finishes.
 */
package com.vallezo.android.boox.sync.action.replicator;

import com.vallezo.android.boox.sync.replicator.manager.ReplicatorManager;

import io.reactivex.Observable;

public class ClearDocReplicatorAction extends BaseReplicatorManagerAction<ClearDocReplicatorAction> {

    public ClearDocReplicatorAction(ReplicatorManager replicatorManager) {
        super(replicatorManager);
    }

    @Override
    public Observable<ClearDocReplicatorAction> create() {
        // The result of clearDocReplicator feeds onClearDocReplicatorDone, which drops it and
        // returns this.
        return createObservable().map(ReplicatorManager::clearDocReplicator).map(this::onClearDocReplicatorDone);
    }

    private ClearDocReplicatorAction completeClear(ReplicatorManager replicatorManager) throws Exception {
        return this;
    }

    public ClearDocReplicatorAction onClearDocReplicatorDone(ReplicatorManager replicatorManager) {
        return this;
    }
}
