/*
 * Writes note pages into a NeoPdfNative document. Each call loads the page through the provider
 * and appends one PDF page sized to the note page. It may then draw the page's background as a
 * bitmap and writes the page's shapes in layer order, converted by PdfShapeUtils.createPdfShape.
 * Callers choose which shapes to leave out with an optional Predicate and whether empty or
 * invisible backgrounds are skipped.
 */
package com.vallezo.android.boox.note.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.Nullable;

import com.vallezo.android.boox.note.data.note.NotePage;
import com.vallezo.android.boox.note.provider.note.INoteProvider;
import com.vallezo.android.sdk.data.note.background.BkGroundRes;
import com.vallezo.android.sdk.neopdf.NeoPdfNative;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.scribble.data.BKGroundManager;
import com.vallezo.android.sdk.scribble.data.BkGroundBean;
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
     * Null and PDF-type backgrounds are skipped. Otherwise the background is rendered to a bitmap
     * of the page rect size and passed with its resource id and JSON form, and the bitmap is
     * recycled right after setBackground returns.
     */
    private static void writeBackground(NeoPdfNative neoPdfNative, Rect pageRect, int pageIndex, BkGroundBean bkGroundBean) {
        BkGroundRes bkGroundRes = bkGroundBean.getBkGroundRes();
        if (bkGroundRes == null || BkGroundRes.isPdfBkGroundRes(bkGroundRes)) {
            return;
        }
        String bkGroundName = JSONUtils.toJson(bkGroundRes);
        Bitmap bitmap = BKGroundManager.drawExportBKGround(bkGroundBean, pageRect);
        neoPdfNative.setBackground(pageIndex, "", bkGroundRes.getResId(), bitmap, bkGroundName);
        BitmapUtils.recycle(bitmap);
    }

    /**
     * Same as the full overload with hideInvisibleBackground set to false.
     */
    public static void writePageShapes(NotePage notePage, INoteProvider provider, NeoPdfNative neoPdfNative,
                                       BkGroundBean bkGroundBean, @Nullable Predicate<Shape> shapeExcludeFilter) {
        writePageShapes(notePage, provider, neoPdfNative, bkGroundBean, shapeExcludeFilter, false);

    }

    /**
     * Batch write shapes into neopdf file.
     *
     * @param notePage               : source shapes to write
     * @param provider               : required to reload page
     * @param neoPdfNative           : destination native to write into
     * @param bkGroundBean           : background written for the page
     * @param shapeExcludeFilter     : provide a way to exclude invalid shapes
     * @param hideInvisibleBackground: skip empty or invisible backgrounds; also passed on when collecting shapes
     */
    public static void writePageShapes(NotePage notePage, INoteProvider provider, NeoPdfNative neoPdfNative,
                                       final BkGroundBean bkGroundBean, @Nullable Predicate<Shape> shapeExcludeFilter,
                                       boolean hideInvisibleBackground) {
        notePage.ensurePageLoaded(ResManager.getAppContext(), provider);
        // A page with no shapes and an empty background gets no PDF page at all.
        if (!notePage.hasShapes() && BkGroundRes.isBkGroundEmpty(bkGroundBean.getBkGroundRes())) {
            return;
        }

        final Rect pageRect = NotePageInfoUtils.getPageRect(notePage.getPageInfo());
        // The new page's index is the count before appending; with 3 pages already written, the
        // appended page gets index 3.
        final int pageIndex = neoPdfNative.pageCount();
        neoPdfNative.appendPage(notePage.getPageUniqueId(), pageRect.width(), pageRect.height());

        // The background is written unless hideInvisibleBackground is true and the background is
        // empty or invisible; writeBackground still applies its own null and PDF checks.
        if (!(hideInvisibleBackground && BkGroundRes.isEmptyOrInvisible(bkGroundBean.getBkGroundRes()))) {
            writeBackground(neoPdfNative, pageRect, pageIndex, bkGroundBean);
        }

        final List<Shape> renderShapes = notePage.getShapesSortByLayer(hideInvisibleBackground);
        // When no shapes are returned, the appended page keeps only its background.
        if (CollectionUtils.isNullOrEmpty(renderShapes)) {
            return;
        }
        for (Shape shape : renderShapes) {
            // A filter that returns true excludes the shape, and a null filter writes every shape.
            if (shapeExcludeFilter != null && RxUtils.testSafety(shapeExcludeFilter, shape)) {
                continue;
            }
            neoPdfNative.writeShape(pageIndex, PdfShapeUtils.createPdfShape(shape));
        }
        // The page is saved and unloaded through the same provider that loaded it.
        notePage.saveAndUnloadPage(ResManager.getAppContext(), provider);
    }
}
