/*
 * Maps one shape of a note page to a DBFlow row. Structured values are kept as text or a blob and
 * converted on each get and set, so getters return newly parsed objects whose edits are lost
 * unless set back. The text style is the exception: it is cached in shapeTextStyle, and save
 * writes it back to textStyle. save stamps the times before delegating to BaseModel, while
 * originSave saves with neither the stamping nor the text style write-back.
 */
package com.vallezo.android.sdk.scribble.data;

import android.graphics.RectF;

import com.raizlabs.android.dbflow.data.Blob;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.vallezo.android.sdk.data.note.MatrixValues;
import com.vallezo.android.sdk.data.note.ShapeCreateArgs;
import com.vallezo.android.sdk.data.note.ShapeTextStyle;
import com.vallezo.android.sdk.pen.data.TouchPointList;
import com.vallezo.android.sdk.scribble.data.style.line.ShapeLineStyle;
import com.vallezo.android.sdk.scribble.utils.SerializationUtils;
import com.vallezo.android.sdk.utils.JSONUtils;

import java.util.Date;

/**
 * Row of the ShapeModel table (see ShapeModel_Table): one stroke or object of a note page. Points
 * are stored as a blob in the SerializationUtils format; rect, matrix, text style, line style,
 * create args and extra attributes as JSON text.
 */
public class ShapeModel extends BaseModel {

    public long id;
    public String shapeUniqueId;
    public String originShapeUniqueId;
    /**
     * save fills this when it is null; originSave keeps it as it is.
     */
    public Date createdAt;
    public Date updatedAt;
    public String documentUniqueId;
    public String pageUniqueId;
    public String subPageName;
    public String appId;
    /**
     * Whole numbers here, unlike the float page size in NoteModel and NoteDrawingArgs.
     */
    public int pageOriginWidth;
    public int pageOriginHeight;
    public int color;
    public float thickness;
    public int zorder;
    /**
     * Encoded and decoded only through setTouchPoints and getPoints.
     */
    public Blob points;
    /**
     * JSON text of a RectF. setBoundingRect takes the JSON as is; setShapeBoundingRect builds it
     * from a RectF.
     */
    public String boundingRect;
    public String matrixValues;
    public String textStyle;
    public String shapeLineStyle;
    public String shapeCreateArgs;
    public String text;
    public int shapeType;
    public String extraAttributes;
    public String groupId;
    public int layoutType;
    public float orientation;
    public float rotationPointXCoordinate;
    public float rotationPointYCoordinate;

    /**
     * The parsed text style, kept so changes made to it are seen by later reads.
     */
    private transient ShapeTextStyle shapeTextStyle;

    /**
     * Stamps the save time (createdAt when unset, updatedAt always), then saves.
     */
    @Override
    public boolean save() {
        // One Date serves both stamps. On the first save createdAt and updatedAt are equal; later
        // saves leave createdAt alone and move updatedAt.
        Date now = new Date();
        if (createdAt == null) {
            createdAt = now;
        }
        updatedAt = now;
        // Without this step, changes made to the object returned by getTextStyle would not reach
        // the textStyle column. When the cache is null, textStyle is saved as it stands.
        if (shapeTextStyle != null) {
            textStyle = JSONUtils.toJson(shapeTextStyle);
        }
        return super.save();
    }

    /**
     * Saves the row as it is, keeping the times it carries (for shapes that come from elsewhere).
     */
    public boolean originSave() {
        // Also skips the textStyle write-back, so pending edits to the cached text style are not
        // stored on this path.
        return super.save();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getShapeUniqueId() {
        return shapeUniqueId;
    }

    public void setShapeUniqueId(String shapeUniqueId) {
        this.shapeUniqueId = shapeUniqueId;
    }

    public String getOriginShapeUniqueId() {
        return originShapeUniqueId;
    }

    public void setOriginShapeUniqueId(String originShapeUniqueId) {
        this.originShapeUniqueId = originShapeUniqueId;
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

    public String getDocumentUniqueId() {
        return documentUniqueId;
    }

    public void setDocumentUniqueId(String documentUniqueId) {
        this.documentUniqueId = documentUniqueId;
    }

    public String getPageUniqueId() {
        return pageUniqueId;
    }

    public void setPageUniqueId(String pageUniqueId) {
        this.pageUniqueId = pageUniqueId;
    }

    public String getSubPageName() {
        return subPageName;
    }

    public void setSubPageName(String subPageName) {
        this.subPageName = subPageName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getPageOriginWidth() {
        return pageOriginWidth;
    }

    public void setPageOriginWidth(int pageOriginWidth) {
        this.pageOriginWidth = pageOriginWidth;
    }

    public int getPageOriginHeight() {
        return pageOriginHeight;
    }

    public void setPageOriginHeight(int pageOriginHeight) {
        this.pageOriginHeight = pageOriginHeight;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getThickness() {
        return thickness;
    }

    public void setThickness(float thickness) {
        this.thickness = thickness;
    }

    public int getZorder() {
        return zorder;
    }

    public void setZorder(int zorder) {
        this.zorder = zorder;
    }

    /**
     * Decoded from the points blob on each call; an empty list when there is none.
     */
    public TouchPointList getPoints() {
        // Edits to the returned list are not stored; pass the list to setTouchPoints to keep them.
        return SerializationUtils.pointsFromByteArray(points == null ? null : points.getBlob());
    }

    public void setTouchPoints(TouchPointList touchPoints) {
        // Null clears the column instead of storing an empty blob.
        this.points = touchPoints == null ? null : new Blob(SerializationUtils.pointsToByteArray(touchPoints));
    }

    public RectF getBoundingRect() {
        // Parsed on each call, so every call returns a new RectF.
        return JSONUtils.parseObject(boundingRect, RectF.class);
    }

    public void setBoundingRect(String boundingRect) {
        this.boundingRect = boundingRect;
    }

    public void setShapeBoundingRect(RectF rect) {
        // Null clears the column; otherwise the rect is written as JSON that getBoundingRect reads
        // back.
        this.boundingRect = rect == null ? null : JSONUtils.toJson(rect);
    }

    public MatrixValues getMatrixValues() {
        return JSONUtils.parseObject(matrixValues, MatrixValues.class);
    }

    public void setMatrixValues(String matrixValues) {
        this.matrixValues = matrixValues;
    }

    public void setShapeMatrixValues(MatrixValues values) {
        // Same null and JSON handling as setShapeBoundingRect; getMatrixValues reads it back.
        this.matrixValues = values == null ? null : JSONUtils.toJson(values);
    }

    public ShapeTextStyle getTextStyle() {
        // Parses at most once per cached value. If parsing yields null, the cache stays empty and
        // the next call parses again.
        if (shapeTextStyle == null) {
            shapeTextStyle = JSONUtils.parseObject(textStyle, ShapeTextStyle.class);
        }
        return shapeTextStyle;
    }

    public void setTextStyle(String textStyle) {
        this.textStyle = textStyle;
        // Drops the cached style, so the next getTextStyle parses the new text and save does not
        // overwrite it with the old object.
        this.shapeTextStyle = null;
    }

    public void setShapeTextStyle(ShapeTextStyle style) {
        this.shapeTextStyle = style;
        // Keeps the cache and the column in step; null clears both.
        this.textStyle = style == null ? null : JSONUtils.toJson(style);
    }

    public ShapeLineStyle getShapeLineStyle() {
        // Parsed through ShapeLineStyle.parse on each call, with no cache, unlike the text style.
        return ShapeLineStyle.parse(shapeLineStyle);
    }

    public void setShapeLineStyle(String shapeLineStyle) {
        this.shapeLineStyle = shapeLineStyle;
    }

    public void setLineStyle(ShapeLineStyle lineStyle) {
        // Writes the style as JSON; setShapeLineStyle instead stores a string as given.
        this.shapeLineStyle = lineStyle == null ? null : JSONUtils.toJson(lineStyle);
    }

    public ShapeCreateArgs getShapeCreateArgs() {
        return JSONUtils.parseObject(shapeCreateArgs, ShapeCreateArgs.class);
    }

    /**
     * Stored as given; getShapeCreateArgs parses it.
     */
    public void setShapeCreateArgs(String shapeCreateArgs) {
        this.shapeCreateArgs = shapeCreateArgs;
    }

    public void setCreateArgs(ShapeCreateArgs createArgs) {
        // Null clears the column; otherwise it stores JSON that getShapeCreateArgs parses.
        this.shapeCreateArgs = createArgs == null ? null : JSONUtils.toJson(createArgs);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getShapeType() {
        return shapeType;
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public ShapeExtraAttributes getExtraAttributesBean() {
        // Parses the extraAttributes JSON afresh on each call; edits come back only through
        // setExtraAttributesBean.
        return JSONUtils.parseObject(extraAttributes, ShapeExtraAttributes.class);
    }

    public void setExtraAttributesBean(ShapeExtraAttributes attributes) {
        // Null clears the column.
        this.extraAttributes = attributes == null ? null : JSONUtils.toJson(attributes);
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public float getOrientation() {
        return orientation;
    }

    public void setOrientation(float orientation) {
        this.orientation = orientation;
    }

    public float getRotationPointXCoordinate() {
        return rotationPointXCoordinate;
    }

    public void setRotationPointXCoordinate(float rotationPointXCoordinate) {
        this.rotationPointXCoordinate = rotationPointXCoordinate;
    }

    public float getRotationPointYCoordinate() {
        return rotationPointYCoordinate;
    }

    public void setRotationPointYCoordinate(float rotationPointYCoordinate) {
        this.rotationPointYCoordinate = rotationPointYCoordinate;
    }
}
