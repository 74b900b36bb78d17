package com.vallezo.android.sdk.device;

/**
 * The device the app runs on. Without an e-ink panel of a known kind this is the generic
 * BaseDevice; the app may swap in its own subclass (CustomDevice) through these fields.
 */
public class Device {

    public enum DeviceIndex {
        BaseDevice
    }

    private static DeviceIndex currentDeviceIndex = DeviceIndex.BaseDevice;
    private static BaseDevice currentDevice = new BaseDevice();

    public static BaseDevice currentDevice() {
        return currentDevice;
    }
}
