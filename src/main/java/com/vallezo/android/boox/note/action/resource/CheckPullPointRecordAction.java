/*
 * Loads page revisions through a document replicator, saves pull point records for them, and can
 * announce the save with an event. create runs LoadPageRevisionRequest synchronously inside map
 * and passes its page revision map to SavePullPointRecordAction. It then emits this action itself
 * rather than the saved list. The event is posted only when postPullRecordEvent is true, so set it
 * through the fluent setter before subscribing.
 */
package com.vallezo.android.boox.note.action.resource;

import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.note.event.sync.DocPullRecordSaveFinishEvent;
import com.vallezo.android.boox.note.model.LocalRecordModel;
import com.vallezo.android.boox.note.record.action.SavePullPointRecordAction;
import com.vallezo.android.boox.note.request.replicator.LoadPageRevisionRequest;
import com.vallezo.android.boox.sync.replicator.DocReplicator;
import com.vallezo.android.sdk.utils.CollectionUtils;

import io.reactivex.Observable;

import java.util.List;

public class CheckPullPointRecordAction extends BaseNoteSyncAction<CheckPullPointRecordAction> {

    private final DocReplicator docReplicator;
    public boolean postPullRecordEvent;

    public CheckPullPointRecordAction(final DocReplicator docReplicator) {
        this.docReplicator = docReplicator;
    }

    @Override
    public Observable<CheckPullPointRecordAction> create() {
        return docReplicator.createObservable()
                .map(this::loadPageRevisions)
                .flatMap(this::savePointRecords)
                .map(this::acceptPullResult);
    }

    /**
     * Returns this so the flag can be set inline before create() is called.
     */
    public CheckPullPointRecordAction setPostPullRecordEvent(boolean postPullRecordEvent) {
        this.postPullRecordEvent = postPullRecordEvent;
        return this;
    }

    public CheckPullPointRecordAction acceptPullResult(final List<LocalRecordModel> models) {
        return this;
    }

    private CheckPullPointRecordAction acceptSavedRecords(final List<LocalRecordModel> models) throws Exception {
        return this;
    }

    private LoadPageRevisionRequest loadPageRevisions(final DocReplicator replicator) throws Exception {
        final LoadPageRevisionRequest request = new LoadPageRevisionRequest(replicator);
        request.execute();
        return request;
    }

    private Observable<List<LocalRecordModel>> savePointRecords(final LoadPageRevisionRequest request) {
        return new SavePullPointRecordAction(docReplicator.getDocumentId(), request.getPageRevisionMap()).create()
                .doOnNext(recordList -> postRecordSaveEvent(request, recordList));
    }

    private void postRecordSaveEvent(final LoadPageRevisionRequest request, final List<LocalRecordModel> recordList) throws Exception {
        // The flag defaults to false, so no event is posted unless it was set.
        if (!postPullRecordEvent) {
            return;
        }
        // The count is the size of the loaded page revision map, not of recordList, so 5 loaded
        // revisions with 2 new records still reports 5.
        docReplicator.post(new DocPullRecordSaveFinishEvent(CollectionUtils.getSize(request.getPageRevisionMap())));
    }
}
