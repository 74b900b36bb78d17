package com.vallezo.android.sdk.data.note;

import com.vallezo.android.sdk.utils.ResManager;

import java.io.File;

/**
 * Fixed directories of the note data under the app's files dir.
 */
public class NoteConstant {
    public static final String NOTE_PAGE_THUMBNAIL_DIR_PATH = ResManager.getAppContext().getFilesDir() + File.separator + "note" + File.separator + "page_thumbnail";
    public static final String COPY_POINTS_DIR_PATH = ResManager.getAppContext().getFilesDir() + File.separator + "note" + File.separator + "copy_points";
}
