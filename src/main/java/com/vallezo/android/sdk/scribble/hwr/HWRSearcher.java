/*
 * Searches a note for text; it is set up through chained setters and run by execute. Keyboard text
 * is matched through NewShapeDataProvider and SearchUtils. Handwriting is matched by querying HWR
 * data rows for the first search word, rebuilding the text around each hit as a block of lines,
 * and turning each matching line into a SearchResult with a prefix, the highlight and a suffix.
 * All results go into one list that later matches consult, and setAbort stops the loops between
 * rows.
 */
package com.vallezo.android.sdk.scribble.hwr;

import android.content.Context;
import android.graphics.RectF;

import com.vallezo.android.sdk.scribble.data.Block;
import com.vallezo.android.sdk.scribble.data.Line;
import com.vallezo.android.sdk.scribble.data.NewShapeDataProvider;
import com.vallezo.android.sdk.scribble.data.NewShapeModel;
import com.vallezo.android.boox.note.data.note.NoteDocument;
import com.vallezo.android.boox.note.data.note.NotePage;
import com.vallezo.android.sdk.scribble.data.SearchResult;
import com.vallezo.android.sdk.scribble.data.bean.SearchType;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.scribble.utils.BlockUtils;
import com.vallezo.android.sdk.scribble.utils.SearchUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HWRSearcher  {
    /**
     * Shared by both search passes and read by isGroupHighlighted; execute adds to it without
     * clearing it, and getSearchResults returns this same list.
     */
    private final List<SearchResult> searchResults = new ArrayList<>();
    private Context appContext;
    private HWRDocument hwrDocument;
    private HWRLayoutConfig layoutConfig;
    private NoteDocument noteDocument;
    private String pageUniqueId;
    private String searchContent;
    /**
     * Volatile, so a setAbort call made on another thread is seen by the running loops.
     */
    private volatile boolean aborted;
    private boolean searchHwrText = true; // search text that is HWR converted from handwriting
    private boolean searchInputText = true; // search text written by keyboard

    private Block alignBlock(NotePage notePage, HWRPage hwrPage, HWRDataModel model) {
        // Takes the bounds of the data row's group on the note page, gathers the groups near it,
        // and aligns their HWR shapes into a block of lines using the layout thresholds.
        RectF searchRect = notePage.getGroupShapesRect(model.getGroupId());
        List<String> nearbyShapeGroupIds = SearchUtils.getNearbyShapeGroupIds(notePage, searchRect);
        List<Shape> shapeList = SearchUtils.getShapeListByGroupId(hwrPage, nearbyShapeGroupIds);
        return BlockUtils.alignShape(notePage ,shapeList, layoutConfig);
    }

    private String findContainingCandidate(List<String> candidates, String content) {
        // Returns the first candidate that contains the content, ignoring case, or an empty
        // string, which callers treat as no match.
        if (CollectionUtils.isNullOrEmpty(candidates)) {
            return "";
        }
        for (String str : candidates) {
            if (StringUtils.containsIgnoreCase(str, content)) {
                return str;
            }
        }
        return "";
    }

    /**
     * Walks the line's shapes in order, skipping those without text, and highlights either a run
     * of shapes or one shape that contains the content. A run starts at a shape whose text begins
     * the content and whose group starts no earlier result, grows while each text is contained in
     * the content, and stops on an exact equal. Shapes before the highlight form the prefix.
     */
    private void collectLineResults(final List<SearchResult> list, Line line, int pageNumber) {
        List<Shape> shapes = new ArrayList<>(line.getShapes());
        List<Shape> shapesBeforeHighlight = new ArrayList<>();
        List<Shape> highlightsShapes = new ArrayList<>();
        List<String> highlightsGroupId = new ArrayList<>();
        String finalSearchString = this.searchContent;
        boolean finalHighlightInText = false;

        boolean shouldHighlightShape = false;
        for (Shape shape : shapes) {
            if (StringUtils.isNullOrEmpty(shape.getText())) {
                continue;
            }

            // highlighting starts at a shape whose text begins the search content
            if (StringUtils.indexOfIgnoreCase(this.searchContent, shape.getText()) == 0 && !isGroupHighlighted(shape.getGroupId())) {
                shouldHighlightShape = true;
            }
            if (shouldHighlightShape && !StringUtils.containsIgnoreCase(this.searchContent, shape.getText())) {
                break;
            }

            // A single shape whose text contains the whole content, found before any run starts,
            // becomes the only highlight.
            if (!shouldHighlightShape && StringUtils.containsIgnoreCase(shape.getText(), this.searchContent) && !isGroupHighlighted(shape.getGroupId())) {
                finalHighlightInText = true;
                highlightsShapes.add(shape);
                highlightsGroupId.add(shape.getGroupId());
                break;
            }
            if (shouldHighlightShape) {
                highlightsShapes.add(shape);
                highlightsGroupId.add(shape.getGroupId());
            } else {
                shapesBeforeHighlight.add(shape);
            }
            if (shouldHighlightShape && StringUtils.safelyEqualsIgnoreCase(this.searchContent, shape.getText())) {
                break;
            }
        }
        if (!isValidLineMatch(highlightsShapes, highlightsGroupId, this.searchContent, finalHighlightInText)) {
            return;
        }
        // Whatever remains after removing the prefix and highlighted shapes, including the shape
        // that ended the loop and any later ones, becomes the suffix.
        shapes.removeAll(shapesBeforeHighlight);
        shapes.removeAll(highlightsShapes);
        String beforeHighlightText = BlockUtils.getShapeListText(shapesBeforeHighlight);
        String afterHighlightText = BlockUtils.getShapeListText(shapes);
        // A space is added only when the prefix or suffix text starts with a letter.
        if(StringUtils.isNotBlank(beforeHighlightText) && StringUtils.isAlpha(beforeHighlightText.charAt(0))) {
            beforeHighlightText = beforeHighlightText + BlockUtils.SPACE_STR;
        }
        if(StringUtils.isNotBlank(afterHighlightText) && StringUtils.isAlpha(afterHighlightText.charAt(0))) {
            afterHighlightText = BlockUtils.SPACE_STR + afterHighlightText;
        }
        if (finalHighlightInText) {
            // Splits the single shape's text around the match: with content ell and shape text
            // hEllo, the index is 1, h joins the prefix, o leads the suffix, and the highlight
            // keeps the shape's casing, Ell.
            String highlightText = highlightsShapes.get(0).getText();
            if (StringUtils.isNotBlank(highlightText)) {
                int highindex = StringUtils.indexOfIgnoreCase(highlightText, this.searchContent);
                beforeHighlightText = beforeHighlightText + highlightText.substring(0, highindex);
                afterHighlightText = highlightText.substring(highindex + this.searchContent.length(), highlightText.length()) + afterHighlightText;
                finalSearchString = highlightText.substring(highindex, highindex + this.searchContent.length());
            }
        }
        SearchResult searchResult = new SearchResult().setSearch(finalSearchString)
                .setPrefix(beforeHighlightText)
                .setSuffix(afterHighlightText)
                .setHighlightGroupIds(highlightsGroupId)
                .setSearchType(SearchType.CONTENT_HWR_TEXT)
                .setPageIndex(pageNumber);
        list.add(searchResult);
    }

    private void searchDataModel(final List<SearchResult> searchResults, final HWRDataModel dataModel, int pageNum) {
        // Skips rows whose page no longer exists in the note, and rows in the group of the page's
        // hwrType 4 shape; both pages are loaded before the block is built.
        String pageUniqueId = dataModel.getPageUniqueId();
        if (!noteDocument.pageExist(pageUniqueId)) {
            return;
        }
        NotePage notePage = this.noteDocument.getNotePage(appContext, pageUniqueId);
        HWRPage hwrPage = this.hwrDocument.getHWRPage(pageUniqueId);
        hwrPage.ensurePageLoaded(appContext);
        notePage.ensurePageLoaded(appContext, noteDocument.getNoteProvider());
        if (isPageTextGroup(hwrPage, dataModel)) {
            return;
        }

        Block block = alignBlock(notePage, hwrPage, dataModel);
        if (block == null) {
            return;
        }
        List<Line> lines = block.getLines();
        for (Line line : lines) {
            // applyCandidateText runs only when the line text does not match, and it replaces
            // matching shapes' text with their candidate, so collectLineResults then sees the
            // candidate.
            boolean searchMatched = StringUtils.containsIgnoreCase(line.getLineText(), this.searchContent) || applyCandidateText(line, this.searchContent);
            if (!searchMatched)  {
                continue;
            }
            collectLineResults(searchResults, line, pageNum);
        }
    }

    private boolean isAborted() {
        return aborted;
    }

    /**
     * Sets each shape's text to its first candidate that contains the content, and reports whether
     * any shape changed; shapes without such a candidate keep their text.
     */
    private boolean applyCandidateText(Line line, String content) {
        boolean exist = false;
        List<Shape> shapes = line.getShapes();
        for (Shape shape : shapes) {
            String candidate = findContainingCandidate(shape.getCandidates(), content);
            if (StringUtils.isNotBlank(candidate)) {
                exist = true;
                shape.setText(candidate);
            }
        }
        return exist;
    }

    private boolean isPageTextGroup(HWRPage hwrPage, HWRDataModel dataModel) {
        Shape hwrPageTextShape = hwrPage.getHWRPageText();
        // With no hwrType 4 shape, or one whose group id is blank, no data row is excluded.
        if (hwrPageTextShape != null && StringUtils.isNotBlank(hwrPageTextShape.getGroupId())) {
            return hwrPageTextShape.getGroupId().equals(dataModel.getGroupId());
        }
        return false;
    }

    private boolean isGroupHighlighted(String groupId) {
        // Only the first highlighted group of each earlier result counts, so a group that started
        // a result cannot start another, while a group later in a run still can.
        for(SearchResult result : this.searchResults) {
            List<String> groupIds = result.getHighlightGroupIds();
            if (groupIds != null && groupIds.size() > 0) {
                if (groupIds.get(0).equals(groupId)) {
                    return true; // this group already starts an earlier search result
                }
            }
        }
        return false;
    }

    private boolean isValidLineMatch(List<Shape> searchResult, List<String> highlightGroupId, String searchContent, boolean finalHighlightInText) {
        // A single-shape match is accepted as it is; a run is accepted only when its shapes'
        // combined text equals the content, ignoring case.
        if (highlightGroupId.isEmpty()) {
            return false;
        }
        return finalHighlightInText || StringUtils.safelyEqualsIgnoreCase(BlockUtils.getShapeListText(searchResult), searchContent);
    }

    private void searchHwrData() {
        // search the converted handwriting data
        List<String> words = SearchUtils.convertToSearchWord(this.searchContent);
        if (words.isEmpty() || isAborted()) {
            return;
        }

        List<HWRDataModel> dataModels = HWRModelProvider.hwrDataSearch(this.pageUniqueId, words.get(0));
        for (HWRDataModel dataModel : dataModels) {
            if (isAborted()) {
                return;
            }
            if (StringUtils.isNullOrEmpty(dataModel.getGroupId())) {
                continue;
            }
            int pageNum = SearchUtils.getHWRDataPageIndex(noteDocument, dataModel);
            searchDataModel(this.searchResults, dataModel, pageNum);
        }
    }

    private void searchShapeText() {
        // The content is wrapped in percent signs before the text query; each returned model is
        // turned into results by SearchUtils, and aborting is checked before each one.
        String searchQueryString = "%" + this.searchContent + "%";
        List<NewShapeModel> shapeModels = NewShapeDataProvider.shapeTextSearch(this.pageUniqueId, searchQueryString);
        for (NewShapeModel shapeModel : shapeModels) {
            if (isAborted()) {
                return;
            }
            List<SearchResult> results = SearchUtils.searchShapeText(this.searchContent, this.noteDocument, shapeModel);
            this.searchResults.addAll(results);
        }
    }

    public void execute() {
        if (StringUtils.isNullOrEmpty(this.searchContent)) {
            return;
        }
        // Keyboard text is searched before handwriting, so its results come first in the list.
        if (this.searchInputText) {
            searchShapeText();
        }
        if (this.searchHwrText) {
            searchHwrData();
        }
    }

    public List<SearchResult> getSearchResults() {
        return this.searchResults;
    }

    /**
     * Only raises the flag; the loops in searchShapeText and searchHwrData return at their next
     * check, and a data row already in progress runs to completion.
     */
    public HWRSearcher setAbort() {
        this.aborted = true;
        return this;
    }

    public HWRSearcher setAppContent(Context context) {
        this.appContext = context;
        return this;
    }

    public HWRSearcher setHwrDocument(HWRDocument document) {
        this.hwrDocument = document;
        return this;
    }

    public HWRSearcher setLayoutConfig(HWRLayoutConfig config) {
        this.layoutConfig = config;
        return this;
    }

    public HWRSearcher setNoteDocument(NoteDocument document) {
        this.noteDocument = document;
        return this;
    }

    public HWRSearcher setPageUniqueId(String uniqueId) {
        this.pageUniqueId = uniqueId;
        return this;
    }

    public HWRSearcher setSearchContent(String content) {
        this.searchContent = content;
        return this;
    }

    public HWRSearcher setSearchHWRText(boolean hwrText) {
        this.searchHwrText = hwrText;
        return this;
    }

    public HWRSearcher setSearchInputText(boolean inputText) {
        this.searchInputText = inputText;
        return this;
    }

}
