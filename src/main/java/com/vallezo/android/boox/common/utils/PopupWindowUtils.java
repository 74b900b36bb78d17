/*
 * Null-tolerant PopupWindow helpers: dismiss does nothing on null, and a null window counts as not
 * showing.
 */
package com.vallezo.android.boox.common.utils;

import android.widget.PopupWindow;

public class PopupWindowUtils {

    public static void dismiss(PopupWindow popupWindow) {
        if (popupWindow == null) {
            return;
        }
        popupWindow.dismiss();
    }

    public static boolean isShowing(PopupWindow popupWindow) {
        return popupWindow != null && popupWindow.isShowing();
    }
}
