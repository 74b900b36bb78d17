/*
 * Shuts down reader replication in a fixed order. First the library-close action runs, then the
 * document replicators of the reader replicator manager are closed, then that manager's queue is
 * cleared on the manager's own scheduler. CloseReaderReplicatorFunction turns the result of
 * clearQueue into this action's emitted value.
 */
package com.vallezo.android.boox.reader.library.action;

import com.vallezo.android.boox.reader.action.BaseReaderSyncAction;
import com.vallezo.android.boox.sync.action.replicator.CloseDocReplicatorAction;
import com.vallezo.android.boox.sync.replicator.manager.ReplicatorManager;

import app.reader.library.action.CloseReaderReplicatorFunction;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class CloseReaderReplicatorAction extends BaseReaderSyncAction<CloseReaderReplicatorAction> {

    private ObservableSource buildCloseDocAction(CloseReaderLibraryReplicatorAction action) throws Exception {
        return new CloseDocReplicatorAction(getReaderReplicatorManager()).build();
    }

    private ReplicatorManager clearReplicatorQueue(CloseDocReplicatorAction action) throws Exception {
        return getReaderReplicatorManager().clearQueue();
    }

    private CloseReaderReplicatorAction finishClose(ReplicatorManager replicatorManager) throws Exception {
        return this;
    }

    public CloseReaderReplicatorAction onQueueCleared(ReplicatorManager replicatorManager) {
        return this;
    }

    @Override
    public Observable<CloseReaderReplicatorAction> create() {
        // Each flatMap waits for the previous build observable, so document replicators close only
        // after the library replicator. If an earlier step emits several items, the later steps
        // run once per item.
        return getLibraryReplicator()
                .createObservable()
                .flatMap(replicator -> new CloseReaderLibraryReplicatorAction().build())
                .flatMap(action -> new CloseDocReplicatorAction(getReaderReplicatorManager()).build())
                .observeOn(getReaderReplicatorManager().getObserveOn())
                .map(action -> getReaderReplicatorManager().clearQueue())
                .map(new CloseReaderReplicatorFunction(this));
    }
}
