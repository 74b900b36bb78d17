/*
 * Sets an activity's status bar color from a color resource id resolved through its resources.
 */
package com.vallezo.android.boox.common.utils;

import android.app.Activity;

public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int colorId) {
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorId));
    }
}
