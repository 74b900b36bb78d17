/*
 * Deprecated model for a note attached to a label: free text, a position string, a page number and
 * a PointF anchor, plus the label's id and path. create copies the label's id and its current path
 * string, so a later change to that label's path does not reach an existing annotation; setters
 * return this for chaining.
 */
package com.vallezo.android.sdk.data.model;

import android.graphics.PointF;

@Deprecated
public class LabelAnnotation extends BaseData {
    public String note = null;

    public String position = null;

    /**
     * Defaults to -1 until set, as labelId does; both are primitives and are stored as -1, not
     * NULL.
     */
    public int pageNumber = -1;

    public PointF anchor;

    public long labelId = -1; // to which label

    public String labelPath = "";

    public static LabelAnnotation create(Label label) {
        LabelAnnotation annotation = new LabelAnnotation();
        annotation.setLabelId(label.getId());
        annotation.setLabelPath(label.getPath());
        return annotation;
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

    public PointF getAnchor() {
        return anchor;
    }

    public LabelAnnotation setNote(String note) {
        this.note = note;
        return this;
    }
    public LabelAnnotation setPosition(String position) {
        this.position = position;
        return this;
    }

    public LabelAnnotation setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public LabelAnnotation setAnchor(PointF anchor) {
        this.anchor = anchor;
        return this;
    }


    public long getLabelId() {
        return labelId;
    }

    public LabelAnnotation setLabelId(long labelId) {
        this.labelId = labelId;
        return this;
    }

    public String getLabelPath() {
        return labelPath;
    }

    public LabelAnnotation setLabelPath(String labelPath) {
        this.labelPath = labelPath;
        return this;
    }

}
