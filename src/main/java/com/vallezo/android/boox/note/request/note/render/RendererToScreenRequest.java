/*
 * A request with an empty body; its only effect is the post-execute work BaseNoteRequest does
 * under default flags, which draws to screen.
 */
package com.vallezo.android.boox.note.request.note.render;

import androidx.annotation.NonNull;

import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.boox.note.request.note.BaseNoteRequest;

public class RendererToScreenRequest extends BaseNoteRequest {

    public RendererToScreenRequest(@NonNull NoteManager noteManager) {
        super(noteManager);
    }

    @Override
    public Object execute(NoteManager noteManager) {
        // nothing to do.
        // auto render to screen by BaseNoteRequest.
        return this;
    }
}
