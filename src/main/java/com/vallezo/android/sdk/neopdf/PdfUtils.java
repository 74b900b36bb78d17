/*
 * Helpers around NeoPdfNative for single operations on a PDF at a path, most of which open the
 * file through openPdf, work on it and close it before returning. The page-editing helpers for
 * insert, remove and move write back through saveWithTagInfo. That method stores an "onyxtag" JSON
 * metadata entry with a newly generated commit id and the app package, then saves over the same
 * path, and getPdfCommitId reads that entry back. Rendering, counting and size lookups work either
 * on a document the caller already holds or on one opened just for the call.
 */
package com.vallezo.android.sdk.neopdf;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.PackageUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PdfUtils {

    /**
     * Portrait page rectangle from the screen size: the shorter side becomes the width, so a 1872
     * by 1404 screen gives min 1404 as width and max 1872 as height.
     */
    public static RectF getEmbeddedPdfPageRect() {
        float width = ResManager.getScreenWidth();
        float height = ResManager.getScreenHeight();
        return new RectF(0, 0, Math.min(width, height), Math.max(width, height));
    }

    /**
     * Returns an empty string when the file does not open or the metadata does not parse into a
     * tag.
     */
    public static String getPdfCommitId(String path) {
        NeoPdfNative document = PdfUtils.openPdf(path);
        if (document == null) {
            return "";
        }
        String metaInfo = document.getOnyxTagMetadata("onyxtag");
        // Closed before parsing, since only the metadata string is needed from here on.
        document.closeDocument();
        NeoPdfOnyxTag tag = JSONUtils.parseObject(metaInfo, NeoPdfOnyxTag.class);
        return tag == null ? "" : tag.commitId;
    }

    /**
     * A missing file counts as broken; otherwise the file is broken unless openDocument returns
     * NO_ERROR, and an exception leaves error at its starting value of -1.
     */
    public static boolean isPdfBroken(String path) {
        if (!FileUtils.fileExist(path)) {
            return true;
        }

        NeoPdfNative document = new NeoPdfNative();
        long error = -1;
        try {
            error = document.openDocument(path, "");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            document.closeDocument();
        }
        return error != NeoPdfNative.NO_ERROR;
    }

    /**
     * pageSize writes the page's two dimensions into size, which are returned as a rectangle
     * anchored at the origin.
     */
    public static RectF loadPageSize(final NeoPdfNative document, int pageIndex) {
        float[] size = new float[2];
        document.pageSize(pageIndex, size);
        return new RectF(0, 0, size[0], size[1]);
    }

    /**
     * Maps each page id to its zero-based index; if two pages share an id, the later index wins
     * because put overwrites.
     */
    public static Map<String, Integer> loadPageUniqueIdMap(final NeoPdfNative document) {
        Map<String, Integer> pageIndexMap = new HashMap<>();
        int pageCount = document.pageCount();
        for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
            pageIndexMap.put(document.getPageId(pageIndex), pageIndex);
        }
        return pageIndexMap;
    }

    /**
     * Returns 0 when the file does not open or an exception is thrown, and the document is closed
     * in every case through finally.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @WorkerThread
    public static int pdfPageCount(String path) {
        NeoPdfNative document = new NeoPdfNative();
        int pageCount = 0;
        try {
            if (document.openDocument(path, "") != NeoPdfNative.NO_ERROR) {
                return pageCount;
            }
            pageCount = document.pageCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            document.closeDocument();
        }
        return pageCount;
    }

    /**
     * Opens the file, renders one page and closes it; returns null if the file does not open, the
     * page is out of range, or rendering throws.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Nullable
    @WorkerThread
    public static Bitmap pdfPageBitmap(String path, int pageNo, int width, int height, @NonNull Bitmap.Config config) {
        NeoPdfNative document = PdfUtils.openPdf(path);
        if (document == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            bitmap = pdfPageBitmap(document, pageNo, width, height, config);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            document.closeDocument();
        }
        return bitmap;
    }

    /**
     * Inserts a blank page sized by getEmbeddedPdfPageRect at pageIndex and, when a background
     * bitmap is given, sets it on that same index. The file is saved whatever insertPage returned,
     * only the insert result is returned, and a background failure is only logged.
     */
    public static boolean pdfPageInsert(String path,
                                        int pageIndex,
                                        String pageId,
                                        String filePath,
                                        String pageUniqueId,
                                        Bitmap background) {
        NeoPdfNative document = PdfUtils.openPdf(path);
        if (document == null) {
            return false;
        }
        RectF pageRect = PdfUtils.getEmbeddedPdfPageRect();
        boolean insertPageResult = document.insertPage(pageIndex, pageId, pageRect.width(), pageRect.height());
        if (background != null) {
            if (!document.setBackground(pageIndex, "", filePath, background, pageUniqueId)) {
                Debug.e("setBackground error:" + path);
            }
        }
        PdfUtils.saveWithTagInfo(document, path);
        document.closeDocument();
        return insertPageResult;
    }

    public static boolean pdfPageListRemove(String path, List<String> pageIdList) {
        NeoPdfNative document = PdfUtils.openPdf(path);
        if (document == null) {
            return false;
        }
        int removeCount = 0;
        // Indexes are read once before any removal, so the map reflects the original page order.
        Map<String, Integer> pageIndexMap = loadPageUniqueIdMap(document);
        for (String uniqueId : pageIdList) {
            if (!pageIndexMap.containsKey(uniqueId)) {
                continue;
            }
            int index = pageIndexMap.get(uniqueId);
            // Each successful removal shifts later pages down by one, so the stored index is
            // reduced by the number already removed; ids at indexes 2 and 5, taken in that order,
            // delete index 2 and then index 5 - 1 = 4.
            if (document.removePage(index - removeCount)) {
                removeCount++;
            }
        }
        boolean result = true;
        // Ids missing from the document are skipped but still count toward the list size, so any
        // unknown id makes the result false even though the other pages are removed and saved.
        if (removeCount != pageIdList.size()) {
            result = false;
            Debug.e("removePage error:" + path);
        }
        PdfUtils.saveWithTagInfo(document, path);
        document.closeDocument();
        return result;
    }

    public static boolean pdfPageMove(String path, int fromPage, int toPage) {
        NeoPdfNative document = PdfUtils.openPdf(path);
        if (document == null) {
            return false;
        }

        // The file is saved whether or not movePage succeeded.
        boolean result = document.movePage(fromPage, toPage);
        PdfUtils.saveWithTagInfo(document, path);
        document.closeDocument();
        return result;
    }

    /**
     * Returns null when pageNo is at or past the page count. The bitmap is filled white first so
     * any area the render leaves untouched stays white, and setRenderOnyxAnnotations is switched
     * on before drawing.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Nullable
    @WorkerThread
    public static Bitmap pdfPageBitmap(NeoPdfNative document, int pageNo, int width, int height, @NonNull Bitmap.Config config) {
        int pageCount = document.pageCount();
        if (pageCount <= pageNo) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        bitmap.eraseColor(Color.WHITE);
        document.setRenderOnyxAnnotations(true);
        document.renderPage(pageNo, 0, 0, width, height, 0, bitmap);
        return bitmap;
    }

    /**
     * Returns an open document, or null for a null or empty path, a path FileUtils.isEmpty
     * reports, an open error or an exception; on each failure the document is closed here, so
     * callers close only what they get back.
     */
    @Nullable
    public static NeoPdfNative openPdf(String path) {
        if (StringUtils.isNullOrEmpty(path) || FileUtils.isEmpty(path)) {
            return null;
        }
        NeoPdfNative document = new NeoPdfNative();
        try {
            if (document.openDocument(path, "") != NeoPdfNative.NO_ERROR) {
                document.closeDocument();
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            document.closeDocument();
            return null;
        }
        return document;
    }

    /**
     * Tag metadata is written before saving, and if setting it fails nothing is saved and false is
     * returned. Each save therefore gets a newly generated commit id, which getPdfCommitId later
     * reads back.
     */
    public static boolean saveWithTagInfo(NeoPdfNative document, final String filePath) {
        if (document == null) {
            return false;
        }
        NeoPdfOnyxTag tag = new NeoPdfOnyxTag()
                .setCommitId(CommitIdUtils.generateCommitId())
                .setApp(PackageUtils.getPackageName(ResManager.getAppContext()))
                .setExported(true);
        String json = JSONUtils.toJson(tag);
        if (!document.setOnyxTagMetadata("onyxtag", json)) {
            return false;
        }
        return document.saveAs(filePath, false);
    }
}
