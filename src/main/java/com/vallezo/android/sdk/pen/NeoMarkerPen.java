package com.vallezo.android.sdk.pen;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.vallezo.android.sdk.data.note.TouchPoint;

import java.util.List;

/**
 * The marker pen: an even, wide stroke from the pen engine (type 5), drawn half transparent so
 * what is under it shows through.
 */
public class NeoMarkerPen {

    public static final int PEN_TYPE = 5;
    private static final int MARKER_ALPHA = 0x80;

    public static List<TouchPoint> computeStrokePoints(final List<TouchPoint> points, float strokeWidth, float maxTouchPressure) {
        return NeoPenUtils.computeStrokePoints(PEN_TYPE, points, strokeWidth, maxTouchPressure);
    }

    public static void drawStroke(Canvas canvas, Paint paint, List<TouchPoint> strokePoints, float strokeWidth, boolean erasing) {
        int oldAlpha = paint.getAlpha();
        if (!erasing) {
            paint.setAlpha(MARKER_ALPHA);
        }
        PenUtils.drawStrokeByPointSize(canvas, paint, strokePoints, erasing);
        paint.setAlpha(oldAlpha);
    }
}
