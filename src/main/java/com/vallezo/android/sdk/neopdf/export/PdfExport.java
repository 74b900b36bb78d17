/*
 * Contract for writing a PDF from page bitmaps: create or open a file, append pages, set a table
 * of contents, save and close. The four-argument appendPage takes an explicit target page index.
 */
package com.vallezo.android.sdk.neopdf.export;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.neopdf.PdfTocEntry;

import java.util.List;

public interface PdfExport {

    void appendPage(List<Bitmap> bitmaps, int width, int height);

    void appendPage(List<Bitmap> bitmaps, int width, int height, int page);

    void close();

    void create(String path, final PdfCreateArgs args);

    Object getPdfObject();

    void open(String path, @Nullable String password);

    int pageCount();

    void save(String path);

    void setTocEntry(List<PdfTocEntry> tree);
}
