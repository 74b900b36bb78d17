package com.vallezo.android.boox.common.event;

/**
 * Event that carries whether Wi-Fi is connected.
 */
public class WifiChangeEvent {
    public boolean connected;

    public WifiChangeEvent(boolean connected) {
        this.connected = connected;
    }
}
