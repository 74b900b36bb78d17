/*
 * Lists picture extensions and lazily builds one shared LinkedHashSet of them, returning the same
 * instance on every call after the first.
 */
package com.vallezo.android.sdk.data.model.common;

import java.util.LinkedHashSet;
import java.util.Set;

public final class PictureTypeConstant {
    public static final String JPG = "jpg";
    public static final String JPEG = "jpeg";
    public static final String PNG = "png";
    public static final String BMP = "bmp";
    public static final String TIFF = "tiff";

    private static Set<String> defaultFilesType;

    public static Set<String> getDefaultFilesType() {
        if (defaultFilesType == null) {
            defaultFilesType = new LinkedHashSet<>();
            // Entries are stored uppercased, e.g. "jpg" becomes "JPG", so a lowercase lookup such
            // as contains("jpg") returns false.
            defaultFilesType.add(BMP.toUpperCase());
            defaultFilesType.add(JPG.toUpperCase());
            defaultFilesType.add(PNG.toUpperCase());
            defaultFilesType.add(TIFF.toUpperCase());
            defaultFilesType.add(JPEG.toUpperCase());
        }
        return defaultFilesType;
    }
}
