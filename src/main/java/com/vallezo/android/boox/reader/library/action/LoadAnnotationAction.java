/*
 * Loads annotations matching the given QueryArgs through the sync manager's library replicator.
 * The query runs on the work scheduler, and the whole list is emitted as one item.
 */
package com.vallezo.android.boox.reader.library.action;

import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.reader.action.BaseReaderSyncAction;
import com.vallezo.android.boox.reader.model.SyncAnnotationModel;

import io.reactivex.Observable;

import java.util.List;

public class LoadAnnotationAction extends BaseReaderSyncAction<List<SyncAnnotationModel>> {

    private final QueryArgs queryArgs;

    public LoadAnnotationAction(QueryArgs queryArgs) {
        this.queryArgs = queryArgs;
    }

    private List<SyncAnnotationModel> loadAnnotations(QueryArgs queryArgs) {
        return getSyncManager().getLibraryReplicator().loadAllAnnotation(queryArgs);
    }

    @Override
    public Observable<List<SyncAnnotationModel>> create() {
        // queryArgs is read when create runs, and a null value would make Observable.just throw.
        // Only the map after observeOn runs on the work scheduler.
        return Observable.just(queryArgs)
                .observeOn(getWorkScheduler())
                .map(this::loadAnnotations);
    }
}
