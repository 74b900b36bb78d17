package com.vallezo.android.sdk.data.pdf;

import android.graphics.Bitmap;

/**
 * Renders one page of a PDF file into a new bitmap of the given size; null when it can't.
 */
public interface PDFProvider {
    Bitmap renderPageBitmap(String path, int pageIndex, int width, int height, Bitmap.Config config);
}
