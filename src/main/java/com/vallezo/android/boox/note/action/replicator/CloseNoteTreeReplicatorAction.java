/*
 * Closes the sync manager's tree replicator. closeReplicator is applied to each replicator that
 * the tree observable emits, and the result is replaced by this action so that
 * CloseNoteReplicatorAction can chain on it.
 */
package com.vallezo.android.boox.note.action.replicator;

import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.sync.replicator.BaseReplicator;

import io.reactivex.Observable;

public class CloseNoteTreeReplicatorAction extends BaseNoteSyncAction<CloseNoteTreeReplicatorAction> {

    public CloseNoteTreeReplicatorAction() {
    }

    @Override
    public Observable<CloseNoteTreeReplicatorAction> create() {
        return getSyncManager()
                .createTreeObservable()
                .map(BaseReplicator::closeReplicator)
                .map(this::onTreeReplicatorClosed);
    }

    private CloseNoteTreeReplicatorAction onReplicatorClosed(BaseReplicator replicator) throws Exception {
        return this;
    }

    public CloseNoteTreeReplicatorAction onTreeReplicatorClosed(BaseReplicator replicator) {
        return this;
    }
}
