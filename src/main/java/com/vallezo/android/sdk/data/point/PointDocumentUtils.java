package com.vallezo.android.sdk.data.point;

import java.util.AbstractMap;
import java.util.Map;

/**
 * Names of point files: "&lt;page id&gt;#&lt;revision id&gt;", so the page and the revision can be read back
 * from a file name alone.
 */
public class PointDocumentUtils {
    private static final String SEPARATOR = "#";

    public static String getPointFileName(String pageId, String revisionId) {
        return pageId + SEPARATOR + revisionId;
    }

    /**
     * The revision id as key and the page id as value, or null for a name of another form.
     */
    public static Map.Entry<String, String> parseRevisionPageId(String fileName) {
        if (fileName == null) {
            return null;
        }
        int index = fileName.indexOf(SEPARATOR);
        if (index <= 0 || index == fileName.length() - 1 || fileName.indexOf(SEPARATOR, index + 1) >= 0) {
            return null;
        }
        return new AbstractMap.SimpleImmutableEntry<>(fileName.substring(index + 1), fileName.substring(0, index));
    }
}
