/*
 * Event with one flag telling listeners whether accessory details should be shown.
 */
package com.vallezo.android.boox.accessories.event;

public class ShowAccessoryDetailsEvent {

    private boolean show;

    public ShowAccessoryDetailsEvent(final boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
