/*
 * Removes sync data for a list of note documents: their local commit point folders and thumbnails,
 * then the OSS objects behind each document's commit point and page revision records. When an
 * activity context is set, the chain first shows a deleting dialog on the main thread. It then
 * moves to the work scheduler, clears every document and emits the action once. build adds a
 * dismiss step that runs however the chain ends.
 */
package com.vallezo.android.boox.sync.action.replicator;

import android.content.Context;

import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.boox.note.data.type.LocalRecordType;
import com.vallezo.android.boox.note.model.LocalRecordModel;
import com.vallezo.android.boox.note.model.NoteCommitPointModel;
import com.vallezo.android.boox.note.request.replicator.LoadPageRevisionRequest;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.boox.note.utils.NoteSyncOssUtils;
import com.vallezo.android.boox.sync.replicator.DocReplicator;
import com.vallezo.android.boox.sync.replicator.manager.ReplicatorManager;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.ResManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClearReplicatorDataAction extends BaseReplicatorManagerAction<ClearReplicatorDataAction> {

    private final List<String> docIds;
    private Context activityContext;

    public ClearReplicatorDataAction(ReplicatorManager replicatorManager, List<String> docIds) {
        super(replicatorManager);
        this.docIds = docIds;
    }

    private Observable clearDocs(List<String> noteIds) throws Exception {
        // For each id, local files are deleted first on the work scheduler, then clearDocData
        // runs. flatMap lets documents overlap, so their order is not kept. toList waits for all
        // of them, so three ids yield one list emission and an empty list still emits once.
        return Observable.fromIterable(noteIds)
                // clear doc files
                .observeOn(getWorkScheduler()).map(this::deleteDocFiles)
                // delete oss objects of commit point and page revision records
                .flatMap(noteId -> clearDocData(noteId)).toList().toObservable();
    }

    private String deleteDocFiles(String noteId) {
        FileUtils.deleteFile(DirUtils.getDocPointDirPath(noteId), true);
        FileUtils.deleteFile(DirUtils.getThumbnailFilePath(noteId));
        return noteId;
    }

    private Observable<DeleteObjectResult> deleteOssObject(LocalRecordModel recordModel) {
        String fileKey = NoteSyncOssUtils.getV2OssFileKey(recordModel);
        Debug.d(getClass(), "delete oss key:" + fileKey);
        return getSyncBundle().getOssManager().deleteObject(fileKey);
    }

    /**
     * Emits the action itself when a document has no records; otherwise it emits one delete result
     * per record, collected into a list, which is why the return type is a raw Observable. Both
     * record loads run synchronously before any deletion starts, and an exception from either one
     * fails the whole clearDocs chain.
     */
    private Observable clearDocData(final String noteId) throws Exception {
        Debug.d(getClass(), "clear docId:" + noteId);
        final DocReplicator replicator = getReplicatorManager().ensureDocReplicator(noteId);
        List<LocalRecordModel> recordModelsForDelete = new ArrayList<>();
        // load commit points records
        CollectionUtils.safeAddAll(recordModelsForDelete, loadCommitPointRecords(replicator));
        // load page revision commit points records
        CollectionUtils.safeAddAll(recordModelsForDelete, loadPageRevisionRecords(replicator));

        // delete oss files
        if (CollectionUtils.isNullOrEmpty(recordModelsForDelete)) {
            return Observable.just(this);
        }
        // Deletions are issued on the replicator's own observeOn scheduler. Each one goes through
        // getOssManager, which may rebuild the client if its token has become invalid.
        return Observable.fromIterable(recordModelsForDelete).observeOn(replicator.getObserveOn()).
                flatMap(recordModel -> this.deleteOssObject(recordModel)).toList().toObservable();
    }

    /**
     * Passes the ids through unchanged so it fits in the map step, and shows nothing when no
     * activity context was set.
     */
    private List<String> showProgressDialog(List<String> ids) {
        if (activityContext != null) {
            showProgressDialog(activityContext, ResManager.getString(R.string.deleting));
        }
        return ids;
    }

    /**
     * Executes the revision request synchronously, then builds one POINT record per entry in its
     * map, which is keyed by page id with the revision as value; two pages give two records.
     */
    private List<LocalRecordModel> loadPageRevisionRecords(DocReplicator replicator) throws Exception {
        List<LocalRecordModel> records = new ArrayList<>();
        LoadPageRevisionRequest revisionRequest = new LoadPageRevisionRequest(replicator);
        revisionRequest.execute();
        for (Map.Entry<String, String> entry : revisionRequest.getPageRevisionMap().entrySet()) {
            String revision = entry.getValue();
            String pageId = entry.getKey();
            records.add(LocalRecordModel.create(getSyncUserId(), revision, replicator.getDocumentId(), pageId)
                    .setRecordType(LocalRecordType.POINT));
        }
        return records;
    }

    private List<LocalRecordModel> loadCommitPointRecords(DocReplicator replicator) {
        List<LocalRecordModel> records = new ArrayList<>();
        // A null or empty commit point list gives an empty result. Each stored point becomes a
        // record that carries its type and a local resource path rebuilt from the type, document
        // id, commit id and the extension worked out from its stored path and extension.
        final List<NoteCommitPointModel> commitPointModelList = CouchUtils.loadCommitPointList(replicator.ensureDataDb(), null);
        if (CollectionUtils.isNullOrEmpty(commitPointModelList)) {
            return records;
        }
        for (NoteCommitPointModel pointModelFromDB : commitPointModelList) {
            records.add(LocalRecordModel.create(getSyncUserId(), pointModelFromDB.getPageUniqueId(), pointModelFromDB.getDocumentUniqueId(), pointModelFromDB.getCommitId())
                    .setRecordType(pointModelFromDB.getRecordType()).setRecordFilePath(DirUtils.getLocalResourceFilePath(pointModelFromDB.getRecordType(),
                            pointModelFromDB.getDocumentUniqueId(), pointModelFromDB.getCommitId(),
                            DirUtils.getFileExtension(pointModelFromDB.getRecordFilePath(), pointModelFromDB.getRecordFileExtension()))));
        }
        return records;
    }

    @Override
    public Observable<ClearReplicatorDataAction> build() {
        // doFinally dismisses the dialog on completion, error or disposal.
        return super.build().doFinally(() -> dismissProgressDialog());
    }

    @Override
    public Observable<ClearReplicatorDataAction> create() {
        // The dialog has to be shown on the main thread, so only that step runs there before the
        // work moves to the work scheduler.
        return Observable.just(docIds).observeOn(AndroidSchedulers.mainThread()).map(this::showProgressDialog)
                .observeOn(getWorkScheduler()).flatMap(this::clearDocs).map(this::onClearDataResult);
    }

    private ClearReplicatorDataAction onClearDataDone(Object deleted) throws Exception {
        return this;
    }

    public ClearReplicatorDataAction onClearDataResult(Object deleted) {
        return this;
    }

    @Override
    public ClearReplicatorDataAction setActivityContext(Context activityContext) {
        this.activityContext = activityContext;
        return this;
    }
}
