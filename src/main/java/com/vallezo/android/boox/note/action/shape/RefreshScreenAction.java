/*
 * Renders the note to the screen by giving SimpleNoteAction a RendererToScreenRequest bound to the
 * bundle's note manager; it adds no logic of its own.
 */
package com.vallezo.android.boox.note.action.shape;

import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.action.base.SimpleNoteAction;
import com.vallezo.android.boox.note.request.note.render.RendererToScreenRequest;

public class RefreshScreenAction extends SimpleNoteAction {

    public RefreshScreenAction(NoteBundle noteBundle) {
        super(noteBundle, new RendererToScreenRequest(noteBundle.getNoteManager()));
    }
}
