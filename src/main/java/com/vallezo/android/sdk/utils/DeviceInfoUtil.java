/*
 * Reports facts about the display from the context: its full resolution in pixels, and whether the
 * screen supports a wide color gamut.
 */
package com.vallezo.android.sdk.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DeviceInfoUtil {

    /**
     * The whole display in pixels, x by y.
     */
    public static Point getScreenResolution(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics measures the whole display, including the areas the system bars take.
        manager.getDefaultDisplay().getRealMetrics(metrics);
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static boolean isWideColorGamut(Context context) {
        // isScreenWideColorGamut is only available from API 26.
        return context.getResources().getConfiguration().isScreenWideColorGamut();
    }
}
