package com.vallezo.android.sdk.api.device.epd;

/**
 * The waveforms an e-ink panel refreshes a view with.
 */
public enum UpdateMode {
    GC,
    DEEP_GC,
    REGAL,
    REGAL_D
}
