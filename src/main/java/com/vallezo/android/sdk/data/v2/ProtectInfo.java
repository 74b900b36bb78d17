package com.vallezo.android.sdk.data.v2;

/**
 * A device registered for protection: the owner's e-mail, the device's MAC address and model, the
 * values DeviceProtectService's reset calls look a device up by.
 */
public class ProtectInfo {
    public String email;
    public String mac;
    public String model;
}
