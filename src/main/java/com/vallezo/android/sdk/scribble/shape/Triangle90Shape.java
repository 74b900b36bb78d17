/*
 * Right triangle whose third corner (down x, current y) holds the right angle with axis-aligned
 * legs; for example, down (0, 0) and current (10, 20) give (0, 20).
 */
package com.vallezo.android.sdk.scribble.shape;

public class Triangle90Shape extends TriangleShape{
    @Override
    public float[] calculatePoint() {
        float[] points = new float[6];
        points[0] = getDownPoint().getX();
        points[1] = getDownPoint().getY();
        points[2] = getCurrentPoint().getX();
        points[3] = getCurrentPoint().getY();
        points[4] =  points[0];
        points[5] =  points[3];
        return points;
    }

    @Override
    public int getType() {
        return 12;
    }
}
