package com.vallezo.android.sdk.api.device.epd;

import com.vallezo.android.sdk.device.Device;

/**
 * The pen settings of the e-ink panel, handed to the current device.
 */
public class EpdController {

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
