/*
 * Base class for reader sync actions. It gives subclasses accessors to the shared reader sync
 * singletons: the replicator manager, library replicator, record manager, sync bundle and sync
 * manager. Each accessor looks up the singleton on every call instead of caching it.
 * getWorkScheduler is final, so all subclasses that observe on it share the sync manager's single
 * thread.
 */
package com.vallezo.android.boox.reader.action;

import com.vallezo.android.boox.common.action.BaseAction;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.reader.KReaderSyncManager;
import com.vallezo.android.boox.reader.ReaderBundle;
import com.vallezo.android.boox.reader.couch.ReaderLibraryReplicator;
import com.vallezo.android.boox.reader.manager.ReaderReplicatorManager;
import com.vallezo.android.boox.reader.record.ReaderRecordManager;
import com.vallezo.android.boox.sync.KSyncBundle;
import com.vallezo.android.boox.sync.replicator.DocReplicator;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

public abstract class BaseReaderSyncAction<T> extends BaseAction<T> {

    /**
     * Delegates to the replicator manager, which emits the document replicator for the given
     * library id.
     */
    public Observable<DocReplicator> ensureReplicatorObservable(String libraryId) {
        return getReaderReplicatorManager().ensureReplicatorObservable(libraryId);
    }

    public ReaderLibraryReplicator getLibraryReplicator() {
        return ReaderLibraryReplicator.getInstance();
    }

    public ReaderBundle getReaderBundle() {
        return ReaderBundle.getInstance();
    }

    public ReaderReplicatorManager getReaderReplicatorManager() {
        return ReaderReplicatorManager.getInstance();
    }

    public ReaderRecordManager getRecordManager() {
        return ReaderRecordManager.getInstance();
    }

    public KSyncBundle getSyncBundle() {
        return KSyncBundle.getInstance();
    }

    public GlobalEventBus getSyncGlobalEventBus() {
        return getReaderReplicatorManager().getSyncGlobalEventBus();
    }

    /**
     * Goes through ReaderBundle, which returns the same KReaderSyncManager instance.
     */
    public KReaderSyncManager getSyncManager() {
        return getReaderBundle().getSyncManager();
    }

    public String getSyncUserId() {
        return getSyncBundle().getSyncUserId();
    }

    /**
     * Takes the observe-on scheduler from the sync manager's single-thread RxScheduler. Subclasses
     * pass it to observeOn, so their database work is serialized.
     */
    public final Scheduler getWorkScheduler() {
        return getSyncManager().getWorkScheduler().getObserveOn();
    }
}
