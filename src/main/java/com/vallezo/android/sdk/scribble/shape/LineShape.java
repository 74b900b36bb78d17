/*
 * Draws a straight segment from the down point to the current point as a path under the render
 * matrix. hitTest maps both endpoints through the shape matrix and lets ShapeUtils test whether
 * the touch lies within the radius of the segment.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.graphics.Path;

import com.vallezo.android.sdk.scribble.utils.ShapeUtils;

public class LineShape extends NonEPDShape {

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public boolean isAddMovePoint() {
        return false;
    }

    @Override
    public boolean hitTest(float x, float y, float radius) {
        final float[] points = new float[]{
                getDownPoint().x, getDownPoint().y,
                getCurrentPoint().x, getCurrentPoint().y
        };
        // Without a matrix, the raw endpoints are tested.
        if (getMatrix() != null) {
            getMatrix().mapPoints(points);
        }
        return ShapeUtils.hitTestLine(points[0], points[1], points[2], points[3], x, y, radius);
    }

    @Override
    public void render(RenderContext context) {
        float[] points = new float[]{
                getDownPoint().getX(), getDownPoint().getY(),
                getCurrentPoint().getX(), getCurrentPoint().getY()
        };
        Path path = new Path();
        path.moveTo(points[0], points[1]);
        path.lineTo(points[2], points[3]);
        // The path is transformed rather than the canvas, so the paint's stroke width is not
        // scaled by the render matrix.
        path.transform(getRenderMatrix(context));
        applyStrokeStyle(context);
        context.canvas.drawPath(path, context.paint);
    }
}
