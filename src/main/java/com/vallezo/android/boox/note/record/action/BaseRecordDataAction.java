/*
 * Base for record actions typed by their result, giving subclasses shorthand access to the sync
 * manager, note bundle and record data manager; each getter returns the getInstance() value on
 * every call.
 */
package com.vallezo.android.boox.note.record.action;

import com.vallezo.android.boox.note.KNoteSyncManager;
import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.record.RecordDataManager;
import com.vallezo.android.sdk.rx.RxBaseAction;

public abstract class BaseRecordDataAction<T> extends RxBaseAction<T> {

    public KNoteSyncManager getKNoteSyncManager() {
        return KNoteSyncManager.getInstance();
    }

    public NoteBundle getNoteBundle() {
        return NoteBundle.getInstance();
    }

    public RecordDataManager getRecordDataManager() {
        return RecordDataManager.getInstance();
    }
}
