/*
 * Draws a pressure-sensitive brush stroke. Points are mapped by the render matrix, and
 * NeoFountainPen expands them into stroke points with per-point sizes. Those points are stored in
 * the context's LRU cache and drawn by PenUtils. render skips shapes whose bounding rect misses
 * the clip rect and restores the paint style afterwards.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.graphics.Paint;
import android.graphics.RectF;

import com.vallezo.android.sdk.api.device.epd.EpdController;
import com.vallezo.android.sdk.data.note.TouchPoint;
import com.vallezo.android.sdk.pen.NeoFountainPen;
import com.vallezo.android.sdk.pen.PenUtils;
import com.vallezo.android.sdk.scribble.utils.ShapeUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.List;

public class BrushScribbleShape extends EPDShape {

    /**
     * Read once when the class loads; the charcoal shape uses the same value.
     */
    public static final float MAX_TOUCH_PRESSURE = EpdController.getMaxTouchPressure();

    @Override
    public int getType() {
        return 5;
    }

    /**
     * An empty cached list counts as a miss and is recomputed. If the result is still empty, it is
     * cached as is and nothing is drawn.
     */
    private void drawCachedStroke(RenderContext renderContext) {
        final String strokePointsCacheKey = computeStrokePointsCacheKey(renderContext);
        List<TouchPoint> strokePoints = renderContext.getStrokePointLruCache().get(strokePointsCacheKey);
        if (CollectionUtils.isNullOrEmpty(strokePoints)) {
            strokePoints = computeStrokePoints(renderContext);
            renderContext.getStrokePointLruCache().put(strokePointsCacheKey, strokePoints);
        }
        if (CollectionUtils.isNullOrEmpty(strokePoints)) {
            return;
        }
        PenUtils.drawStrokeByPointSize(renderContext.canvas, renderContext.paint, strokePoints, isTransparent());
    }

    public List<TouchPoint> computeStrokePoints(RenderContext renderContext) {
        return NeoFountainPen.computeStrokePoints(TouchPoint.renderPointArray(getRenderMatrix(renderContext), getPoints().getRenderPoints()),
                getDisplayScale(renderContext), getRenderStrokeWidth(renderContext), MAX_TOUCH_PRESSURE);
    }

    /**
     * The key holds only the matrix string, display scale, render stroke width and hashCode(), so
     * cached points are reused for as long as those four values match.
     */
    public String computeStrokePointsCacheKey(RenderContext renderContext) {
        return getRenderMatrix(renderContext).toShortString() + getDisplayScale(renderContext) +
                getRenderStrokeWidth(renderContext) + hashCode();
    }

    @Override
    public void onDown(TouchPoint normalizedTouchPoint, TouchPoint viewPoint) {
        super.onDown(normalizedTouchPoint, viewPoint);
    }

    @Override
    public void onMove(TouchPoint normalizedTouchPoint, TouchPoint viewPoint) {
        super.onMove(normalizedTouchPoint, viewPoint);
    }

    @Override
    public void onUp(TouchPoint normalizedTouchPoint, TouchPoint viewPoint) {
        super.onUp(normalizedTouchPoint, viewPoint);
    }

    @Override
    public void render(RenderContext renderContext) {
        final RectF boundingRect = ShapeUtils.getBoundingRect(renderContext, this);
        final RectF renderRect = renderContext.clipRect;

        // A null clip rect means there is no clipping, so every shape goes on to draw.
        if (renderRect != null && !RectF.intersects(renderRect, boundingRect)) {
            return;
        }

        final List<TouchPoint> points = getPoints().getPoints();
        if (points != null && !points.isEmpty()) {
            // applyStrokeStyle changes the style on a paint other shapes also use, so the earlier
            // style is saved and restored.
            Paint.Style prevStyle = renderContext.paint.getStyle();
            applyStrokeStyle(renderContext);
            drawCachedStroke(renderContext);
            renderContext.paint.setStyle(prevStyle);
        }
    }
}
