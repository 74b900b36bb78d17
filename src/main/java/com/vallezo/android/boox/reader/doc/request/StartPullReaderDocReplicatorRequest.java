/*
 * Filters the given document ids down to those the library replicator reports as sync-enabled, and
 * returns that list as the request's result. A null or empty input returns early without touching
 * the replicator.
 */
package com.vallezo.android.boox.reader.doc.request;

import com.vallezo.android.boox.reader.couch.ReaderLibraryReplicator;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;

import java.util.Collections;
import java.util.List;

public class StartPullReaderDocReplicatorRequest extends RxBaseRequest<List<String>> {

    private final List<String> docIds;

    public StartPullReaderDocReplicatorRequest(List<String> docIds) {
        this.docIds = docIds;
    }

    private ReaderLibraryReplicator getLibraryReplicator() {
        return ReaderLibraryReplicator.getInstance();
    }

    @Override
    public List<String> execute() throws Exception {
        // Null and empty input both return the shared immutable empty list, so callers must not
        // add to the result.
        if (CollectionUtils.isNullOrEmpty(docIds)) {
            return Collections.emptyList();
        }
        List<String> docIdList = getLibraryReplicator().loadSyncEnabledMetaIdList(docIds);
        Debug.d(getClass(), "sync enable reader doc ids:" + CollectionUtils.getSize(docIdList));
        return docIdList;
    }
}
