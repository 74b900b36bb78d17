/*
 * Center-crops a bitmap to the requested output size, then redraws it with rounded corners, as a
 * Glide transformation. The corner radius is converted from dp to pixels once, at construction,
 * and never changes after that. Equality, hashing and the disk cache key all come from that pixel
 * radius, so two instances with the same radius count as the same transformation for Glide's
 * caches.
 */
package com.vallezo.android.boox.common.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Util;
import com.vallezo.android.sdk.utils.BitmapUtils;
import com.vallezo.android.sdk.utils.DimenUtils;
import com.vallezo.android.sdk.utils.ResManager;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class CenterCropRoundedTransform extends BitmapTransformation {
    private static final String TRANSFORM_ID = "com.vallezo.android.boox.common.glide.GlideRoundTransform";
    /**
     * Encoded once, then written at the start of every disk cache key so these keys stay apart
     * from those of other transformations.
     */
    private static final byte[] ID_BYTES = TRANSFORM_ID.getBytes(Key.CHARSET);

    /**
     * Corner radius in pixels, used as both the x and y radius of every corner.
     */
    private final float radius;

    /**
     * Paints the input through a clamped BitmapShader onto a new ARGB_8888 bitmap of the same
     * size. Only the rounded-rectangle area is painted, so the pixels outside each corner stay
     * transparent. Inputs that fail BitmapUtils.isValid are returned as they are.
     */
    private Bitmap roundBitmap(Bitmap bitmap) {
        if (!BitmapUtils.isValid(bitmap)) {
            return bitmap;
        }
        Bitmap roundedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundedBitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rect = new RectF(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        return roundedBitmap;
    }

    public CenterCropRoundedTransform() {
        // Uses a 4 dp radius.
        this(4);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CenterCropRoundedTransform) {
            CenterCropRoundedTransform other = (CenterCropRoundedTransform) o;
            return radius == other.radius;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(181581549, Util.hashCode(radius));
    }

    public CenterCropRoundedTransform(int dp) {
        // The app context's display metrics are read here, once, so the radius stays fixed for the
        // life of the instance.
        radius = DimenUtils.dip2px(ResManager.getAppContext(), dp) * 1.0f;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Crops first so that rounding applies to the final visible frame; rounding the uncropped
        // source would cut its corners away.
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return roundBitmap(bitmap);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Writes the radius bytes after the id, so crops with different radii get different disk
        // cache entries.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(radius).array());
    }
}
