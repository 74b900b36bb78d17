/*
 * Shared base for page moves. execute calls the overridable paging step, which does nothing here,
 * then refreshes the background and note info, logs the current page id and flags a
 * shape-to-bitmap render.
 */
package com.vallezo.android.boox.note.request.note.page;

import androidx.annotation.NonNull;

import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.boox.note.request.note.BaseNoteRequest;
import com.vallezo.android.sdk.utils.Debug;

public class PagingRequest extends BaseNoteRequest {

    public PagingRequest(@NonNull NoteManager noteManager) {
        super(noteManager);
    }

    /**
     * Subclasses override this step to change the current page.
     */
    public void paging(NoteManager noteManager) {
    }

    @Override
    public Object execute(NoteManager noteManager) {
        paging(noteManager);

        noteManager.updateRenderBKGround();
        noteManager.postNoteInfo();
        Debug.i(getClass(), "Current Page UniqueId: " + noteManager.getNoteDocument().getCurrentPageUniqueId());

        setRenderShapesToBitmap(true);
        return this;
    }
}
