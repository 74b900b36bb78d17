/*
 * Jumps to a given page; PagingRequest then does the refresh and redraw steps.
 */
package com.vallezo.android.boox.note.request.note.page;

import androidx.annotation.NonNull;

import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.boox.note.data.note.NoteDocument;

/**
 * Navigate to page(pageIndex).
 */
public class GotoPageRequest extends PagingRequest {
    private final int pageIndex;

    public GotoPageRequest(@NonNull NoteManager noteManager, int pageIndex) {
        super(noteManager);
        this.pageIndex = pageIndex;
    }

    @Override
    public void paging(NoteManager noteManager) {
        final NoteDocument doc = noteManager.getNoteDocument();
        // The index is clamped only from above: with 5 pages, index 9 becomes 4, while a negative
        // index passes through unchanged.
        doc.gotoPage(Math.min(pageIndex, doc.getPageCount() - 1));
    }
}
