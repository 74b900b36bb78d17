/*
 * Moves the current note document one page back with prevPage; PagingRequest then refreshes the
 * background and note info and flags a shape redraw.
 */
package com.vallezo.android.boox.note.request.note.page;

import androidx.annotation.NonNull;

import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.boox.note.data.note.NoteDocument;

public class PagePrevRequest extends PagingRequest {

    public PagePrevRequest(@NonNull NoteManager noteManager) {
        super(noteManager);
    }

    @Override
    public void paging(NoteManager noteManager) {
        final NoteDocument doc = noteManager.getNoteDocument();
        doc.prevPage();
    }
}
