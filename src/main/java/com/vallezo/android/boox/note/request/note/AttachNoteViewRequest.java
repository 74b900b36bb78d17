/*
 * Binds a surface view to the note manager as its host, then sets the render position to centered;
 * the Boolean result is true whenever neither call throws.
 */
package com.vallezo.android.boox.note.request.note;

import android.view.SurfaceView;

import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.scribble.data.RenderPosition;

public class AttachNoteViewRequest extends RxBaseRequest<Boolean> {
    private final NoteManager noteManager;
    private final SurfaceView surfaceView;

    public AttachNoteViewRequest(NoteManager noteManager, SurfaceView surfaceView) {
        this.noteManager = noteManager;
        this.surfaceView = surfaceView;
    }

    @Override
    public Boolean execute() throws Exception {
        noteManager.attachHostView(surfaceView);
        // This runs after the view is attached, on the render measure of the manager's current
        // render context.
        noteManager.getRenderContext().getRenderMeasure().setRenderPosition(RenderPosition.CENTER);
        return true;
    }
}
