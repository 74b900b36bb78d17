/*
 * Equilateral triangle whose third corner is the current point's offset from the down point,
 * rotated 60 degrees about the down point using cosine 0.5 from the sqrt term and sine sqrt(3)/2.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.graphics.RectF;

public class Triangle60Shape extends TriangleShape {

    @Override
    public float[] calculatePoint() {
        float[] points = new float[6];
        points[0] = getDownPoint().getX();
        points[1] = getDownPoint().getY();
        points[2] = getCurrentPoint().getX();
        points[3] = getCurrentPoint().getY();
        float sqrt3 = (float)Math.sqrt(3);
        float offSetX = points[2] - points[0];
        float offSetY = points[3] - points[1];
        // Down (0, 0) and current (10, 0) give a third corner near (5, 8.66).
        points[4] =  points[0]+(float)(offSetX * Math.sqrt(1 - Math.pow((float) sqrt3 / 2, 2)) - sqrt3 / 2 * offSetY);
        points[5] =  points[1]+(float)(offSetY * Math.sqrt(1 - Math.pow((float) sqrt3 / 2, 2)) + sqrt3 / 2 * offSetX);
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
        return 11;
    }
}
