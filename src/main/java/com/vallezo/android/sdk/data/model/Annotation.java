/*
 * Holds one annotation as a data object extending BaseData: its quote, notes, color, shape, page
 * and start/end positions in string, integer and XPath forms. Fields marked with DBFlow's
 * ColumnIgnore are kept out of storage. The integer positions are derived lazily from the position
 * strings through PageInfoUtils, on any read while they are still -1. Equality combines the id
 * from BaseData with the page number and both position strings, while the hash code uses only
 * those last three.
 */
package com.vallezo.android.sdk.data.model;

import android.graphics.Color;
import android.graphics.RectF;

import com.vallezo.android.sdk.utils.PageInfoUtils;
import com.vallezo.android.sdk.utils.StringUtils;
import com.raizlabs.android.dbflow.annotation.ColumnIgnore;

import java.util.ArrayList;
import java.util.List;

public class Annotation extends BaseData {

    /**
     * Values for the status field. The constructor starts every instance at ENABLED, but setStatus
     * stores any int without checking it against these.
     */
    public static class Status {
        public static final int ENABLED = 0;
        public static final int REMOVED = 1;
    }

    public String quote = null;
    public String position;
    public String customAttr;
    public String objId;
    public String uuid;
    public String chapter;
    public int pageNumber;
    public String startPosition;
    public String endPosition;
    /**
     * A value of -1 means not yet derived. The getters recompute from the matching string on every
     * read while the value stays -1.
     */
    public int startPositionInt;
    public int endPositionInt;
    public String note;
    public String linkNote;
    public String application;
    public int shape;
    public int color;
    public int status;

    public String startXPath;
    public String endXPath;
    public String pageXPath;

    public String oldStartPosition;
    public String oldEndPosition;

    public int positionType;

    /**
     * Not persisted and not set by the constructor, so it starts at 0 until setLinkPageNum is
     * called.
     */
    @ColumnIgnore
    public int linkPageNum;


    /**
     * Declared as a raw List but always created as an ArrayList of RectF. The object keeps this
     * one list for its lifetime, because setRectangles refills it in place.
     */
    private List rectangles;

    /**
     * Not persisted. setScreenRects stores the caller's list by reference, so later changes
     * through either reference are shared.
     */
    @ColumnIgnore
    private List<RectF> screenRects;

    // original quote kept for display; getOriginQuote falls back to quote when it is empty
    @ColumnIgnore
    private String originQuote;

    /**
     * Both position strings, old positions included, start at PageInfoUtils.INVALID_POSITION, and
     * the integer forms start at -1 so their getters derive them on first read. Color and shape
     * start at -1, and a color of -1 equals Color.WHITE, which getExportColor returns unchanged.
     */
    public Annotation() {
        this.quote = null;
        this.startPosition = PageInfoUtils.INVALID_POSITION;
        this.endPosition = PageInfoUtils.INVALID_POSITION;
        this.startPositionInt = -1;
        this.endPositionInt = -1;
        this.pageNumber = -1;
        this.note = null;
        this.linkNote = null;
        this.application = null;
        this.position = null;
        this.rectangles = new ArrayList<RectF>();
        this.oldStartPosition = PageInfoUtils.INVALID_POSITION;
        this.oldEndPosition = PageInfoUtils.INVALID_POSITION;
        this.positionType = 0;
        this.color = -1;
        this.shape = -1;
        this.status = Status.ENABLED;
        this.screenRects = new ArrayList<>();
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getObjId() {
        return objId;
    }

    public Annotation setObjId(String objId) {
        this.objId = objId;
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCustomAttr() {
        return customAttr;
    }

    public void setCustomAttr(String customAttr) {
        this.customAttr = customAttr;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(String startPosition) {
        this.startPosition = startPosition;
    }

    public String getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(String endPosition) {
        this.endPosition = endPosition;
    }

    public final String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getLinkNote() {
        return linkNote;
    }

    public void setLinkNote(String note) {
        this.linkNote = note;
    }

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public String getOldStartPosition() {
        return oldStartPosition;
    }

    public void setOldStartPosition(String oldStartPosition) {
        this.oldStartPosition = oldStartPosition;
    }

    public String getOldEndPosition() {
        return oldEndPosition;
    }

    public void setOldEndPosition(String oldEndPosition) {
        this.oldEndPosition = oldEndPosition;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getStatus() {
        return status;
    }

    public Annotation setStatus(int status) {
        this.status = status;
        return this;
    }

    public int getShape() {
        return shape;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public int getPositionType() {
        return positionType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public int getLinkPageNum() {
        return this.linkPageNum;
    }

    public void setLinkPageNum(int linkPageNum) {
        this.linkPageNum = linkPageNum;
    }

    public List<RectF> getRectangles() {
        return this.rectangles;
    }

    /**
     * Clears the owned list first and then copies the elements in, so references returned earlier
     * by getRectangles see the new contents. A null argument makes addAll throw after the clear,
     * which leaves the list empty.
     */
    public void setRectangles(List<RectF> rectangles) {
        this.rectangles.clear();
        this.rectangles.addAll(rectangles);
    }

    public List<RectF> getScreenRects() {
        return screenRects;
    }

    public void setScreenRects(List<RectF> screenRects) {
        this.screenRects = screenRects;
    }

    public Annotation setStartXPath(String startXPath) {
        this.startXPath = startXPath;
        return this;
    }

    public String getStartXPath() {
        return this.startXPath;
    }

    public Annotation setEndXPath(String endXPath) {
        this.endXPath = endXPath;
        return this;
    }

    public String getEndXPath() {
        return this.endXPath;
    }

    public Annotation setPageXPath(String pageXPath) {
        this.pageXPath = pageXPath;
        return this;
    }

    public String getPageXPath() {
        return this.pageXPath;
    }

    /**
     * On first read of a fresh object, for example, the -1 sentinel triggers
     * getCompatPositionInt(startPosition) and the result is cached. A later setStartPosition does
     * not reset this cache. Call setStartPositionInt(-1) to force the value to be derived again.
     */
    public int getStartPositionInt() {
        if (startPositionInt == -1) {
            this.startPositionInt = PageInfoUtils.getCompatPositionInt(startPosition);
        }
        return startPositionInt;
    }

    public Annotation setStartPositionInt(int startPositionInt) {
        this.startPositionInt = startPositionInt;
        return this;
    }

    /**
     * Mirrors getStartPositionInt for the end position, with the same caching rule and the same -1
     * sentinel.
     */
    public int getEndPositionInt() {
        if (endPositionInt == -1) {
            this.endPositionInt = PageInfoUtils.getCompatPositionInt(endPosition);
        }
        return endPositionInt;
    }

    public Annotation setEndPositionInt(int endPositionInt) {
        this.endPositionInt = endPositionInt;
        return this;
    }

    public Annotation setOriginQuote(String originQuote) {
        this.originQuote = originQuote;
        return this;
    }

    /**
     * StringUtils.isNullOrEmpty treats both null and "" as missing, so either one returns quote,
     * which may itself be null.
     */
    public String getOriginQuote() {
        if (StringUtils.isNullOrEmpty(originQuote)) {
            return quote;
        }
        return originQuote;
    }

    /**
     * Remaps exactly two colors for export. Color.BLACK becomes EXPORT_COLOR_YELLOW and Color.GRAY
     * becomes EXPORT_COLOR_YELLOW_LIGHT. Every other value passes through, so the default -1 comes
     * back as -1.
     */
    public int getExportColor() {
        int color = getColor();
        if (color == Color.BLACK) {
            return EXPORT_COLOR_YELLOW;
        }
        if (color == Color.GRAY) {
            return EXPORT_COLOR_YELLOW_LIGHT;
        }
        return getColor();
    }

    /**
     * The exact class comparison means an instance of a subclass is never equal to an Annotation.
     * Position strings compare by content, and a null position matches only another null.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || Annotation.class != obj.getClass()) {
            return false;
        }

        Annotation annotation = (Annotation) obj;
        if (getId() != annotation.getId()) {
            return false;
        }

        if (pageNumber != annotation.pageNumber) {
            return false;
        }

        if (startPosition != null ? !startPosition.equals(annotation.startPosition) : annotation.startPosition != null) {
            return false;
        }

        return (endPosition != null ? endPosition.equals(annotation.endPosition) : annotation.endPosition == null);
    }

    /**
     * Leaves out the id that equals checks, which is consistent because equal objects share these
     * three fields. For example, with both positions null and pageNumber 5, the result is
     * 31*(31*0+0)+5 = 5.
     */
    @Override
    public int hashCode() {
        int result = startPosition != null ? startPosition.hashCode() : 0;
        result = 31 * result + (endPosition != null ? endPosition.hashCode() : 0);
        result = 31 * result + pageNumber;
        return result;
    }

    /**
     * Prints only the fields that locate the annotation, and leaves out the quote and note text.
     */
    public String toLogString() {
        return "Annotation{" +
                "startPosition='" + startPosition + '\'' +
                ", endPosition='" + endPosition + '\'' +
                ", pageNumber=" + pageNumber +
                '}';
    }

    /**
     * Prints oldStartPosition alone, so two annotations with different current positions can print
     * identically.
     */
    @Override
    public String toString() {
        return "Annotation{" +
                "oldStartPosition='" + oldStartPosition + '\'' +
                '}';
    }

    /**
     * Opaque ARGB values that only getExportColor returns.
     */
    private static final int EXPORT_COLOR_YELLOW = 0xFFFFAA00;
    private static final int EXPORT_COLOR_YELLOW_LIGHT = 0xFFFFF000;
}
