/*
 * Queues one or more note documents for replication by handing their ids to the replicator
 * manager. Callers configure it with the fluent setters, then subscribe to create(), which adds
 * the ids on the manager's observable and emits this action once.
 */
package com.vallezo.android.boox.note.action.replicator;

import com.vallezo.android.boox.note.action.base.BaseNoteReplicatorManagerAction;
import com.vallezo.android.boox.note.couch.NoteDocReplicatorManager;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

public class AddPendingDocReplicatorAction extends BaseNoteReplicatorManagerAction<AddPendingDocReplicatorAction> {

    /**
     * Passed unchanged to addPendingDoc; defaults to 1 unless setTriggerSource overrides it.
     */
    private int triggerSource = 1;
    /**
     * When true the manager receives the flag asking for these ids at the front rather than the
     * back of the pending queue.
     */
    private boolean appendToFront = false;

    /**
     * Either the caller's list or a one-element immutable list built from a single id.
     */
    private final List<String> docIds;

    public AddPendingDocReplicatorAction(String docId) {
        this(Collections.singletonList(docId));
    }

    public AddPendingDocReplicatorAction(List<String> docIds) {
        this.docIds = docIds;
    }

    public AddPendingDocReplicatorAction setAppendToFront(boolean appendToFront) {
        this.appendToFront = appendToFront;
        return this;
    }

    public AddPendingDocReplicatorAction setTriggerSource(int replicateSource) {
        this.triggerSource = replicateSource;
        return this;
    }

    @Override
    public Observable<AddPendingDocReplicatorAction> create() {
        // The second map swaps the manager for this action so subscribers get the configured
        // action back.
        return createObservable().map(this::addPendingDocs).map(this::keepSelf);
    }

    private NoteDocReplicatorManager addPendingDocs(NoteDocReplicatorManager manager) throws Exception {
        return manager.addPendingDoc(docIds, triggerSource, appendToFront);
    }

    private AddPendingDocReplicatorAction keepSelf(NoteDocReplicatorManager manager) throws Exception {
        return this;
    }
}
