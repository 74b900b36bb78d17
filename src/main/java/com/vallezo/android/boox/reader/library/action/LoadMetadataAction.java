/*
 * Loads metadata records for the stored QueryArgs once the library replicator's observable emits.
 * loadAllMetadata is called on the emitted replicator and the list is emitted.
 */
package com.vallezo.android.boox.reader.library.action;

import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.reader.action.BaseReaderSyncAction;
import com.vallezo.android.boox.reader.couch.ReaderLibraryReplicator;
import com.vallezo.android.boox.reader.model.SyncMetadataModel;

import io.reactivex.Observable;

import java.util.List;

public class LoadMetadataAction extends BaseReaderSyncAction<List<SyncMetadataModel>> {

    private final QueryArgs queryArgs;

    public LoadMetadataAction(QueryArgs queryArgs) {
        this.queryArgs = queryArgs;
    }

    private List<SyncMetadataModel> loadMetadata(ReaderLibraryReplicator replicator) {
        return replicator.loadAllMetadata(queryArgs);
    }

    @Override
    public Observable<List<SyncMetadataModel>> create() {
        // No observeOn is applied here, so the query runs on whatever scheduler the replicator
        // observable emits on.
        return getLibraryReplicator()
                .createObservable()
                .map(this::loadMetadata);
    }
}
