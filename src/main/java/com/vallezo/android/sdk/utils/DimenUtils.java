package com.vallezo.android.sdk.utils;

import android.content.Context;

public class DimenUtils {

    /**
     * dp to whole pixels for the display of context, rounded.
     */
    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
