/*
 * Holds the GATT service and characteristic UUIDs that the accessory code looks up on remote
 * controls.
 */
package com.vallezo.android.boox.accessories.utils;

import java.util.UUID;

public class Constant {
    /**
     * Each value is a 16-bit Bluetooth SIG assigned number expanded with the standard base UUID;
     * the strings are parsed once, when the class loads.
     */
    public final static UUID REMOTE_CONTROL_SERVICE_UUID = UUID.fromString("00001812-0000-1000-8000-00805F9B34FB");
    public final static UUID REMOTE_CONTROL_FUNC_SERVICE_UUID = UUID.fromString("0000180A-0000-1000-8000-00805F9B34FB");
    public final static UUID REMOTE_CONTROL_MANUFACTURER_CHAR_UUID = UUID.fromString("00002A29-0000-1000-8000-00805F9B34FB");
    public final static UUID REMOTE_CONTROL_MODULE_CHAR_UUID = UUID.fromString("00002A24-0000-1000-8000-00805F9B34FB");
    public final static UUID REMOTE_CONTROL_FIRMWARE_CHAR_UUID = UUID.fromString("00002A26-0000-1000-8000-00805F9B34FB");
}
