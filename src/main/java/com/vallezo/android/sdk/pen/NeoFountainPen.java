/*
 * Computes fountain-pen stroke points and draws them by point size through PenUtils. If the first
 * sampled point carries pressure, NeoPen computes the points as pen type 2 through NeoPenUtils.
 * Otherwise each sampled point's size is scaled by pointScale.
 */
package com.vallezo.android.sdk.pen;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.vallezo.android.sdk.data.note.TouchPoint;

import java.util.ArrayList;
import java.util.List;

public class NeoFountainPen {

    /**
     * Works on copies, so the caller's points keep their sizes. For example, size 4 with a
     * pointScale of 1.5 becomes 6.
     */
    private static List<TouchPoint> scalePointSizes(final List<TouchPoint> sampledPoints, float pointScale) {
        final List<TouchPoint> points = new ArrayList<>();
        for (TouchPoint originPoint : sampledPoints) {
            TouchPoint point = new TouchPoint(originPoint);
            point.size = originPoint.size * pointScale;
            points.add(point);
        }
        return points;
    }

    /**
     * The pressure path ignores pointScale, and the scaling path ignores strokeWidth and
     * maxTouchPressure.
     */
    public static List<TouchPoint> computeStrokePoints(final List<TouchPoint> sampledPoints, float strokeWidth,
                                                       float pointScale, float maxTouchPressure) {
        if (hasPressure(sampledPoints)) {
            return computeStrokePoints(sampledPoints, strokeWidth, maxTouchPressure);
        }
        return scalePointSizes(sampledPoints, pointScale);
    }

    public static void drawStroke(final Canvas canvas, final Paint paint, final List<TouchPoint> sampledPoints,
                                  float strokeWidth, float pointScale, float maxTouchPressure, boolean erasing) {
        List<TouchPoint> points = computeStrokePoints(sampledPoints, strokeWidth, pointScale, maxTouchPressure);
        if (points == null) {
            return;
        }
        PenUtils.drawStrokeByPointSize(canvas, paint, points, erasing);
    }

    /**
     * Only the first point decides whether the stroke has pressure. An empty list fails at get(0),
     * so callers must pass at least one point.
     */
    public static boolean hasPressure(final List<TouchPoint> sampledPoints) {
        return sampledPoints.get(0).getPressure() > 0;
    }

    public static List<TouchPoint> computeStrokePoints(final List<TouchPoint> sampledPoints,
                                                       float strokeWidth, float maxTouchPressure) {
        return NeoPenUtils.computeStrokePoints(2, sampledPoints, strokeWidth, maxTouchPressure);
    }
}
