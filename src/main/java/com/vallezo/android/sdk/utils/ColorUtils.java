package com.vallezo.android.sdk.utils;

import android.graphics.Color;

import java.util.Locale;

public class ColorUtils {

    /**
     * color with its alpha set to alpha (0..1) of full.
     */
    public static int getColorWithAlpha(float alpha, int color) {
        int a = Math.min(255, Math.max(0, Math.round(alpha * 255)));
        return (color & 0x00ffffff) | (a << 24);
    }

    /**
     * "#rrggbb", alpha dropped.
     */
    public static String toCSSHexColor(int color) {
        return String.format(Locale.US, "#%02x%02x%02x", Color.red(color), Color.green(color), Color.blue(color));
    }
}
