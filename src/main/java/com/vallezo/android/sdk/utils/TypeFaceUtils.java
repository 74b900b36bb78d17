package com.vallezo.android.sdk.utils;

import android.graphics.Typeface;

/**
 * Typefaces from font files, loaded once per path.
 */
public class TypeFaceUtils {

    private static final java.util.Map<String, Typeface> CACHE = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * The typeface of the font file, or null when it can't be read.
     */
    public static Typeface loadTypeface(String path) {
        if (!FileUtils.fileExist(path)) {
            return null;
        }
        Typeface typeface = CACHE.get(path);
        if (typeface != null) {
            return typeface;
        }
        try {
            typeface = Typeface.createFromFile(path);
        } catch (RuntimeException e) {
            Debug.w(TypeFaceUtils.class, e);
            return null;
        }
        CACHE.put(path, typeface);
        return typeface;
    }
}
