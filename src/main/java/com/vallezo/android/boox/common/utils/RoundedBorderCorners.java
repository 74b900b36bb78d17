/*
 * Glide bitmap transformation that first rounds a bitmap's corners with radius and then strokes a
 * black rounded border of borderWidth along its edges. equals, hashCode and updateDiskCacheKey all
 * depend on both values, so Glide caches each radius and width pair separately from the others.
 */
package com.vallezo.android.boox.common.utils;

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

    private static final String CLASS_ID = "com.vallezo.android.boox.common.utils.RoundedBorderCorners";
    /**
     * Encoded with Glide's key charset and fed first into the disk cache key, so keys from this
     * transformation differ from those of other transformations.
     */
    private static final byte[] CLASS_ID_BYTES = CLASS_ID.getBytes(Key.CHARSET);

    private final int radius;
    private final int borderWidth;

    public RoundedBorderCorners(int radius, int borderWidth) {
        this.radius = radius;
        this.borderWidth = borderWidth;
    }

    /**
     * Draws straight into the given bitmap, with no new allocation. The stroke is centered on the
     * bitmap's bounds, so only half of it is visible inside: a borderWidth of 4 shows 2 pixels
     * along each edge.
     */
    private Bitmap drawBorder(Bitmap source) {
        if (borderWidth > 0) {
            Paint paint = new Paint();
            paint.setDither(true);
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            Canvas canvas = new Canvas(source);
            RectF drawRect = new RectF(0, 0, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(drawRect, radius, radius, paint);
        }
        return source;
    }

    private Bitmap applyRoundedCorners(BitmapPool bitmapPool, Bitmap source) {
        // A radius of 0 or less returns the input unchanged.
        return radius > 0 ? TransformationUtils.roundedCorners(bitmapPool, source, radius) : source;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RoundedBorderCorners) {
            RoundedBorderCorners other = (RoundedBorderCorners) obj;
            return radius == other.radius &&
                    borderWidth == other.borderWidth;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is mixed with the same constant and the two are added. Swapping radius and
        // borderWidth therefore gives the same hash, but equals still tells the two apart.
        int result = Util.hashCode(1773518479, Util.hashCode(radius));
        return Util.hashCode(1773518479, Util.hashCode(borderWidth)) + result;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Rounding comes first so the border follows the rounded outline. outWidth and outHeight
        // are ignored, so the size never changes.
        Bitmap source = applyRoundedCorners(pool, toTransform);
        return drawBorder(source);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(CLASS_ID_BYTES);
        // Two ints written big-endian take 8 bytes; radius 8 and borderWidth 2 give 00 00 00 08 00
        // 00 00 02.
        messageDigest.update(ByteBuffer.allocate(8).putInt(radius).putInt(borderWidth).array());
    }
}
