/*
 * Pushes library changes for the pending ids given at construction. It keeps only ids whose
 * metadata has sync enabled, posts an in-progress entry for each, queues them on the reader
 * replicator manager and schedules the next document replicator. Steps from addPendingDocs onward
 * run on the replicator manager's scheduler, and PushLibraryDataFunction maps the scheduling
 * result.
 */
package com.vallezo.android.boox.reader.doc.action;

import com.vallezo.android.boox.note.data.sync.KSyncStatus;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.boox.reader.action.BaseReaderSyncAction;
import com.vallezo.android.boox.reader.couch.ReaderLibraryReplicator;
import com.vallezo.android.boox.sync.action.replicator.ScheduleNextDocReplicatorAction;
import com.vallezo.android.boox.sync.progress.KSyncProgressManager;
import com.vallezo.android.boox.sync.progress.event.SyncProgressUpdateEvent;
import com.vallezo.android.boox.sync.progress.model.DocProgressBean;
import com.vallezo.android.boox.sync.progress.model.DocProgressListBean;
import com.vallezo.android.sdk.utils.CollectionUtils;

import app.library.action.PushLibraryDataFunction;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;

public class HandlePushLibraryDataAction extends BaseReaderSyncAction<HandlePushLibraryDataAction> {

    private final List<String> pendingDocIds;

    public HandlePushLibraryDataAction(List<String> pendingDocIds) {
        this.pendingDocIds = pendingDocIds;
    }

    private HandlePushLibraryDataAction addPendingDocs(List<String> pushDocIdList) {
        getReaderReplicatorManager().addPendingDoc(pushDocIdList);
        return this;
    }

    private KSyncProgressManager getSyncProgressManager() {
        return KSyncProgressManager.getInstance();
    }

    private ObservableSource<ScheduleNextDocReplicatorAction> scheduleNextFromAction(HandlePushLibraryDataAction action) throws Exception {
        return buildScheduleNextObservable();
    }

    private List<String> loadSyncEnabledMetaIds(ReaderLibraryReplicator libraryReplicate) throws Exception {
        // The parameter is unused; the library replicator is fetched again through
        // getLibraryReplicator().
        final List<String> metaIds = CouchUtils.parseUniqueIdsFromCbIds(pendingDocIds);
        return getLibraryReplicator().loadSyncEnabledMetaIdList(metaIds);
    }

    private Observable<ScheduleNextDocReplicatorAction> buildScheduleNextObservable() {
        ScheduleNextDocReplicatorAction scheduleNextDocReplicatorAction = new ScheduleNextDocReplicatorAction(getReaderReplicatorManager());
        return scheduleNextDocReplicatorAction.build();
    }

    /**
     * A null or empty list is passed on unchanged, so no progress event is posted and no push
     * status is recorded.
     */
    private List<String> updatePushProgress(List<String> enabledMetaList) {
        if (CollectionUtils.isNullOrEmpty(enabledMetaList)) {
            return enabledMetaList;
        }
        final DocProgressListBean listBean = new DocProgressListBean();
        for (String uniqueId : enabledMetaList) {
            // Each id gets a progress entry with status 1 and sync type 0 under the reader scope,
            // and the sync manager updates its library push status. One event then carries every
            // entry.
            KSyncStatus kSyncStatus = new KSyncStatus().setStatus(1);
            DocProgressBean docProgressBean = new DocProgressBean().setDocumentId(uniqueId).setScope("com.vallezo.kreader")
                    .setSyncType(0).setSyncStatus(kSyncStatus);
            listBean.addDocProgress(docProgressBean);
            getReaderBundle().getSyncManager().updateLibraryPushStatus(uniqueId);
        }
        getSyncProgressManager().post(new SyncProgressUpdateEvent(listBean));
        return enabledMetaList;
    }

    @Override
    public Observable<HandlePushLibraryDataAction> create() {
        return getLibraryReplicator().createObservable()
                .map(this::loadSyncEnabledMetaIds)
                .map(this::updatePushProgress)
                .observeOn(getReaderReplicatorManager().getObserveOn())
                .map(this::addPendingDocs)
                .flatMap(this::scheduleNextFromAction)
                .map(new PushLibraryDataFunction(this));
    }

    private HandlePushLibraryDataAction acceptScheduleResult(ScheduleNextDocReplicatorAction scheduleNextDocReplicatorAction) throws Exception {
        return this;
    }
}
