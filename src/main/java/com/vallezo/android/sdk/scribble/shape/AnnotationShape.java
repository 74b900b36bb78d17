/*
 * Draws a rectangle from the down point to the current point, using the stroke style and the
 * context matrix when one is set. Hit tests always miss, and no move points are added.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Draw the annotation area.
 */
public class AnnotationShape extends BaseShape {
    @Override
    public int getType() {
        return 9;
    }

    @Override
    public boolean hitTest(float x, float y, float halfStrokeWidth) {
        return false;
    }

    @Override
    public void render(RenderContext renderContext) {
        // mapRect replaces the rect with the axis-aligned bounds of its transformed corners, so
        // under a rotating matrix the drawn box is the bounding box, not a rotated rectangle.
        RectF rect = new RectF(getDownPoint().x, getDownPoint().y, getCurrentPoint().x, getCurrentPoint().y);
        applyStrokeStyle(renderContext);
        final Matrix matrix = renderContext.matrix;
        if (matrix != null) {
            matrix.mapRect(rect);
        }
        renderContext.canvas.drawRect(rect, renderContext.paint);
    }

    @Override
    public boolean isAddMovePoint() {
        return false;
    }
}
