/*
 * Plain data holder for system settings, turned into JSON by SaveOnyxSystemConfigRequest and
 * rebuilt from JSON by LoadOnyxSystemConfigRequest. Field initializers give the values a freshly
 * constructed bean starts with.
 */
package com.vallezo.android.sdk.data.config.system.data;

import com.vallezo.android.sdk.utils.DeviceInfoUtil;
import com.vallezo.android.sdk.utils.ResManager;

import java.util.HashMap;
import java.util.Map;

public class SystemConfigBean {
    /**
     * Key names and the text forms of true and false; configMap maps strings to strings, so a flag
     * kept there is held as VALUE_TRUE or VALUE_FALSE.
     */
    public static final String KEY_ENABLE_TAG_ANNOTATION = "key_enable_tag_annotation";
    public static final String KEY_COLOR_STROKES_SHOW_ORIGINAL = "key_color_strokes_show_original";
    public static final String KEY_ENABLE_SYNC_READER_DATA = "key_enable_sync_reader_data";
    public static final String KEY_ENABLE_SYNC_NOTE_DATA = "key_enable_sync_note_data";
    public static final String KEY_ENABLE_SYNC_SETTING_DATA = "key_enable_sync_setting_data";
    public static final String KEY_ENABLE_AUTO_SAVE_DOCUMENT = "key_enable_auto_save_document";
    public static final String KEY_ENABLE_STATISTICS = "key_library_enable_statistics_preference";
    public static final String VALUE_TRUE = "true";
    public static final String VALUE_FALSE = "false";


    public int deviceStatus = DeviceStatus.UNLOCKED;
    /**
     * Refresh delay in milliseconds, 500 unless the stored config says otherwise.
     */
    public int penUpRefreshTimeMs = 500;
    /**
     * Evaluated on every construction, so ResManager must already hold the app context; on a
     * device DeviceInfoUtil reports as wide color gamut this starts as false.
     */
    public boolean enablePenUpRefresh = !DeviceInfoUtil.isWideColorGamut(ResManager.getAppContext());
    public boolean autoSyncReaderStatistics = false;

    /**
     * Starts empty rather than null on a new bean.
     */
    public Map<String, String> configMap = new HashMap<>();
}
