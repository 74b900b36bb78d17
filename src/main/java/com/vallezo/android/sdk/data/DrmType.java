package com.vallezo.android.sdk.data;

/**
 * The DRM a document is protected with, as an int; 0 is none.
 */
public class DrmType {
    public static final int NONE = 0;

    public static boolean isDrmDocument(int drmType) {
        return drmType != NONE;
    }
}
