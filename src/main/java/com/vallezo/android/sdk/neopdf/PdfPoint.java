/*
 * Holds one stroke point with position, pressure, size and time, and flattens point lists into
 * float arrays: five floats per point for the full record, or two for the vertices alone.
 */
package com.vallezo.android.sdk.neopdf;

import java.io.Serializable;
import java.util.List;

/**
 * One stroke point of a PDF shape.
 */
public class PdfPoint implements Serializable {
    public float x;
    public float y;
    public float pressure;
    public float size;
    public long timestamp;

    public PdfPoint() {
    }

    public PdfPoint(float x, float y, float pressure, float size, long timestamp) {
        this.x = x;
        this.y = y;
        this.pressure = pressure;
        this.size = size;
        this.timestamp = timestamp;
    }

    /**
     * x, y, pressure, size and timestamp per point, the packing PdfShape.addToList reads.
     */
    public static float[] realPointsFromPoints(List<PdfPoint> points) {
        if (points == null) {
            return null;
        }
        // Five slots per point, so three points give a 15-float array; the long timestamp is
        // stored as a float in the last slot.
        float[] result = new float[points.size() * 5];
        int i = 0;
        for (PdfPoint point : points) {
            result[i++] = point.x;
            result[i++] = point.y;
            result[i++] = point.pressure;
            result[i++] = point.size;
            result[i++] = point.timestamp;
        }
        return result;
    }

    /**
     * x and y per point.
     */
    public static float[] verticesFromPoints(List<PdfPoint> points) {
        if (points == null) {
            return null;
        }
        // Two slots per point: points (1,2) and (3,4) give {1, 2, 3, 4}; an empty list gives an
        // empty array and a null list gives null.
        float[] result = new float[points.size() * 2];
        int i = 0;
        for (PdfPoint point : points) {
            result[i++] = point.x;
            result[i++] = point.y;
        }
        return result;
    }
}
