package com.vallezo.android.sdk.scribble.utils;

/**
 * Geometry used by hit tests.
 */
public class Algorithm {

    /**
     * Distance from the point to the segment from start to end: to the foot of the perpendicular
     * when it falls on the segment, else to the nearer end. A zero-length segment gives the
     * distance to that point.
     */
    public static float distance(float startX, float startY, float endX, float endY, float pointX, float pointY) {
        float dx = endX - startX;
        float dy = endY - startY;
        float lengthSquare = dx * dx + dy * dy;
        float t = lengthSquare == 0 ? 0 : ((pointX - startX) * dx + (pointY - startY) * dy) / lengthSquare;
        t = Math.max(0, Math.min(1, t));
        float nearestX = startX + t * dx;
        float nearestY = startY + t * dy;
        return (float) Math.hypot(pointX - nearestX, pointY - nearestY);
    }
}
