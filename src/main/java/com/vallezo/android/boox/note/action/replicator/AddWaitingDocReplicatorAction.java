/*
 * Registers a replicator, described by its ReplicatorInfo, with the manager's waiting set.
 * create() performs the add on the manager's observable and then emits this action, so subscribers
 * receive the action itself rather than the manager.
 */
package com.vallezo.android.boox.note.action.replicator;

import com.vallezo.android.boox.note.action.base.BaseNoteReplicatorManagerAction;
import com.vallezo.android.boox.note.couch.NoteDocReplicatorManager;
import com.vallezo.android.boox.note.data.replicate.ReplicatorInfo;

import io.reactivex.Observable;

public class AddWaitingDocReplicatorAction extends BaseNoteReplicatorManagerAction<AddWaitingDocReplicatorAction> {

    private ReplicatorInfo replicatorInfo;

    public AddWaitingDocReplicatorAction(ReplicatorInfo info) {
        this.replicatorInfo = info;
    }

    @Override
    public Observable<AddWaitingDocReplicatorAction> create() {
        return createObservable().map(this::addWaitingDocs).map(this::keepSelf);
    }

    private NoteDocReplicatorManager addWaitingDocs(NoteDocReplicatorManager manager) throws Exception {
        return manager.addWaitingDocReplicator(replicatorInfo);
    }

    private AddWaitingDocReplicatorAction keepSelf(NoteDocReplicatorManager manager) throws Exception {
        return this;
    }
}
