package com.vallezo.android.sdk.api.device.epd;

import android.view.View;

import com.vallezo.android.sdk.device.Device;

/**
 * The pen settings of the e-ink panel, handed to the current device. This host has no e-ink panel:
 * the refresh commands (update modes, regal, display scheme) change nothing.
 */
public class EpdController {

    public static final int SCHEME_SCRIBBLE = 2;

    public static void setViewDefaultUpdateMode(View view, UpdateMode mode) {
    }

    public static void resetUpdateMode(View view) {
    }

    public static void enableRegal() {
    }

    public static void disableRegal() {
    }

    public static void setDisplayScheme(int scheme) {
    }

    public static void setStrokeColor(int color) {
        Device.currentDevice().setStrokeColor(color);
    }

    public static void setStrokeWidth(float width) {
        Device.currentDevice().setStrokeWidth(width);
    }

    public static float getMaxTouchPressure() {
        return Device.currentDevice().getMaxTouchPressure();
    }
}
