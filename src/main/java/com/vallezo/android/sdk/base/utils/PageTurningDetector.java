/*
 * Turns a drag offset into a page-turn code. The code is -1 when the movement is under a
 * threshold, 0 for a positive offset and 1 otherwise. The two-axis check uses the system touch
 * slop as its threshold, and the single-axis checks use 20 dp converted to pixels.
 */
package com.vallezo.android.sdk.base.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewConfiguration;

public class PageTurningDetector {
    public static int detectBothAxisTuring(final Context context, int offsetX, int offsetY) {
        ViewConfiguration vc = ViewConfiguration.get(context);
        int slop = vc.getScaledTouchSlop();
        return detectBothAxisTuring(offsetX, offsetY, slop);
    }

    public static int detectHorizontalTuring(final Context context, int offsetX) {
        // At density 3.0 the threshold is 60 px, so an offsetX of 45 gives -1 and an offsetX of
        // -80 gives 1.
        int slop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        if (Math.abs(offsetX) < slop) return -1;
        return offsetX > 0 ? 0 : 1;
    }

    public static int detectVerticalTuring(final Context context, int offsetY) {
        int slop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        if (Math.abs(offsetY) < slop) return -1;
        return offsetY > 0 ? 0 : 1;
    }

    public static int detectBothAxisTuring(int offsetX, int offsetY, int slop) {
        // Returns -1 only when both axes are under the slop. Otherwise the larger axis decides,
        // and ties go to X. With slop 16 and offsets (-30, 20), X is larger and negative, so the
        // result is 1.
        if (Math.abs(offsetX) < slop && Math.abs(offsetY) < slop) return -1;
        if (Math.abs(offsetX) >= Math.abs(offsetY)) {
            return (offsetX <=0 ? 1 : 0);
        } else {
            return (offsetY <= 0 ? 1 : 0);
        }
    }
}
