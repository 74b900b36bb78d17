/*
 * Adds a table-of-contents child for a page at the given index, but only when the page title is
 * non-empty.
 */
package com.vallezo.android.sdk.note.pdf.utils;

import com.vallezo.android.sdk.neopdf.PdfTocEntry;
import com.vallezo.android.boox.note.data.note.NotePage;
import com.vallezo.android.sdk.utils.StringUtils;

public class PdfTocUtils {

    public static void addPageTocEntry(final PdfTocEntry entry, final NotePage notePage, int index) {
        String title = notePage.getPageInfo().getTitle();
        if (!StringUtils.isNullOrEmpty(title)) {
            entry.addChild(createPdfTpcEntry(title, index));
        }
    }

    public static PdfTocEntry createPdfTpcEntry(final String title, int index) {
        return new PdfTocEntry().setTitle(title).setPage(index);
    }
}
