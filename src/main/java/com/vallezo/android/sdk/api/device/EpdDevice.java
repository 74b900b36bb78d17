package com.vallezo.android.sdk.api.device;

import android.view.View;

import com.vallezo.android.sdk.api.device.epd.UpdateMode;

/**
 * The refresh commands of one kind of e-ink panel.
 */
public abstract class EpdDevice {

    public abstract void applyGCUpdate(View view);

    /**
     * Panels without a deep clean waveform clean with GC.
     */
    public void applyDeepGCUpdate(View view) {
        applyGCUpdate(view);
    }

    public abstract void applyRegalClearUpdate(View view);

    public abstract void applyRegalUpdate(View view);

    public abstract void cleanUpdate(View view);

    public abstract void disableRegal();

    public abstract void enableRegal();

    public abstract void resetUpdate(View view);

    public abstract void setUpdateMode(View view, UpdateMode updateMode);
}
