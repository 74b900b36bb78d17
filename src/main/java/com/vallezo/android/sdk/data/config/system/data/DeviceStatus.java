/*
 * Integer codes for the device lock state; SystemConfigBean.deviceStatus defaults to UNLOCKED.
 */
package com.vallezo.android.sdk.data.config.system.data;

public class DeviceStatus {
    public static int UNLOCKED = 0;
    public static int LOCKED = 1;
}
