/*
 * Serializable holder for one search hit, with fluent setters that return this so fields can be
 * chained in one expression. The getters for prefix, search and suffix pass the stored value
 * through StringUtils.getBlankStr and are annotated non-null. The other getters return fields
 * exactly as set, including null. No field is validated or derived from another.
 */
package com.vallezo.android.sdk.scribble.data;

import com.vallezo.android.sdk.scribble.data.bean.SearchType;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.annotations.NonNull;

import java.io.Serializable;
import java.util.List;

public class SearchResult implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * changes to the fields.
     */
    private static final long serialVersionUID = -852853167718853498L;

    private String noteTitle;
    private String documentId;
    private String parentId;
    private String associateDate;
    private SearchType searchType;
    private String highlightTextShapeId;
    /**
     * Both highlight id lists are stored by reference, so later changes to the caller's list show
     * through here.
     */
    private List<String> highlightTagIds;
    private List<String> highlightGroupIds;
    private String prefix;
    private String search;
    private String suffix;
    /**
     * Defaults to 0 when setPageIndex is never called.
     */
    private int pageIndex;

    public String getAssociateDate() {
        return associateDate;
    }

    public String getDocumentId() {
        return documentId;
    }

    public List<String> getHighlightGroupIds() {
        return highlightGroupIds;
    }

    public List<String> getHighlightTagIds() {
        return highlightTagIds;
    }

    public String getHighlightTextShapeId() {
        return highlightTextShapeId;
    }

    public String getNoteTitle() {
        return noteTitle;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getParentId() {
        return parentId;
    }

    /**
     * Unlike the plain getters, this never hands back the raw field; it returns the value as
     * StringUtils.getBlankStr gives it.
     */
    @NonNull
    public String getPrefix() {
        return StringUtils.getBlankStr(prefix);
    }

    @NonNull
    public String getSearch() {
        return StringUtils.getBlankStr(search);
    }

    public SearchType getSearchType() {
        return searchType;
    }

    @NonNull
    public String getSuffix() {
        return StringUtils.getBlankStr(suffix);
    }

    public SearchResult setAssociateDate(String associateDate) {
        this.associateDate = associateDate;
        return this;
    }

    public SearchResult setDocumentId(String documentId) {
        this.documentId = documentId;
        return this;
    }

    public SearchResult setHighlightGroupIds(List<String> highlightGroupIds) {
        this.highlightGroupIds = highlightGroupIds;
        return this;
    }

    public SearchResult setHighlightTagIds(List<String> highlightTagIds) {
        this.highlightTagIds = highlightTagIds;
        return this;
    }

    public SearchResult setHighlightTextShapeId(String highlightTextShapeId) {
        this.highlightTextShapeId = highlightTextShapeId;
        return this;
    }

    public SearchResult setNoteTitle(String noteTitle) {
        this.noteTitle = noteTitle;
        return this;
    }

    public SearchResult setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public SearchResult setParentId(String parentId) {
        this.parentId = parentId;
        return this;
    }

    public SearchResult setPrefix(String prefix) {
        this.prefix = prefix;
        return this;
    }

    public SearchResult setSearch(String search) {
        this.search = search;
        return this;
    }

    public SearchResult setSearchType(SearchType searchType) {
        this.searchType = searchType;
        return this;
    }

    public SearchResult setSuffix(String suffix) {
        this.suffix = suffix;
        return this;
    }
}
