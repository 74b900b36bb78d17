/*
 * Classifies MotionEvents by tool type and by pointer count.
 */
package com.vallezo.android.sdk.utils;

import android.view.MotionEvent;

public class TouchUtils {

    /**
     * A stylus or its eraser end.
     */
    public static boolean isPenTouchType(MotionEvent event) {
        // Reads the tool of the pointer that caused this action, which is not necessarily pointer
        // 0.
        int tool = event.getToolType(event.getActionIndex());
        return tool == MotionEvent.TOOL_TYPE_STYLUS || tool == MotionEvent.TOOL_TYPE_ERASER;
    }

    public static boolean isMultiTouch(MotionEvent event) {
        return event.getPointerCount() > 1;
    }
}
