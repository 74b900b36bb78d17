/*
 * Saves a completed resource commit point for one local record into the store held by CouchHolder.
 * create() turns the record model into a NoteCommitPointModel, converts it to a MutableDocument,
 * saves it and emits true. All inputs come from the constructor, so each subscription saves the
 * same record again.
 */
package com.vallezo.android.boox.note.action.resource;

import com.couchbase.lite.MutableDocument;
import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.note.couch.CouchHolder;
import com.vallezo.android.boox.note.data.sync.CommitStatus;
import com.vallezo.android.boox.note.data.type.CommitType;
import com.vallezo.android.boox.note.model.BaseSyncModel;
import com.vallezo.android.boox.note.model.LocalRecordModel;
import com.vallezo.android.boox.note.model.NoteCommitPointModel;
import com.vallezo.android.sdk.utils.FileUtils;

import io.reactivex.Observable;

public class SaveResourceCommitPointAction extends BaseNoteSyncAction<Boolean> {

    private final CouchHolder couchHolder;
    private final String dbId;
    private final LocalRecordModel recordModel;

    public SaveResourceCommitPointAction(CouchHolder couchHolder, String dbId, LocalRecordModel recordModel) {
        this.couchHolder = couchHolder;
        this.dbId = dbId;
        this.recordModel = recordModel;
    }

    /**
     * Returns true once save returns; a failure thrown by save ends the stream with an error
     * rather than emitting false.
     */
    private boolean saveDocument(MutableDocument mutableDocument) {
        this.couchHolder.save(mutableDocument);
        return true;
    }

    /**
     * The status is always COMPLETE and the type always NOTE_RESOURCE. The commit id reuses the
     * record id, the extension comes from the record file path, and ensureUniqueIdExist runs last
     * so the model has an id before toMutableDocument.
     */
    private BaseSyncModel buildCommitPointModel(LocalRecordModel recordModel) {
        return new NoteCommitPointModel()
                .setCommitStatus(CommitStatus.COMPLETE)
                .setCommitType(CommitType.NOTE_RESOURCE)
                .setRecordType(recordModel.getRecordType())
                .setRecordFilePath(recordModel.getRecordFilePath())
                .setRecordFileExtension(FileUtils.getFileExtension(recordModel.getRecordFilePath()))
                .setDocumentUniqueId(recordModel.getDocumentId())
                .setPageUniqueId(recordModel.getPageUniqueId())
                .setCommitId(recordModel.getRecordId())
                .setUser(this.getSyncUserId())
                .setDbId(dbId)
                .ensureUniqueIdExist();
    }

    @Override
    public Observable<Boolean> create() {
        return Observable.just(this.recordModel)
                .map(recordModel -> buildCommitPointModel(recordModel))
                .map(BaseSyncModel::toMutableDocument)
                .map(document -> saveDocument(document));
    }
}
