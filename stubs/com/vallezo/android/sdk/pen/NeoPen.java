/*
 * Stand-in for the native pen renderer (a JNI library the tree does not have). It computes the
 * same kind of output in Java: the sampled points filled in to an even spacing, each with a size
 * from the pen type, the width and the pressure, and for the charcoal pen one round stamp bitmap
 * in the pen colour that every render point refers to.
 */
package com.vallezo.android.sdk.pen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.vallezo.android.sdk.data.note.TouchPoint;

import java.util.ArrayList;
import java.util.List;

public class NeoPen {

    private static final int TYPE_FOUNTAIN = 2;
    private static final int TYPE_BRUSH = 3;
    private static final int TYPE_CHARCOAL = 4;
    private static final int TYPE_MARKER = 5;

    private static NeoPenConfig config;
    private static Bitmap[] renderedBitmaps;

    /**
     * Starts a stroke computation; false for a config the pen cannot draw with.
     */
    public static synchronized boolean initPen(NeoPenConfig penConfig) {
        if (penConfig == null || penConfig.width <= 0) {
            return false;
        }
        config = penConfig;
        renderedBitmaps = null;
        return true;
    }

    public static synchronized void destroyPen() {
        config = null;
        renderedBitmaps = null;
    }

    private static float sizeFor(TouchPoint point) {
        float max = config.maxTouchPressure > 0 ? config.maxTouchPressure : 1f;
        float pressure = point.pressure > 0 ? Math.min(1f, point.pressure / max) : 1f;
        switch (config.type) {
            case TYPE_MARKER:
                return config.width;
            case TYPE_BRUSH:
                return config.width * (0.2f + 1.3f * pressure);
            case TYPE_CHARCOAL:
                return config.width * (0.6f + 0.4f * pressure);
            case TYPE_FOUNTAIN:
            default:
                return config.width * (0.4f + 0.6f * pressure);
        }
    }

    /**
     * The stroke outline points: the input filled in so neighbours are at most a quarter of the
     * width apart, sizes from the pressure. Null before initPen.
     */
    public static synchronized NeoRenderPoint[] computeRenderPoints(List<TouchPoint> points) {
        if (config == null || points == null) {
            return null;
        }
        int bitmapIndex = 0;
        List<NeoRenderPoint> result = new ArrayList<>();
        float step = Math.max(0.5f, config.width / 4f);
        TouchPoint prev = null;
        for (TouchPoint point : points) {
            float size = sizeFor(point);
            if (prev != null) {
                float prevSize = sizeFor(prev);
                float distance = TouchPoint.getPointDistance(prev.x, prev.y, point.x, point.y);
                int count = (int) (distance / step);
                for (int i = 1; i < count; i++) {
                    float t = (float) i / count;
                    result.add(NeoRenderPoint.create(prev.x + (point.x - prev.x) * t, prev.y + (point.y - prev.y) * t,
                            prevSize + (size - prevSize) * t, bitmapIndex));
                }
            }
            result.add(NeoRenderPoint.create(point.x, point.y, size, bitmapIndex));
            prev = point;
        }
        if (config.type == TYPE_CHARCOAL) {
            renderedBitmaps = new Bitmap[]{createStamp()};
            for (NeoRenderPoint renderPoint : result) {
                renderPoint.x -= config.width / 2;
                renderPoint.y -= config.width / 2;
            }
        }
        return result.toArray(new NeoRenderPoint[0]);
    }

    private static Bitmap createStamp() {
        int size = Math.max(1, (int) Math.ceil(config.width));
        Bitmap stamp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(config.color);
        paint.setAlpha(0xB0);
        new Canvas(stamp).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return stamp;
    }

    /**
     * The stamps the last computation's render points refer to by bitmapIndex; null for pens
     * that draw by point size.
     */
    public static synchronized Bitmap[] getRenderedBitmaps() {
        return renderedBitmaps;
    }
}
