/*
 * Draws charcoal strokes, pen type 4, as bitmap stamps. NeoPen computes where each stamp goes and
 * supplies the stamp bitmaps. computeStrokeRenderPoints runs one NeoPen session: it configures the
 * pen, computes the points and appends the session's bitmaps to the caller's list, and every other
 * method builds on it. computeStrokePoints flattens the result into a float array. drawBigStroke
 * stamps into an offscreen bitmap and composites it through a matrix, while drawNormalStroke
 * stamps straight onto the canvas. A static point counter, shared by every drawBigStroke call,
 * decides when to request garbage collection.
 */
package com.vallezo.android.sdk.pen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.vallezo.android.sdk.data.note.TouchPoint;
import com.vallezo.android.sdk.device.Device;
import com.vallezo.android.sdk.utils.BitmapUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NeoCharcoalPen {
    // Number of drawn points after which an explicit GC is requested.
    private static final int GC_THRESHOLD = 5000;
    /**
     * Running total of touch points drawn by drawBigStroke since the last System.gc request; it is
     * reset to 0 whenever the threshold is passed.
     */
    private static int pendingPointCount = 0;

    /**
     * Asks the device for stroke parameters for type 4, the same type set in
     * computeStrokeRenderPoints. Only when at least two values come back does it change the
     * config: a nonzero first value enables tilt and the second becomes the tilt scale. Otherwise
     * the config keeps its defaults.
     */
    private static void applyStrokeParameters(NeoPenConfig config) {
        float[] p = Device.currentDevice().getStrokeParameters(4);
        if (p != null && p.length >= 2) {
            config.tiltEnabled = (p[0] != 0);
            config.tiltScale = p[1];
        }
    }

    /**
     * Packs each render point as three floats: x, y and the bitmap index stored as a float. For
     * example, two points give an array of length 6 with the indices at positions 2 and 5. The
     * indices refer to the bitmaps appended to bitmapList.
     */
    public static float[] computeStrokePoints(Context context, int orientation, float strokeWidth, int color,
                                               List<TouchPoint> originPoints, List<Bitmap> bitmapList, float maxTouchPressure) {
        final NeoRenderPoint[] renderPoints = computeStrokeRenderPoints(context, orientation, strokeWidth,
                color, originPoints, bitmapList, maxTouchPressure);
        if (renderPoints == null) {
            return new float[0];
        }
        final float[] points = new float[renderPoints.length * 3];
        for (int i = 0; i < renderPoints.length; ++i) {
            int start = i * 3;
            points[start] = renderPoints[i].x;
            points[start + 1] = renderPoints[i].y;
            points[start + 2] = renderPoints[i].bitmapIndex;
        }
        return points;

    }

    /**
     * Indices in the returned points count from the start of the session's bitmap array, and that
     * array is appended to the end of bitmapList, so bitmapList should be empty on entry. An empty
     * array is returned if initPen fails, if no points are computed or if no bitmaps come back; in
     * those cases bitmapList is left unchanged.
     */
    public static NeoRenderPoint[] computeStrokeRenderPoints(Context context, int orientation, float strokeWidth, int color,
                                               List<TouchPoint> originPoints, List<Bitmap> bitmapList, float maxTouchPressure) {
        NeoPenConfig config = new NeoPenConfig()
                .setType(4)
                .setColor(color)
                .setWidth(strokeWidth)
                .setRotateAngle(orientation)
                .setMaxTouchPressure(maxTouchPressure);
        applyStrokeParameters(config);
        if (!NeoPen.initPen(config)) {
            return new  NeoRenderPoint[0];
        }
        NeoRenderPoint[] renderPoints = null;
        // The finally block releases the pen on every path after a successful initPen, including
        // the early returns and exceptions. It is never reached when initPen fails.
        try {
            renderPoints = NeoPen.computeRenderPoints(originPoints);
            if (renderPoints == null) {
                return new NeoRenderPoint[0];
            }
            final Bitmap[] bitmaps = NeoPen.getRenderedBitmaps();
            if (bitmaps == null) {
                return new NeoRenderPoint[0];
            }
            bitmapList.addAll(Arrays.asList(bitmaps));
        } finally {
            NeoPen.destroyPen();
        }
        return renderPoints;
    }

    /**
     * Black-colour overload that delegates to the colour-taking drawBigStroke.
     */
    @Deprecated
    public static void drawBigStroke(final Context context, final Canvas canvas,
                                     final Paint paint, final List<TouchPoint> points,
                                     final Matrix matrix, float strokeWidth,
                                     float maxTouchPressure, int orientation, boolean erasing) {
        drawBigStroke(context, canvas, paint, points, matrix, Color.BLACK, strokeWidth, maxTouchPressure,
                orientation, erasing);
    }

    /**
     * Black-colour overload that delegates to the colour-taking drawNormalStroke.
     */
    @Deprecated
    public static void drawNormalStroke(final Context context, final Canvas canvas, final Paint paint,
                                        final List<TouchPoint> points,
                                        float strokeWidth, float maxTouchPressure,
                                        int orientation, boolean erasing) {
        drawNormalStroke(context, canvas, paint, points, Color.BLACK, strokeWidth, maxTouchPressure,
                orientation, erasing);
    }

    public static void drawBigStroke(final Context context, final Canvas canvas,
                                     final Paint paint, final List<TouchPoint> points,
                                     final Matrix matrix, int color, float strokeWidth,
                                     float maxTouchPressure, int orientation, boolean erasing) {
        // The offscreen bitmap matches the target canvas size. Stamp coordinates are in its space,
        // and the matrix maps them onto the canvas at the end.
        Bitmap shapeBitmap = PenUtils.ensurePenBitmapCreated(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()));
        Canvas strokeCanvas = new Canvas(shapeBitmap);
        final List<Bitmap> bitmaps = new ArrayList<>();
        final NeoRenderPoint[] renderPoints = computeStrokeRenderPoints(context, orientation, strokeWidth, color,
                points, bitmaps, maxTouchPressure);
        if (renderPoints == null) {
            return;
        }
        Paint transparentPaint = null;
        // When erasing, stamps are drawn normally and the result is composited with DST_OUT, so
        // pixels under each stamp are cleared instead of painted.
        if (erasing) {
            transparentPaint = new Paint();
            transparentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        }
        // Stamps are drawn with no paint, so erase mode affects only the final composite. With no
        // render points nothing is stamped, but the bitmap is still composited.
        for (NeoRenderPoint point : renderPoints) {
            final Bitmap bitmap = bitmaps.get(point.bitmapIndex);
            strokeCanvas.drawBitmap(bitmap, point.x, point.y, null);
        }
        // After stamping, the stamp bitmaps are no longer needed. Clearing the list drops the
        // references to the recycled bitmaps.
        BitmapUtils.recycle(bitmaps);
        bitmaps.clear();
        // Example: a count of 3000 plus a 2500-point stroke gives 5500, which is above 5000, so GC
        // is requested and the count resets. A total of exactly 5000 does not trigger it.
        pendingPointCount = pendingPointCount + CollectionUtils.getSize(points);
        if (pendingPointCount > GC_THRESHOLD) {
            System.gc();
            pendingPointCount = 0;
        }
        // With a null paint the offscreen bitmap is drawn normally; in erase mode the DST_OUT
        // paint removes canvas pixels instead.
        canvas.drawBitmap(shapeBitmap, matrix, transparentPaint);
    }

    /**
     * Stamps go straight onto the target canvas at their computed positions, with no matrix and no
     * offscreen bitmap.
     */
    public static void drawNormalStroke(final Context context, final Canvas canvas, final Paint paint,
                                        final List<TouchPoint> points, int color,
                                        float strokeWidth, float maxTouchPressure,
                                        int orientation, boolean erasing) {
        final List<Bitmap> bitmaps = new ArrayList<>();
        final NeoRenderPoint[] renderPoints = computeStrokeRenderPoints(context, orientation, strokeWidth, color,
                points, bitmaps, maxTouchPressure);
        if (renderPoints == null) {
            return;
        }
        Paint transparentPaint = null;
        if (erasing) {
            transparentPaint = new Paint();
            // CLEAR zeroes the destination wherever a stamp is drawn, whatever the stamp's pixels
            // are. DST_OUT in drawBigStroke instead removes destination pixels in proportion to
            // the stamp's alpha.
            transparentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        for (NeoRenderPoint point : renderPoints) {
            canvas.drawBitmap(bitmaps.get(point.bitmapIndex), point.x, point.y, transparentPaint);
        }
    }
}
