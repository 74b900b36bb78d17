/*
 * Builds a commit point for a whole note document, marked COMPLETE and stamped with the
 * replicator's sync user id and database id. It saves the point through the replicator's CouchDB
 * handle and then returns it, so a failed save throws out of execute and returns no model.
 */
package com.vallezo.android.boox.sync.request.commit;

import com.vallezo.android.boox.note.data.sync.CommitStatus;
import com.vallezo.android.boox.note.data.type.CommitType;
import com.vallezo.android.boox.note.model.NoteCommitPointModel;
import com.vallezo.android.boox.sync.replicator.BaseReplicator;
import com.vallezo.android.sdk.rx.RxBaseRequest;

/**
 * 新增笔记文档提交点请求
 */
public class AddNoteDocCommitPointRequest extends RxBaseRequest<NoteCommitPointModel> {
    private final BaseReplicator replicator;
    private final String documentUniqueId;

    public AddNoteDocCommitPointRequest(BaseReplicator replicator, String documentUniqueId) {
        this.replicator = replicator;
        this.documentUniqueId = documentUniqueId;
    }

    @Override
    public NoteCommitPointModel execute() throws Exception {
        NoteCommitPointModel commitPointModel = new NoteCommitPointModel();
        // ensureUniqueIdExist ends the chain and runs before toMutableDocument is called on the
        // save line.
        commitPointModel.setCommitStatus(CommitStatus.COMPLETE)
                .setCommitType(CommitType.NOTE_DOCUMENT)
                .setDocumentUniqueId(documentUniqueId)
                .setUser(replicator.getSyncUserId())
                .setDbId(replicator.getDbId())
                .ensureUniqueIdExist();
        replicator.ensureCouchDb().save(commitPointModel.toMutableDocument());
        return commitPointModel;
    }
}
