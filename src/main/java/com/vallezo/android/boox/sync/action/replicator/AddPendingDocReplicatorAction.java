/*
 * Queues a list of document ids as pending on a replicator manager, with a trigger source and a
 * front-or-back flag, and emits the action once the manager call returns.
 */
package com.vallezo.android.boox.sync.action.replicator;

import com.vallezo.android.boox.sync.replicator.manager.ReplicatorManager;

import io.reactivex.Observable;

import java.util.List;

public class AddPendingDocReplicatorAction extends BaseReplicatorManagerAction<AddPendingDocReplicatorAction> {

    private final List<String> docIds;
    /**
     * Defaults are trigger source 1 and appending at the back. The setters return this for
     * chaining and must run before the chain is subscribed, because the lambda reads the fields at
     * that point.
     */
    private int triggerSource = 1;
    private boolean appendToFront = false;

    public AddPendingDocReplicatorAction(ReplicatorManager replicatorManager, List<String> docIds) {
        super(replicatorManager);
        this.docIds = docIds;
    }

    private ReplicatorManager addPendingDocs(ReplicatorManager replicatorManager) throws Exception {
        return replicatorManager.addPendingDoc(docIds, triggerSource, appendToFront);
    }

    @Override
    public Observable<AddPendingDocReplicatorAction> create() {
        // The manager returned by addPendingDoc is passed to onAddPendingSuccess, which ignores it
        // and returns this.
        return createObservable().map(replicatorManager -> replicatorManager.addPendingDoc(docIds, triggerSource, appendToFront))
                .map(this::onAddPendingSuccess);
    }

    public AddPendingDocReplicatorAction setAppendToFront(boolean append) {
        this.appendToFront = append;
        return this;
    }

    public AddPendingDocReplicatorAction setTriggerSource(int triggerSource) {
        this.triggerSource = triggerSource;
        return this;
    }

    private AddPendingDocReplicatorAction onAddPendingDone(ReplicatorManager replicatorManager) throws Exception {
        return this;
    }

    public AddPendingDocReplicatorAction onAddPendingSuccess(ReplicatorManager replicatorManager) {
        return this;
    }

}
