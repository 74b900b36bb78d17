package com.vallezo.android.boox.common.event;

/**
 * Event that carries whether the network is connected.
 */
public class NetworkChangeEvent {
    public boolean connected;

    public NetworkChangeEvent(boolean connected) {
        this.connected = connected;
    }
}
