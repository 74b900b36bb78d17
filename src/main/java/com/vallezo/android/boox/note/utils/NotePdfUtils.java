/*
 * Appends one blank page of the given size to a PDF export that has no pages yet and leaves any
 * non-empty export unchanged.
 */
package com.vallezo.android.boox.note.utils;

import android.graphics.Bitmap;

import com.vallezo.android.sdk.neopdf.export.PdfExport;

import java.util.ArrayList;
import java.util.List;

public class NotePdfUtils {

    public static void ensurePdfNotEmpty(final PdfExport pdfExport, int pageWidth, int pageHeight) {
        if (pdfExport.pageCount() > 0) {
            return;
        }
        List<Bitmap> bitmapList = new ArrayList<>();
        Bitmap bitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.ARGB_8888);
        bitmapList.add(bitmap);
        pdfExport.appendPage(bitmapList, pageWidth, pageHeight);
        // Freed only after appendPage has used the bitmap.
        bitmap.recycle();
    }

}
