/*
 * Caches a rendered bitmap of one note page on disk, in a folder per document, under a file name
 * derived from the page's current content. The name is an MD5 of the page id, the shape point
 * count and the latest shape update time. A page whose shapes have changed therefore maps to a new
 * path, and load returns null until save writes a bitmap for that new state.
 */
package com.vallezo.android.sdk.scribble.data.thumbnail;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.note.NoteConstant;
import com.vallezo.android.boox.note.data.note.NotePage;
import com.vallezo.android.sdk.utils.BitmapUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;

import java.io.File;

public class NotePageThumbnail {

    private NotePage page;

    public NotePageThumbnail(NotePage page) {
        this.page = page;
    }

    /**
     * For example, id "p1" with 120 points and update time 1700 concatenates to "p11201700" before
     * hashing, and the resulting MD5 string is the file name.
     */
    private String computeFileName() {
        final String sid = page.getPageUniqueId()
                + page.getShapePointCount()
                + page.getLatestShapeUpdateAt();
        return FileUtils.computeMD5(sid);
    }

    private String buildFilePath() {
        return NoteConstant.NOTE_PAGE_THUMBNAIL_DIR_PATH + File.separator
                + page.getDocumentUniqueId() + File.separator
                + computeFileName();
    }

    /**
     * Returns null when no file exists for the page's current state, which signals a cache miss;
     * otherwise it decodes the file through BitmapUtils.
     */
    @Nullable
    public Bitmap load() {
        final String path = buildFilePath();
        if (!FileUtils.fileExist(path)) {
            return null;
        }
        final String sid = page.getPageUniqueId();
        Debug.d(NotePageThumbnail.class, "load page thumbnail: " + sid);
        return BitmapUtils.loadBitmapFromFile(path);
    }

    public void save(Bitmap bitmap) {
        final String path = buildFilePath();
        // Any file already at this exact path is deleted, and ensureFileExists is called before
        // the bitmap is written to it.
        FileUtils.deleteFile(path);
        FileUtils.ensureFileExists(path);
        BitmapUtils.saveBitmap(bitmap, path);

        final String sid = page.getPageUniqueId();
        Debug.d(NotePageThumbnail.class, "save page thumbnail: " + sid);
    }

}
