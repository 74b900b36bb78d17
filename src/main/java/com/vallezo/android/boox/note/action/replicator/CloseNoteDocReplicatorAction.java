/*
 * Stops every replicator the manager currently reports as open. create() reads the open list from
 * the manager, then closes the replicators one after another, each on its own replicator
 * observable, and emits this action once when done or at once if none are open.
 */
package com.vallezo.android.boox.note.action.replicator;

import com.vallezo.android.boox.note.action.base.BaseNoteReplicatorManagerAction;
import com.vallezo.android.boox.note.couch.NoteDocReplicator;
import com.vallezo.android.boox.note.couch.NoteDocReplicatorManager;
import com.vallezo.android.sdk.utils.CollectionUtils;

import io.reactivex.Observable;

import java.util.Collection;

/**
 * stop all open NoteDocReplicators.
 */
public class CloseNoteDocReplicatorAction extends BaseNoteReplicatorManagerAction<CloseNoteDocReplicatorAction> {

    @Override
    public Observable<CloseNoteDocReplicatorAction> create() {
        // flatMap lets the empty case return a ready Observable while the other case chains
        // sequential closes.
        return createObservable().map(this::getOpenReplicators).flatMap(this::closeReplicators);
    }

    private Collection<NoteDocReplicator> getOpenReplicators(NoteDocReplicatorManager noteDocReplicatorManager) throws Exception {
        return noteDocReplicatorManager.getOpenDocReplicatorList();
    }

    private Observable<CloseNoteDocReplicatorAction> closeReplicators(Collection<NoteDocReplicator> replicators) {
        if (CollectionUtils.isNullOrEmpty(replicators)) {
            return Observable.just(this);
        }
        return closeReplicatorsObservable(replicators);
    }

    private Observable<CloseNoteDocReplicatorAction> closeReplicatorsObservable(Collection<NoteDocReplicator> replicators) {
        // concatMap keeps closes in order, one at a time; takeLast(1) drops all but the final
        // close, so downstream sees a single item after the last replicator closes.
        return createObservable().concatMap(manager -> Observable.fromIterable(replicators)).
                concatMap(replicator -> replicator.createObservable().map(NoteDocReplicator::closeReplicator)).
                takeLast(1).
                map(this::keepSelf);
    }

    private CloseNoteDocReplicatorAction keepSelf(NoteDocReplicator replicator) throws Exception {
        return this;
    }
}
