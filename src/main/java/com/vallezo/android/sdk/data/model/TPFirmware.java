/*
 * Holds touch-panel firmware details, filled either from JSON, with fastjson field names taken
 * from the KEY_ constants, or by parsing a plain-text report. Parsing jumps to the first
 * occurrence of a section marker, "Capacitive" or "Stylus". For each key, underscores become
 * spaces, and the value is the text after the key up to the next line separator, with all
 * whitespace removed. A key that is not found leaves its field null.
 */
package com.vallezo.android.sdk.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.vallezo.android.sdk.data.model.common.DestFile;

public class TPFirmware {
    public static final String KEY_DEVICE_NAME = "device_name";
    public static final String KEY_TOUCH_NAME = "touch_name";
    public static final String KEY_PANEL_TYPE = "panel_type";
    public static final String KEY_FIRMWARE_VER = "firmware_ver";
    public static final String KEY_MANUFACTURER = "manufacturer";
    public static final String KEY_PRODUCT_ID = "product_id";
    public static final String KEY_MAGIC_WORD = "magic_word";

    public static final String TP_CAPACITIVE = "Capacitive";
    public static final String TP_STYLUS = "Stylus";

    public DestFile file;
    public String md5;
    public String url;

    @JSONField(name = KEY_DEVICE_NAME)
    public String deviceName;

    @JSONField(name = KEY_TOUCH_NAME)
    public String touchName;

    @JSONField(name = KEY_PANEL_TYPE)
    public String panelType;

    @JSONField(name = KEY_FIRMWARE_VER)
    public String firmwareVer;

    public String manufacturer;

    @JSONField(name =KEY_PRODUCT_ID)
    public String productId;

    @JSONField(name = KEY_MAGIC_WORD)
    public String magicWord;

    /**
     * Returns null when the marker is absent. Only text from the marker onward is searched, so
     * each key takes its first occurrence at or after the marker.
     */
    private static TPFirmware fromString(String info, String touch) {
        int index = info.indexOf(touch);
        if (index < 0) {
            return null;
        }

        info = info.substring(index);

        TPFirmware fw = new TPFirmware();
        fw.deviceName = getValue(info, normalizeKey(KEY_DEVICE_NAME));
        fw.touchName = getValue(info, normalizeKey(KEY_TOUCH_NAME));
        fw.firmwareVer = getValue(info, normalizeKey(KEY_FIRMWARE_VER));
        fw.manufacturer = getValue(info, normalizeKey(KEY_MANUFACTURER));
        fw.panelType = getValue(info, normalizeKey(KEY_PANEL_TYPE));
        fw.productId = getValue(info, normalizeKey(KEY_PRODUCT_ID));
        fw.magicWord = getValue(info, normalizeKey(KEY_MAGIC_WORD));

        return fw;
    }

    public static TPFirmware getCapacitiveFromString(String info) {
        return fromString(info, TP_CAPACITIVE);
    }

    public static TPFirmware getStylusFromString(String info) {
        return fromString(info, TP_STYLUS);
    }

    /**
     * Skips the key and the one character after it, then reads up to the platform line separator,
     * or to the end if there is none. For example, "device name: AB 12\n" with key "device name"
     * gives " AB 12", which becomes "AB12". A key that is not found, or that sits at index 0,
     * yields null.
     */
    private static String getValue(String info, String key) {
        int idx = info.indexOf(key);
        if (idx <= 0) {
            return null;
        }

        info = info.substring(idx + key.length() + 1);

        idx = info.indexOf(System.getProperty("line.separator"));
        if (idx < 0) {
            idx = info.length();
        }

        return info.substring(0, idx).replaceAll("\\s", "");
    }

    /**
     * For example, "firmware_ver" becomes "firmware ver", the spacing used in the text report.
     */
    private static String normalizeKey(String key) {
        return key.replaceAll("_", " ");
    }
}
