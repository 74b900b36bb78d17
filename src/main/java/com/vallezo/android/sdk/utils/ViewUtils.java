package com.vallezo.android.sdk.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.databinding.BindingAdapter;

/**
 * View helpers; a null view is left alone.
 */
public class ViewUtils {

    @BindingAdapter("visibleOrInvisible")
    public static void setViewVisibleOrInvisible(final View view, boolean visible) {
        if (view == null) {
            return;
        }
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @BindingAdapter("visibleOrGone")
    public static void setViewVisibleOrGone(final View view, boolean visible) {
        if (view == null) {
            return;
        }
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * The part of the view that is on screen, in the view's own coordinates; empty when none.
     */
    public static Rect localVisibleRect(View view) {
        Rect rect = new Rect();
        if (view != null && !view.getLocalVisibleRect(rect)) {
            rect.setEmpty();
        }
        return rect;
    }

    /**
     * True while the view has not been laid out with a size yet.
     */
    public static boolean isInvalidSize(View view) {
        return view == null || view.getWidth() <= 0 || view.getHeight() <= 0;
    }

    public static int[] getLocationInWindow(View view) {
        int[] location = new int[2];
        if (view != null) {
            view.getLocationInWindow(location);
        }
        return location;
    }
}
