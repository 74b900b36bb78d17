/*
 * Counts the pages of a PDF by opening the file read-only with the platform PdfRenderer; any
 * failure is logged as a warning and reported as 0.
 */
package com.vallezo.android.sdk.utils;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;

public class CommonPdfUtils {

    /**
     * Pages of the PDF file, or 0 when it can't be opened.
     */
    public static int pdfPageCount(String path) {
        // The try-with-resources closes the renderer, then the descriptor, even when opening or
        // counting throws.
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            return renderer.getPageCount();
        } catch (Exception e) {
            Debug.w(CommonPdfUtils.class, e);
            return 0;
        }
    }
}
