/*
 * Stops document replication. It gets the manager through its observable, calls stopDocReplicator,
 * which asks each running replicator to stop and empties the pending queue, and then emits this
 * action.
 */
package com.vallezo.android.boox.note.action.replicator;

import com.vallezo.android.boox.note.action.base.BaseNoteReplicatorManagerAction;
import com.vallezo.android.boox.note.couch.NoteDocReplicatorManager;

import io.reactivex.Observable;

public class StopNoteDocReplicatorAction extends BaseNoteReplicatorManagerAction<StopNoteDocReplicatorAction> {

    @Override
    public Observable<StopNoteDocReplicatorAction> create() {
        // stopDocReplicator returns the manager itself, so this map receives the same
        // NoteDocReplicatorManager; stopManager does no further work and only turns it into this
        // action.
        return createObservable()
                .map(replicatorManager -> replicatorManager.stopDocReplicator())
                .map(replicatorManager -> stopManager(replicatorManager));
    }

    private StopNoteDocReplicatorAction applyStopManager(NoteDocReplicatorManager replicatorManager) throws Exception {
        return this;
    }

    public StopNoteDocReplicatorAction stopManager(NoteDocReplicatorManager replicatorManager) {
        return this;
    }
}
