/*
 * Holds one app update entry: the package and version for a channel, model and platform, its size,
 * MAC address and type. changeLogs is the map type that MapListStringConverter turns into JSON
 * text.
 */
package com.vallezo.android.sdk.data.model;

import com.vallezo.android.sdk.data.converter.MapListStringConverter;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Stored in the `ApplicationUpdate` table; the columns are those of ApplicationUpdate_Table.
 */
public class ApplicationUpdate extends BaseData {
    public String channel;
    public String packageName;
    public String model;
    public Map<String,List<String>> changeLogs;
    public String type;
    public String versionName;
    public int versionCode;
    public int size;
    public String macAddress;
    public String platform;
}
