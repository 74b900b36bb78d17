/*
 * Handles library data pulled from sync. It loads the commit records for the updated ids, keeps
 * those that are commit points, starts pulling their documents and broadcasts which pulls began.
 * create() chains the library replicator's observable through loadCommitDocs,
 * startPullByCommitPoints and PullLibraryDataFunction. setPullUpdateDocIdList must be called
 * before subscribing, because loadCommitDocs reads that list.
 */
package com.vallezo.android.boox.reader.doc.action;

import com.couchbase.lite.MutableDocument;
import com.couchbase.lite.SelectResult;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.boox.reader.action.BaseReaderSyncAction;
import com.vallezo.android.boox.reader.couch.ReaderLibraryReplicator;
import com.vallezo.android.boox.reader.doc.request.StartPullReaderDocReplicatorRequest;
import com.vallezo.android.boox.reader.event.StartReaderDocReplicatorEvent;
import com.vallezo.android.boox.sync.request.LoadCommitDocListRequest;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;

import app.library.action.PullLibraryDataFunction;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class HandlePullLibraryDataAction extends BaseReaderSyncAction<HandlePullLibraryDataAction> {

    private List<String> pullUpdateDocIdList;
    private List<String> pullDeleteDocIdList;

    /**
     * Converts the stored ids with parseUniqueIdsFromCbIds, then queries the library database for
     * only the updatedAt, commitStatus and documentUniqueId properties.
     */
    private List<MutableDocument> loadCommitDocs(ReaderLibraryReplicator libraryReplicator) throws Exception {
        final List<String> docIdList = CouchUtils.parseUniqueIdsFromCbIds(pullUpdateDocIdList);
        List<MutableDocument> mutableDocuments = new LoadCommitDocListRequest(libraryReplicator.ensureCouchDb(), docIdList) {
            @Override
            public QueryArgs getQueryArgs() {
                return super.getQueryArgs().setSelectResults(SelectResult.property("updatedAt"),
                        SelectResult.property("commitStatus"), SelectResult.property("documentUniqueId"));
            }
        }.execute();
        Debug.d(getClass(), "library docIdList:" + CollectionUtils.getSize(docIdList) + ",loaded commit documentList:" + CollectionUtils.getSize(mutableDocuments));
        return mutableDocuments;
    }

    private List<String> startPullByCommitPoints(List<MutableDocument> mutableDocuments) throws Exception {
        final Set<String> docIdList = new LinkedHashSet<>();
        // Sorts newest updatedAt first. The LinkedHashSet then keeps each document's first, newest
        // occurrence: A@200, B@100, A@50 gives [A, B].
        Collections.sort(mutableDocuments, (o1, o2) -> Long.compare(o2.getLong("updatedAt"), o1.getLong("updatedAt")));
        for (MutableDocument document : mutableDocuments) {
            if (CouchUtils.isCommitPoint(document)) {
                CollectionUtils.safeAdd(docIdList, document.getString("documentUniqueId"));
            }
        }
        // The request returns the ids it actually started. Those ids, not the candidate set, are
        // posted and returned.
        final List<String> pullDocIds = new StartPullReaderDocReplicatorRequest(new ArrayList<>(docIdList)).execute();
        getSyncGlobalEventBus().post(new StartReaderDocReplicatorEvent(pullDocIds));
        return pullDocIds;
    }

    @Override
    public Observable<HandlePullLibraryDataAction> create() {
        return getLibraryReplicator().createObservable()
                .map(this::loadCommitDocs)
                .map(this::startPullByCommitPoints)
                .map(new PullLibraryDataFunction(this));
    }

    public HandlePullLibraryDataAction setPullDeleteDocIdList(List<String> pullDeleteDocIdList) {
        this.pullDeleteDocIdList = pullDeleteDocIdList;
        return this;
    }

    public HandlePullLibraryDataAction setPullUpdateDocIdList(List<String> pullUpdateDocIdList) {
        this.pullUpdateDocIdList = pullUpdateDocIdList;
        return this;
    }

    private HandlePullLibraryDataAction acceptPulledDocs(List<String> docIdList) throws Exception {
        return this;
    }
}
