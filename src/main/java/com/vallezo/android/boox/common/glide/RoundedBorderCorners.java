/*
 * Rounds the source bitmap's corners with Glide's own utility, lays the result over a filled
 * rounded rectangle, and can stroke a black rounded border on top, as a Glide transformation.
 * Radius and border width are fixed at construction. The background color defaults to white and
 * can be changed through a fluent setter. That color is part of equality, hashing and the disk
 * cache key, so it should be set before the transformation is handed to Glide.
 */
package com.vallezo.android.boox.common.glide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundedBorderCorners extends BitmapTransformation {
    private static final String ID_STRING = "com.vallezo.android.boox.common.glide.RoundedBorderCorners";
    private static final byte[] ID_BYTES = ID_STRING.getBytes(Key.CHARSET);

    /**
     * Corner radius in pixels. A value of zero or less skips the rounding pass.
     */
    private final int radius;
    private final int borderWidth;
    /**
     * Fill painted beneath the bitmap. It shows wherever the rounded source is transparent, such
     * as at its cut corners.
     */
    private int backgroundColor = Color.WHITE;

    public RoundedBorderCorners(int radius, int borderWidth) {
        this.radius = radius;
        this.borderWidth = borderWidth;
    }

    /**
     * Shared by the fill pass and the stroke pass so both use the same bounds and radius.
     */
    private void drawRoundedRect(Canvas canvas, Paint paint, int width, int height) {
        RectF rect = new RectF(0.0f, 0.0f, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    /**
     * The order of drawing matters: background fill first, then the bitmap at the origin, then the
     * border, so the stroke lands on top. The output is a new ARGB_8888 bitmap the size of the
     * input.
     */
    private Bitmap drawRoundedBitmap(Bitmap bitmap) {
        Bitmap roundedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundedBitmap);
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        drawRoundedRect(canvas, paint, bitmap.getWidth(), bitmap.getHeight());
        // A null paint draws the bitmap without extra filtering or alpha.
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);

        if (borderWidth > 0) {
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            // Strokes are centered on the shape's edge, and the rectangle here matches the canvas
            // bounds, so about half the width is clipped away; for example, a width of 4 shows
            // about 2 px inside the bitmap.
            paint.setStrokeWidth(borderWidth);
            drawRoundedRect(canvas, paint, bitmap.getWidth(), bitmap.getHeight());
        }
        return roundedBitmap;
    }

    private Bitmap applyRoundedCorners(BitmapPool pool, Bitmap bitmap) {
        // With radius 0 the input itself is passed on, so the output keeps square corners and gets
        // only the fill and the border.
        if (radius > 0) {
            return TransformationUtils.roundedCorners(pool, bitmap, radius);
        }
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundedBorderCorners) {
            RoundedBorderCorners other = (RoundedBorderCorners) o;
            return radius == other.radius && borderWidth == other.borderWidth
                    && backgroundColor == other.backgroundColor;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Adds up a hash for each of the three fields that equals compares, so equal instances
        // always hash alike.
        int hash = Util.hashCode(-2123117541, Util.hashCode(radius));
        hash += Util.hashCode(-2123117541, Util.hashCode(borderWidth));
        return hash + Util.hashCode(-2123117541, Util.hashCode(backgroundColor));
    }

    public RoundedBorderCorners setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return drawRoundedBitmap(applyRoundedCorners(pool, toTransform));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Twelve bytes: three 4-byte ints in the order radius, border width, background color.
        messageDigest.update(ByteBuffer.allocate(Integer.SIZE / Byte.SIZE * 3)
                .putInt(radius)
                .putInt(borderWidth)
                .putInt(backgroundColor)
                .array());
    }
}
