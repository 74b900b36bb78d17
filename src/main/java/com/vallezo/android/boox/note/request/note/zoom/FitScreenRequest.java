/*
 * Resets the zoom so the current page fits the screen, then redraws and returns the render
 * measure. execute refreshes the current page info before the fit is computed. It reads the
 * measure only after the redraw, so the result reflects the new zoom.
 */
package com.vallezo.android.boox.note.request.note.zoom;

import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.boox.note.request.note.BaseNoteRequest;
import com.vallezo.android.boox.note.utils.RendererUtils;
import com.vallezo.android.sdk.scribble.data.NoteDrawingArgs;
import com.vallezo.android.sdk.scribble.data.RenderMeasure;

public class FitScreenRequest extends BaseNoteRequest<RenderMeasure> {

    private final NoteDrawingArgs drawingArgs;

    public FitScreenRequest(NoteManager parent, NoteDrawingArgs drawingArgs) {
        super(parent);
        this.drawingArgs = drawingArgs;
    }

    @Override
    public RenderMeasure execute(NoteManager noteManager) throws Exception {
        noteManager.updateCurrentPageInfo();
        RendererUtils.resetZoomToFitScreen(noteManager, drawingArgs);
        redrawRenderPage();
        return noteManager.getRenderMeasure();
    }

}
