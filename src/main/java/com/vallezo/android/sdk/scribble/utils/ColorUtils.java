/*
 * Estimates a bitmap's dominant colour with AndroidX Palette, returning the given default for a
 * null bitmap.
 */
package com.vallezo.android.sdk.scribble.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.annotation.WorkerThread;
import androidx.palette.graphics.Palette;

public class ColorUtils {

    @WorkerThread
    public static int getDominantColor(Bitmap bitmap, int defaultColor) {
        if (bitmap == null) {
            return defaultColor;
        }
        Palette palette = Palette.from(bitmap)
                .maximumColorCount(2)
                .resizeBitmapArea(100 * 512)
                .generate();
        // Palette samples up to two colours from a copy shrunk to about 51,200 pixels. OR-ing
        // forces full alpha, so a missing swatch yields opaque black.
        return palette.getDominantColor(Color.TRANSPARENT) | 0xFF000000;
    }

}
