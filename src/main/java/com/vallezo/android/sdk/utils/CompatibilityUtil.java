package com.vallezo.android.sdk.utils;

import android.os.Build;

public class CompatibilityUtil {

    /**
     * True when the running platform is at least apiLevel.
     */
    public static boolean apiLevelCheck(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }
}
