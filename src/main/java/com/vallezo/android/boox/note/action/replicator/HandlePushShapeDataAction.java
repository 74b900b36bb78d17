/*
 * Gathers the sync data records of a replicator's document and announces them through that
 * replicator. create() loads the records for the current sync user on the replicator's observable,
 * then posts a DocRecordCreateEvent carrying them. When the list is empty nothing is posted, and
 * the chain emits this action either way.
 */
package com.vallezo.android.boox.note.action.replicator;

import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.note.couch.NoteDocReplicator;
import com.vallezo.android.boox.note.event.sync.DocRecordCreateEvent;
import com.vallezo.android.boox.note.model.LocalRecordModel;
import com.vallezo.android.boox.note.provider.record.LocalRecordProvider;
import com.vallezo.android.sdk.utils.CollectionUtils;

import io.reactivex.Observable;

import java.util.List;

/**
 * post the sync data records of the replicator's document as a DocRecordCreateEvent.
 */

public class HandlePushShapeDataAction extends BaseNoteSyncAction<HandlePushShapeDataAction> {

    /**
     * Supplies the document id, the scheduler via createObservable, and the event channel used by
     * post.
     */
    private final NoteDocReplicator replicator;

    public HandlePushShapeDataAction(NoteDocReplicator replicator) {
        this.replicator = replicator;
    }

    @Override
    public Observable<HandlePushShapeDataAction> create() {
        return replicator.createObservable().map(this::loadPushRecords).map(this::postRecordCreate);
    }

    private List<LocalRecordModel> loadPushRecords(final NoteDocReplicator replicator) {
        return LocalRecordProvider.loadSyncDataRecordList(getNoteBundle().getSyncUserId(), replicator.getDocumentId());
    }

    private HandlePushShapeDataAction postRecordCreate(final List<LocalRecordModel> recordModelList) {
        // Posting is skipped for null or empty lists, so listeners only hear about documents that
        // actually have records.
        if (CollectionUtils.isNonBlank(recordModelList)) {
            replicator.post(new DocRecordCreateEvent(recordModelList));
        }
        return this;
    }
}
