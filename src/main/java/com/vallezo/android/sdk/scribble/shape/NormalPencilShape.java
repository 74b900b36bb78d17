/*
 * Draws a pencil stroke along the recorded path using the shape's stroke style; the touch handlers
 * only forward to the superclass.
 */
package com.vallezo.android.sdk.scribble.shape;

import com.vallezo.android.sdk.data.note.TouchPoint;

public class NormalPencilShape extends EPDShape {

    private void drawPencilPath(RenderContext context) {
        // The style goes onto the shared paint before drawPath, so the path picks up this shape's
        // width and colour settings.
        applyStrokeStyle(context);
        drawPath(context);
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void render(RenderContext context) {
        drawPencilPath(context);
    }

    @Override
    public void onDown(TouchPoint beginPoint, TouchPoint touchPoint) {
        super.onDown(beginPoint, touchPoint);
    }

    @Override
    public void onMove(TouchPoint beginPoint, TouchPoint endPoint) {
        super.onMove(beginPoint, endPoint);
    }

    @Override
    public void onUp(TouchPoint beginPoint, TouchPoint endPoint) {
        super.onUp(beginPoint, endPoint);
    }
}
