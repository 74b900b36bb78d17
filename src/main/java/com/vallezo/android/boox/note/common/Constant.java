/*
 * Shared constants: view-scale bounds of 1 and 16, and a key string.
 */
package com.vallezo.android.boox.note.common;

public class Constant {
    public static final int MAX_VIEW_SCALE = 16;
    public static final int MIN_VIEW_SCALE = 1;

    public static final String DOC_IDS_TAG = "docIds";
}
