package com.vallezo.android.sdk.pen;

import com.vallezo.android.sdk.data.note.TouchPoint;

import java.util.List;

/**
 * The brush pen: stroke points whose size follows the pen pressure, from the pen engine (type 3).
 */
public class NeoBrushPen {

    public static final int PEN_TYPE = 3;

    public static List<TouchPoint> computeStrokePoints(final List<TouchPoint> points, float strokeWidth, float maxTouchPressure) {
        return NeoPenUtils.computeStrokePoints(PEN_TYPE, points, strokeWidth, maxTouchPressure);
    }
}
