/*
 * A process-wide singleton that coordinates reader library sync. It starts, stops and closes
 * replication by executing action objects, and it passes library, metadata and collection queries
 * to the library replicator. It also keeps pull and push status per key in a shared map. sync() is
 * the entry point and is gated by isEnabled(), which returns true. getWorkScheduler exposes a
 * single-thread scheduler that is created once with the instance.
 */
package com.vallezo.android.boox.reader;

import androidx.annotation.WorkerThread;

import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.data.sync.SyncStatusBean;
import com.vallezo.android.boox.reader.couch.ReaderLibraryReplicator;
import com.vallezo.android.boox.reader.library.action.CloseReaderReplicatorAction;
import com.vallezo.android.boox.reader.library.action.StartReaderLibraryReplicatorAction;
import com.vallezo.android.boox.reader.library.action.StopReaderLibraryReplicatorAction;
import com.vallezo.android.boox.reader.manager.ReaderReplicatorManager;
import com.vallezo.android.boox.reader.model.StartLibraryReplicatorArgs;
import com.vallezo.android.boox.reader.model.SyncLibraryModel;
import com.vallezo.android.boox.reader.model.SyncMetadataCollectionModel;
import com.vallezo.android.boox.reader.model.SyncMetadataModel;
import com.vallezo.android.boox.sync.action.replicator.StopDocReplicatorAction;
import com.vallezo.android.sdk.rx.RxScheduler;
import com.vallezo.android.sdk.utils.Debug;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class KReaderSyncManager {

    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static final KReaderSyncManager instance = new KReaderSyncManager();

    /**
     * The map is synchronized so that get, put and remove from different threads each act
     * atomically. The LinkedHashMap keeps keys in the order they were first stored.
     */
    private final Map<String, SyncStatusBean> statusMap = Collections.synchronizedMap(new LinkedHashMap<>());

    private final RxScheduler scheduler;

    private KReaderSyncManager() {
        // Because the scheduler has one thread, tasks that observe on it run one after another.
        this.scheduler = RxScheduler.newSingleThreadManager();
    }

    public static KReaderSyncManager getInstance() {
        return instance;
    }

    public static boolean isEnabled() {
        return true;
    }

    /**
     * The replicators are stopped first, and only then is the close action executed.
     */
    public void closeReplicator() {
        stopReplicator();
        new CloseReaderReplicatorAction().execute();
    }

    public ReaderLibraryReplicator getLibraryReplicator() {
        return ReaderLibraryReplicator.getInstance();
    }

    public ReaderReplicatorManager getReaderReplicatorManager() {
        return ReaderReplicatorManager.getInstance();
    }

    /**
     * An unknown key gets a new empty bean that is stored in the map, so callers never receive
     * null. The entry stays until removeSyncStatus drops it.
     */
    public SyncStatusBean getSyncStatusBean(String key) {
        SyncStatusBean syncStatusBean = statusMap.get(key);
        if (syncStatusBean == null) {
            syncStatusBean = new SyncStatusBean();
            statusMap.put(key, syncStatusBean);
        }
        return syncStatusBean;
    }

    public RxScheduler getWorkScheduler() {
        return scheduler;
    }

    /**
     * The query args go unchanged to the library replicator. The annotation marks this call for a
     * background thread.
     */
    @WorkerThread
    public List<SyncLibraryModel> loadAllLibrary(QueryArgs queryArgs) {
        return getLibraryReplicator().loadAllLibrary(queryArgs);
    }

    @WorkerThread
    public List<SyncMetadataModel> loadAllMetadata(QueryArgs queryArgs) {
        return getLibraryReplicator().loadAllMetadata(queryArgs);
    }

    @WorkerThread
    public List<SyncMetadataCollectionModel> loadAllMetadataCollection(QueryArgs queryArgs) {
        return getLibraryReplicator().loadAllMetadataCollection(queryArgs);
    }

    /**
     * Returns the removed bean, or null if nothing was stored for the key.
     */
    public SyncStatusBean removeSyncStatus(String key) {
        return statusMap.remove(key);
    }

    /**
     * The replicator manager is started before the action that starts library replication for all
     * documents runs.
     */
    public void startLibraryReplicator() {
        Debug.d(getClass(), "start reader-library replicator");
        getReaderReplicatorManager().start();
        new StartReaderLibraryReplicatorAction(StartLibraryReplicatorArgs.startAllDoc()).execute();
    }

    /**
     * Library replication is stopped first, then document replicators held by the reader
     * replicator manager.
     */
    public void stopReplicator() {
        new StopReaderLibraryReplicatorAction().execute();
        new StopDocReplicatorAction(ReaderReplicatorManager.getInstance()).execute();
    }

    public void sync() {
        if (!isEnabled()) {
            return;
        }
        startLibraryReplicator();
    }

    /**
     * Creates the bean if needed, then marks it pulled with the current time through the chained
     * setters.
     */
    public void updateLibraryPullStatus(String libraryId) {
        getSyncStatusBean(libraryId).setPulled(true).setPullAt(new Date());
    }

    public void updateLibraryPushStatus(String libraryId) {
        getSyncStatusBean(libraryId).setPushed(true).setPushAt(new Date());
    }
}
