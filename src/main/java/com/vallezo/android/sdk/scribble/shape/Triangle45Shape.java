/*
 * Right isosceles triangle whose third corner is the current point's offset from the down point,
 * rotated 90 degrees about the down point because the sqrt term is zero.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.graphics.RectF;

public class Triangle45Shape extends TriangleShape {

    @Override
    public float[] calculatePoint() {
        float[] points = new float[6];
        points[0] = getDownPoint().getX();
        points[1] = getDownPoint().getY();
        points[2] = getCurrentPoint().getX();
        points[3] = getCurrentPoint().getY();
        float offSetX = points[2] - points[0];
        float offSetY = points[3] - points[1];
        // Down (0, 0) and current (10, 0) give a third corner at (0, 10).
        points[4] = points[0] + (float) (offSetX * Math.sqrt(1 - Math.pow(1f, 2)) - 1f * offSetY);
        points[5] = points[1] + (float) (offSetY * Math.sqrt(1 - Math.pow(1f, 2)) + 1f * offSetX);
        return points;
    }

    @Override
    public boolean inVisibleDrawRectF(RectF visibleRect) {
        final float[] points = calculatePoint();
        return visibleRect.contains(points[0], points[1]) && visibleRect.contains(points[2], points[3])
                && visibleRect.contains(points[4], points[5]);
    }

    @Override
    public int getType() {
        return 10;
    }
}
