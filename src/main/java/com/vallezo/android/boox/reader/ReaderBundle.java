/*
 * Singleton front for reader sync that forwards to KReaderSyncManager. start() runs
 * PrepareSyncAction and triggers a sync for every gateway it emits. closeSync stops and then
 * closes replication.
 */
package com.vallezo.android.boox.reader;

import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.note.action.PrepareSyncAction;
import com.vallezo.android.boox.note.couch.SyncGateway;
import com.vallezo.android.boox.sync.KSyncBundle;

public class ReaderBundle {

    private static final ReaderBundle instance = new ReaderBundle();

    private void syncWithGateway(SyncGateway gateway) throws Exception {
        getSyncManager().sync();
    }

    public static ReaderBundle getInstance() {
        return instance;
    }

    public void closeSync() {
        getSyncManager().closeReplicator();
    }

    public KSyncBundle getSyncBundle() {
        return KSyncBundle.getInstance();
    }

    public GlobalEventBus getSyncGlobalEventBus() {
        return getSyncManager().getReaderReplicatorManager().getSyncGlobalEventBus();
    }

    public KReaderSyncManager getSyncManager() {
        return KReaderSyncManager.getInstance();
    }

    public void start() {
        new PrepareSyncAction()
                .build()
                .doOnNext(syncGateway -> getSyncManager().sync())
                .subscribe(syncGateway -> { }, throwable -> { });
    }
}
