package com.vallezo.android.sdk.data.model;

/**
 * A device as the account service knows it: its name, model, MAC address and unique id.
 */
public class Device {
    public String name;
    public String model;
    public String macAddress;
    public String deviceUniqueId;
}
