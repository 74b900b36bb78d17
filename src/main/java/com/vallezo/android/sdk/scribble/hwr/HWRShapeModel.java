/*
 * Holds one stored shape's recognition data as plain fields behind getters and setters. It sits on
 * DBFlow's BaseModel so an instance can be saved and loaded as a table row. No method does more
 * than read or write its own field, so nothing is checked: ids may be null, dates stay null until
 * set, and the int fields read 0 until set.
 */
package com.vallezo.android.sdk.scribble.hwr;

import com.vallezo.android.sdk.data.note.MatrixValues;
import com.vallezo.android.sdk.data.note.ShapeTextStyle;
import com.vallezo.android.sdk.pen.data.TouchPointList;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

/**
 * Row of the HWRShapeModel table (see HWRShapeModel_Table): a shape placed by handwriting recognition; hwrType 0 text, 4 page text, 5 placement.
 */
public class HWRShapeModel extends BaseModel {

    private String uniqueId;
    private String groupId;
    private String pageUniqueId;
    private Date createdAt;
    private Date updatedAt;
    /**
     * Both type fields default to 0, so an unset row reads as type 0.
     */
    private int hwrShapeType;
    private int hwrType;
    /**
     * Held by reference: setPoints stores the caller's list and getPoints hands back that same
     * object, so changes on either side are shared.
     */
    private TouchPointList points;
    /**
     * Stored as a MatrixValues object; turning it into an android Matrix is left to whoever reads
     * the row.
     */
    private MatrixValues matrixValues;
    private ShapeTextStyle textStyle;
    /**
     * Kept as a raw string, unlike points, matrix and text style, so the row never parses it.
     */
    private String extraAttributes;
    /**
     * An int colour value; 0 until set.
     */
    private int color;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getPageUniqueId() {
        return pageUniqueId;
    }

    public void setPageUniqueId(String pageUniqueId) {
        this.pageUniqueId = pageUniqueId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getHwrShapeType() {
        return hwrShapeType;
    }

    public void setHwrShapeType(int hwrShapeType) {
        this.hwrShapeType = hwrShapeType;
    }

    public int getHwrType() {
        return hwrType;
    }

    public void setHwrType(int hwrType) {
        this.hwrType = hwrType;
    }

    public TouchPointList getPoints() {
        return points;
    }

    public void setPoints(TouchPointList points) {
        this.points = points;
    }

    public MatrixValues getMatrixValues() {
        return matrixValues;
    }

    public void setMatrixValues(MatrixValues matrixValues) {
        this.matrixValues = matrixValues;
    }

    public ShapeTextStyle getTextStyle() {
        return textStyle;
    }

    public void setTextStyle(ShapeTextStyle textStyle) {
        this.textStyle = textStyle;
    }

    public String getExtraAttributes() {
        return extraAttributes;
    }

    public void setExtraAttributes(String extraAttributes) {
        this.extraAttributes = extraAttributes;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
