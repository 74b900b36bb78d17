/*
 * Bundles the inputs for converting a PdfShape: the shape itself, its document id, a normalization
 * scale and an optional anchor converter. Setters return the object so calls can be chained.
 * normalizeScale is 0 until setNormalizeScale is called.
 */
package com.vallezo.android.sdk.note.pdf.bean;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.neopdf.PdfShape;
import com.vallezo.android.sdk.scribble.data.reader.ReaderAnchorConverter;

public class PdfShapeConvertArgs {
    private PdfShape pdfShape;
    private String documentId;
    private float normalizeScale;
    /**
     * Stays null unless setConverter is called, so readers of getConverter must handle null.
     */
    @Nullable
    private ReaderAnchorConverter converter;

    public ReaderAnchorConverter getConverter() {
        return converter;
    }

    public String getDocumentId() {
        return documentId;
    }

    public float getNormalizeScale() {
        return normalizeScale;
    }

    public PdfShape getPdfShape() {
        return pdfShape;
    }

    public PdfShapeConvertArgs setConverter(ReaderAnchorConverter converter) {
        this.converter = converter;
        return this;
    }

    public PdfShapeConvertArgs setDocumentId(String documentId) {
        this.documentId = documentId;
        return this;
    }

    public PdfShapeConvertArgs setNormalizeScale(float normalizeScale) {
        this.normalizeScale = normalizeScale;
        return this;
    }

    public PdfShapeConvertArgs setPdfShape(PdfShape pdfShape) {
        this.pdfShape = pdfShape;
        return this;
    }
}
