/*
 * Resets the note's zoom with the given drawing args. It then flags this request to render shapes
 * to the bitmap and to clear the page cache, and posts note info. execute returns true whenever it
 * does not throw; the two flags are only set here, and nothing in execute acts on them.
 */
package com.vallezo.android.boox.note.request.note.zoom;

import androidx.annotation.NonNull;

import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.boox.note.request.note.BaseNoteRequest;
import com.vallezo.android.boox.note.utils.RendererUtils;
import com.vallezo.android.sdk.scribble.data.NoteDrawingArgs;

public class ResetZoomRequest extends BaseNoteRequest<Boolean> {

    private final NoteDrawingArgs drawingArgs;

    public ResetZoomRequest(@NonNull NoteManager parent, NoteDrawingArgs drawingArgs) {
        super(parent);
        this.drawingArgs = drawingArgs;
    }

    @Override
    public Boolean execute(NoteManager noteManager) throws Exception {
        RendererUtils.resetZoom(noteManager, noteManager.getRenderContext(), drawingArgs);
        setRenderShapesToBitmap(true);
        setClearPageCache(true);
        noteManager.postNoteInfo();
        return Boolean.TRUE;
    }

}
