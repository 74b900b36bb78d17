/*
 * Hit tests rect-based shapes in untransformed space: the touch point is mapped by the inverse of
 * the shape matrix and tested as a circle of the given radius against the origin rect.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.vallezo.android.sdk.scribble.utils.ShapeUtils;

public abstract class RectSolidShape extends NonEPDShape {
    @Override
    public boolean hitTest(float x, float y, float radius) {
        Matrix matrix = new Matrix();
        if (getMatrix() != null) {
            // With no matrix, or one that can't be inverted, invert leaves the identity in place
            // and the point is used as is.
            getMatrix().invert(matrix);
        }
        final float[] points = new float[]{x, y};
        matrix.mapPoints(points);

        final RectF rect = getOriginRect();
        if (rect == null) {
            return false;
        }
        return ShapeUtils.circleRectHitTest(rect, points[0], points[1], radius);
    }
}
