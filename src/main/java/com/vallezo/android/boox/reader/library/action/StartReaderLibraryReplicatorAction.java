/*
 * Starts library replication only while Wi-Fi is connected. Once the replicator is ready, it loads
 * the unique ids of sync-disabled documents if the replicator has not loaded them yet. It then
 * waits on the replicator's sync-finished observable, switches to the replicator's observe-on
 * scheduler and starts the replicator with the stored args. When Wi-Fi is off, the filter drops
 * the item, so nothing is queried, started or emitted.
 */
package com.vallezo.android.boox.reader.library.action;

import com.couchbase.lite.Expression;
import com.couchbase.lite.SelectResult;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.boox.reader.action.BaseReaderSyncAction;
import com.vallezo.android.boox.reader.couch.ReaderLibraryReplicator;
import com.vallezo.android.boox.reader.model.StartLibraryReplicatorArgs;
import com.vallezo.android.boox.sync.replicator.BaseReplicator;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.NetworkUtil;
import com.vallezo.android.sdk.utils.ResManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.LinkedHashSet;

public class StartReaderLibraryReplicatorAction extends BaseReaderSyncAction<StartReaderLibraryReplicatorAction> {

    private final StartLibraryReplicatorArgs args;

    public StartReaderLibraryReplicatorAction(StartLibraryReplicatorArgs args) {
        this.args = args;
    }

    @Override
    public Observable<StartReaderLibraryReplicatorAction> create() {
        // Steps run in this order, so the disabled-id set is stored before the replicator is
        // started.
        return getLibraryReplicator()
                .createObservable()
                .filter(replicator -> NetworkUtil.isWiFiConnected(ResManager.getAppContext()))
                .map(this::refreshDisabledSyncDocIds)
                .flatMap(this::awaitSyncFinished)
                .observeOn(getLibraryReplicator().getObserveOn())
                .map(this::startReplicatorAfterStop);
    }

    private StartReaderLibraryReplicatorAction refreshDisabledSyncDocIds(ReaderLibraryReplicator replicator) throws Exception {
        return updateDisabledSyncDocIds();
    }

    /**
     * flatMap turns each item the sync-finished observable emits into one start call in
     * startReplicatorAfterStop.
     */
    private ObservableSource<? extends BaseReplicator> awaitSyncFinished(StartReaderLibraryReplicatorAction action) throws Exception {
        return getLibraryReplicator().syncFinishedObservable();
    }

    private StartReaderLibraryReplicatorAction startReplicatorAfterStop(BaseReplicator replicator) throws Exception {
        return startReplicatorWithArgs();
    }

    private StartReaderLibraryReplicatorAction updateDisabledSyncDocIds() {
        // Skips the database query when the replicator reports the ids as already loaded.
        if (getLibraryReplicator().isLoadedDisabledSyncDocId()) {
            return this;
        }
        // unique ids of mode type 4 documents whose metadata has sync disabled
        Expression noteIds = CouchUtils.modeTypeDocExpression(4)
                .and(CouchUtils.metaDataSyncDisabledExpression());
        // setMaxLimit lifts the row limit so every matching document is read, not just one page.
        QueryArgs queryArgs = new QueryArgs()
                .setSelectResults(SelectResult.property("uniqueId"))
                .setWhereEx(noteIds)
                .setMaxLimit();
        // A LinkedHashSet drops duplicate unique ids and keeps the order the query returned them
        // in.
        LinkedHashSet<String> uniqueIdSet = new LinkedHashSet<>();
        CollectionUtils.safeAddAll(uniqueIdSet, CollectionUtils.transformData(CouchUtils.queryResultList(getLibraryReplicator().ensureDB(), queryArgs),
                result -> result.getString("uniqueId")));
        getLibraryReplicator().setDisabledSyncDocIdMap(uniqueIdSet);
        return this;
    }

    private StartReaderLibraryReplicatorAction startReplicatorWithArgs() {
        // The args are stored before startReplicator runs, so the start uses them.
        getLibraryReplicator().setStartLibraryReplicatorArgs(args);
        getLibraryReplicator().startReplicator(true);
        return this;
    }
}
