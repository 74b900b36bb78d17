/*
 * Gives the allowed pen stroke widths for a shape type: marker shapes get a wider minimum and
 * maximum, and the step between widths depends on the shape type, the eraser flag and the current
 * width.
 */
package com.vallezo.android.sdk.scribble.utils;

import com.vallezo.android.sdk.scribble.shape.ShapeFactory;

import java.util.ArrayList;
import java.util.List;

public class NotePenInfoUtils {

    private static boolean isMarkerPen(int pen) {
        return ShapeFactory.isMarkerShape(pen);
    }

    public static float getMaxStrokeWidth(int shapeType) {
        return isMarkerPen(shapeType)
                ? 80.0f
                : 20.0f;
    }

    public static float getMinStrokeWidth(int shapeType) {
        return isMarkerPen(shapeType)
                ? 20.0f
                : 0.5f;
    }

    /**
     * For non-marker types this gives 0.5 to 1.75 in steps of 0.25 (six values), then 2 to 20 in
     * steps of 1 (nineteen values), 25 entries in all. Steps of 0.25 are exact in float, so the
     * loop stops cleanly below 2.
     */
    public static List<Float> getPenWidthRange(int shapeType) {
        float minWidth = getMinStrokeWidth(shapeType);
        float maxWidth = getMaxStrokeWidth(shapeType);
        List<Float> penWidthList = new ArrayList<>();
        // shape type 15 uses coarse steps of 10
        if (shapeType != ShapeFactory.SHAPE_MARKER_SCRIBBLE) {
            while (minWidth < 2.0f) {
                penWidthList.add(minWidth);
                minWidth += 0.25f;
            }
            for (float width = 2.0f; width <= maxWidth; width += 1.0f) {
                penWidthList.add(width);
            }
        } else {
            // Runs from the minimum to the maximum in steps of 10. If the shape type counts as a
            // marker, that is 20 to 80, seven values.
            while (minWidth <= maxWidth) {
                penWidthList.add(minWidth);
                minWidth += 10f;
            }
        }
        return penWidthList;
    }

    /**
     * The step is 10 for any marker shape. Otherwise it is 0.25 below 2 and 1 above 2. At exactly
     * 2, an eraser gets 1 and a pen gets 0.25.
     */
    public static float getStrokeWidthGap(int shapeType, boolean eraser, float width) {
        if (isMarkerPen(shapeType)) {
            return 10.0f;
        }
        if (eraser) {
            return width < 2.0f ? 0.25f : 1.0f;
        }
        return width <= 2.0f ? 0.25f : 1.0f;
    }

}
