/*
 * Repairs PDF background entries in a note's background map in place. The first pass clears every
 * PDF resource id that starts with "null". Then, if the note has at least two pages and the second
 * page's background is a PDF with resource index 0, every PDF page background gets a resource
 * index recomputed by resIndexMapping from its page position and the PDF's page count.
 */
package com.vallezo.android.sdk.scribble.utils;

import com.vallezo.android.sdk.data.note.PageNameList;
import com.vallezo.android.sdk.data.note.background.BkGroundRes;
import com.vallezo.android.sdk.data.note.background.NoteBackground;
import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.CommonPdfUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class NoteFixUtils {

    public static void fixPDFBKGround(final NoteModel noteModel) {
        NoteBackground noteBackground = noteModel.getNoteBackground();
        if(noteBackground == null || CollectionUtils.isNullOrEmpty(noteBackground.getPageBKGroundMap())) {
            return;
        }
        PageNameList pageNameList = noteModel.getPageNameList();
        // No pages means there is nothing to repair, so neither pass runs.
        if (pageNameList.size() == 0) {
            return;
        }
        Set<Map.Entry<String, BkGroundRes>> set = noteBackground.getPageBKGroundMap().entrySet();
        Iterator<Map.Entry<String, BkGroundRes>> iterator = set.iterator();
        while(iterator.hasNext()) {
            Map.Entry<String, BkGroundRes> entry = iterator.next();
            BkGroundRes value = entry.getValue();
            if (!BkGroundRes.isPdfBkGroundRes(value)) {
                continue;
            }
            String id = value.getResId();
            // An id such as "null/x" is cleared to null and logged with the note title; blank ids
            // are left alone.
            if (StringUtils.isNotBlank(id) && id.startsWith("null")) {
                value.setResId(null);
                String title = noteModel.getTitle();
                Debug.e(NoteFixUtils.class, "fix error resId: " + id + ", " + title);
            }
        }
        // The remap pass needs a second page, because it reads pageNameList index 1.
        if (pageNameList.size() <= 1) {
            return;
        }
        BkGroundRes firstValue = noteBackground.getBkGroundRes(pageNameList.get(1));
        // The second page's entry is the reference. The remap runs only when that entry is a PDF
        // background still at index 0.
        if (!BkGroundRes.isPdfBkGroundRes(firstValue) || firstValue.getResIndex() != 0) {
            return;
        }
        // The PDF page count comes from the reference entry's value and bounds the mapping for
        // every page.
        int pageCount = CommonPdfUtils.pdfPageCount(firstValue.getValue());
        int noteAllPageCount = pageNameList.size();
        for (int i = 0; i < noteAllPageCount; i ++) {
            int index = BkGroundRes.resIndexMapping(i, pageCount);
            BkGroundRes bkGroundRes = noteBackground.getBkGroundRes(pageNameList.get(i));
            // An index is computed for each page, but only pages whose background is a PDF entry
            // receive it.
            if(!BkGroundRes.isPdfBkGroundRes(bkGroundRes)) {
                continue;
            }
            bkGroundRes.setResIndex(index);
        }
        // This log fires whenever the remap pass runs, whether or not any index actually changed.
        Debug.e(NoteFixUtils.class, "fix error resIndex: " +
                noteModel.getTitle());
    }
}
