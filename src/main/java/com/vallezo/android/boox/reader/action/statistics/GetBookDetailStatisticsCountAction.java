/*
 * Counts documents in the reader library database that match a query's where clause, and emits the
 * count as a single Long on the sync work thread. setQueryArgs must be called before create(),
 * because Observable.just rejects a null value.
 */
package com.vallezo.android.boox.reader.action.statistics;

import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.boox.reader.action.BaseReaderSyncAction;

import io.reactivex.Observable;

public class GetBookDetailStatisticsCountAction extends BaseReaderSyncAction<Long> {

    private QueryArgs queryArgs;

    private long countDocuments(QueryArgs queryArgs) {
        // ensureDB supplies the library database handle that the count runs against.
        return CouchUtils.queryDocumentCount(getLibraryReplicator().ensureDB(), queryArgs.whereEx);
    }

    @Override
    public Observable<Long> create() {
        return Observable.just(queryArgs)
                .observeOn(getWorkScheduler())
                .map(this::countDocuments);
    }

    public GetBookDetailStatisticsCountAction setQueryArgs(QueryArgs queryArgs) {
        this.queryArgs = queryArgs;
        return this;
    }
}
