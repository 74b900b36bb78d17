/*
 * Turns a list of touch points into stroke points and hands them to PenUtils.drawStrokeByPointSize
 * for drawing. If the first point has positive pressure, the points are flattened with the scale
 * and run through a native routine. Otherwise each point is copied with its size multiplied by
 * strokeSize. The static block loads the native library when the class is first used.
 */
package com.vallezo.android.sdk.pen;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.vallezo.android.sdk.data.note.TouchPoint;

import java.util.ArrayList;
import java.util.List;

public class BrushRender {
    static {
        System.loadLibrary("onyx_brush_render");
    }

    public static List<TouchPoint> computeStrokePoints(final List<TouchPoint> points, float strokeWidth, float scale) {
        float[] passIn = PenUtils.getPointArray(points, scale);
        float[] result = nativeComputeStrokePoints(strokeWidth, passIn);
        // A null native result becomes an empty list, so callers never receive null from here.
        if (result == null) {
            return new ArrayList<>();
        }
        List<TouchPoint> strokePoints = new ArrayList<>();
        // The native result is read as x, y, pressure triples, so a 6-element array yields two
        // points.
        for (int i = 0; i < result.length; i += 3) {
            float pressure = result[i + 2];
            float x = result[i];
            float y = result[i + 1];
            strokePoints.add(new TouchPoint(x, y, 0f, pressure, 0));
        }
        return strokePoints;
    }

    public static void drawStroke(final Canvas canvas,
                                  final Paint paint,
                                  final List<TouchPoint> points,
                                  float strokeSize,
                                  float strokeWidth,
                                  float scale,
                                  boolean useBrushRender) {
        List<TouchPoint> strokePoints = prepareStrokePoints(points, strokeSize, strokeWidth, scale);
        if (strokePoints == null) {
            return;
        }
        PenUtils.drawStrokeByPointSize(canvas, paint, strokePoints, useBrushRender);
    }

    private static List<TouchPoint> prepareStrokePoints(List<TouchPoint> points, float strokeSize, float strokeWidth, float scale) {
        return hasPressure(points) ? computeStrokePoints(points, strokeWidth, scale) : scalePoints(points, strokeSize);
    }

    /**
     * Only the first point is checked, so the list must be non-empty or get(0) throws.
     */
    public static boolean hasPressure(List<TouchPoint> points) {
        return points.get(0).getPressure() > 0;
    }


    private static List<TouchPoint> scalePoints(List<TouchPoint> points, float scale) {
        List<TouchPoint> strokePoints = new ArrayList<>();
        for (TouchPoint p : points) {
            // Sizes are set on new TouchPoint objects, leaving the caller's points untouched; size
            // 2 with strokeSize 3 gives 6.
            TouchPoint point = new TouchPoint(p);
            point.size = p.size * scale;
            strokePoints.add(point);
        }
        return strokePoints;
    }

    private static native float[] nativeComputeStrokePoints(float strokeWidth, float[] points);
}
