package com.vallezo.android.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.vallezo.android.sdk.data.Size;

/**
 * Bitmap helpers. A "valid" bitmap is non-null and not recycled; helpers given an invalid one do
 * nothing and answer null or false.
 */
public class BitmapUtils {

    public static boolean isValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    public static int getSizeInBytes(Bitmap bitmap) {
        return bitmap.getAllocationByteCount();
    }

    public static void recycle(Bitmap bitmap) {
        if (isValid(bitmap)) {
            bitmap.recycle();
        }
    }

    public static void recycle(java.util.Collection<Bitmap> bitmaps) {
        if (bitmaps != null) {
            for (Bitmap bitmap : bitmaps) {
                recycle(bitmap);
            }
        }
    }

    /**
     * The drawable resource tinted with color; null when it doesn't resolve.
     */
    public static Drawable getTintDrawable(int resId, int color) {
        Drawable drawable = ContextCompat.getDrawable(ResManager.getAppContext(), resId);
        if (drawable == null) {
            return null;
        }
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(tinted, color);
        return tinted;
    }

    public static Bitmap loadBitmapFromFile(String path) {
        return FileUtils.fileExist(path) ? BitmapFactory.decodeFile(path) : null;
    }

    /**
     * Writes the bitmap as PNG over the file at path; false when it can't.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (!isValid(bitmap)) {
            return false;
        }
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            Debug.w(BitmapUtils.class, e);
            return false;
        }
    }

    /**
     * The drawable drawn at its intrinsic size (1x1 when it has none).
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && isValid(((BitmapDrawable) drawable).getBitmap())) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        return drawDrawable(drawable, width, height);
    }

    private static Bitmap drawDrawable(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap loadBitmapFromResources(Context context, int resId) {
        return drawableToBitmap(ContextCompat.getDrawable(context, resId));
    }

    /**
     * A vector (or any) drawable resource drawn at the given size.
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context, int resId, int width, int height) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        return drawable == null ? null : drawDrawable(drawable, Math.max(1, width), Math.max(1, height));
    }

    /**
     * The view drawn at its current size, or null before it has one.
     */
    public static Bitmap loadBitmapFromView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The image file decoded at about the given size (a power-of-two sample size no smaller than
     * needed); null when it can't be decoded.
     */
    /**
     * Reads the image's size without decoding its pixels into size, as it shows: width and height
     * swap when the EXIF orientation turns it a quarter. Returns false when the size can't be read.
     */
    public static boolean decodeBitmapSizeSupportExif(String path, Size size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return false;
        }
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (Exception e) {
            Debug.w(BitmapUtils.class, e);
        }
        boolean quarterTurn = orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270
                || orientation == ExifInterface.ORIENTATION_TRANSPOSE || orientation == ExifInterface.ORIENTATION_TRANSVERSE;
        size.setWidth(quarterTurn ? options.outHeight : options.outWidth).setHeight(quarterTurn ? options.outWidth : options.outHeight);
        return true;
    }

    public static Bitmap decodeBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The image file scaled to width, keeping its aspect ratio.
     */
    public static Bitmap scaleToWidthRatioBitmap(String path, int width) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (!isValid(bitmap) || width <= 0 || bitmap.getWidth() == width) {
            return bitmap;
        }
        int height = Math.max(1, Math.round(bitmap.getHeight() * (width / (float) bitmap.getWidth())));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    public static Bitmap createScaledBitmap(Bitmap bitmap, int width, int height) {
        if (!isValid(bitmap) || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * The largest rect with source's aspect ratio that fits dest, centred in it.
     */
    public static Rect getScaleFitCenterRect(Rect source, Rect dest) {
        RectF result = new RectF();
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(source), new RectF(dest), Matrix.ScaleToFit.CENTER);
        matrix.mapRect(result, new RectF(source));
        Rect rect = new Rect();
        result.round(rect);
        return rect;
    }

    /**
     * Draws source into target, scaled to fit and centred.
     */
    public static boolean scaleToFitCenter(Bitmap source, Bitmap target) {
        if (!isValid(source) || !isValid(target)) {
            return false;
        }
        Rect dest = getScaleFitCenterRect(new Rect(0, 0, source.getWidth(), source.getHeight()),
                new Rect(0, 0, target.getWidth(), target.getHeight()));
        new Canvas(target).drawBitmap(source, null, dest, new Paint(Paint.FILTER_BITMAP_FLAG));
        return true;
    }

    /**
     * Draws source over target, top-left aligned, at source's size.
     */
    public static boolean copyBitmap(Bitmap source, Bitmap target) {
        if (!isValid(source) || !isValid(target)) {
            return false;
        }
        new Canvas(target).drawBitmap(source, 0, 0, null);
        return true;
    }

    public static boolean safelyDrawBitmap(Canvas canvas, Bitmap bitmap, Rect source, Rect target, Paint paint) {
        if (canvas == null || !isValid(bitmap)) {
            return false;
        }
        canvas.drawBitmap(bitmap, source, target, paint);
        return true;
    }
}
