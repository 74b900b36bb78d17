/*
 * Base for sync actions that act on the note document replicator manager, giving subclasses one
 * observable that emits that manager so later map steps run on its scheduler.
 */
package com.vallezo.android.boox.note.action.base;

import com.vallezo.android.boox.note.couch.NoteDocReplicatorManager;

import io.reactivex.Observable;

public abstract class BaseNoteReplicatorManagerAction<T> extends BaseNoteSyncAction<T> {

    /**
     * Each call asks the manager for a fresh observable, so every subclass chain starts from the
     * manager instance held by the sync manager.
     */
    public Observable<NoteDocReplicatorManager> createObservable() {
        return getNoteReplicatorManager().createObservable();
    }

    public NoteDocReplicatorManager getNoteReplicatorManager() {
        return getSyncManager().getNoteDocReplicatorManager();
    }

}
