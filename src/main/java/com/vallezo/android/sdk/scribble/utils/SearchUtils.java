/*
 * Search helpers for notes. They split a query into words, find every case-insensitive match of a
 * query in a typed-text shape and turn each match into a SearchResult with its page index and
 * surrounding text. They also find shapes whose group ids lie at the same height as a
 * recognized-text rectangle. Page indexes come from the document's page name list.
 */
package com.vallezo.android.sdk.scribble.utils;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.vallezo.android.boox.note.data.note.NoteDocument;
import com.vallezo.android.boox.note.data.note.NotePage;
import com.vallezo.android.sdk.scribble.data.SearchResult;
import com.vallezo.android.sdk.scribble.data.ShapeModel;
import com.vallezo.android.sdk.scribble.data.bean.SearchType;
import com.vallezo.android.sdk.scribble.hwr.HWRDataModel;
import com.vallezo.android.sdk.scribble.hwr.HWRPage;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchUtils {

    @NonNull
    public static List<String> convertToSearchWord(@NonNull final String search) {
        List<String> searchWordList = new ArrayList<>();
        // Text that StringUtils treats as alphabetic is split on single spaces. Any other text is
        // split into one entry per character. The Arrays.asList branch returns a fixed-size list.
        if (StringUtils.isAlpha(search)) {
            searchWordList = Arrays.asList(search.split(" "));
        } else {
            for (int i = 0; i < search.length(); ++i) {
                searchWordList.add(String.valueOf(search.charAt(i)));
            }
        }
        return searchWordList;
    }

    @NonNull
    public static List<SearchResult> searchShapeText(String search, NoteDocument document, ShapeModel shapeModel) {
        // Both sides are lowercased for matching, while the matched text is cut from the original
        // text, so its case is kept.
        search = search.toLowerCase();
        List<SearchResult> resultList = new ArrayList<>();
        String content = shapeModel.getText().toLowerCase();
        int start = 0;
        int end = 0;
        // Matches do not overlap, because each search starts where the last match ended. For "ab"
        // in "xAbab", the matches start at 1 and 3, giving "Ab" and "ab", and the third search
        // returns -1. An empty query returns no results.
        while (start != -1 && !search.isEmpty()) {
            start = content.indexOf(search, end);
            end = Math.min(start + search.length(), content.length());
            if (start != -1) {
                SearchResult result = createSearchResult(
                        shapeModel.getText().substring(start, end), document, shapeModel, start)
                                .setSearchType(SearchType.CONTENT_TYPED_TEXT);
                resultList.add(result);
            }
        }
        return resultList;
    }

    public static int getHWRDataPageIndex(NoteDocument document, HWRDataModel hwrDataModel) {
        // A null name list gives page 0. A page id that is not in the list gives -1.
        List<String> pageNameList = document.getPageNameList().getPageNameList();
        if (pageNameList == null) {
            return 0;
        }
        return pageNameList.indexOf(hwrDataModel.getPageUniqueId());
    }

    public static List<String> getNearbyShapeGroupIds(NotePage notePage, RectF hwrTextShapeRectF) {
        List<String> groupIdList = new ArrayList<>();
        for (Shape shape : notePage.getShapeList()) {
            RectF shapeRectF = shape.getBoundingRect();
            // The check rectangle takes the text rectangle's left and right edges and the shape's
            // top and bottom edges. A shape therefore counts as nearby when its vertical span
            // meets the text rectangle, wherever it lies horizontally. The same group id can be
            // added more than once.
            RectF checkRectF = new RectF(hwrTextShapeRectF.left, shapeRectF.top, hwrTextShapeRectF.right, shapeRectF.bottom);
            boolean nearby = checkRectF.intersect(hwrTextShapeRectF);
            if (nearby) {
                groupIdList.add(shape.getGroupId());
            }
        }
        return groupIdList;
    }

    public static List<Shape> getShapeListByGroupId(HWRPage hwrPage, List<String> groupIdList) {
        List<Shape> shapeList = new ArrayList<>();
        for (Shape shape : hwrPage.getShapeList()) {
            // Keeps the shapes of the HWR page whose group id is in the list, in page order.
            if (groupIdList.contains(shape.getGroupId())) {
                shapeList.add(shape);
            }
        }
        return shapeList;
    }

    private static int getShapePageIndex(NoteDocument document, ShapeModel shapeModel) {
        // A null name list gives page 0. A page id that is not in the list gives -1.
        List<String> pageNameList = document.getPageNameList().getPageNameList();
        if (pageNameList == null) {
            return 0;
        }
        return pageNameList.indexOf(shapeModel.getPageUniqueId());
    }

    private static SearchResult createSearchResult(String search, NoteDocument document, ShapeModel shapeModel, int start) {
        String content = shapeModel.getText();
        final SearchResult result = new SearchResult()
                .setParentId(document.getParentUniqueId())
                .setDocumentId(document.getDocumentUniqueId())
                .setSearch(search)
                .setPageIndex(getShapePageIndex(document, shapeModel))
                .setHighlightTextShapeId(shapeModel.getShapeUniqueId());
        // The prefix is the text before the match and the suffix is the text after it. Both come
        // from the original text, using the match position and the length of the matched text.
        result.setPrefix(content.substring(0, start));
        result.setSuffix(content.substring(start + search.length(), content.length()));
        return result;
    }
}
