package com.vallezo.android.sdk.data.note;

/**
 * Naming of note thumbnail files.
 */
public class NoteThumbnailUtils {
    public static final String THUMBNAIL_FILE_EXTENSION = ".png";
}
