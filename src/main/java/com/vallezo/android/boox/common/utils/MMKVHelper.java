/*
 * Wraps one MMKV-backed key-value store, opened under the NOTE id by init, with typed getters,
 * setters and removers for the app's preferences. Every accessor goes through getBuilder, so init
 * must run before any other call; otherwise the null builder throws NullPointerException. Writes
 * through putBool, putInt, putLong and putString then call each registered listener with the key.
 * Removals skip that step, and so do the writes that go to the builder directly. Objects and lists
 * are stored as JSON strings, and enums by constant name.
 */
package com.vallezo.android.boox.common.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.vallezo.android.boox.account.about.data.UpdateInfo;
import com.vallezo.android.boox.common.data.DeviceExtra;
import com.vallezo.android.boox.note.data.type.NoteType;
import com.vallezo.android.boox.reader.model.ReaderType;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.sdk.common.MMKVBuilder;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.UUIDUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.EnumUtils;

public class MMKVHelper {

    /**
     * Store id handed to MMKVBuilder.init; all keys below live in this one store.
     */
    public static final String NOTE_MMKV_ID = "NOTE";

    public static final String SOCKET_ACCOUNT_ID = "SocketAccountId";

    public static final String KEY_UPDATE_INFO = "key_update_info";

    public static final String KEY_WX_INFO = "key_wx_info";

    public static final String KEY_TODAY_LAST_TIME = "update_today_last_time";

    public static final String KEY_AUTO_UPDATE = "key_auto_update";

    public static final String KEY_UPDATE_DIALOG_LAST_SHOW_TIME = "update_dialog_last_show_time";

    public static final String APP_CONFIG_LANG_KEY = "app_config_lang_key";

    public static final String ACTIVE_ACCOUNT_CB_DOC_ID_KEY = "ACTIVE_ACCOUNT_CB_DOC_ID";

    public static final String CLUSTER_INFO_CB_DOC_ID_KEY = "SERVER_DOC_ID";

    public static final String KEY_AREA_CODE = "area_code";

    public static final String KEY_NIGHT_MODE = "night_mode";

    public static final String KEY_NOTE_VIEW_TYPE = "key_note_view_type";

    public static final String KEY_NOTE_TYPE = "key_note_type";

    public static final String KEY_READER_VIEW_TYPE = "key_reader_view_type";

    public static final String KEY_READER_TYPE = "key_reader_type";

    public static final String KEY_BOUND_DEVICES = "key_bound_devices";

    public static final String KEY_LOG_CONTACT_INFO = "key_log_contact_info";

    public static final String KEY_SHOW_ONLY_TODAY = "key_show_only_today";

    public static final String KEY_SHOW_ONLY_UNREAD = "key_show_only_unread";

    public static final String KEY_PREVIEW_MODE = "key_preview_mode";

    public static final String KEY_CURRENT_READING_OPDS = "key_current_reading_opds";

    public static final String KEY_AUTO_SYNC_ENABLE = "key_auto_sync_enable";

    public static final String KEY_AUTO_SYNC_FREQ = "key_auto_sync_freq";

    public static final String KEY_AUTO_SYNC_WIFI = "key_auto_sync_wifi";

    public static final String KEY_PRIVACY_POLICY = "key_privacy_policy";

    /**
     * Set only by init and null until then.
     */
    private static MMKVBuilder builder;

    private static final List<OnPreferenceChangeListener> listeners = new ArrayList<>();

    /**
     * An absent key is parsed as an empty string, and the result is whatever JSONUtils.parseObject
     * gives for that input.
     */
    private static <T> T getObject(String key, Class<T> clazz) {
        return JSONUtils.parseObject(getString(key, ""), clazz);
    }

    /**
     * Listeners run synchronously, in registration order, on the caller's thread. A listener that
     * registers or unregisters from inside its callback changes the list mid-iteration, and the
     * ArrayList iterator then throws ConcurrentModificationException.
     */
    private static void notifyPreferenceChanged(String key) {
        for (OnPreferenceChangeListener listener : listeners) {
            listener.onPreferenceChanged(key);
        }
    }

    /**
     * Removes only the keys listed here: account doc id, cluster, language, area code, night mode,
     * the three push-read filter keys and the current OPDS feed. Keys such as the socket account
     * id, update info, sync settings and note or reader types stay. Every step uses remove, so no
     * listener is notified.
     */
    public static void clear() {
        removeActiveAccountDocId();
        removeActiveCluster();
        removeAppLanguage();
        removeAreaCode();
        removeNightMode();
        clearPushReadFilterConfig();
        removeCurrentReadingOpds();
    }

    public static void clearPushReadFilterConfig() {
        remove(KEY_SHOW_ONLY_TODAY);
        remove(KEY_SHOW_ONLY_UNREAD);
        remove(KEY_PREVIEW_MODE);
    }

    public static void enableAutoSync(boolean enable) {
        putBool(KEY_AUTO_SYNC_ENABLE, enable);
    }

    public static void enableAutoSyncWifi(boolean enable) {
        putBool(KEY_AUTO_SYNC_WIFI, enable);
    }

    /**
     * Lazily creates the id. The first call with no stored value saves a random UUID, and later
     * calls return that same value. The write goes to the builder directly, so no listener hears
     * about it.
     */
    public static String ensureSocketAccountId() {
        String id = getBuilder().getString(SOCKET_ACCOUNT_ID, "");
        if (StringUtils.isNullOrEmpty(id)) {
            id = UUIDUtils.randomUUID();
            getBuilder().putString(SOCKET_ACCOUNT_ID, id);
        }

        return id;
    }

    @NonNull
    public static UpdateInfo ensureUpdateInfo() {
        UpdateInfo info = null;
        // A blank stored value skips parsing. If parsing is skipped or yields null, a fresh
        // UpdateInfo is returned, so callers never receive null.
        if (StringUtils.isNotBlank(getUpdateInfo())) {
            info = JSONUtils.parseObject(getUpdateInfo(), UpdateInfo.class);
        }

        if (info == null) {
            info = new UpdateInfo();
        }

        return info;
    }

    public static String getActiveAccountDocId() {
        return getString(ACTIVE_ACCOUNT_CB_DOC_ID_KEY, "");
    }

    public static String getActiveCluster() {
        return getString(CLUSTER_INFO_CB_DOC_ID_KEY, "");
    }

    public static String getAppLanguage() {
        return getString(APP_CONFIG_LANG_KEY, "");
    }

    public static String getAreaCode() {
        return getString(KEY_AREA_CODE, "");
    }

    public static int getAutoSyncFreq() {
        // -1 is returned when no frequency has been stored.
        return getInt(KEY_AUTO_SYNC_FREQ, -1);
    }

    public static boolean getAutoUpdate() {
        return getBool(KEY_AUTO_UPDATE, false);
    }

    public static boolean getBool(String key, boolean defValue) {
        return getBuilder().getBoolean(key, defValue);
    }

    /**
     * Reads the JSON list written by saveBoundDevices. An absent key hands an empty string to the
     * parser.
     */
    public static List<DeviceExtra> getBoundDevices() {
        return JSONUtils.parseObject(
                getBuilder().getString(KEY_BOUND_DEVICES, ""),
                new TypeReference<List<DeviceExtra>>() {
                });
    }

    public static MMKVBuilder getBuilder() {
        return builder;
    }

    public static Feed getCurrentReadingOpds() {
        return getObject(KEY_CURRENT_READING_OPDS, Feed.class);
    }

    /**
     * Fallback for getNightMode when no mode has been saved.
     */
    public static int getDefaultNightMode() {
        return -1;
    }

    public static int getInt(String key, int defValue) {
        return getBuilder().getInt(key, defValue);
    }

    public static String getLogContactInfo() {
        // Unlike the other string getters, this returns null rather than an empty string when
        // nothing is stored.
        return getString(KEY_LOG_CONTACT_INFO, null);
    }

    public static long getLong(String key, long defValue) {
        return getBuilder().getLong(key, defValue);
    }

    public static int getNightMode() {
        return getInt(KEY_NIGHT_MODE, getDefaultNightMode());
    }

    public static NoteType getNoteType() {
        // A missing key falls back to Recent. A stored name that matches no NoteType constant
        // makes EnumUtils.getEnum return null.
        return EnumUtils.getEnum(NoteType.class, getString(KEY_NOTE_TYPE, NoteType.Recent.name()));
    }

    public static boolean getNoteViewType() {
        return getBool(KEY_NOTE_VIEW_TYPE, true);
    }

    public static ReaderType getReaderType() {
        // Same rule as getNoteType: the default is Recent, and an unknown stored name yields null.
        return EnumUtils.getEnum(ReaderType.class, getString(KEY_READER_TYPE, ReaderType.Recent.name()));
    }

    public static boolean getReaderViewType() {
        // Defaults differ: the note view flag is true when unset, the reader view flag false.
        return getBool(KEY_READER_VIEW_TYPE, false);
    }

    public static String getString(String key, String defValue) {
        return getBuilder().getString(key, defValue);
    }

    public static long getTodayLastTime() {
        return getLong(KEY_TODAY_LAST_TIME, 0);
    }

    public static String getUpdateInfo() {
        return getString(KEY_UPDATE_INFO, "");
    }

    public static String getWXInfo() {
        return getString(KEY_WX_INFO, "");
    }

    public static long getupDialogLastShowTime() {
        return getLong(KEY_UPDATE_DIALOG_LAST_SHOW_TIME, 0);
    }

    public static void init(Context context) {
        builder = MMKVBuilder.init(context, NOTE_MMKV_ID);
    }

    public static boolean isAutoSyncWifi() {
        // Defaults to true when unset, as do isEnableAutoSync and isShowPrivacyPolicy.
        return getBool(KEY_AUTO_SYNC_WIFI, true);
    }

    public static boolean isEnableAutoSync() {
        return getBool(KEY_AUTO_SYNC_ENABLE, true);
    }

    public static boolean isShowPrivacyPolicy() {
        return getBool(KEY_PRIVACY_POLICY, true);
    }

    public static boolean previewModeOn() {
        return getBool(KEY_PREVIEW_MODE, false);
    }

    /**
     * Writes first and notifies afterwards, so a listener that reads the key back sees the new
     * value. putInt, putLong and putString follow the same order.
     */
    public static void putBool(String key, boolean value) {
        getBuilder().putBoolean(key, value);
        notifyPreferenceChanged(key);
    }

    public static void putInt(String key, int value) {
        getBuilder().putInt(key, value);
        notifyPreferenceChanged(key);
    }

    public static void putLong(String key, long value) {
        getBuilder().putLong(key, value);
        notifyPreferenceChanged(key);
    }

    public static void putString(String key, String value) {
        getBuilder().putString(key, value);
        notifyPreferenceChanged(key);
    }

    public static void registerOnPreferenceChangeListener(OnPreferenceChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Removals never notify listeners, including through clear.
     */
    public static void remove(String key) {
        getBuilder().remove(key);
    }

    public static void removeActiveAccountDocId() {
        remove(ACTIVE_ACCOUNT_CB_DOC_ID_KEY);
    }

    public static void removeActiveCluster() {
        remove(CLUSTER_INFO_CB_DOC_ID_KEY);
    }

    public static void removeAppLanguage() {
        remove(APP_CONFIG_LANG_KEY);
    }

    public static void removeAreaCode() {
        remove(KEY_AREA_CODE);
    }

    public static void removeAutoUpdate() {
        // Goes to the builder directly; the effect is the same as remove with this key.
        getBuilder().remove(KEY_AUTO_UPDATE);
    }

    public static void removeCurrentReadingOpds() {
        remove(KEY_CURRENT_READING_OPDS);
    }

    public static void removeDialogLastShowTime() {
        getBuilder().remove(KEY_UPDATE_DIALOG_LAST_SHOW_TIME);
    }

    public static void removeNightMode() {
        remove(KEY_NIGHT_MODE);
    }

    public static void removeTodayLastTime() {
        getBuilder().remove(KEY_TODAY_LAST_TIME);
    }

    public static void removeUpdateInfo() {
        remove(KEY_UPDATE_INFO);
    }

    public static void removeWXInfo() {
        remove(KEY_WX_INFO);
    }

    public static void saveActiveAccountDocId(String id) {
        putString(ACTIVE_ACCOUNT_CB_DOC_ID_KEY, id);
    }

    public static void saveActiveCluster(String clusterId) {
        putString(CLUSTER_INFO_CB_DOC_ID_KEY, clusterId);
    }

    public static void saveAppLanguage(String lang) {
        putString(APP_CONFIG_LANG_KEY, lang);
    }

    public static void saveAreaCode(String areaCode) {
        putString(KEY_AREA_CODE, areaCode);
    }

    public static void saveAutoUpdate(boolean enable) {
        putBool(KEY_AUTO_UPDATE, enable);
    }

    public static void saveBoundDevices(List<DeviceExtra> devices) {
        // Serialized to JSON and written straight to the builder, so no listener is notified,
        // unlike the putString path.
        getBuilder().putString(KEY_BOUND_DEVICES, JSONUtils.toJson(devices));
    }

    public static void saveLogContactInfo(String label) {
        putString(KEY_LOG_CONTACT_INFO, label);
    }

    public static void saveNightMode(int mode) {
        putInt(KEY_NIGHT_MODE, mode);
    }

    public static void saveNoteType(NoteType type) {
        // Stored by constant name, which getNoteType parses back. Renaming a NoteType constant
        // makes previously saved values read back as null.
        putString(KEY_NOTE_TYPE, type.name());
    }

    public static void saveNoteViewType(boolean note) {
        putBool(KEY_NOTE_VIEW_TYPE, note);
    }

    public static void saveReaderType(ReaderType type) {
        putString(KEY_READER_TYPE, type.name());
    }

    public static void saveReaderViewType(boolean isReader) {
        putBool(KEY_READER_VIEW_TYPE, isReader);
    }

    public static void saveTodayLastTime(long todayLastTime) {
        // This timestamp and the one in saveUpDialogShowTime bypass putLong, so neither notifies
        // listeners.
        getBuilder().putLong(KEY_TODAY_LAST_TIME, todayLastTime);
    }

    public static void saveUpDialogShowTime(long showTime) {
        getBuilder().putLong(KEY_UPDATE_DIALOG_LAST_SHOW_TIME, showTime);
    }

    public static void saveUpdateInfo(String info) {
        putString(KEY_UPDATE_INFO, info);
    }

    public static void saveWXInfo(String info) {
        putString(KEY_WX_INFO, info);
    }

    public static void setAutoSyncFreq(int freq) {
        putInt(KEY_AUTO_SYNC_FREQ, freq);
    }

    public static void setCurrentReadingOpds(Feed currentReadingOpds) {
        // Stored as JSON and read back by getCurrentReadingOpds through getObject with Feed.class.
        putString(KEY_CURRENT_READING_OPDS, JSONUtils.toJson(currentReadingOpds));
    }

    public static void setPreviewMode(boolean isPreviewMode) {
        putBool(KEY_PREVIEW_MODE, isPreviewMode);
    }

    public static void setShowOnlyToday(boolean enableShowOnlyToday) {
        putBool(KEY_SHOW_ONLY_TODAY, enableShowOnlyToday);
    }

    public static void setShowOnlyUnread(boolean enableShowOnlyUnread) {
        putBool(KEY_SHOW_ONLY_UNREAD, enableShowOnlyUnread);
    }

    public static void setShowPrivacyPolicy(boolean show) {
        putBool(KEY_PRIVACY_POLICY, show);
    }

    public static boolean showOnlyToday() {
        return getBool(KEY_SHOW_ONLY_TODAY, false);
    }

    public static boolean showOnlyUnread() {
        return getBool(KEY_SHOW_ONLY_UNREAD, false);
    }

    public static void unregisterOnPreferenceChangeListener(OnPreferenceChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Receives the key passed to a put method, called after the value has been stored.
     */
    public interface OnPreferenceChangeListener {
        void onPreferenceChanged(String key);
    }
}
