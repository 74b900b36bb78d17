/*
 * Lists the cloud providers, each with a lowercase key name and an int type code. Maps between
 * providers, localized display names, key names and local folders. Display names come from string
 * resources through getProviderNameMap, which builds a fresh map on every call. Each provider's
 * local root folder is the net-disk directory plus the constant's name(), not its key name. Path
 * lookups match by prefix against these folders.
 */
package com.vallezo.android.sdk.data.model.cloudnote;

import androidx.annotation.NonNull;

import com.vallezo.android.sdk.data.sync.KSyncConstant;
import com.vallezo.android.sdk.dataprovider.R;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.LocaleUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public enum Provider {

    ONYX_NOTE("onyx", 0),
    EVER_NOTE("evernote", 1),
    YNOTE("youdao", 2),
    DROP_BOX("dropbox", 3),
    ONE_NOTE("onenote", 4),
    GOOGLE_DIRVE("googledrive", 5),
    BAIDU_YUN("baidu_yun", 6),
    ONE_DRIVE("onedrive", 7);

    /**
     * Key string, distinct from name(): providerByName compares against this, while folder paths
     * use name().
     */
    private final String name;
    private final int type;

    private Provider(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public static Provider getDefaultProvider() {
        return LocaleUtils.isChinese() ? BAIDU_YUN :  DROP_BOX;
    }

    /**
     * Returns an empty string for a provider with no map entry, such as null; every constant has
     * an entry.
     */
    public static String getNameByProvider(Provider provider){
        Integer nameResId = getProviderNameMap().get(provider);
        return nameResId == null ? "" : ResManager.getString(nameResId);
    }

    public static int getNameResIdByProvider(Provider provider, int defaultResId) {
        Integer nameResId = getProviderNameMap().get(provider);
        return nameResId == null ? defaultResId : nameResId;
    }

    /**
     * Reverse lookup that resolves each display resource in the current locale and compares it
     * with the title; returns null when none matches.
     */
    public static Provider getProviderByTitle(String title){
        for (Map.Entry<Provider, Integer> entry : getProviderNameMap().entrySet()) {
            if (StringUtils.isEquals(ResManager.getString(entry.getValue()), title)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Tests each root folder as a prefix, in declaration order. A path under no provider folder
     * falls back to BAIDU_YUN, and a null path throws NullPointerException.
     */
    public static Provider getProviderFromPath(String path) {
        for(Provider provider : Provider.values()) {
            if (path.startsWith(provider.getProviderRootPath())) {
                return provider;
            }
        }
        return BAIDU_YUN;
    }

    /**
     * Builds a new HashMap on each call, so callers may change the result; its iteration order is
     * not the declaration order.
     */
    public static Map<Provider, Integer> getProviderNameMap() {
        Map<Provider, Integer> providerNameMap = new HashMap<>();

        providerNameMap.put(ONYX_NOTE, R.string.onyx_async_name);
        providerNameMap.put(EVER_NOTE, R.string.evernote_async_name);
        providerNameMap.put(DROP_BOX, R.string.drop_box_async_name);
        providerNameMap.put(ONE_NOTE, R.string.one_note_async_name);
        providerNameMap.put(YNOTE, R.string.ynote_async_name);
        providerNameMap.put(GOOGLE_DIRVE, R.string.google_drive_async_name);
        providerNameMap.put(BAIDU_YUN, R.string.baidu_cloud_async_name);
        providerNameMap.put(ONE_DRIVE, R.string.one_driver_async_name);

        return providerNameMap;
    }

    /**
     * Same prefix test as getProviderFromPath, but reports false instead of falling back to a
     * provider.
     */
    public static boolean isFileInCloudStoragePath(String path) {
        for(Provider provider : Provider.values()) {
            if (path.startsWith(provider.getProviderRootPath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every value other than ONYX_NOTE counts as third-party, null included.
     */
    public static boolean isThirdProvider(Provider provider) {
        return provider != ONYX_NOTE ;
    }

    /**
     * Never returns null: a name that matches no key falls back to YNOTE.
     */
    @NonNull
    public static Provider providerByName(String name) {
        for(Provider provider : Provider.values()) {
            if (StringUtils.safelyEquals(name, provider.getName())) {
                return provider;
            }
        }
        return Provider.YNOTE;
    }

    /**
     * Makes sure the provider's root folder exists before handing its path back to the caller.
     */
    public String ensureCreateRootPath() {
        String rootPath = getProviderRootPath();
        FileUtils.mkdirs(rootPath);
        return rootPath;
    }

    public String getName() {
        return name;
    }

    /**
     * Example: EVER_NOTE gives the net-disk directory plus a separator and EVER_NOTE, using name()
     * rather than the key "evernote".
     */
    public String getProviderRootPath() {
        return KSyncConstant.getNetDiskDirPath() + File.separator + name();
    }

    public int getType() {
        return type;
    }

}
