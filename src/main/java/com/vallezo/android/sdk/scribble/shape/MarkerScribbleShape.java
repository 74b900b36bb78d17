/*
 * Draws a marker-style stroke from the shape's recorded touch points. render skips the shape when
 * its bounding rect misses the context's clip rect or when it has no points. Otherwise it applies
 * the stroke style and draws points computed by NeoMarkerPen, reusing them from the context's LRU
 * cache, and afterwards puts back the paint style. Cached points are already mapped into screen
 * space, so the cache key has to change whenever the render matrix or stroke width changes.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.vallezo.android.sdk.data.note.TouchPoint;
import com.vallezo.android.sdk.pen.NeoMarkerPen;
import com.vallezo.android.sdk.scribble.utils.ShapeUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.List;

/**
 * Similar to brush of marker pen
 * effect.
 */
public class MarkerScribbleShape extends EPDShape {

    private List<TouchPoint> computeStrokePoints(RenderContext context) {
        // Points are mapped by the render matrix before the pen computes them, which is why the
        // matrix is part of the cache key.
        final List<TouchPoint> renderPoints = TouchPoint.renderPointArray(getRenderMatrix(context), getPoints().getRenderPoints());
        return NeoMarkerPen.computeStrokePoints(renderPoints, getRenderStrokeWidth(context), BrushScribbleShape.MAX_TOUCH_PRESSURE);
    }

    private String computeStrokePointsCacheKey(RenderContext context) {
        // The key is the matrix string, the width and the hash concatenated, so zooming or
        // changing the width misses the cache, and the hash keeps shapes with equal matrix and
        // width apart.
        return getRenderMatrix(context).toShortString() + getRenderStrokeWidth(context) + hashCode();
    }

    private void drawStrokeWithCache(RenderContext context) {
        final String key = computeStrokePointsCacheKey(context);
        List<TouchPoint> point = context.getStrokePointLruCache().get(key);
        // An empty cached list counts as a miss, so an empty result is recomputed on every render.
        if (CollectionUtils.isNullOrEmpty(point)) {
            point = computeStrokePoints(context);
            context.getStrokePointLruCache().put(key, point);
        }
        if (CollectionUtils.isNullOrEmpty(point)) {
            return;
        }
        final Canvas canvas = context.canvas;
        final Paint paint = context.paint;
        final float strokeWidth = getRenderStrokeWidth(context);
        NeoMarkerPen.drawStroke(canvas, paint, point, strokeWidth, isTransparent());
    }

    @Override
    public int getType() {
        return 15;
    }

    @Override
    public void render(RenderContext context) {
        final RectF boundingRect = ShapeUtils.getBoundingRect(context, this);
        // A null clip rect disables culling.
        if (context.clipRect != null && !RectF.intersects(context.clipRect, boundingRect)) {
            return;
        }
        final List<TouchPoint> point = getPoints().getPoints();
        if (point == null || point.isEmpty()) {
            return;
        }
        final Paint.Style oldStyle = context.paint.getStyle();
        applyStrokeStyle(context);
        drawStrokeWithCache(context);
        context.paint.setStyle(oldStyle);
    }
}
