/*
 * Base for sync actions in the note module. It keeps no state: each getter returns a process-wide
 * singleton (note bundle, record data manager, note sync manager) or something taken from the sync
 * manager, such as the tree observable and the work scheduler.
 */
package com.vallezo.android.boox.note.action.base;

import com.vallezo.android.boox.note.KNoteSyncManager;
import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.record.RecordDataManager;
import com.vallezo.android.boox.sync.action.base.BaseSyncAction;
import com.vallezo.android.boox.sync.replicator.BaseReplicator;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

public abstract class BaseNoteSyncAction<T> extends BaseSyncAction<T> {

    public Observable<BaseReplicator> createTreeObservable() {
        return getSyncManager().createTreeObservable();
    }

    public NoteBundle getNoteBundle() {
        return NoteBundle.getInstance();
    }

    public RecordDataManager getRecordDataManager() {
        return RecordDataManager.getInstance();
    }

    public KNoteSyncManager getSyncManager() {
        return KNoteSyncManager.getInstance();
    }

    public final Scheduler getWorkScheduler() {
        return getSyncManager().getWorkScheduler();
    }

}
