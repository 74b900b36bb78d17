package com.vallezo.android.sdk.pen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.vallezo.android.sdk.data.note.TouchPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawing helpers shared by the pens.
 */
public class PenUtils {

    private static Bitmap penBitmap;

    /**
     * Draws the stroke as round segments between consecutive points, each as wide as its point's
     * size; erasing clears instead of painting. The paint's width and mode are put back.
     */
    public static void drawStrokeByPointSize(Canvas canvas, Paint paint, List<TouchPoint> points, boolean erasing) {
        if (canvas == null || points == null || points.isEmpty()) {
            return;
        }
        float oldWidth = paint.getStrokeWidth();
        Paint.Style oldStyle = paint.getStyle();
        Paint.Cap oldCap = paint.getStrokeCap();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        if (erasing) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        TouchPoint prev = points.get(0);
        if (points.size() == 1) {
            paint.setStrokeWidth(prev.size);
            canvas.drawPoint(prev.x, prev.y, paint);
        }
        for (int i = 1; i < points.size(); i++) {
            TouchPoint point = points.get(i);
            paint.setStrokeWidth((prev.size + point.size) / 2);
            canvas.drawLine(prev.x, prev.y, point.x, point.y, paint);
            prev = point;
        }
        if (erasing) {
            paint.setXfermode(null);
        }
        paint.setStrokeWidth(oldWidth);
        paint.setStyle(oldStyle);
        paint.setStrokeCap(oldCap);
    }

    /**
     * A transparent bitmap of the rect's size, reused while the size stays the same.
     */
    public static synchronized Bitmap ensurePenBitmapCreated(Rect rect) {
        int width = Math.max(1, rect.width());
        int height = Math.max(1, rect.height());
        if (penBitmap == null || penBitmap.isRecycled() || penBitmap.getWidth() != width || penBitmap.getHeight() != height) {
            penBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        penBitmap.eraseColor(Color.TRANSPARENT);
        return penBitmap;
    }

    /**
     * A colour the pen can draw: a fully transparent one becomes black, any other is made opaque.
     */
    public static int getColorSafely(int color) {
        if (Color.alpha(color) == 0) {
            return Color.BLACK;
        }
        return color | 0xFF000000;
    }

    /**
     * x and y times scale, then pressure and size, per point.
     */
    public static float[] getPointArray(List<TouchPoint> points, float scale) {
        float[] result = new float[points.size() * 4];
        int i = 0;
        for (TouchPoint point : points) {
            result[i++] = point.x * scale;
            result[i++] = point.y * scale;
            result[i++] = point.pressure;
            result[i++] = point.size;
        }
        return result;
    }

    public static List<TouchPoint> toTouchPoints(NeoRenderPoint[] renderPoints) {
        List<TouchPoint> points = new ArrayList<>();
        if (renderPoints == null) {
            return points;
        }
        for (NeoRenderPoint renderPoint : renderPoints) {
            points.add(new TouchPoint(renderPoint.x, renderPoint.y, 0, renderPoint.size, 0));
        }
        return points;
    }
}
