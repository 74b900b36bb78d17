/*
 * Names the two kinds of per-book usage data: annotations and bookmarks.
 */
package com.vallezo.android.boox.reader.data;

public enum BookUsageDataType {
    ANNOTATION, BOOKMARK
}
