/*
 * Requests a resource commit point through a document replicator for the record model set on this
 * action, then emits the action itself.
 */
package com.vallezo.android.boox.sync.action.commit;

import com.vallezo.android.boox.note.model.LocalRecordModel;
import com.vallezo.android.boox.note.model.NoteCommitPointModel;
import com.vallezo.android.boox.sync.replicator.DocReplicator;
import com.vallezo.android.boox.sync.request.commit.AddResourceCommitPointRequest;
import com.vallezo.android.sdk.rx.RxBaseAction;

import io.reactivex.Observable;

public class AddResourceCommitPointAction extends RxBaseAction<AddResourceCommitPointAction> {

    private final DocReplicator replicator;
    private LocalRecordModel recordModel;

    public AddResourceCommitPointAction(DocReplicator replicator) {
        this.replicator = replicator;
    }

    /**
     * Reads recordModel when the chain runs, so setRecordModel must be called before subscribing
     * if the request is to see it.
     */
    private NoteCommitPointModel requestCommitPoint(DocReplicator baseReplicator) throws Exception {
        return new AddResourceCommitPointRequest(baseReplicator).setRepoModel(recordModel).execute();
    }

    @Override
    public Observable<AddResourceCommitPointAction> create() {
        // The commit point model returned by the request goes to completeCommitPoint, which here
        // discards it and returns this; a subclass can override that method to read the result.
        return replicator.createObservable()
                .map(baseReplicator -> requestCommitPoint(baseReplicator))
                .map(this::completeCommitPoint);
    }

    public AddResourceCommitPointAction setRecordModel(LocalRecordModel recordModel) {
        this.recordModel = recordModel;
        return this;
    }

    private AddResourceCommitPointAction handleCommitPoint(NoteCommitPointModel commitPointModel) throws Exception {
        return this;
    }

    public AddResourceCommitPointAction completeCommitPoint(NoteCommitPointModel commitPointModel) {
        return this;
    }
}
