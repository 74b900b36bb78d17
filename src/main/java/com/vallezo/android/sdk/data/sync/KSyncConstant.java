package com.vallezo.android.sdk.data.sync;

import android.os.Environment;

import java.io.File;
import java.util.AbstractList;
import java.util.List;

/**
 * Where the synced files live. KSYNC_FILES_PATH is not final: the app points it at its own
 * storage at start (by reflection), and everything derived from it follows.
 */
public class KSyncConstant {
    private static final String DEFAULT_KSYNC_FILES_PATH =
            Environment.getExternalStorageDirectory().getAbsolutePath();

    public static String KSYNC_FILES_PATH = DEFAULT_KSYNC_FILES_PATH;

    /**
     * The roots a synced file's path may start with: the current one, then the default one.
     */
    public static final List<String> BOOX_SYNC_FILE_PATH_LIST = new AbstractList<String>() {
        @Override
        public String get(int index) {
            return index == 0 ? KSYNC_FILES_PATH : DEFAULT_KSYNC_FILES_PATH;
        }

        @Override
        public int size() {
            return KSYNC_FILES_PATH.equals(DEFAULT_KSYNC_FILES_PATH) ? 1 : 2;
        }
    };

    public static String getNetDiskDirPath() {
        return KSYNC_FILES_PATH + File.separator + "netdisk";
    }
}
