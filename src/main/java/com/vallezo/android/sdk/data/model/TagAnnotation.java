/*
 * An annotation that ties a note and position on a page to a tag, by copying the tag's id and
 * path. Numeric fields use -1 for unset, and the setters return this for chaining.
 */
package com.vallezo.android.sdk.data.model;

import android.graphics.PointF;

public class TagAnnotation extends BaseData {

    public String note = null;

    public String position = null;

    public int pageNumber = -1;

    public long tagId = -1;

    /**
     * Holds a copy of the tag's path taken by create, in the form described for Tag.getPath.
     */
    public String tagPath = "";

    /**
     * create does not set this, so it stays null until setAnchor is called.
     */
    public PointF anchor;

    /**
     * Copies the id and path when called, so later changes to the tag's path are not seen here.
     */
    public static TagAnnotation create(Tag tag) {
        return new TagAnnotation().setTagId(tag.getId()).setTagPath(tag.getPath());
    }

    public String getNote() {
        return note;
    }

    public String getPosition() {
        return position;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public long getTagId() {
        return tagId;
    }

    public PointF getAnchor() {
        return anchor;
    }

    public TagAnnotation setNote(String note) {
        this.note = note;
        return this;
    }

    public TagAnnotation setPosition(String position) {
        this.position = position;
        return this;
    }

    public TagAnnotation setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public TagAnnotation setTagId(long tagId) {
        this.tagId = tagId;
        return this;
    }

    public TagAnnotation setAnchor(PointF anchor) {
        this.anchor = anchor;
        return this;
    }

    public String getTagPath() {
        return tagPath;
    }

    public TagAnnotation setTagPath(String tagPath) {
        this.tagPath = tagPath;
        return this;
    }
}
