/*
 * Keeps the process-wide system config in one SystemConfigBean held in an AtomicReference, read
 * and changed through static methods over its typed fields and its string configMap. Loading runs
 * a LoadOnyxSystemConfigRequest on the RxManager's scheduler and swaps in the bean it yields.
 * Saving runs a SaveOnyxSystemConfigRequest there, then broadcasts a config-changed action on the
 * main thread. Most config writes change the bean in place and then call saveConfig. Boolean map
 * entries are stored as the strings "true" and "false".
 */
package com.vallezo.android.sdk.data.config.system;

import androidx.annotation.NonNull;

import com.vallezo.android.sdk.data.config.system.data.DeviceStatus;
import com.vallezo.android.sdk.data.config.system.data.SystemConfigBean;
import com.vallezo.android.sdk.data.config.system.request.LoadOnyxSystemConfigRequest;
import com.vallezo.android.sdk.data.config.system.request.SaveOnyxSystemConfigRequest;
import com.vallezo.android.sdk.rx.RxManager;
import com.vallezo.android.sdk.utils.BroadcastHelper;
import com.vallezo.android.sdk.utils.DeviceInfoUtil;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.atomic.AtomicReference;

/**
 * static methods to operate system config.
 */
public class OnyxSystemConfig {


    public static final String ONYX_SYSTEM_CONFIG_KEY = "ONYX_SYSTEM_CONFIG_KEY";
    /**
     * Starts with an empty bean, so reads before any load see its defaults.
     */
    private static final AtomicReference<SystemConfigBean> systemConfigRef = new AtomicReference<>(new SystemConfigBean());
    /**
     * Created on first use by getRxManager unless setRxManager supplies one earlier; loads and
     * saves observe on its scheduler.
     */
    private static RxManager rxManager;

    /**
     * Callers mutate the returned bean directly, so a change is visible to every reader at once,
     * before any save finishes.
     */
    @NonNull
    private static SystemConfigBean getOrCreateConfigBean() {
        SystemConfigBean reference = systemConfigRef.get();
        if (reference == null) {
            reference = new SystemConfigBean();
            systemConfigRef.set(reference);
        }
        return reference;
    }

    /**
     * If the request yields null, setSystemConfig keeps the old bean, and the method returns
     * whatever bean is current.
     */
    private static SystemConfigBean loadAndApplyConfig(LoadOnyxSystemConfigRequest loadOnyxSystemConfigRequest) throws Exception {
        loadOnyxSystemConfigRequest.execute();
        setSystemConfig(loadOnyxSystemConfigRequest.getSystemConfig());
        return getOrCreateConfigBean();
    }

    /**
     * Runs on the main thread after the save, using the context the request carries.
     */
    private static void onConfigSaved(SaveOnyxSystemConfigRequest request) throws Exception {
        BroadcastHelper.sendBroadcast(request.getContext(), "com.vallezo.action.system.config.changed");
    }

    /**
     * Any stored value other than the exact string "true" reads as false.
     */
    private static boolean getBooleanConfig(String key) {
        return StringUtils.safelyEquals("true", getOrCreateConfigBean().configMap.get(key));
    }

    /**
     * Example: a missing key returns defaultValue, while a key stored as "false" returns false
     * even if the default is true.
     */
    private static boolean getBooleanConfigOrDefault(String key, boolean defaultValue) {
        if (!getOrCreateConfigBean().configMap.containsKey(key)) {
            return defaultValue;
        }
        return StringUtils.safelyEquals("true", getOrCreateConfigBean().configMap.get(key));
    }

    /**
     * The request object is created when this is called, but nothing loads until someone
     * subscribes; loadConfig is one such subscriber.
     */
    public static Observable<SystemConfigBean> ensureLoadConfigObservable() {
        return Observable.just(new LoadOnyxSystemConfigRequest())
                .observeOn(getRxManager().getObserveOn())
                .map(request -> loadAndApplyConfig(request));
    }

    /**
     * Every boolean flag write saves the whole bean, not only this key.
     */
    private static void putBooleanConfig(String key, boolean value) {
        getOrCreateConfigBean().configMap.put(key, value ? "true" : "false");
        saveConfig();
    }

    public static int getDeviceStatus() {
        return getOrCreateConfigBean().deviceStatus;
    }

    public static int getPenUpRefreshTimeMs() {
        return getOrCreateConfigBean().penUpRefreshTimeMs;
    }

    public static RxManager getRxManager() {
        if (rxManager == null) {
            rxManager = RxManager.Builder.sharedSingleThreadManager();
        }
        return rxManager;
    }

    public static boolean isAutoSyncReaderStatistics() {
        return getOrCreateConfigBean().autoSyncReaderStatistics;
    }

    /**
     * On the first read of a missing key, writes and saves a default, true on a wide-color-gamut
     * display, and later reads return the stored value.
     */
    public static boolean isColorStrokesShowOriginal() {
        if (!getOrCreateConfigBean().configMap.containsKey("key_color_strokes_show_original")) {
            updateColorStrokesShowOriginal(DeviceInfoUtil.isWideColorGamut(ResManager.getAppContext()));
        }
        return getBooleanConfig("key_color_strokes_show_original");
    }

    public static boolean isDeviceLocked() {
        return getDeviceStatus() == DeviceStatus.LOCKED;
    }

    /**
     * A missing key is stored as true, and saved, the first time it is read.
     */
    public static boolean isEnableAutoSaveDocument() {
        if (!getOrCreateConfigBean().configMap.containsKey("key_enable_auto_save_document")) {
            updateAutoSaveDocumentEnabled(true);
        }
        return getBooleanConfig("key_enable_auto_save_document");
    }

    public static boolean isEnablePenUpRefresh() {
        return getOrCreateConfigBean().enablePenUpRefresh;
    }

    /**
     * Unlike the getters that write a default, this returns true for a missing key without storing
     * anything.
     */
    public static boolean isEnableStatistics() {
        return getBooleanConfigOrDefault("key_library_enable_statistics_preference", true);
    }

    /**
     * A missing key is stored as false, and saved, the first time it is read.
     */
    public static boolean isEnableTagAnnotation() {
        if (!getOrCreateConfigBean().configMap.containsKey("key_enable_tag_annotation")) {
            updateTagAnnotationEnabled(false);
        }
        return getBooleanConfig("key_enable_tag_annotation");
    }

    public static boolean isSyncNoteDataEnabled() {
        return getBooleanConfigOrDefault("key_enable_sync_note_data", true);
    }

    public static boolean isSyncReaderDataEnabled() {
        return getBooleanConfigOrDefault("key_enable_sync_reader_data", true);
    }

    /**
     * Has no default and writes none, unlike the note and reader sync flags, which default to
     * true.
     */
    public static boolean isSyncSettingDataEnabled() {
        return getBooleanConfig("key_enable_sync_setting_data");
    }

    public static void loadConfig() {
        ensureLoadConfigObservable().subscribe();
    }

    /**
     * setDeviceStatus does not save on its own, so the save here is what makes the lock persist.
     */
    public static void lockDevice() {
        setDeviceStatus(DeviceStatus.LOCKED);
        saveConfig();
    }

    /**
     * Captures the bean reference on the rx manager's thread just before saving, then broadcasts
     * on the main thread. With the default single-thread manager, saves run in call order.
     */
    public static void saveConfig() {
        Observable.just(systemConfigRef)
                .observeOn(getRxManager().getObserveOn())
                .map(ref -> new SaveOnyxSystemConfigRequest(ref.get()))
                .doOnNext(SaveOnyxSystemConfigRequest::execute)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(request -> onConfigSaved(request))
                .subscribe();
    }

    public static void setAutoSyncReaderStatistics(boolean autoSyncReaderStatistics) {
        getOrCreateConfigBean().autoSyncReaderStatistics = autoSyncReaderStatistics;
        saveConfig();
    }

    /**
     * Only changes memory; callers must call saveConfig to persist the change.
     */
    public static void setDeviceStatus(int deviceStatus) {
        getOrCreateConfigBean().deviceStatus = deviceStatus;
    }

    public static void setRxManager(RxManager rxManager) {
        OnyxSystemConfig.rxManager = rxManager;
    }

    public static void setSyncNoteDataEnabled(boolean enable) {
        putBooleanConfig("key_enable_sync_note_data", enable);
    }

    public static void setSyncReaderDataEnabled(boolean enable) {
        putBooleanConfig("key_enable_sync_reader_data", enable);
    }

    /**
     * Ignoring null keeps the current bean when a load yields nothing.
     */
    public static void setSystemConfig(SystemConfigBean systemConfig) {
        if (systemConfig == null) {
            return;
        }
        systemConfigRef.set(systemConfig);
    }

    public static void unlockDevice() {
        setDeviceStatus(DeviceStatus.UNLOCKED);
        saveConfig();
    }

    public static void updateAutoSaveDocumentEnabled(boolean enable) {
        putBooleanConfig("key_enable_auto_save_document", enable);
    }

    public static void updateColorStrokesShowOriginal(boolean enable) {
        putBooleanConfig("key_color_strokes_show_original", enable);
    }

    public static void updateEnableStatistics(boolean enable) {
        putBooleanConfig("key_library_enable_statistics_preference", enable);
    }

    public static void updatePenUpRefreshEnable(boolean enable) {
        getOrCreateConfigBean().enablePenUpRefresh = enable;
        saveConfig();
    }

    public static void updatePenUpRefreshTime(int penUpRefreshTimeMs) {
        getOrCreateConfigBean().penUpRefreshTimeMs = penUpRefreshTimeMs;
        saveConfig();
    }

    public static void updateSyncSettingDataEnabled(boolean enable) {
        putBooleanConfig("key_enable_sync_setting_data", enable);
    }

    public static void updateTagAnnotationEnabled(boolean enable) {
        putBooleanConfig("key_enable_tag_annotation", enable);
    }
}
