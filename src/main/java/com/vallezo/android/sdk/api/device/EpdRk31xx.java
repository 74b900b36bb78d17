/*
 * Maps the device-neutral e-ink refresh calls onto EpdController for this device. Each named
 * refresh type sets the view's default update mode, and the regal switches call the controller's
 * global enable and disable.
 */
package com.vallezo.android.sdk.api.device;

import android.view.View;

import com.vallezo.android.sdk.api.device.epd.EpdController;
import com.vallezo.android.sdk.api.device.epd.UpdateMode;

public class EpdRk31xx extends EpdDevice {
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

    /**
     * Resets and explicit mode changes both end in applyScheme, which is empty here, so the
     * display scheme is left untouched.
     */
    @Override
    public void resetUpdate(View view) {
        EpdController.resetUpdateMode(view);
        applyScheme();
    }


    @Override
    public void setUpdateMode(View view, UpdateMode updateMode) {
        EpdController.setViewDefaultUpdateMode(view, updateMode);
        applyScheme();
    }

    private void applyScheme() {
        // No display scheme to apply on this device.
    }
}
