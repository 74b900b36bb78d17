/*
 * During a pinch gesture, builds a matrix that scales by the given factor about the touch point
 * and sets it as the render context's scaling matrix. It returns the factor and does not re-render
 * the page.
 */
package com.vallezo.android.boox.note.request.note.zoom;

import android.graphics.Matrix;

import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.boox.note.request.note.BaseNoteRequest;
import com.vallezo.android.sdk.data.note.TouchPoint;

public class ZoomingRequest extends BaseNoteRequest<Float> {

    private float scale;
    private TouchPoint touchPoint;

    public ZoomingRequest(NoteManager parent, float scale, TouchPoint touchPoint) {
        super(parent);
        this.scale = scale;
        this.touchPoint = touchPoint;
    }

    @Override
    public Float execute(NoteManager noteManager) throws Exception {
        Matrix matrix = new Matrix();
        // Example: scale 2 about (100, 100) maps the point (150, 100) to (200, 100).
        matrix.postScale(scale, scale, touchPoint.x, touchPoint.y);
        noteManager.getRenderContext().setScalingMatrix(matrix);
        return scale;
    }

}
