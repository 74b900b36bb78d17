/*
 * Runs one NeoPen session for a given pen type: it initialises the pen, computes render points and
 * converts them to touch points with PenUtils. An empty list is returned when initPen fails or no
 * points are computed.
 */
package com.vallezo.android.sdk.pen;

import com.vallezo.android.sdk.data.note.TouchPoint;

import java.util.ArrayList;
import java.util.List;

public class NeoPenUtils {
    public static List<TouchPoint> computeStrokePoints(int penType, final List<TouchPoint> sampledPoints,
                                                       float strokeWidth, float maxTouchPressure) {
        NeoPenConfig config = new NeoPenConfig()
                .setType(penType)
                .setWidth(strokeWidth)
                .setMaxTouchPressure(maxTouchPressure);
        if (!NeoPen.initPen(config)) {
            return new ArrayList<>(0);
        }
        // destroyPen runs only after a successful initPen, and it still runs if the computation or
        // the conversion throws.
        try {
            NeoRenderPoint[] renderPoints = NeoPen.computeRenderPoints(sampledPoints);
            if (renderPoints == null) {
                return new ArrayList<>(0);
            }
            return PenUtils.toTouchPoints(renderPoints);
        } finally {
            NeoPen.destroyPen();
        }
    }
}
