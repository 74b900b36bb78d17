package com.vallezo.android.sdk.api.device.tp;

/**
 * A touch panel firmware upgrade: the panel type, the firmware file's name and whether to flash
 * even the same version.
 */
public class UpgradeConfig {
    public boolean force;
    public String tpType;
    public String path;
}
