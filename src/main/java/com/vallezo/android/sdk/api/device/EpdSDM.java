/*
 * Maps the device-neutral e-ink refresh calls onto EpdController for this device. It also
 * overrides the deep GC call, so that DEEP_GC can be set as a view's default mode.
 */
package com.vallezo.android.sdk.api.device;

import android.view.View;

import com.vallezo.android.sdk.api.device.epd.EpdController;
import com.vallezo.android.sdk.api.device.epd.UpdateMode;

public class EpdSDM extends EpdDevice {
    /**
     * DEEP_GC is set like the other refresh types, with no scheme applied afterwards.
     */
    @Override
    public void applyDeepGCUpdate(View view) {
        EpdController.setViewDefaultUpdateMode(view, UpdateMode.DEEP_GC);
    }

    @Override
    public void applyGCUpdate(View view) {
        EpdController.setViewDefaultUpdateMode(view, UpdateMode.GC);
    }

    @Override
    public void applyRegalClearUpdate(View view) {
        EpdController.setViewDefaultUpdateMode(view, UpdateMode.REGAL_D);
    }

    @Override
    public void applyRegalUpdate(View view) {
        EpdController.setViewDefaultUpdateMode(view, UpdateMode.REGAL);
    }

    /**
     * A clean is a plain reset of the view's update mode.
     */
    @Override
    public void cleanUpdate(View view) {
        resetUpdate(view);
    }

    @Override
    public void disableRegal() {
        EpdController.disableRegal();
    }

    @Override
    public void enableRegal() {
        EpdController.enableRegal();
    }

    @Override
    public void resetUpdate(View view) {
        EpdController.resetUpdateMode(view);
        applyScheme();
    }

    /**
     * Makes the caller's mode the view's default, then runs the empty applyScheme hook, so the
     * display scheme stays as it was.
     */
    @Override
    public void setUpdateMode(View view, UpdateMode updateMode) {
        EpdController.setViewDefaultUpdateMode(view, updateMode);
        applyScheme();
    }

    private void applyScheme() {
        // No display scheme to apply on this device.
    }
}
