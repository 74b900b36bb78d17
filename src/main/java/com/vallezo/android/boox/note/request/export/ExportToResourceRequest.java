/*
 * Exports one stored note document to a PDF file and, optionally, to one PNG image per page.
 * execute opens a LocalNoteProvider for the document id and runs exportResult through
 * NoteProviderUtils.applyOnce. It loads each selected page that has shapes, renders it with its
 * background into an export RenderContext, and then either writes its shapes into the PDF or saves
 * the render as an image. Each page is unloaded before the next one is loaded. The result is the
 * list of image paths in image mode, or a single-element list holding the PDF path otherwise. The
 * PDF is written in both modes, so pdfPath must be set either way.
 */
package com.vallezo.android.boox.note.request.export;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.vallezo.android.boox.note.data.note.NoteDocument;
import com.vallezo.android.boox.note.data.note.NotePage;
import com.vallezo.android.boox.note.provider.note.INoteProvider;
import com.vallezo.android.boox.note.provider.note.LocalNoteProvider;
import com.vallezo.android.boox.note.provider.note.NoteProviderUtils;
import com.vallezo.android.boox.note.utils.DocumentHelper;
import com.vallezo.android.boox.note.utils.ExportUtils;
import com.vallezo.android.boox.note.utils.NoteEmbedUtils;
import com.vallezo.android.boox.note.utils.NotePdfUtils;
import com.vallezo.android.boox.note.utils.NoteUtils;
import com.vallezo.android.boox.note.utils.RendererUtils;
import com.vallezo.android.sdk.data.note.background.BkGroundRes;
import com.vallezo.android.sdk.neopdf.NeoPdfNative;
import com.vallezo.android.sdk.neopdf.export.NeoPdfExport;
import com.vallezo.android.sdk.neopdf.export.PdfExport;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.scribble.data.BkGroundBean;
import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.shape.RenderContext;
import com.vallezo.android.sdk.scribble.utils.NotePageInfoUtils;
import com.vallezo.android.sdk.utils.BitmapUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.MtpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ExportToResourceRequest extends RxBaseRequest<List<String>> {

    /**
     * Folder for the PNG files; it is read only in image mode and is created when the first image
     * is saved.
     */
    private String resDir;
    private String pdfPath;
    /**
     * Zero-based page indices; null or an empty set selects every page.
     */
    private Set<Integer> pageIndexList;
    /**
     * Absolute paths are added in page order as images are saved; the list is never cleared, so
     * running the same instance twice appends a second set.
     */
    private List<String> imagePaths = new ArrayList<>();
    // export resources rect
    private Rect resRect = new Rect(0, 0, 960, 1280);
    /**
     * When true, pages become PNG files and no shapes are written into the PDF; when false, shapes
     * go into the PDF and no images are made.
     */
    private boolean exportImageFile;
    private String title;
    private String documentId;
    /**
     * Assigned only in execute, so every helper that reads it depends on execute having started.
     */
    private INoteProvider noteProvider;

    public ExportToResourceRequest(String documentId) {
        this.documentId = documentId;
    }

    /**
     * Example: with pageIndexList {0, 2} on a three-page note, index 1 is skipped; with a null
     * set, all three pages pass.
     */
    private boolean isPageSelected(int index) {
        return CollectionUtils.isNullOrEmpty(pageIndexList) ||
                pageIndexList.contains(index);
    }

    private RenderContext createRenderContext(Rect renderRect) {
        RenderContext renderContext = RenderContext.createExportRenderContext(renderRect);
        renderContext.setEnableInvisibleLayer(false);
        return renderContext;
    }

    /**
     * In image mode the PDF receives no page shapes, but exportToPdf still creates, saves and
     * closes it.
     */
    private void writePdfPageShapes(NotePage page, PdfExport pdf, BkGroundBean groundBean) {
        if (isExportImageFile()) {
            return;
        }
        NeoPdfNative nativePdf = (NeoPdfNative) pdf.getPdfObject();
        NoteEmbedUtils.writePageShapes(page, noteProvider, nativePdf, groundBean, ExportUtils::exportFilter);
    }

    /**
     * File numbers are one-based, so page index 0 becomes title_1.png. A failure while saving is
     * printed and the export continues, and the bitmap is recycled in both cases.
     */
    private void saveRenderedPage(RenderContext renderContext, int index) {
        if (!isExportImageFile()) {
            return;
        }
        Bitmap bitmap = renderContext.drawRenderBitmap();
        try {
            saveImageFile(bitmap, resDir, index + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BitmapUtils.recycle(bitmap);
    }

    private void exportToPdf(NoteDocument document) throws Exception {
        PdfExport pdf = new NeoPdfExport();
        pdf.create(pdfPath, NoteUtils.getPdfExportCreateArgs().setTitle(FileUtils.getBaseName(pdfPath)));
        for (int i = 0, size = document.getPageCount(); i < size; i++) {
            if (!isPageSelected(i)) {
                continue;
            }
            NotePage page = document.getPageByIndex(i);
            page.ensurePageLoaded(getAppContext(), noteProvider);
            // A page without shapes produces neither an image nor PDF content, even when it is
            // selected.
            if (!page.hasShapes()) {
                continue;
            }
            RenderContext renderContext = createRenderContext(NotePageInfoUtils.getPageRect(page.getPageInfo()));
            BkGroundRes bkGroundRes = document.getBackground(i);
            renderContext.setBackground(bkGroundRes, document.getBKGroundConfig());
            RendererUtils.renderPageShapes(page, noteProvider, renderContext);
            BkGroundBean groundSrc = new BkGroundBean().setBkGroundRes(bkGroundRes).setConfig(document.getBKGroundConfig());
            writePdfPageShapes(page, pdf, groundSrc);
            saveRenderedPage(renderContext, i);
            renderContext.clearContent();
            renderContext.reset();
            // Each page is saved and unloaded before the loop loads the next one.
            page.saveAndUnloadPage(getAppContext(), noteProvider);
            // The PDF is saved to disk after every exported page, and once more after the loop.
            pdf.save(pdfPath);
        }
        // Passes resRect's width and height, 960 and 1280 by default, to ensurePdfNotEmpty; this
        // covers the case where no page was exported.
        NotePdfUtils.ensurePdfNotEmpty(pdf, resRect.width(), resRect.height());
        pdf.save(pdfPath);
        pdf.close();
    }

    private boolean isExportImageFile() {
        return exportImageFile;
    }

    private List exportResult(INoteProvider noteProvider) throws Exception {
        NoteDocument document = openNoteDocument();
        exportToPdf(document);
        return isExportImageFile() ? getImagePaths() : Collections.singletonList(pdfPath);
    }

    private NoteDocument openNoteDocument() {
        // A null model means no note is stored under this id; the RuntimeException thrown here
        // leaves execute unhandled.
        NoteModel noteModel = noteProvider.loadNote(documentId);
        if (null == noteModel) {
            throw new RuntimeException("not exist document Id:" + documentId);
        }
        DocumentHelper documentHelper = new DocumentHelper();
        documentHelper.openDocument(getAppContext(), noteProvider, noteModel);
        return documentHelper.getNoteDocument();
    }


    private void saveImageFile(Bitmap bitmap, final String resDir, final int index) throws Exception {
        File resDirFile = new File(resDir);
        resDirFile.mkdirs();
        // Images are named title_N.png inside resDir; an existing file with that name is not
        // deleted first, and the bitmap is written into it.
        File imageFile = new File(resDirFile, title + "_" + index + ".png");
        if (!imageFile.exists()) {
            imageFile.createNewFile();
        }
        MtpUtils.saveBitmapToFile(getAppContext(), bitmap, imageFile);
        imagePaths.add(imageFile.getAbsolutePath());
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    public ExportToResourceRequest setExportImageFile(boolean image) {
        exportImageFile = image;
        return this;
    }

    public ExportToResourceRequest setPageIndexList(Set<Integer> pageIndex) {
        pageIndexList = pageIndex;
        return this;
    }

    public ExportToResourceRequest setPdfPath(String path) {
        pdfPath = path;
        return this;
    }

    public ExportToResourceRequest setResDir(String path) {
        resDir = path;
        return this;
    }

    public ExportToResourceRequest setResRect(Rect rect) {
        resRect = rect;
        return this;
    }

    public ExportToResourceRequest setTitle(String name) {
        title = name;
        return this;
    }

    @Override
    public List<String> execute() throws Exception {
        noteProvider = new LocalNoteProvider(documentId);
        // applyOnce is handed the same provider object that the noteProvider field holds, and
        // exportResult reads that field.
        return NoteProviderUtils.applyOnce(noteProvider, this::exportResult);
    }
}
