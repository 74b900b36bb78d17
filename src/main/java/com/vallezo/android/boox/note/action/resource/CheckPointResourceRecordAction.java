/*
 * Creates pull-point records for a document's pages. On the replicator's observable, it loads the
 * page revision map, passes that map and the replicator's document id to
 * CreatePullPointRecordAction, and maps each emission of that nested action back to this action.
 */
package com.vallezo.android.boox.note.action.resource;

import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.note.couch.NoteDocReplicator;
import com.vallezo.android.boox.note.record.action.CreatePullPointRecordAction;
import com.vallezo.android.boox.note.request.replicator.LoadPageRevisionRequest;

import io.reactivex.Observable;

public class CheckPointResourceRecordAction extends BaseNoteSyncAction<CheckPointResourceRecordAction> {

    private final NoteDocReplicator docReplicator;

    public CheckPointResourceRecordAction(NoteDocReplicator replicator) {
        this.docReplicator = replicator;
    }

    /**
     * Returns the nested action's own observable instead of a value, which is why create() uses
     * flatMap and not map at this step.
     */
    private Observable<CreatePullPointRecordAction> createPullPointRecords(LoadPageRevisionRequest loadPageRevisionRequest) {
        return new CreatePullPointRecordAction()
                .setDocumentId(docReplicator.getDocumentId())
                .setPageRevisionMap(loadPageRevisionRequest.getPageRevisionMap())
                .create();
    }

    private LoadPageRevisionRequest loadPageRevisions(NoteDocReplicator replicator) throws Exception {
        final LoadPageRevisionRequest request = new LoadPageRevisionRequest(replicator);
        request.execute();
        return request;
    }

    /**
     * This action is emitted once for each emission of the nested observable; if that observable
     * completes empty, nothing is emitted here.
     */
    @Override
    public Observable<CheckPointResourceRecordAction> create() {
        return docReplicator.createObservable()
                .map(replicator -> loadPageRevisions(replicator))
                .flatMap(loadRequest -> createPullPointRecords(loadRequest))
                .map(createAction -> acceptPullPointRecord(createAction));
    }

    private CheckPointResourceRecordAction finishPullPointRecord(CreatePullPointRecordAction createAction) throws Exception {
        return this;
    }

    public CheckPointResourceRecordAction acceptPullPointRecord(CreatePullPointRecordAction createAction) {
        return this;
    }
}
