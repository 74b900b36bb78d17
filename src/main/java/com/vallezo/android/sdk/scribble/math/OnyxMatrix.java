package com.vallezo.android.sdk.scribble.math;

import android.graphics.Rect;

import com.vallezo.android.sdk.data.note.TouchPoint;

/**
 * Maps touch points and rects between rotated coordinate frames. srcPoints and dstPoints are
 * reused on every call, so map calls on one instance must not overlap. postRotate must run with 0,
 * 90, 180 or 270 before any mapping, since mapper starts null.
 */
public class OnyxMatrix {

    private int rotation = 0;
    private int offsetX = 0;
    private int offsetY = 0;

    private float[] srcPoints = new float[2];
    private float[] dstPoints = new float[2];
    private Transform mapper;

    public static class NoRotation extends Transform {
        @Override
        public void transform(float[] dst, float[] src, int offsetX, int offsetY) {
            // Shifts x by offsetX; y passes through unchanged.
            dst[0] = offsetX + src[0];
            dst[1] = src[1];
        }
    }

    public static class Rotate180 extends Transform {
        @Override
        public void transform(float[] dst, float[] src, int offsetX, int offsetY) {
            // With offsets (1000, 800), (100, 200) maps to (900, 600).
            dst[0] = offsetX - src[0];
            dst[1] = offsetY - src[1];
        }
    }

    public static class Rotate90 extends Transform {
        @Override
        public void transform(float[] dst, float[] src, int offsetX, int offsetY) {
            // With offsetX 1000, (100, 200) maps to (800, 100).
            dst[0] = offsetX - src[1];
            dst[1] = src[0];
        }
    }

    public static class Rotate270 extends Transform {
        @Override
        public void transform(float[] dst, float[] src, int offsetX, int offsetY) {
            // With offsetY 800, (100, 200) maps to (200, 700).
            dst[0] = src[1];
            dst[1] = offsetY - src[0];
        }
    }

    /**
     * Maps a single source point to a destination point for one rotation.
     */
    public abstract static class Transform {
        public void transform(float[] dst, float[] src, int offsetX, int offsetY) {
        }
    }

    public TouchPoint map(TouchPoint touchPoint) {
        srcPoints[0] = touchPoint.getX();
        srcPoints[1] = touchPoint.getY();
        mapPoints(dstPoints, srcPoints);
        // Only x and y change; pressure, size and timestamp are copied into a new point.
        return new TouchPoint(dstPoints[0], dstPoints[1], touchPoint.getPressure(), touchPoint.getSize(), touchPoint.getTimestamp());
    }

    public Rect mapInPlace(Rect rect) {
        float[] right = new float[2];
        srcPoints[0] = rect.left;
        srcPoints[1] = rect.top;
        mapPoints(dstPoints, srcPoints);
        srcPoints[0] = rect.right;
        srcPoints[1] = rect.bottom;
        mapPoints(right, srcPoints);
        // Each corner is mapped on its own and written back into the passed rect, with coordinates
        // truncated to int.
        rect.set((int) dstPoints[0], (int) dstPoints[1], (int) right[0], (int) right[1]);
        return rect;
    }

    /**
     * Apply this matrix to a 2D point, and write the transformed point
     * into the dst array.
     *
     * @param dst   The dst point (x,y pair)
     * @param src   The src point (x,y pair)
     */
    public void mapPoints(float[] dst, float[] src) {
        mapper.transform(dst, src, offsetX, offsetY);
    }

    public TouchPoint mapWithOffset(TouchPoint touchPoint, int offsetX, int offsetY) {
        // The extra offsets are added before the rotation, so (10, 20) with (5, 5) is mapped as
        // (15, 25).
        srcPoints[0] = touchPoint.getX() + offsetX;
        srcPoints[1] = touchPoint.getY() + offsetY;
        mapPoints(dstPoints, srcPoints);
        return new TouchPoint(dstPoints[0], dstPoints[1], touchPoint.getPressure(), touchPoint.getSize(), touchPoint.getTimestamp());
    }
    /**
     * Sets the rotation; only 0, 90, 180 and 270 select a mapping.
     *
     * @param degrees
     *            The rotation angle, in degrees
     */
    public void postRotate(int degrees) {
        // Any other angle is stored but leaves the previous mapper in place.
        rotation = degrees;
        if (degrees == 0) {
            mapper = new NoRotation();
        } else if (degrees == 90) {
            mapper = new Rotate90();
        } else if (degrees == 180) {
            mapper = new Rotate180();
        } else if (degrees == 270) {
            mapper = new Rotate270();
        }
    }

    /**
     * Sets the offsets used by the rotation mapping.
     *
     * @param dx
     *            The offset in X
     * @param dy
     *            The offset in Y
     */
    public void postTranslate(int dx, int dy) {
        // Replaces earlier offsets; it does not add to them.
        offsetX = dx;
        offsetY = dy;
    }
}
