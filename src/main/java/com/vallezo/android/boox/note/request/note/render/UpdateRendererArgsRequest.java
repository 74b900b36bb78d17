/*
 * Fits rendering to a scribble area by height. execute divides the window's default height by the
 * rect height to get a normalize scale and stores it in both the given args and the document's
 * args. It gives the render context the inverse of that scale as its matrix scale and render
 * scale. Call both setters before execute, since it reads both values.
 */
package com.vallezo.android.boox.note.request.note.render;

import android.graphics.Matrix;
import android.graphics.Rect;

import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.scribble.data.NoteDrawingArgs;
import com.vallezo.android.sdk.scribble.shape.RenderContext;
import com.vallezo.android.sdk.utils.ResManager;

public class UpdateRendererArgsRequest extends RxBaseRequest<NoteDrawingArgs> {

    private NoteDrawingArgs drawingArgs;
    private Rect scribbleRect;
    private final NoteManager noteManager;

    public UpdateRendererArgsRequest(NoteManager noteManager) {
        this.noteManager = noteManager;
    }

    public UpdateRendererArgsRequest setDrawingArgs(NoteDrawingArgs drawingArgs) {
        this.drawingArgs = drawingArgs;
        return this;
    }

    public UpdateRendererArgsRequest setScribbleRect(Rect scribbleRect) {
        this.scribbleRect = scribbleRect;
        return this;
    }

    @Override
    public NoteDrawingArgs execute() throws Exception {
        final RenderContext renderContext = noteManager.getRenderContext();

        // Example: a default height of 1800 and a rect height of 1200 give a scale of 1.5 and a
        // render scale of about 0.667. The division is in float, so a zero-height rect gives an
        // infinite scale.
        final float scale = (float) ResManager.getWindowDefaultHeight() / scribbleRect.height();
        drawingArgs.setNormalizeScale(scale);
        noteManager.getNoteDocument().getNoteDrawingArgs().setNormalizeScale(scale);
        float renderScale = 1.0f / scale;
        Matrix matrix = new Matrix();
        matrix.postScale(renderScale, renderScale);
        renderContext.setMatrix(matrix);
        renderContext.getRenderMeasure().setRenderScale(renderScale);
        renderContext.setRenderColorConfig(0x01);
        noteManager.postNoteInfo();
        return drawingArgs;
    }
}
