/*
 * Builds or extends a PDF through one NeoPdfNative document held for the exporter's whole life:
 * create or open first, then appendPage calls, setTocEntry and save, then close. pageCounter is
 * the index at which the next three-argument appendPage places its background. create and close
 * reset it to 0, and open sets it to the existing page count so new pages follow the old ones.
 */
package com.vallezo.android.sdk.neopdf.export;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.neopdf.NeoPdfNative;
import com.vallezo.android.sdk.neopdf.PdfTocEntry;
import com.vallezo.android.sdk.neopdf.PdfUtils;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.UUIDUtils;

import java.util.List;

public class NeoPdfExport implements PdfExport {

    /**
     * The field is never reassigned, so the next create or open after close works on this same
     * native object.
     */
    private NeoPdfNative document = new NeoPdfNative();
    private int pageCounter;

    @Override
    public void appendPage(final List<Bitmap> imageList, int width, int height, int pageNumber) {
        // No page is added for an empty list, and the three-argument appendPage leaves
        // pageCounter as it is.
        if (imageList == null || imageList.isEmpty()) {
            return;
        }

        // Every bitmap is stretched over the full page in list order on one white ARGB_8888
        // canvas, so later images cover earlier ones. The result becomes the page background, the
        // document is saved after each page, and the composed bitmap is recycled only after
        // saving.
        document.appendPage(width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        for (Bitmap image : imageList) {
            canvas.drawBitmap(image, null, new Rect(0, 0, width, height), null);
        }
        document.setBackground(pageNumber, "", UUIDUtils.randomUUID(), bitmap);
        document.save();
        bitmap.recycle();
    }

    @Override
    public void close() {
        document.closeDocument();
        pageCounter = 0;
    }

    @Override
    public void create(String filePath, final PdfCreateArgs args) {
        // Deletes any existing file first so the new document starts empty, then copies author,
        // creator and title from args into it.
        FileUtils.deleteFile(filePath);
        FileUtils.ensureFileExists(filePath);
        document.createNewDocument(filePath);
        document.setAuthor(args.getAuthor());
        document.setCreator(args.getCreator());
        document.setTitle(args.getTitle());
        pageCounter = 0;
    }

    @Override
    public Object getPdfObject() {
        return document;
    }

    @Override
    public void open(String filePath, @Nullable String password) {
        // An empty file at the path is started as a new document rather than opened.
        if (FileUtils.isEmpty(filePath)) {
            document.createNewDocument(filePath);
        } else {
            document.openDocument(filePath, password);
        }
        pageCounter = document.pageCount();
    }

    @Override
    public int pageCount() {
        return document.pageCount();
    }

    @Override
    public void save(String filePath) {
        PdfUtils.saveWithTagInfo(document, filePath);
    }

    @Override
    public void setTocEntry(List<PdfTocEntry> tocList) {
        // Passes the top-level entries as an array.
        document.setTableOfContent(tocList.toArray(new PdfTocEntry[0]));
    }

    @Override
    public void appendPage(List<Bitmap> imageList, int width, int height) {
        appendPage(imageList, width, height, pageCounter);
        // Increments only when a page was actually added, mirroring the early return for a null or
        // empty list.
        if (imageList != null && !imageList.isEmpty()) {
            pageCounter++;
        }
    }
}
