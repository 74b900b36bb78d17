/*
 * Loads bookmarks matching the given QueryArgs through the sync manager's library replicator. The
 * query runs on the work scheduler, and the full list is emitted as a single item.
 */
package com.vallezo.android.boox.reader.library.action;

import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.reader.action.BaseReaderSyncAction;
import com.vallezo.android.boox.reader.model.SyncBookmarkModel;

import io.reactivex.Observable;

import java.util.List;

public class LoadBookmarkAction extends BaseReaderSyncAction<List<SyncBookmarkModel>> {

    private final QueryArgs queryArgs;

    public LoadBookmarkAction(QueryArgs queryArgs) {
        this.queryArgs = queryArgs;
    }

    private List<SyncBookmarkModel> loadBookmarks(QueryArgs queryArgs) {
        return getSyncManager().getLibraryReplicator().loadAllBookmark(queryArgs);
    }

    @Override
    public Observable<List<SyncBookmarkModel>> create() {
        // queryArgs is captured when create runs and passed to loadBookmarks as the map input. A
        // null value would make Observable.just throw.
        return Observable.just(queryArgs)
                .observeOn(getWorkScheduler())
                .map(this::loadBookmarks);
    }
}
