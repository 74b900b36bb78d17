/*
 * Maps the device-neutral e-ink refresh calls onto EpdController for this device. Each named
 * refresh type sets the view's default update mode, and the regal switches call the controller's
 * global enable and disable. Resets and explicit mode changes also switch the display to the
 * scribble scheme.
 */
package com.vallezo.android.sdk.api.device;

import android.view.View;

import com.vallezo.android.sdk.api.device.epd.EpdController;
import com.vallezo.android.sdk.api.device.epd.UpdateMode;

public class EpdImx6 extends EpdDevice {

    /**
     * The GC, REGAL and REGAL_D calls only change the view's default mode and leave the display
     * scheme as it is.
     */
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
     * A clean is a reset here, so it also re-applies the scribble scheme.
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
     * The view's mode is restored first and the scribble scheme is applied afterwards.
     */
    @Override
    public void resetUpdate(View view) {
            EpdController.resetUpdateMode(view);
            setScribbleScheme();
    }

    @Override
    public void setUpdateMode(View view, UpdateMode updateMode) {
        EpdController.setViewDefaultUpdateMode(view, updateMode);
        setScribbleScheme();

    }

    private void setScribbleScheme() {
        EpdController.setDisplayScheme(EpdController.SCHEME_SCRIBBLE);
    }
}
