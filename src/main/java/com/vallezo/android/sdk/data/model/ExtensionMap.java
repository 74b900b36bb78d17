/*
 * Turns storage paths and folder names into display names taken from app string resources, and
 * maps book type strings to the extension text shown for them. Five static maps are built lazily
 * on first access: default directories keyed by full path, storage roots keyed by absolute path,
 * translated folder names keyed by bare name, book types, and a caller-filled alias map used when
 * naming removable cards. getShowName chains the path and name lookups from most to least
 * specific, then falls back to the raw file name. updateDirectoryNameMap refills the three
 * directory maps; entries are added or overwritten but never removed.
 */
package com.vallezo.android.sdk.data.model;

import androidx.annotation.StringRes;

import com.vallezo.android.sdk.dataprovider.R;
import com.vallezo.android.sdk.device.EnvironmentUtil;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.ExportUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 处理文件及文件夹的名称映射
 * 1. 获取默认的根目录名称
 * 2. 获取额外添加的根目录名称
 * 3. 获取默认的子目录名称
 * 4. 获取一般子目录名称翻译
 * 5. 其它
 */
public class ExtensionMap {

    /**
     * Keys are book type strings plus null and the empty string; HashMap accepts a null key, so
     * getExtension(null) resolves to the unknown-type text.
     */
    private static Map<String, String> bookExtensionMap;
    private static Map<String, String> defaultDirectoryNameMap;
    private static Map<String, String> directoryTranslatedNameMap;
    /**
     * Filled only from outside through getRootAliasNameMap, and read only while the root map is
     * being built, so aliases must be present before that happens.
     */
    private static Map<String, String> rootAliasNameMap;
    private static Map<String, String> rootDirectoryNameMap;


    public static String getDefaultDirectoryAliasName(File f) {
        return getDefaultDirectoryAliasName(f.getAbsolutePath());
    }

    private static Map<String, String> getDefaultDirectoryNameMap() {
        // The field is assigned before it is filled because the update method writes into the
        // field directly and would hit a null map otherwise.
        if (defaultDirectoryNameMap == null) {
            defaultDirectoryNameMap = new HashMap<>();
            updateDefaultDirectoryNameMap();
        }
        return defaultDirectoryNameMap;
    }

    public static String getDirectoryTranslatedName(String name) {
        // An unmapped name comes back unchanged, e.g. a folder "Music" with no entry returns
        // "Music", so callers get a usable label.
        return getDirectoryTranslatedNameMap().containsKey(name) ? getDirectoryTranslatedNameMap().get(name) : name;
    }

    private static Map<String, String> getDirectoryTranslatedNameMap() {
        if (directoryTranslatedNameMap == null) {
            directoryTranslatedNameMap = new HashMap<>();
            updateDirectoryTranslatedMap();
        }
        return directoryTranslatedNameMap;
    }

    public static String getExtension(String filename) {
        if (bookExtensionMap == null) {
            bookExtensionMap = new HashMap<>(4);
            bookExtensionMap.put(getString(R.string.jd_book_novel), getString(R.string.jd_book_show_extension));
            bookExtensionMap.put(getString(R.string.jd_book_comic), getString(R.string.jd_book_show_extension));
            bookExtensionMap.put(getString(R.string.jd_book_jeb), getString(R.string.jd_book_show_extension));
            bookExtensionMap.put(null, getString(R.string.unknown_file_type));
            bookExtensionMap.put("", getString(R.string.unknown_file_type));
            bookExtensionMap.put(getString(R.string.iget_book_type), getString(R.string.iget_book_show_extension));
        }
        // Any type not in the map is returned as given, so the input string itself serves as the
        // extension text.
        return bookExtensionMap.containsKey(filename) ? bookExtensionMap.get(filename) : filename;
    }

    private static String getExternalStorageDirectory() {
        // The trailing separator lets callers append a bare folder name to build a full-path key.
        return EnvironmentUtil.getExternalStorageDirectory().getPath() + File.separator;
    }


    private static String getRemovableDirAliasName(String dir) {
        Map<String, String> removableDirMap = getRootAliasNameMap();
        if (CollectionUtils.isNonBlank(removableDirMap)) {
            for (Map.Entry<String, String> item : removableDirMap.entrySet()) {
                // Matching ignores case, and the first matching entry returned by the map's
                // iteration wins.
                if (StringUtils.safelyEqualsIgnoreCase(item.getKey(), dir)) {
                    return item.getValue();
                }
            }
        }
        // A readable removable root with no alias entry gets the usb_storage string.
        return getString(R.string.usb_storage);
    }

    public static Map<String, String> getRootAliasNameMap() {
        if (rootAliasNameMap == null) {
            rootAliasNameMap = new HashMap<>();
        }
        return rootAliasNameMap;
    }

    public static String getRootDirectoryAliasName(File f) {
        return getRootDirectoryAliasName(f.getAbsolutePath());
    }

    private static Map<String, String> getRootDirectoryNameMap() {
        if (rootDirectoryNameMap == null) {
            rootDirectoryNameMap = new HashMap<>();
            updateRootDirectoryNameMap();
        }
        return rootDirectoryNameMap;
    }

    public static String getShowName(File file) {
        String path = file.getAbsolutePath();
        // Default-directory aliases take precedence over root names, and both need an exact
        // full-path match; only after both miss is the bare folder name translated.
        String name = getDefaultDirectoryAliasName(path);
        if (StringUtils.isNullOrEmpty(name)) {
            name = getRootDirectoryAliasName(path);
        }
        if (StringUtils.isNullOrEmpty(name)) {
            name = getDirectoryTranslatedName(file.getName());
        }
        // getDirectoryTranslatedName already returns the name itself when it is unmapped, so this
        // fallback is reached only when the translated value or the name is empty.
        if (StringUtils.isNullOrEmpty(name)) {
            name = file.getName();
        }
        return name;
    }

    private static String getString(@StringRes int res) {
        // Requires ResManager to hold an application context before any map here is first built.
        return ResManager.getAppContext().getString(res);
    }

    private static void updateDefaultDirectoryNameMap() {
        // The note directory key is used as ExportUtils returns it, while the others are the
        // external storage path plus a folder name; a lookup must match one of these strings
        // exactly.
        defaultDirectoryNameMap.put(ExportUtils.getNoteDir(), getString(R.string.note_show_name));
        defaultDirectoryNameMap.put(getExternalStorageDirectory() + getString(R.string.books_file_name), getString(R.string.books_show_name));
        defaultDirectoryNameMap.put(getExternalStorageDirectory() + getString(R.string.shop_file_name), getString(R.string.shop_show_name));
        defaultDirectoryNameMap.put(getExternalStorageDirectory() + getString(R.string.push_file_name), getString(R.string.push_show_name));
        defaultDirectoryNameMap.put(getExternalStorageDirectory() + getString(R.string.download_file_name), getString(R.string.download_show_name));
        defaultDirectoryNameMap.put(getExternalStorageDirectory() + getString(R.string.wifitransfer_file_name), getString(R.string.wifitransfer_show_name));
        defaultDirectoryNameMap.put(getExternalStorageDirectory() + getString(R.string.recorder_file_name), getString(R.string.recorder_show_name));
    }

    public static void updateDirectoryNameMap() {
        // Missing maps are created empty rather than through their getters, which would fill them
        // once and then have them filled again below.
        if (defaultDirectoryNameMap == null) {
            defaultDirectoryNameMap = new HashMap<>();
        }
        if (rootDirectoryNameMap == null) {
            rootDirectoryNameMap = new HashMap<>();
        }
        if (directoryTranslatedNameMap == null) {
            directoryTranslatedNameMap = new HashMap<>();
        }
        updateDefaultDirectoryNameMap();
        updateRootDirectoryNameMap();
        updateDirectoryTranslatedMap();
    }

    private static void updateDirectoryTranslatedMap() {
        directoryTranslatedNameMap.put(getString(R.string.books_file_name), getString(R.string.books_show_name));
        directoryTranslatedNameMap.put(getString(R.string.note_file_name), getString(R.string.note_show_name));
        directoryTranslatedNameMap.put(getString(R.string.shop_file_name), getString(R.string.shop_show_name));
        directoryTranslatedNameMap.put(getString(R.string.push_file_name), getString(R.string.push_show_name));
        directoryTranslatedNameMap.put(getString(R.string.download_file_name), getString(R.string.download_show_name));
        directoryTranslatedNameMap.put(getString(R.string.wifitransfer_file_name), getString(R.string.wifitransfer_show_name));
        directoryTranslatedNameMap.put(getString(R.string.recorder_file_name), getString(R.string.recorder_show_name));
    }

    private static void updateRootDirectoryNameMap() {
        rootDirectoryNameMap.put(EnvironmentUtil.getExternalStorageDirectory().getAbsolutePath(), getString(R.string.external_storage));
        rootDirectoryNameMap.put("/mnt", getString(R.string.external_storage));
        for (File f : EnvironmentUtil.getValidRemovableSDCardDirectories()) {
            if (f == null) {
                continue;
            }
            // Null, unreadable or non-directory entries are skipped, so they get no root name and
            // fall through to the later lookups in getShowName.
            if (f.canRead() && f.isDirectory()) {
                rootDirectoryNameMap.put(f.getAbsolutePath(), getRemovableDirAliasName(f.getAbsolutePath()));
            }
        }
    }

    // 获取内置目录名称
    public static String getDefaultDirectoryAliasName(String dir) {
        if (getDefaultDirectoryNameMap().containsKey(dir)) {
            return getDefaultDirectoryNameMap().get(dir);
        }
        // An empty string rather than null signals no match, which getShowName treats as a cue to
        // try the next lookup.
        return "";
    }

    // 获取根目录名称
    public static String getRootDirectoryAliasName(String dir) {
        if (getRootDirectoryNameMap().containsKey(dir)) {
            return getRootDirectoryNameMap().get(dir);
        }
        return "";
    }
}
