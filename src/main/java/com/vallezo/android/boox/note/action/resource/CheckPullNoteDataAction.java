/*
 * Reports whether a pull check saved any new local records for one note document. create chains
 * three steps: CheckShapeDocDataAction emits a map of point unique ids to page unique ids,
 * SavePullPointRecordAction stores pull point records from that map, and
 * CheckPullResourceRecordAction then stores records for resources that are missing. Each step
 * updates the shared newRecordSaved flag through doOnNext, and the final map reads that flag. So
 * the emitted Boolean is true if either step saved something.
 */
package com.vallezo.android.boox.note.action.resource;

import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.note.action.replicator.CheckShapeDocDataAction;
import com.vallezo.android.boox.note.couch.NoteDocReplicator;
import com.vallezo.android.boox.note.model.LocalRecordModel;
import com.vallezo.android.boox.note.record.action.SavePullPointRecordAction;
import com.vallezo.android.sdk.utils.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;
import java.util.Map;

public class CheckPullNoteDataAction extends BaseNoteSyncAction<Boolean> {

    private final NoteDocReplicator docReplicator;
    /**
     * This flag is only ever OR-ed with step results, so once it is true it stays true for later
     * emissions of this instance.
     */
    private boolean newRecordSaved;

    public CheckPullNoteDataAction(final NoteDocReplicator docReplicator) {
        this.docReplicator = docReplicator;
    }

    @Override
    public Observable<Boolean> create() {
        return new CheckShapeDocDataAction(docReplicator).build()
                .flatMap(this::savePullPointRecords)
                .flatMap(this::checkPullResources)
                .map(this::hasSavedRecord);
    }

    /**
     * The point records are ignored here; the resource check runs once for each list the point
     * step emits.
     */
    private ObservableSource<CheckPullResourceRecordAction> checkPullResources(final List<LocalRecordModel> pointRecords) throws Exception {
        return pullResourceRecords();
    }

    private Boolean hasSavedRecord(final CheckPullResourceRecordAction action) throws Exception {
        return newRecordSaved;
    }

    private void markPointRecordsSaved(final List<LocalRecordModel> localRecordModels) throws Exception {
        newRecordSaved |= CollectionUtils.isNonBlank(localRecordModels);
    }

    private void markResourceRecordSaved(final CheckPullResourceRecordAction action) throws Exception {
        newRecordSaved |= action.isSaveNewRecord();
    }

    private Observable<List<LocalRecordModel>> savePullPointRecords(final Map<String, String> pointUniqueIdPageUniqueIdMap) {
        return new SavePullPointRecordAction(docReplicator.getDocumentId(), pointUniqueIdPageUniqueIdMap)
                .create().doOnNext(this::markPointRecordsSaved);
    }

    private Observable<CheckPullResourceRecordAction> pullResourceRecords() {
        return new CheckPullResourceRecordAction(docReplicator.getDocumentId()).create().doOnNext(this::markResourceRecordSaved);
    }
}
