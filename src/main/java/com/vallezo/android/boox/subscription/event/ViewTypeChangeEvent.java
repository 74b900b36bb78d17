/*
 * Event carrying one flag telling whether preview mode is on.
 */
package com.vallezo.android.boox.subscription.event;

public class ViewTypeChangeEvent {

    public boolean isPreviewMode;

    public ViewTypeChangeEvent(boolean isPreviewMode) {
        this.isPreviewMode = isPreviewMode;
    }
}
