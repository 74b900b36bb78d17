/*
 * Loads commit points for a chosen list of shape ids from a document replicator and turns them
 * into saved local resource records. create() waits for the replicator from docReplicator and
 * loads the commit points through LoadCommitPointRequest. It then saves them with
 * SavePullNoteResourceRecordRequest and emits the action itself, so callers read the outcome from
 * hasSavedResourceRecord afterwards. setPullShapeIdList has to be called before subscribing,
 * because the list is read when the load step runs.
 */
package com.vallezo.android.boox.note.action.replicator;

import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.note.couch.NoteDocReplicator;
import com.vallezo.android.boox.note.model.LocalRecordModel;
import com.vallezo.android.boox.note.model.NoteCommitPointModel;
import com.vallezo.android.boox.note.record.request.SavePullNoteResourceRecordRequest;
import com.vallezo.android.boox.note.request.replicator.LoadCommitPointRequest;
import com.vallezo.android.boox.sync.replicator.DocReplicator;
import com.vallezo.android.sdk.utils.CollectionUtils;

import io.reactivex.Observable;

import java.util.List;

public class HandlePullShapeDataAction extends BaseNoteSyncAction<HandlePullShapeDataAction> {

    private final NoteDocReplicator docReplicator;
    private List<String> pullShapeIdList;
    /**
     * Set by saveResourceRecords from the size of the saved list, and stays 0 until the stream
     * reaches that step.
     */
    private int savedResourceRecordCount;

    public HandlePullShapeDataAction(final NoteDocReplicator docReplicator) {
        // Wake lock use is switched off for this action.
        this.setUseWakelock(false);
        this.docReplicator = docReplicator;
    }

    private List<NoteCommitPointModel> loadCommitPoints(final DocReplicator replicator) throws Exception {
        final LoadCommitPointRequest request = new LoadCommitPointRequest(replicator).setIdList(pullShapeIdList);
        request.execute();
        return request.getCommitPointModelList();
    }

    private List<LocalRecordModel> saveResourceRecords(List<NoteCommitPointModel> noteCommitPointModelList) throws Exception {
        SavePullNoteResourceRecordRequest request = new SavePullNoteResourceRecordRequest(noteCommitPointModelList);
        request.execute();
        List<LocalRecordModel> localRecordModelList = request.getRepoModelList();
        savedResourceRecordCount = CollectionUtils.getSize(localRecordModelList);
        return localRecordModelList;
    }

    @Override
    public Observable<HandlePullShapeDataAction> create() {
        return docReplicator.createObservable()
                .map(replicator -> loadCommitPoints(replicator))
                .map(commitPoints -> saveResourceRecords(commitPoints))
                .map(records -> this);
    }

    /**
     * True once at least one record was saved. False before the stream has run, or when nothing
     * was saved.
     */
    public boolean hasSavedResourceRecord() {
        return savedResourceRecordCount > 0;
    }

    public HandlePullShapeDataAction setPullShapeIdList(List<String> pullShapeIdList) {
        this.pullShapeIdList = pullShapeIdList;
        return this;
    }
}
