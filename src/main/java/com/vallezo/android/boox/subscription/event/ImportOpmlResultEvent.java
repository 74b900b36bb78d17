/*
 * Event carrying one success flag, set by the constructor.
 */
package com.vallezo.android.boox.subscription.event;

public class ImportOpmlResultEvent {
    public boolean success;

    public ImportOpmlResultEvent(boolean success) {
        this.success = success;
    }
}
