/*
 * Ensures an export has at least one page. When the page count is zero, it appends a single blank
 * ARGB_8888 bitmap of the given width and height, then recycles the bitmap after appendPage.
 */
package com.vallezo.android.sdk.note.pdf.utils;

import android.graphics.Bitmap;

import com.vallezo.android.sdk.neopdf.export.PdfExport;

import java.util.ArrayList;

public class NotePdfUtils {

    public static void ensurePdfNotEmpty(PdfExport pdfExport, int width, int height) {
        if (pdfExport.pageCount() > 0) {
            return;
        }
        ArrayList<Bitmap> shots = new ArrayList<>();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        shots.add(bitmap);
        pdfExport.appendPage(shots, width, height);
        bitmap.recycle();
    }
}
