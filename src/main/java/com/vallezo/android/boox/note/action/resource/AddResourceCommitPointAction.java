/*
 * Records a resource commit point for one document. On the replicator's observable, it builds an
 * AddResourceCommitPointRequest from the stored record model, executes it and emits this action.
 * Call setRecordModel before subscribing, because executeCommitRequest reads the field only when
 * the map runs.
 */
package com.vallezo.android.boox.note.action.resource;

import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.note.couch.NoteDocReplicator;
import com.vallezo.android.boox.note.model.LocalRecordModel;
import com.vallezo.android.boox.note.request.commit.AddResourceCommitPointRequest;

import io.reactivex.Observable;

public class AddResourceCommitPointAction extends BaseNoteSyncAction<AddResourceCommitPointAction> {

    private final NoteDocReplicator replicator;
    private LocalRecordModel recordModel;

    public AddResourceCommitPointAction(NoteDocReplicator replicator) {
        this.replicator = replicator;
    }

    /**
     * An exception from execute() leaves the map and ends the stream with an error, so
     * acceptCommitPoint is not reached.
     */
    private AddResourceCommitPointRequest executeCommitRequest(NoteDocReplicator replicator) throws Exception {
        final AddResourceCommitPointRequest request = new AddResourceCommitPointRequest(replicator).setRepoModel(recordModel);
        request.execute();
        return request;
    }

    @Override
    public Observable<AddResourceCommitPointAction> create() {
        return this.replicator.createObservable()
                .map(replicator -> executeCommitRequest(replicator))
                .map(commitRequest -> acceptCommitPoint(commitRequest));
    }

    public AddResourceCommitPointAction setRecordModel(LocalRecordModel recordModel) {
        this.recordModel = recordModel;
        return this;
    }

    private AddResourceCommitPointAction finishCommit(AddResourceCommitPointRequest request) throws Exception {
        return this;
    }

    public AddResourceCommitPointAction acceptCommitPoint(AddResourceCommitPointRequest request) {
        return this;
    }
}
