package com.vallezo.android.boox.note.request.replicator;

import com.vallezo.android.boox.note.model.NoteCommitPointModel;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.boox.sync.replicator.DocReplicator;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class LoadCommitPointRequest extends BaseNoteDocRequest {

    /**
     * Filled by execute and returned directly by getCommitPointModelList; each run appends to it
     * rather than replacing it.
     */
    private final List<NoteCommitPointModel> commitPointModelList = new ArrayList<>();
    private List<String> idList;

    public LoadCommitPointRequest(DocReplicator docReplicator) {
        super(docReplicator);
    }

    @Override
    public void execute(DocReplicator docReplicator) throws Exception {
        // getDocReplicator() is the same replicator that BaseNoteDocRequest.execute() passes in.
        // idList stays null unless setIdList was called.
        CollectionUtils.safeAddAll(commitPointModelList, CouchUtils.loadCommitPointList(getDocReplicator().ensureDataDb(), idList));
    }

    public List<NoteCommitPointModel> getCommitPointModelList() {
        return commitPointModelList;
    }

    public LoadCommitPointRequest setIdList(List<String> idList) {
        this.idList = idList;
        return this;
    }
}
