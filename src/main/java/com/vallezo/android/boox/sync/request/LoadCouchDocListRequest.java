/*
 * Loads the documents for a list of ids from a CouchHolder with no query filter and keeps them in
 * a list owned by the request.
 */
package com.vallezo.android.boox.sync.request;

import com.couchbase.lite.MutableDocument;
import com.vallezo.android.boox.note.couch.CouchHolder;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class LoadCouchDocListRequest extends RxBaseRequest<List<MutableDocument>> {
    private final CouchHolder couchHolder;
    private final List<String> docIdList;
    private final List<MutableDocument> documentList = new ArrayList<>();

    public LoadCouchDocListRequest(CouchHolder couchHolder, List<String> docIdList) {
        this.couchHolder = couchHolder;
        this.docIdList = docIdList;
    }

    public List<String> getDocIdList() {
        return docIdList;
    }

    public List<MutableDocument> getDocumentList() {
        return documentList;
    }

    @Override
    public List<MutableDocument> execute() throws Exception {
        // Results are appended to the field list, never replaced, so repeated execute calls
        // accumulate. The returned list is the same object as getDocumentList.
        final List<MutableDocument> list = couchHolder.loadDocuments(docIdList);
        CollectionUtils.safeAddAll(this.documentList, list);
        return this.documentList;
    }
}
