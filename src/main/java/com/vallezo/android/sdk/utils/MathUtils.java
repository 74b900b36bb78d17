package com.vallezo.android.sdk.utils;

/**
 * Geometry and number helpers. Angles are in degrees.
 */
public class MathUtils {

    public static double distance(float x1, float y1, float x2, float y2) {
        return Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * The direction from (x1, y1) to (x2, y2), in degrees from the x axis.
     */
    public static float calculateAngle(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }

    public static float sin(float radius, float angle) {
        return (float) (radius * Math.sin(Math.toRadians(angle)));
    }

    public static float cos(float radius, float angle) {
        return (float) (radius * Math.cos(Math.toRadians(angle)));
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * The trimmed text as an int, or 0 when it is no number.
     */
    public static int parseInt(String text) {
        return NumberUtils.parseInt(text);
    }
}
