/*
 * Finishes a pinch zoom by applying the final scale to the render context. If the combined scale
 * would be at or below the fit-screen scale, it resets the zoom and applies exactly the factor
 * that reaches fit-screen, about a default TouchPoint. Otherwise it zooms about the touch point.
 * If the view port left and top then both fall below 0, it resets and re-applies the reached scale
 * about a default TouchPoint. It then clears the gesture scaling matrix, optionally redraws, and
 * posts note info.
 */
package com.vallezo.android.boox.note.request.note.zoom;

import androidx.annotation.NonNull;

import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.boox.note.request.note.BaseNoteRequest;
import com.vallezo.android.boox.note.utils.RendererUtils;
import com.vallezo.android.sdk.data.note.TouchPoint;
import com.vallezo.android.sdk.scribble.data.NoteDrawingArgs;
import com.vallezo.android.sdk.scribble.data.RenderMeasure;
import com.vallezo.android.sdk.scribble.shape.RenderContext;

public class ZoomFinishRequest extends BaseNoteRequest<Boolean> {

    /**
     * A factor relative to the current view port scale; execute multiplies the two.
     */
    private float scale;
    /**
     * Defaults to true; setRedrawPage(false) skips the page redraw.
     */
    private boolean redrawPage = true;
    private TouchPoint touchPoint;
    private NoteDrawingArgs drawingArgs;

    public ZoomFinishRequest(@NonNull NoteManager parent, float scale, TouchPoint touchPoint) {
        super(parent);
        this.scale = scale;
        this.touchPoint = touchPoint;
    }

    public ZoomFinishRequest setDrawingArgs(NoteDrawingArgs drawingArgs) {
        this.drawingArgs = drawingArgs;
        return this;
    }

    public ZoomFinishRequest setRedrawPage(boolean redrawPage) {
        this.redrawPage = redrawPage;
        return this;
    }

    private RenderMeasure getRenderMeasure() {
        return getNoteManager().getRenderContext().getRenderMeasure();
    }

    private boolean isViewPortOffscreen() {
        return getRenderMeasure().getViewPortRect().left < 0 &&
                getRenderMeasure().getViewPortRect().top < 0;
    }

    private void redrawIfNeeded() {
        if (redrawPage) {
            redrawRenderPage();
        }
    }

    private void renderZoomAtPreviousScale(NoteManager noteManager) {
        // lastScale is the view port scale that renderZoom reached, divided by scale. The product
        // scale * lastScale passed after resetZoom is therefore that same reached scale.
        float lastScale = getRenderMeasure().getViewPortScale() / scale;
        RendererUtils.resetZoom(noteManager, noteManager.getRenderContext(), drawingArgs);
        RendererUtils.renderZoom(noteManager.getRenderContext(), scale * lastScale, new TouchPoint(), drawingArgs);
    }

    @Override
    public Boolean execute(NoteManager noteManager) throws Exception {
        RenderContext renderContext = noteManager.getRenderContext();
        // Example: view port scale 1.5, gesture scale 0.5, fit-screen scale 1.0 gives 0.75 <= 1.0,
        // so the fit path is taken.
        boolean fitToScreen = renderContext.getViewPortScale() * scale <= getRenderMeasure().getFitScreenScale();
        if (fitToScreen) {
            RendererUtils.resetZoom(noteManager, noteManager.getRenderContext(), drawingArgs);
            // The view port scale here is read after resetZoom, so the factor brings the reset
            // zoom to exactly the fit-screen scale.
            scale = getRenderMeasure().getFitScreenScale() / renderContext.getViewPortScale();
            touchPoint = new TouchPoint();
        }
        RendererUtils.renderZoom(renderContext, scale, touchPoint, drawingArgs);
        if (!fitToScreen && isViewPortOffscreen()) {
            renderZoomAtPreviousScale(noteManager);
        }
        // Drops the matrix that ZoomingRequest set during the gesture, so the rendered zoom is no
        // longer scaled a second time.
        renderContext.setScalingMatrix(null);
        redrawIfNeeded();
        getNoteManager().postNoteInfo();
        return Boolean.TRUE;
    }

}
