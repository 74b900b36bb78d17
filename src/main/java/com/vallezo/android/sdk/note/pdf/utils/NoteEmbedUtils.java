/*
 * Writes one note page into a NeoPdf document. It appends a PDF page sized to the page's content
 * rect and renders the background onto that page as a bitmap. It then writes each shape in layer
 * order as a PdfShape, skipping those the filter rejects. The page is loaded first. It is saved
 * and unloaded only when the shape list is non-empty; the early returns skip that step.
 */
package com.vallezo.android.sdk.note.pdf.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.note.background.BkGroundRes;
import com.vallezo.android.sdk.neopdf.NeoPdfNative;
import com.vallezo.android.sdk.neopdf.PdfShape;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.scribble.data.BKGroundManager;
import com.vallezo.android.sdk.scribble.data.BkGroundBean;
import com.vallezo.android.boox.note.data.note.NotePage;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.scribble.utils.NotePageInfoUtils;
import com.vallezo.android.sdk.utils.BitmapUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.ResManager;

import io.reactivex.functions.Predicate;

import java.util.List;

public class NoteEmbedUtils {

    /**
     * Returns without drawing when the background has no resource. For a PDF background, the
     * document is saved before the screenshot is drawn and reopened from its own file path
     * afterwards. The screenshot is recycled once setBackground has received it.
     */
    private static void renderBackground(NeoPdfNative neoPdf, Rect contentRect, int pageIndex, BkGroundBean backgroundBean) {
        BkGroundRes res = backgroundBean.getBkGroundRes();
        if (res == null) {
            return;
        }
        boolean isPdfBackground = BkGroundRes.isPdfBkGroundRes(res);
        if (isPdfBackground) {
            // save document before drawing the background screenshot
            neoPdf.save();
        }
        String bkJson = JSONUtils.toJson(res);
        Bitmap screenshot = BKGroundManager.drawExportBKGround(backgroundBean, contentRect);
        if (isPdfBackground) {
            // reopen document after drawing the background screenshot
            neoPdf.openDocument(neoPdf.getFilePath());
        }
        final String FAKE_KEY_GUID = "";
        String resId = res.getResId();
        neoPdf.setBackground(pageIndex, FAKE_KEY_GUID, resId, screenshot, bkJson);
        BitmapUtils.recycle(screenshot);
    }

    public static void writePageShapes(NotePage page, NeoPdfNative neoPdf, BkGroundBean backgroundBean, @Nullable Predicate<Shape> filter) {
        writePageShapes(page, neoPdf, backgroundBean, filter, false);
    }

    /**
     * Returns before appending anything when the page has no shapes and an empty background, so
     * such a page adds no PDF page.
     */
    public static void writePageShapes(NotePage page, NeoPdfNative neoPdf, BkGroundBean backgroundBean, @Nullable Predicate<Shape> filter, boolean ignoreInvisible) {
        page.ensurePageLoaded(null);
        if (!page.hasShapes() && BkGroundRes.isBkGroundEmpty(backgroundBean.getBkGroundRes())) {
            return;
        }
        Rect contentRect = NotePageInfoUtils.getPageRect(page.getPageInfo());
        // Read before appendPage. With 3 pages already present, the new page gets index 3, and
        // both the background and every shape write target that index.
        int pageIndex = neoPdf.pageCount();
        neoPdf.appendPage(page.getPageUniqueId(), contentRect.width(), contentRect.height());
        // With ignoreInvisible set, an empty or invisible background is not rendered; without it,
        // rendering is always attempted.
        if (!ignoreInvisible || !BkGroundRes.isEmptyOrInvisible(backgroundBean.getBkGroundRes())) {
            renderBackground(neoPdf, contentRect, pageIndex, backgroundBean);
        }
        List<Shape> sortedShapeList = page.getShapesSortByLayer(ignoreInvisible);
        if (CollectionUtils.isNullOrEmpty(sortedShapeList)) {
            return;
        }
        for (int i = 0; i < sortedShapeList.size(); i++) {
            Shape shape = sortedShapeList.get(i);
            // A shape for which the filter test returns true is skipped; a null filter writes
            // every shape.
            if (filter != null && RxUtils.testSafety(filter, shape)) {
                continue;
            }
            PdfShape pdfShape = PdfShapeUtils.createPdfShape(shape);
            neoPdf.writeShape(pageIndex, pdfShape);
        }
        page.saveAndUnloadPage(ResManager.getAppContext());
    }

}
