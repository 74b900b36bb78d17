/*
 * Hides or forces up the soft keyboard through the system InputMethodManager; both helpers return
 * quietly on a null argument or a missing service.
 */
package com.vallezo.android.sdk.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtils {

    public static void hideInputKeyboard(View view) {
        if (view == null) {
            return;
        }
        // Hiding goes by the view's window token, so any view in that window can be passed.
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Focuses view and shows the keyboard for it even when none was asked for.
     */
    public static void showForcedInputKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // Focus comes first so that this view is the one the keyboard serves once shown.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }
}
