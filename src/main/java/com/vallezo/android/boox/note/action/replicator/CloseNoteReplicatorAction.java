/*
 * Shuts down note syncing in a fixed sequence. The tree replicator is closed through
 * CloseNoteTreeReplicatorAction, then the document replicators through CloseDocReplicatorAction.
 * After that the stream switches to the replicator manager's scheduler to clear its queue, and
 * finally it emits this action.
 */
package com.vallezo.android.boox.note.action.replicator;

import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.sync.action.replicator.CloseDocReplicatorAction;
import com.vallezo.android.boox.sync.replicator.manager.ReplicatorManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class CloseNoteReplicatorAction extends BaseNoteSyncAction<CloseNoteReplicatorAction> {

    public CloseNoteReplicatorAction() {
    }

    @Override
    public Observable<CloseNoteReplicatorAction> create() {
        // Each stage is started by every item from the stage before it. If an earlier observable
        // emits several times, the document close and the queue clear run once per emission.
        return getSyncManager().createTreeObservable()
                .flatMap(baseReplicator -> new CloseNoteTreeReplicatorAction().create())
                .flatMap(this::closeDocReplicators)
                .observeOn(getSyncManager().getReplicatorManager().getObserveOn())
                .map(closeDocReplicatorAction -> getSyncManager().getReplicatorManager().clearQueue())
                .map(this::onQueueCleared);
    }

    private ObservableSource<?> closeDocReplicators(CloseNoteTreeReplicatorAction closeTreeReplicatorAction) throws Exception {
        return new CloseDocReplicatorAction(getSyncManager().getReplicatorManager()).create();
    }

    private ReplicatorManager clearReplicatorQueue(CloseDocReplicatorAction closeDocReplicatorAction) throws Exception {
        return getSyncManager().getReplicatorManager().clearQueue();
    }

    /**
     * Replaces the ReplicatorManager returned by clearQueue with this action, so that the stream's
     * type matches create().
     */
    public CloseNoteReplicatorAction onQueueCleared(ReplicatorManager replicatorManager) {
        return this;
    }

    private CloseNoteReplicatorAction onReplicatorCleared(ReplicatorManager replicatorManager) throws Exception {
        return this;
    }
}
