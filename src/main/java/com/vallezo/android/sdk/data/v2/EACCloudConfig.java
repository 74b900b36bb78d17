/*
 * Holds one app configuration entry returned by EACCloudService.find; the constants repeat the
 * matching field and query names.
 */
package com.vallezo.android.sdk.data.v2;

public class EACCloudConfig {
    public static final String PKG = "pkg";
    public static final String MODEL = "model";
    public static final String FIRMWARE_VERSION = "firmwareVersion";

    public String icon;
    public double firmwareVersion = 0;
    public String pkg;
    public String config;
}
