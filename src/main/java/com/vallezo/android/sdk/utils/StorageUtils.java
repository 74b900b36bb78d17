package com.vallezo.android.sdk.utils;

import android.os.Environment;
import android.os.StatFs;

import java.text.DecimalFormat;

public class StorageUtils {

    private static final long KB = 1024;
    private static final long MB = KB * 1024;
    private static final long GB = MB * 1024;

    public static long convertBytesToMB(long bytes) {
        return bytes / MB;
    }

    public static long getFreeBytes(String path) {
        try {
            return new StatFs(path).getAvailableBytes();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static long getInternalFreeBytes() {
        return getFreeBytes(Environment.getDataDirectory().getAbsolutePath());
    }

    /**
     * Rounds a partition size up to the next power of two of whole GB, as sold (e.g. 29.8 GB gives
     * 32 GB); sizes under 1 GB stay as they are.
     */
    public static long roundStorageSize(long bytes) {
        if (bytes < GB) {
            return bytes;
        }
        long size = GB;
        while (size < bytes) {
            size <<= 1;
        }
        return size;
    }

    /**
     * The size in GB (or MB under 1 GB) with the pattern (default "#"), the unit appended when
     * withUnit is set.
     */
    public static String getFormattedStorageSpaceStr(long bytes, String pattern, boolean withUnit) {
        DecimalFormat format = new DecimalFormat(StringUtils.isNullOrEmpty(pattern) ? "#" : pattern);
        boolean inGb = bytes >= GB;
        String text = format.format(bytes / (double) (inGb ? GB : MB));
        return withUnit ? text + (inGb ? "GB" : "MB") : text;
    }
}
