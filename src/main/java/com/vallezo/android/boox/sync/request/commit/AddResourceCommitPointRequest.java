/*
 * Records a COMPLETE commit point for one resource record of a note page. It copies the record's
 * type, file path, document id and page id, derives the file extension from the path, and reuses
 * the record id as the commit id. The point is then saved to the replicator's data database.
 * Callers must set the record with setRepoModel before execute runs, because
 * addResourceCommitPoint calls the record's getters without a null check.
 */
package com.vallezo.android.boox.sync.request.commit;

import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.data.sync.CommitStatus;
import com.vallezo.android.boox.note.data.type.CommitType;
import com.vallezo.android.boox.note.model.LocalRecordModel;
import com.vallezo.android.boox.note.model.NoteCommitPointModel;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.boox.sync.replicator.DocReplicator;
import com.vallezo.android.boox.sync.request.BaseDocSyncRequest;
import com.vallezo.android.sdk.utils.FileUtils;

public class AddResourceCommitPointRequest extends BaseDocSyncRequest<NoteCommitPointModel> {
    /**
     * Written only by setRepoModel and read only by execute.
     */
    private LocalRecordModel recordModel;

    public AddResourceCommitPointRequest(DocReplicator replicator) {
        super(replicator);
    }

    /**
     * The sync user comes from the NoteBundle singleton, while the database id comes from the
     * replicator passed in.
     */
    public NoteCommitPointModel addResourceCommitPoint(DocReplicator replicator, LocalRecordModel recordModel) {
        NoteCommitPointModel pointModel = new NoteCommitPointModel();
        pointModel.setCommitStatus(CommitStatus.COMPLETE)
                .setCommitType(CommitType.NOTE_RESOURCE)
                .setRecordType(recordModel.getRecordType())
                .setRecordFilePath(recordModel.getRecordFilePath())
                .setRecordFileExtension(FileUtils.getFileExtension(recordModel.getRecordFilePath()))
                .setDocumentUniqueId(recordModel.getDocumentId())
                .setPageUniqueId(recordModel.getPageUniqueId())
                .setCommitId(recordModel.getRecordId())
                .setUser(NoteBundle.getInstance().getSyncUserId())
                .setDbId(replicator.getDbId())
                .ensureUniqueIdExist();
        // The point is converted with CouchUtils before saving. Any failure from ensureDataDb or
        // save leaves this method before the return, so no point is returned.
        replicator.ensureDataDb().save(CouchUtils.toMutableDocument(pointModel));
        return pointModel;
    }

    /**
     * Returns this so the record can be set in the same chain as the constructor, as in new
     * AddResourceCommitPointRequest(r).setRepoModel(m).
     */
    public AddResourceCommitPointRequest setRepoModel(LocalRecordModel recordModel) {
        this.recordModel = recordModel;
        return this;
    }

    @Override
    public NoteCommitPointModel execute(DocReplicator replicator) throws Exception {
        return addResourceCommitPoint(replicator, recordModel);
    }
}
