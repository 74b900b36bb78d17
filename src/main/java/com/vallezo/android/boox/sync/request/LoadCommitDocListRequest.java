/*
 * Loads commit documents for a list of ids from a CouchHolder and collects them in a list owned by
 * the request. The query limits results to 150 and filters with CouchUtils.commitDocExpression().
 */
package com.vallezo.android.boox.sync.request;

import com.couchbase.lite.MutableDocument;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.couch.CouchHolder;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class LoadCommitDocListRequest extends RxBaseRequest<List<MutableDocument>> {
    private final CouchHolder couchHolder;
    private final List<String> docIdList;
    private final List<MutableDocument> documentList = new ArrayList<>();

    public LoadCommitDocListRequest(CouchHolder couchHolder, List<String> docIdList) {
        this.couchHolder = couchHolder;
        this.docIdList = docIdList;
    }

    public List<String> getDocIdList() {
        return docIdList;
    }

    public List<MutableDocument> getDocumentList() {
        return documentList;
    }

    public QueryArgs getQueryArgs() {
        return new QueryArgs().setLimit(150).setWhereEx(CouchUtils.commitDocExpression());
    }

    @Override
    public List<MutableDocument> execute() throws Exception {
        // The value 150 is passed both directly and as the query limit. The local list shadows the
        // field. Results are appended to the field, which is never cleared, so a second execute
        // adds to the first result. The returned list is the same object that getDocumentList
        // gives.
        final List<MutableDocument> documentList = couchHolder.loadDocuments(docIdList, 150, getQueryArgs());
        CollectionUtils.safeAddAll(this.documentList, documentList);
        return this.documentList;
    }
}
