package com.vallezo.android.sdk.data.note.background;

/**
 * Background type codes. 0 is no background; the built-in templates use 1001-1099 (portrait) and
 * 3001-3099 (landscape); backgrounds that come from a file use the file codes below.
 */
public class NoteBackgroundType {
    public static final int EMPTY = 0;
    public static final int FILE_IMAGE = 2001;
    public static final int FILE_PDF = 2002;

    public static boolean isFileType(int type) {
        return type == FILE_IMAGE || type == FILE_PDF;
    }
}
