/*
 * Stops the note tree replicator once the tree observable supplies it and emits this action.
 * RestartReplicatorAction uses that emission to order its later stop steps.
 */
package com.vallezo.android.boox.note.action.replicator;

import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.sync.replicator.BaseReplicator;

import io.reactivex.Observable;

public class StopNoteTreeReplicatorAction extends BaseNoteSyncAction<StopNoteTreeReplicatorAction> {

    @Override
    public Observable<StopNoteTreeReplicatorAction> create() {
        return getSyncManager().createTreeObservable()
                .map(BaseReplicator::stopReplicator)
                .map(replicator -> passReplicator(replicator));
    }

    /**
     * The replicator returned by stopReplicator is ignored; only the action is passed on.
     */
    public StopNoteTreeReplicatorAction passReplicator(final BaseReplicator replicator) {
        return this;
    }

}
