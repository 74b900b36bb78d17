/*
 * Deletes a set of note documents' local files and their uploaded objects in OSS storage. create()
 * emits the id list, shows a deleting dialog on the main thread when a context was given, then on
 * the work scheduler removes each document's point directory and thumbnail, loads its commit and
 * page records and deletes one OSS object per record. build() wraps the chain so the dialog is
 * dismissed however it ends. The chain completes by emitting this action.
 */
package com.vallezo.android.boox.note.action.replicator;

import android.content.Context;

import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.boox.note.action.base.BaseNoteReplicatorManagerAction;
import com.vallezo.android.boox.note.couch.NoteDocReplicator;
import com.vallezo.android.boox.note.model.LocalRecordModel;
import com.vallezo.android.boox.note.model.NoteCommitPointModel;
import com.vallezo.android.boox.note.request.replicator.LoadPageRevisionRequest;
import com.vallezo.android.boox.note.utils.NoteSyncOssUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.ResManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClearNoteDataAction extends BaseNoteReplicatorManagerAction<ClearNoteDataAction> {

    /**
     * Optional; without it no progress dialog is shown.
     */
    private Context activityContext;

    private final List<String> docIds;

    public ClearNoteDataAction(List<String> docIds) {
        this.docIds = docIds;
    }

    public ClearNoteDataAction setActivityContext(Context activityContext) {
        this.activityContext = activityContext;
        return this;
    }

    @Override
    public Observable<ClearNoteDataAction> build() {
        // doFinally runs on completion, error or disposal, so the dialog never stays up after a
        // failure.
        return super.build().doFinally(this::dismissProgressDialog);
    }

    @Override
    public Observable<ClearNoteDataAction> create() {
        // Shows the dialog on the main thread first, then moves to the work scheduler so file and
        // network work stays off the UI thread.
        return Observable.just(docIds).observeOn(AndroidSchedulers.mainThread()).
                map(this::showDeletingProgress).
                observeOn(getWorkScheduler()).
                flatMap(this::clearDocuments).
                map(this::keepSelf);
    }

    private List<String> showDeletingProgress(final List<String> docIds) {
        if (activityContext != null) {
            showProgressDialog(activityContext, ResManager.getString(R.string.deleting));
        }
        return docIds;
    }

    /**
     * Processes every document, then collects the per-document results into one list so a single
     * item flows on to keepSelf.
     */
    private Observable clearDocuments(final List<String> docIds) throws Exception {
        return Observable.fromIterable(docIds).
                observeOn(getWorkScheduler()).
                map(this::deleteDocFiles).
                flatMap(this::clearDoc).
                toList().
                toObservable();
    }

    /**
     * Local files go first; the boolean on the directory delete asks for its contents too, and the
     * id is passed on so clearDoc can run next.
     */
    private String deleteDocFiles(final String docId) {
        FileUtils.deleteFile(DirUtils.getDocPointDirPath(docId), true);
        FileUtils.deleteFile(DirUtils.getThumbnailFilePath(docId));
        return docId;
    }

    /**
     * The OSS key comes from the record's fields, so commit and page records need their ids filled
     * in before reaching here.
     */
    private Observable<DeleteObjectResult> deleteOssObject(final LocalRecordModel localRecordModel) {
        String ossKey = NoteSyncOssUtils.getOssFileKey(localRecordModel);
        Debug.d(getClass(), "delete oss key:" + ossKey);
        return getNoteBundle().getOssManager().deleteObject(ossKey);
    }

    /**
     * Uses ensureDocReplicator so a replicator exists even for documents not currently open, as
     * the record loaders read through it.
     */
    private Observable clearDoc(final String docId) throws Exception {
        Debug.d(getClass(), "clear docId:" + docId);
        NoteDocReplicator replicator = getNoteReplicatorManager().ensureDocReplicator(docId);
        List<LocalRecordModel> records = new ArrayList<>();
        CollectionUtils.safeAddAll(records, loadCommitRecords(replicator));
        CollectionUtils.safeAddAll(records, loadPageRecords(replicator));
        // With no records nothing is deleted remotely, and this action stands in as the single
        // emitted item.
        if (CollectionUtils.isNullOrEmpty(records)) {
            return Observable.just(this);
        }
        // Deletions run on the replicator's own scheduler, and toList waits for all of them before
        // emitting.
        return Observable.fromIterable(records).
                observeOn(replicator.getObserveOn()).
                flatMap(this::deleteOssObject).
                toList().
                toObservable();
    }

    /**
     * Runs the revision request synchronously and turns each page id and revision pair into a
     * record tagged as type 1.
     */
    private List<LocalRecordModel> loadPageRecords(NoteDocReplicator replicator) throws Exception {
        List<LocalRecordModel> records = new ArrayList<>();
        LoadPageRevisionRequest loadRevisionRequest = new LoadPageRevisionRequest(replicator);
        loadRevisionRequest.execute();
        for (final Map.Entry<String, String> entry : loadRevisionRequest.getPageRevisionMap().entrySet()) {
            String revision = entry.getValue();
            String pageId = entry.getKey();
            // Argument order differs from the commit records: here the revision fills the second
            // slot and the page id the last.
            LocalRecordModel localRecordModel = LocalRecordModel.create(getSyncUserId(), revision, replicator.getDocumentId(), pageId);
            localRecordModel.setRecordType(1);
            records.add(localRecordModel);
        }
        return records;
    }

    private ClearNoteDataAction keepSelf(Object object) throws Exception {
        return this;
    }


    /**
     * A null or empty commit list yields an empty result rather than null, so safeAddAll in
     * clearDoc always gets a list.
     */
    private List<LocalRecordModel> loadCommitRecords(NoteDocReplicator replicator) {
        List<LocalRecordModel> records = new ArrayList<>();
        List<NoteCommitPointModel> recordList = replicator.loadCommitPointList(null);
        if (CollectionUtils.isNullOrEmpty(recordList)) {
            return records;
        }
        for (final NoteCommitPointModel model : recordList) {
            LocalRecordModel localRecordModel = LocalRecordModel.create(getSyncUserId(), model.getPageUniqueId(), model.getDocumentUniqueId(), model.getCommitId());
            localRecordModel.setRecordType(model.getRecordType());
            // The local path mirrors the record type, document, commit id and the extension from
            // the stored path or declared extension.
            String filePath = DirUtils.getLocalResourceFilePath(
                    model.getRecordType(),
                    model.getDocumentUniqueId(),
                    model.getCommitId(),
                    DirUtils.getFileExtension(model.getRecordFilePath(), model.getRecordFileExtension()));
            localRecordModel.setRecordFilePath(filePath);
            records.add(localRecordModel);
        }
        return records;
    }
}
