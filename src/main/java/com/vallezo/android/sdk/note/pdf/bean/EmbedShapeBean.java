/*
 * Holds one note shape in a form used to embed it into a PDF and to rebuild it. fromShape copies
 * the shape's ids, points, style, color, width, text and matrix values into the bean, maps the
 * layer id to its PDF form, and derives an extra-attribute string through PdfShapeUtils. toShape
 * creates a fresh Shape of the stored type and copies fields back. The reverse path does not
 * restore layer id, bounds, fill color, extra attributes or resource fields. Setters return the
 * bean, so calls can be chained.
 */
package com.vallezo.android.sdk.note.pdf.bean;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.vallezo.android.sdk.data.note.MatrixValues;
import com.vallezo.android.sdk.data.note.ShapeCreateArgs;
import com.vallezo.android.sdk.data.note.ShapeTextStyle;
import com.vallezo.android.sdk.scribble.data.style.line.ShapeLineStyle;
import com.vallezo.android.sdk.note.pdf.utils.PdfShapeUtils;
import com.vallezo.android.sdk.pen.data.TouchPointList;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.scribble.shape.ShapeFactory;
import com.vallezo.android.sdk.scribble.utils.NotePageInfoUtils;
import com.vallezo.android.sdk.utils.MatrixUtils;
import com.vallezo.android.sdk.utils.StringUtils;

public class EmbedShapeBean {
    private String shapeUniqueId;
    private String documentUniqueId;
    private String pageUniqueId;
    private String layerId;
    private TouchPointList pointList;
    private ShapeCreateArgs shapeCreateArgs;
    private ShapeLineStyle shapeLineStyle;
    private ShapeTextStyle textStyle;
    private RectF bounds;
    private MatrixValues matrixValues;
    private int strokeColor;
    /**
     * Stays 0 unless setFillColor is called; fromShape does not set it.
     */
    private int fillColor = 0;
    private float strokeWidth;
    private String text;
    private String editText;
    private int shapeType;
    private String extraAttr;
    /**
     * fromShape writes 1 for a removed shape and 0 otherwise; isEnabled treats only 0 as live.
     */
    private int shapeStatus = 0;
    private String resourceId;
    private String resourceLocalPath;

    /**
     * Reads the shape's Matrix once and passes that same object both to MatrixUtils for the stored
     * values and to PdfShapeUtils for the extra attributes.
     */
    public static EmbedShapeBean fromShape(Shape shape) {
        int shapeType = shape.getType();
        Matrix matrix = shape.getMatrix();
        EmbedShapeBean pdfShapeBean = new EmbedShapeBean()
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
                .setEditText(shape.getEditText())
                .setShapeType(shapeType)
                .setShapeStatus(shape.isRemoved() ? 1 : 0);
        // Set after the chain on the built bean; the value depends on shape type, points, matrix,
        // create args and line style.
        pdfShapeBean.setExtraAttr(PdfShapeUtils.getEmbedShapeExtraAttr(shapeType, shape.getPoints(), matrix, shape.getShapeCreateArgs(), shape.getShapeLineStyle()));
        // Without a resource, resourceId and resourceLocalPath stay null.
        if (shape.getResource() != null) {
            pdfShapeBean.setResourceId(shape.getResource().getUniqueId());
            pdfShapeBean.setResourceLocalPath(shape.getResource().getPath());
        }
        return pdfShapeBean;
    }

    /**
     * Builds the shape through ShapeFactory from the stored type, then copies fields onto it. The
     * matrix comes through getMatrixValues, so a bean with null or empty values gets an identity
     * matrix. Removed is the inverse of isEnabled: status 0 gives false, and any other status
     * gives true.
     */
    public static Shape toShape(EmbedShapeBean pdfShapeBean) {
        Shape shape = ShapeFactory.createShape(pdfShapeBean.getShapeType());
        shape.setShapeUniqueId(pdfShapeBean.getShapeUniqueId());
        shape.setDocumentUniqueId(pdfShapeBean.getDocumentUniqueId());
        shape.setPageUniqueId(pdfShapeBean.getPageUniqueId());
        shape.setShapeCreateArgs(pdfShapeBean.getShapeCreateArgs());
        shape.setColor(pdfShapeBean.getStrokeColor());
        shape.setStrokeWidth(pdfShapeBean.getStrokeWidth());
        shape.setMatrix(MatrixUtils.getMatrixValue(pdfShapeBean.getMatrixValues()));
        shape.setText(pdfShapeBean.getText());
        shape.setEditText(pdfShapeBean.getEditText());
        shape.addPoints(pdfShapeBean.getPointList());
        shape.setRemoved(!pdfShapeBean.isEnabled());
        shape.setTextStyle(pdfShapeBean.getTextStyle());
        shape.setShapeLineStyle(pdfShapeBean.getShapeLineStyle());
        return shape;
    }

    public RectF getBounds() {
        return bounds;
    }

    public String getDocumentUniqueId() {
        return documentUniqueId;
    }

    public String getEditText() {
        return editText;
    }

    public String getExtraAttr() {
        return extraAttr;
    }

    public int getFillColor() {
        return fillColor;
    }

    public String getLayerId() {
        return layerId;
    }

    /**
     * Replaces null or empty values with those of a new identity Matrix and stores them. Later
     * calls therefore return the same non-empty object, which means this getter can change the
     * bean.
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

    /**
     * Returns editText when it is not blank, otherwise text. For example, editText null with text
     * "abc" returns "abc".
     */
    public String getRenderText() {
        return StringUtils.isNotBlank(editText) ? editText : text;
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
     * Only status 0 is enabled; any other value, not only 1, returns false.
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

    public EmbedShapeBean setEditText(String editText) {
        this.editText = editText;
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
