/*
 * Event carrying a SyncNoteModel set at construction; the field has a getter but no setter, though
 * it is not final.
 */
package com.vallezo.android.boox.note.event.note;

import com.vallezo.android.boox.note.model.SyncNoteModel;

public class UpdateNoteDataEvent {
    private SyncNoteModel syncNoteModel;

    public UpdateNoteDataEvent(final SyncNoteModel syncNoteModel) {
        this.syncNoteModel = syncNoteModel;
    }

    public SyncNoteModel getSyncNoteModel() {
        return this.syncNoteModel;
    }

}
