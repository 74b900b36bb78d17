package com.vallezo.android.sdk.data.note;

import android.graphics.Matrix;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One sampled pen point: position, pressure, point size and the time it was taken.
 */
public class TouchPoint implements Serializable, Cloneable {
    /**
     * Bytes one point takes in memory and in the packed point formats: five 4-byte values.
     */
    public static final int BYTE_SIZE = 5 * 4;

    public float x;
    public float y;
    public float pressure;
    public float size;
    public long timestamp;

    public TouchPoint() {
    }

    public TouchPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public TouchPoint(float x, float y, float pressure, float size, long timestamp) {
        this.x = x;
        this.y = y;
        this.pressure = pressure;
        this.size = size;
        this.timestamp = timestamp;
    }

    public TouchPoint(TouchPoint other) {
        this(other.x, other.y, other.pressure, other.size, other.timestamp);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getPressure() {
        return pressure;
    }

    public float getSize() {
        return size;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void offset(float dx, float dy) {
        x += dx;
        y += dy;
    }

    public void scale(float scale) {
        x *= scale;
        y *= scale;
    }

    /**
     * Maps this point through the matrix, in place. A null matrix leaves it as it is.
     */
    public TouchPoint applyMatrix(Matrix matrix) {
        if (matrix == null) {
            return this;
        }
        float[] pts = new float[]{x, y};
        matrix.mapPoints(pts);
        x = pts[0];
        y = pts[1];
        return this;
    }

    public TouchPoint mapMatrix(Matrix matrix) {
        return applyMatrix(matrix);
    }

    public static float getPointDistance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * Direction from start to end in degrees, counted clockwise from the x axis in screen space.
     */
    public static float getPointAngle(TouchPoint start, TouchPoint end) {
        return (float) Math.toDegrees(Math.atan2(end.y - start.y, end.x - start.x));
    }

    /**
     * Hash of the coordinates after scaling and rounding to the given number of decimals, so
     * points that differ only below that precision hash alike.
     */
    public static int getTouchPointCoordinatesHashCode(TouchPoint point, int scale, int precision) {
        double factor = Math.pow(10, precision);
        long x = Math.round(point.x * scale * factor);
        long y = Math.round(point.y * scale * factor);
        return 31 * Long.hashCode(x) + Long.hashCode(y);
    }

    public static int computePointByteSize(List<TouchPoint> points) {
        return points == null ? 0 : points.size() * BYTE_SIZE;
    }

    /**
     * Copies of the points mapped through the matrix; the given points are not changed.
     */
    public static List<TouchPoint> renderPointArray(Matrix matrix, List<TouchPoint> points) {
        List<TouchPoint> result = new ArrayList<>();
        if (points == null) {
            return result;
        }
        for (TouchPoint point : points) {
            result.add(new TouchPoint(point).applyMatrix(matrix));
        }
        return result;
    }

    /**
     * Packs x, y, pressure, size and timestamp per point, positions multiplied by scale.
     */
    public static float[] realPointArray(List<TouchPoint> points, float scale) {
        if (points == null) {
            return new float[0];
        }
        float[] result = new float[points.size() * 5];
        int i = 0;
        for (TouchPoint point : points) {
            result[i++] = point.x * scale;
            result[i++] = point.y * scale;
            result[i++] = point.pressure;
            result[i++] = point.size;
            result[i++] = point.timestamp;
        }
        return result;
    }

    public static float[] realPointArray(List<TouchPoint> points) {
        return realPointArray(points, 1f);
    }

    /**
     * Packs x, y and point size per stroke point, all multiplied by scale.
     */
    public static float[] renderPointArray(List<TouchPoint> points, float scale) {
        if (points == null) {
            return new float[0];
        }
        float[] result = new float[points.size() * 3];
        int i = 0;
        for (TouchPoint point : points) {
            result[i++] = point.x * scale;
            result[i++] = point.y * scale;
            result[i++] = point.size * scale;
        }
        return result;
    }

    public static float[] renderPointArray(List<TouchPoint> points) {
        return renderPointArray(points, 1f);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TouchPoint)) {
            return false;
        }
        TouchPoint other = (TouchPoint) o;
        return Float.compare(x, other.x) == 0 && Float.compare(y, other.y) == 0
                && Float.compare(pressure, other.pressure) == 0 && Float.compare(size, other.size) == 0
                && timestamp == other.timestamp;
    }

    @Override
    public int hashCode() {
        int result = Float.floatToIntBits(x);
        result = 31 * result + Float.floatToIntBits(y);
        result = 31 * result + Float.floatToIntBits(pressure);
        result = 31 * result + Float.floatToIntBits(size);
        result = 31 * result + Long.hashCode(timestamp);
        return result;
    }

    @Override
    public TouchPoint clone() {
        return new TouchPoint(this);
    }

    @Override
    public String toString() {
        return "TouchPoint{" + x + ", " + y + ", p=" + pressure + ", s=" + size + ", t=" + timestamp + "}";
    }
}
