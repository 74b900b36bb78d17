/*
 * Flat carrier of one shape's data for PDF embedding, with its layer id mapped through
 * NotePageInfoUtils.toPdfLayerId and an extra attribute string built by PdfShapeUtils. fromShape
 * copies a live Shape, and toEmbedShape copies a stored SyncShapeModel plus a point list from the
 * caller. toShape builds a Shape back from the bean but is partial: it restores no bounds, layer,
 * extra attribute, fill color or resource fields. Setters return this so the factories can chain
 * them.
 */
package com.vallezo.android.boox.note.model;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.vallezo.android.boox.note.utils.PdfShapeUtils;
import com.vallezo.android.sdk.data.note.MatrixValues;
import com.vallezo.android.sdk.data.note.ShapeCreateArgs;
import com.vallezo.android.sdk.data.note.ShapeTextStyle;
import com.vallezo.android.sdk.scribble.data.style.line.ShapeLineStyle;
import com.vallezo.android.sdk.pen.data.TouchPointList;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.scribble.shape.ShapeFactory;
import com.vallezo.android.sdk.scribble.utils.NotePageInfoUtils;
import com.vallezo.android.sdk.utils.MatrixUtils;

public class EmbedShapeBean {

    private String shapeUniqueId;
    private String documentUniqueId;
    private String pageUniqueId;
    private TouchPointList pointList;
    private ShapeCreateArgs shapeCreateArgs;
    private ShapeLineStyle shapeLineStyle;
    private RectF bounds;
    private int strokeColor;
    /**
     * Starts transparent and neither factory sets it, so it stays transparent unless setFillColor
     * is called.
     */
    private int fillColor = Color.TRANSPARENT;
    private float strokeWidth;
    private ShapeTextStyle textStyle;
    private MatrixValues matrixValues;
    private String text;
    private String extraAttr;
    /**
     * Type code that toShape hands to ShapeFactory.createShape and that the factories pass to
     * PdfShapeUtils for the extra attribute.
     */
    private int shapeType;
    // 0 = normal, 1 = removed
    private int shapeStatus = 0;
    private String layerId;
    private String resourceId;
    private String resourceLocalPath;

    /**
     * The live Shape's matrix feeds both the stored MatrixValues and the extra attribute, so both
     * describe the same transform.
     */
    public static EmbedShapeBean fromShape(Shape shape) {
        final int shapeType = shape.getType();
        final Matrix matrix = shape.getMatrix();
        final EmbedShapeBean embedShape = new EmbedShapeBean()
                .setShapeUniqueId(shape.getShapeUniqueId())
                .setDocumentUniqueId(shape.getDocumentUniqueId())
                .setPageUniqueId(shape.getPageUniqueId())
                .setPointList(shape.getPoints())
                .setLayerId(NotePageInfoUtils.toPdfLayerId(shape.getLayerId()))
                .setShapeCreateArgs(shape.getShapeCreateArgs())
                .setShapeLineStyle(shape.getShapeLineStyle())
                .setBounds(shape.getBoundingRect())
                .setStrokeColor(shape.getColor())
                .setStrokeWidth(shape.getStrokeWidth())
                .setTextStyle(shape.getTextStyle())
                .setMatrixValues(MatrixUtils.toMatrixValues(matrix))
                .setText(shape.getText())
                .setShapeType(shapeType)
                .setShapeStatus(shape.isRemoved() ? 1 : 0);
        // Built from the same type, points, matrix and create args just copied in, so the string
        // matches the stored geometry.
        embedShape.setExtraAttr(PdfShapeUtils.getEmbedShapeExtraAttr(shapeType, shape.getPoints(), matrix, shape.getShapeCreateArgs()));
        // Resource id and local path are filled only when the shape has a resource; otherwise both
        // stay null.
        if (shape.getResource() != null) {
            embedShape.setResourceId(shape.getResource().getUniqueId());
            embedShape.setResourceLocalPath(shape.getResource().getLocalPath());
        }
        return embedShape;
    }

    /**
     * Points come from the caller, not the model; the layer id is derived from the model's
     * z-order, the stroke width from its thickness, and the status is copied as stored.
     */
    public static EmbedShapeBean toEmbedShape(SyncShapeModel shapeModel, TouchPointList pointList) {
        final int shapeType = shapeModel.getShapeType();
        // The stored values are rebuilt into a Matrix only for computing the extra attribute; the
        // bean keeps the model's own MatrixValues object.
        final Matrix matrix = MatrixUtils.getMatrixByValues(shapeModel.getMatrixValues());
        final EmbedShapeBean embedShape = new EmbedShapeBean()
                .setShapeUniqueId(shapeModel.getUniqueId())
                .setDocumentUniqueId(shapeModel.getDocumentUniqueId())
                .setPageUniqueId(shapeModel.getPageUniqueId())
                .setPointList(pointList)
                .setLayerId(NotePageInfoUtils.toPdfLayerId(shapeModel.getZorder()))
                .setShapeCreateArgs(shapeModel.getShapeCreateArgs())
                .setShapeLineStyle(shapeModel.getShapeLineStyle())
                .setBounds(shapeModel.getBoundingRect())
                .setStrokeColor(shapeModel.getColor())
                .setStrokeWidth(shapeModel.getThickness())
                .setTextStyle(shapeModel.getTextStyle())
                .setMatrixValues(shapeModel.getMatrixValues())
                .setText(shapeModel.getText())
                .setShapeType(shapeType)
                .setShapeStatus(shapeModel.getShapeStatus());
        embedShape.setExtraAttr(PdfShapeUtils.getEmbedShapeExtraAttr(shapeType, pointList, matrix, shapeModel.getShapeCreateArgs()));
        if (shapeModel.getResource() != null) {
            embedShape.setResourceId(shapeModel.getResource().getUniqueId());
            embedShape.setResourceLocalPath(shapeModel.getResource().getLocalPath());
        }
        return embedShape;
    }

    /**
     * Fills a fresh Shape of the stored type with ids, create args, color, width, matrix, text,
     * points and styles; removed is the inverse of isEnabled.
     */
    public static Shape toShape(EmbedShapeBean shape) {
        final Shape result = ShapeFactory.createShape(shape.getShapeType());
        result.setShapeUniqueId(shape.getShapeUniqueId());
        result.setDocumentUniqueId(shape.getDocumentUniqueId());
        result.setPageUniqueId(shape.getPageUniqueId());
        result.setShapeCreateArgs(shape.getShapeCreateArgs());
        result.setColor(shape.getStrokeColor());
        result.setStrokeWidth(shape.getStrokeWidth());
        // getMatrixValues supplies identity values when none are stored, so a bean without a
        // matrix yields an untransformed shape.
        result.setMatrix(MatrixUtils.getMatrixValue(shape.getMatrixValues()));
        result.setText(shape.getText());
        result.addPoints(shape.getPointList());
        result.setRemoved(!shape.isEnabled());
        result.setTextStyle(shape.getTextStyle());
        result.setShapeLineStyle(shape.getShapeLineStyle());
        return result;
    }

    /**
     * Copied from the source's bounding rect; toShape does not read it.
     */
    public RectF getBounds() {
        return bounds;
    }

    public String getDocumentUniqueId() {
        return documentUniqueId;
    }

    public String getExtraAttr() {
        return extraAttr;
    }

    public int getFillColor() {
        return fillColor;
    }

    /**
     * Already in PDF layer form, converted from the shape's layer id or the model's z-order.
     */
    public String getLayerId() {
        return layerId;
    }

    /**
     * Lazily replaces a null or empty value with the values of a new identity Matrix and stores
     * them, so calling this getter can change the bean.
     */
    public MatrixValues getMatrixValues() {
        if (matrixValues == null || matrixValues.isEmpty()) {
            matrixValues = MatrixUtils.toMatrixValues(new Matrix());
        }
        return matrixValues;
    }

    public String getPageUniqueId() {
        return pageUniqueId;
    }

    public TouchPointList getPointList() {
        return pointList;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceLocalPath() {
        return resourceLocalPath;
    }

    public ShapeCreateArgs getShapeCreateArgs() {
        return shapeCreateArgs;
    }

    public ShapeLineStyle getShapeLineStyle() {
        return shapeLineStyle;
    }

    public int getShapeStatus() {
        return shapeStatus;
    }

    public int getShapeType() {
        return shapeType;
    }

    public String getShapeUniqueId() {
        return shapeUniqueId;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public String getText() {
        return text;
    }

    public ShapeTextStyle getTextStyle() {
        return textStyle;
    }

    /**
     * True only for status 0; toShape relies on this to set the removed flag.
     */
    public boolean isEnabled() {
        return getShapeStatus() == 0;
    }

    public EmbedShapeBean setBounds(RectF bounds) {
        this.bounds = bounds;
        return this;
    }

    public EmbedShapeBean setDocumentUniqueId(String documentUniqueId) {
        this.documentUniqueId = documentUniqueId;
        return this;
    }

    public EmbedShapeBean setExtraAttr(String extraAttr) {
        this.extraAttr = extraAttr;
        return this;
    }

    public EmbedShapeBean setFillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public EmbedShapeBean setLayerId(String layerId) {
        this.layerId = layerId;
        return this;
    }

    public EmbedShapeBean setMatrixValues(MatrixValues matrixValues) {
        this.matrixValues = matrixValues;
        return this;
    }

    public EmbedShapeBean setPageUniqueId(String pageUniqueId) {
        this.pageUniqueId = pageUniqueId;
        return this;
    }

    public EmbedShapeBean setPointList(TouchPointList pointList) {
        this.pointList = pointList;
        return this;
    }

    public EmbedShapeBean setResourceId(String resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    public EmbedShapeBean setResourceLocalPath(String resourceLocalPath) {
        this.resourceLocalPath = resourceLocalPath;
        return this;
    }

    public EmbedShapeBean setShapeCreateArgs(ShapeCreateArgs shapeCreateArgs) {
        this.shapeCreateArgs = shapeCreateArgs;
        return this;
    }

    public EmbedShapeBean setShapeLineStyle(ShapeLineStyle shapeLineStyle) {
        this.shapeLineStyle = shapeLineStyle;
        return this;
    }

    public EmbedShapeBean setShapeStatus(int shapeStatus) {
        this.shapeStatus = shapeStatus;
        return this;
    }

    public EmbedShapeBean setShapeType(int shapeType) {
        this.shapeType = shapeType;
        return this;
    }

    public EmbedShapeBean setShapeUniqueId(String shapeUniqueId) {
        this.shapeUniqueId = shapeUniqueId;
        return this;
    }

    public EmbedShapeBean setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public EmbedShapeBean setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public EmbedShapeBean setText(String text) {
        this.text = text;
        return this;
    }

    public EmbedShapeBean setTextStyle(ShapeTextStyle textStyle) {
        this.textStyle = textStyle;
        return this;
    }
}
