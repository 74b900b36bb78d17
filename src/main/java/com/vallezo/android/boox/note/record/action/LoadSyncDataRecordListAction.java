/*
 * Builds the list of sync data beans for one document. Starting from the sync manager's tree
 * observable, it loads the document's note tree, switches to the record scheduler, gathers beans
 * from stored local records, then runs a file comparison action and appends its beans. Both stages
 * add into the same list field, so the result holds the local-record beans followed by the
 * comparison beans. A second subscription on the same instance would keep the entries added by the
 * first.
 */
package com.vallezo.android.boox.note.record.action;

import com.vallezo.android.boox.note.action.replicator.CompareNoteSyncFileAction;
import com.vallezo.android.boox.note.model.SyncDataBean;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.boox.note.record.request.LoadSyncDataRecordRequest;
import com.vallezo.android.boox.sync.replicator.BaseReplicator;
import com.vallezo.android.sdk.utils.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

public class LoadSyncDataRecordListAction extends BaseRecordDataAction<List<SyncDataBean>> {

    private final String documentId;
    /**
     * Accumulator filled by requestSyncData and collectSyncDataBeans; this same list object is
     * what subscribers receive.
     */
    private final List<SyncDataBean> syncDataBeans = new ArrayList<>();

    public LoadSyncDataRecordListAction(String documentId) {
        this.documentId = documentId;
    }

    @Override
    public Observable<List<SyncDataBean>> create() {
        // The observeOn switch comes after the tree is loaded, so the local record request runs on
        // the record data manager's single thread.
        return getKNoteSyncManager().createTreeObservable()
                .map(this::loadNoteModel)
                .observeOn(getRecordDataManager().getObserveOn())
                .map(this::requestSyncData)
                .flatMap(this::compareSyncFiles)
                .map(this::collectSyncDataBeans);
    }

    private SyncNoteModel loadNoteModel(BaseReplicator replicator) throws Exception {
        return loadSyncNoteModel();
    }

    private ObservableSource<CompareNoteSyncFileAction> compareSyncFiles(LoadSyncDataRecordListAction action) throws Exception {
        return new CompareNoteSyncFileAction(documentId).create();
    }

    /**
     * Returns this so the next stage receives the action and can chain into the file comparison.
     */
    private LoadSyncDataRecordListAction requestSyncData(SyncNoteModel syncNoteModel) throws Exception {
        LoadSyncDataRecordRequest request = new LoadSyncDataRecordRequest(documentId)
                .setSyncNoteModel(syncNoteModel);
        request.execute();
        CollectionUtils.safeAddAll(syncDataBeans, request.getSyncDataBeans());
        return this;
    }

    private SyncNoteModel loadSyncNoteModel() {
        return getKNoteSyncManager().loadNoteTree(documentId);
    }

    private List<SyncDataBean> collectSyncDataBeans(CompareNoteSyncFileAction compareNoteSyncFileAction) {
        CollectionUtils.safeAddAll(syncDataBeans, compareNoteSyncFileAction.getSyncDataBeans());
        return this.syncDataBeans;
    }
}
