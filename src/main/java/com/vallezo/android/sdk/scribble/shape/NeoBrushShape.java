/*
 * A brush shape whose stroke points come from NeoBrushPen, using points mapped by the render
 * matrix, the render stroke width and BrushScribbleShape's maximum pressure. The cache key joins
 * the matrix string, the width and the hash, so the points are recomputed after a zoom or width
 * change.
 */
package com.vallezo.android.sdk.scribble.shape;

import com.vallezo.android.sdk.data.note.TouchPoint;
import com.vallezo.android.sdk.pen.NeoBrushPen;

import java.util.List;

public class NeoBrushShape extends BrushScribbleShape {
    @Override
    public List<TouchPoint> computeStrokePoints(RenderContext context) {
        final List<TouchPoint> renderPoints = TouchPoint.renderPointArray(getRenderMatrix(context), getPoints().getRenderPoints());
        return NeoBrushPen.computeStrokePoints(renderPoints, getRenderStrokeWidth(context), BrushScribbleShape.MAX_TOUCH_PRESSURE);
    }

    @Override
    public String computeStrokePointsCacheKey(RenderContext context) {
        return getRenderMatrix(context).toShortString() + getRenderStrokeWidth(context) + hashCode();
    }

    @Override
    public int getType() {
        return 21;
    }
}
