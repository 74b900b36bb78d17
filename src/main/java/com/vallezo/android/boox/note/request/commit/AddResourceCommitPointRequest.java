/*
 * Request that adds a resource commit point for the record model given through setRepoModel.
 * execute() uses the replicator held by the base class since construction rather than the argument
 * passed to it.
 */
package com.vallezo.android.boox.note.request.commit;

import com.vallezo.android.boox.note.couch.NoteDocReplicator;
import com.vallezo.android.boox.note.model.LocalRecordModel;
import com.vallezo.android.boox.note.request.replicator.BaseNoteDocRequest;

public class AddResourceCommitPointRequest extends BaseNoteDocRequest {
    private LocalRecordModel repoModel;

    public AddResourceCommitPointRequest(NoteDocReplicator replicator) {
        super(replicator);
    }

    @Override
    public void execute(NoteDocReplicator docReplicator) throws Exception {
        getDocReplicator().addResourceCommitPoint(repoModel);
    }

    public AddResourceCommitPointRequest setRepoModel(LocalRecordModel repoModel) {
        this.repoModel = repoModel;
        return this;
    }
}
