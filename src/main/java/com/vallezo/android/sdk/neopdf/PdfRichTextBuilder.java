/*
 * Builds an XHTML rich-text body for a free-text shape: createFromFreeTextShape copies the
 * alignment and appends escaped spans to a buffer, and build wraps that buffer in one aligned
 * paragraph. build does not change the buffer, so it returns the same text each time it is called.
 */
package com.vallezo.android.sdk.neopdf;

import android.graphics.Color;

/**
 * Builds the rich text (XHTML body, as PDF free-text annotations carry it) of a free-text shape:
 * one span per text run with its font, size, colour and style, or the shape's plain text when it
 * has no runs.
 */
public class PdfRichTextBuilder {

    private final StringBuilder body = new StringBuilder();
    private int textAlign = PdfShape.TEXT_ALIGN_LEFT;

    public static PdfRichTextBuilder createFromFreeTextShape(PdfShape shape) {
        PdfRichTextBuilder builder = new PdfRichTextBuilder();
        builder.textAlign = shape.textAlign;
        // A shape with runs uses only the runs' styles; the shape-level text and style are used
        // only when there are no runs, and a shape with neither yields an empty paragraph.
        if (shape.textRuns != null && shape.textRuns.length > 0) {
            for (PdfTextRun run : shape.textRuns) {
                StringBuilder text = new StringBuilder();
                for (PdfTextRun.RunChar ch : run.charList) {
                    text.append(ch.ch);
                }
                builder.appendSpan(text.toString(), run.fontPath, run.fontSize, run.fontColor,
                        run.isBold, run.isItalic, run.isUnderline);
            }
        } else if (shape.text != null) {
            builder.appendSpan(shape.text, shape.fontName, shape.fontSize, shape.fontcolor,
                    shape.isTextBold, shape.isTextItalic, shape.isTextUnderline);
        }
        return builder;
    }

    private void appendSpan(String text, String font, float size, int color, boolean bold, boolean italic, boolean underline) {
        body.append("<span style=\"");
        if (font != null && !font.isEmpty()) {
            body.append("font-family:").append(escape(fontFamily(font))).append(';');
        }
        body.append("font-size:").append(size).append("pt;");
        // Only the RGB channels are written, so alpha is dropped: 0x80FF8000 becomes #FF8000.
        body.append("color:").append(String.format("#%02X%02X%02X", Color.red(color), Color.green(color), Color.blue(color))).append(';');
        if (bold) {
            body.append("font-weight:bold;");
        }
        if (italic) {
            body.append("font-style:italic;");
        }
        if (underline) {
            body.append("text-decoration:underline;");
        }
        body.append("\">").append(escape(text)).append("</span>");
    }

    private static String fontFamily(String fontPath) {
        int slash = fontPath.lastIndexOf('/');
        String name = slash >= 0 ? fontPath.substring(slash + 1) : fontPath;
        int dot = name.lastIndexOf('.');
        // Keeps the file name without its extension: /system/fonts/Roboto-Regular.ttf gives
        // Roboto-Regular, while a name starting with a dot, such as .hidden, keeps that dot
        // because the dot must be past index 0.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    private static String escape(String text) {
        // & is replaced first so the entities added by the later replacements are not escaped a
        // second time.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    public String build() {
        String align;
        switch (textAlign) {
            case PdfShape.TEXT_ALIGN_CENTER:
                align = "center";
                break;
            case PdfShape.TEXT_ALIGN_RIGHT:
                align = "right";
                break;
            // Any alignment value other than centre or right, including unknown ones, falls back
            // to left.
            default:
                align = "left";
                break;
        }
        return "<?xml version=\"1.0\"?><body xmlns=\"http://www.w3.org/1999/xhtml\"><p style=\"text-align:"
                + align + "\">" + body + "</p></body>";
    }
}
