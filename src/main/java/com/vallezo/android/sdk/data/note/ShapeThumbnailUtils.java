/*
 * Builds the file path of a shape's thumbnail, with one subdirectory per document under the note
 * page thumbnail directory.
 */
package com.vallezo.android.sdk.data.note;

import java.io.File;

/**
 * Where a shape's rendered thumbnail is kept.
 */
public class ShapeThumbnailUtils {
    public static final String SHAPE_THUMBNAIL_DIR_PATH = NoteConstant.NOTE_PAGE_THUMBNAIL_DIR_PATH + File.separator + "shape";

    public static String getShapeThumbnailPath(String documentUniqueId, String shapeUniqueId) {
        // Document "d1" and shape "s1" give SHAPE_THUMBNAIL_DIR_PATH/d1/s1 plus the thumbnail
        // extension. The ids are not checked, so a null id becomes the text "null".
        return SHAPE_THUMBNAIL_DIR_PATH + File.separator + documentUniqueId + File.separator + shapeUniqueId + NoteThumbnailUtils.THUMBNAIL_FILE_EXTENSION;
    }
}
