/*
 * Loads the page revision map, strings to strings, from the replicator's data database. The map is
 * null until execute has run, and each run replaces it rather than merging into it.
 */
package com.vallezo.android.boox.note.request.replicator;

import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.boox.sync.replicator.DocReplicator;

import java.util.Map;

public class LoadPageRevisionRequest extends BaseNoteDocRequest {

    private Map<String, String> pageRevisionMap;

    public LoadPageRevisionRequest(DocReplicator docReplicator) {
        super(docReplicator);
    }

    @Override
    public void execute(DocReplicator docReplicator) throws Exception {
        pageRevisionMap = CouchUtils.loadPageRevision(getDocReplicator().ensureDataDb());
    }

    public Map<String, String> getPageRevisionMap() {
        return pageRevisionMap;
    }
}
