/*
 * Declares what every note shape offers, and BaseShape implements all of it. Callers work in
 * phases. Identity, page and style accessors describe the shape. A touch sequence of onDown,
 * onMove and onUp builds the point list. Transform calls such as onTranslate, onScale, onRotate
 * and onMirror change only the matrix. Render and hit-test calls then read the points through the
 * matrices. The cached origin and bounding rects tie these phases together, and updateShapeRect
 * must run after points or matrix change for them to hold.
 */
package com.vallezo.android.sdk.scribble.shape;


import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.note.ShapeCreateArgs;
import com.vallezo.android.sdk.data.note.ShapeResource;
import com.vallezo.android.sdk.data.note.ShapeTextStyle;
import com.vallezo.android.sdk.data.note.TouchPoint;
import com.vallezo.android.sdk.pen.data.MirrorType;
import com.vallezo.android.sdk.pen.data.TouchPointList;
import com.vallezo.android.sdk.scribble.data.ShapeExtraAttributes;
import com.vallezo.android.sdk.scribble.data.model.ResourceModel;
import com.vallezo.android.sdk.scribble.data.style.line.ShapeLineStyle;

import java.util.Date;
import java.util.List;

/**
 * A drawable note object: a stroke, geometric figure, text, image, audio, link or attachment.
 * BaseShape holds what every shape has; each kind draws and hit-tests itself.
 */
public interface Shape {

    /**
     * Identifies the kind of shape; BaseShape answers -1 and hands this value to the coordinate
     * migration.
     */
    int getType();

    String getShapeUniqueId();

    void setShapeUniqueId(String shapeUniqueId);

    void ensureShapeUniqueId();

    /**
     * In BaseShape this just ensures the shape unique id.
     */
    void ensureDataUniqueId();

    String getDocumentUniqueId();

    void setDocumentUniqueId(String documentUniqueId);

    String getPageUniqueId();

    void setPageUniqueId(String pageUniqueId);

    String getSubPageUniqueId();

    void setSubPageUniqueId(String subPageUniqueId);

    String getGroupId();

    void setGroupId(String groupId);

    String getObjectId();

    void setObjectId(String objectId);

    String getRevisionId();

    void setRevisionId(String revisionId);

    String getPlaceId();

    void setPlaceId(String placeId);

    String getEditText();

    void setEditText(String editText);

    String getText();

    void setText(String text);

    String getRenderText();

    List<String> getCandidates();

    void setCandidates(List<String> candidates);

    int getHwrType();

    void setHwrType(int hwrType);

    int getLayerId();

    void setLayerId(int layerId);

    int getLayoutType();

    void setLayoutType(int layoutType);

    /**
     * True when layoutType equals the ordinal of ShapeFactory.LayoutType.FREE.
     */
    boolean isFreePosition();

    int getCoordType();

    void setCoordType(int coordType);

    boolean isAbsCoordinate();

    int getZorder();

    void setZorder(int zorder);

    int getColor();

    void setColor(int color);

    void setColor(Integer color);

    float getStrokeWidth();

    void setStrokeWidth(float strokeWidth);

    boolean isRemoved();

    void setRemoved(boolean removed);

    boolean isSaved();

    void setSaved(boolean saved);

    boolean isTransparent();

    void setTransparent(boolean transparent);

    boolean isVisible();

    void setVisible(boolean visible);

    Date getCreatedAt();

    void setCreatedAt(Date createdAt);

    Date getUpdatedAt();

    void setUpdatedAt(Date updatedAt);

    void updateShapeTime();

    ShapeTextStyle getTextStyle();

    void setTextStyle(ShapeTextStyle textStyle);

    ShapeResource getResource();

    void setResource(ShapeResource resource);

    void setResource(ResourceModel resourceModel);

    ShapeCreateArgs getShapeCreateArgs();

    void setShapeCreateArgs(ShapeCreateArgs shapeCreateArgs);

    ShapeLineStyle getShapeLineStyle();

    void setShapeLineStyle(ShapeLineStyle shapeLineStyle);

    ShapeExtraAttributes getShapeExtraAttributes();

    void setShapeExtraAttributes(ShapeExtraAttributes shapeExtraAttributes);

    Matrix getMatrix();

    void setMatrix(Matrix matrix);

    /**
     * Expects exactly nine values; BaseShape clears the matrix for null or any other length.
     */
    void setMatrix(float[] values);

    Matrix getTransformMatrix();

    void setTransformMatrix(Matrix transformMatrix);

    /**
     * Maps points to page coordinates; in BaseShape it adds the screen scale for relative shapes
     * and never returns null.
     */
    Matrix getAbsMatrix();

    Matrix getShapeMatrix();

    /**
     * The shape matrix followed by the context's page-to-view matrix, or the shape matrix alone
     * without a context.
     */
    Matrix getRenderMatrix(@Nullable RenderContext renderContext);

    /**
     * Only the context part, for points already mapped by the shape matrix.
     */
    Matrix getBigStrokeRenderMatrix(@Nullable RenderContext renderContext);

    float getScale();

    float getDisplayScale(@Nullable RenderContext renderContext);

    float getScaleStrokeWidth(@Nullable RenderContext renderContext);

    /**
     * In BaseShape this is the stored stroke width times the context's display scale.
     */
    float getRenderStrokeWidth(@Nullable RenderContext renderContext);

    int getRenderColor(@Nullable RenderContext renderContext);

    /**
     * Sets up the context's shared paint, so call it before drawPath for each shape.
     */
    void applyStrokeStyle(RenderContext renderContext);

    void drawPath(RenderContext renderContext);

    void render(RenderContext renderContext);

    void selectionRender(RenderContext renderContext);

    void clear();

    /**
     * getPoints and getPointList return the same live list in BaseShape; getMatrixPoints returns
     * mapped copies.
     */
    TouchPointList getPoints();

    TouchPointList getPointList();

    void addPoints(TouchPointList pointList);

    TouchPointList getMatrixPoints();

    TouchPoint getDownPoint();

    TouchPoint getCurrentPoint();

    /**
     * Decides whether onMove adds points; onDown and onUp add theirs either way.
     */
    boolean isAddMovePoint();

    void onDown(TouchPoint normalizedPoint, TouchPoint viewPoint);

    void onMove(TouchPoint normalizedPoint, TouchPoint viewPoint);

    void onUp(TouchPoint normalizedPoint, TouchPoint viewPoint);

    RectF getOriginRect();

    void setOriginRect(RectF originRect);

    RectF getBoundingRect();

    void setBoundingRect(RectF boundingRect);

    RectF getRawPointRect();

    void setRawPointRect(RectF rawPointRect);

    /**
     * Rebuilds originRect and boundingRect; call it after changing points or the matrix outside
     * the transform methods.
     */
    void updateShapeRect();

    boolean inVisibleDrawRectF(RectF visibleRect);

    /**
     * A bounds check meant to run before the full hitTest, which walks every segment.
     */
    boolean fastHitTest(float x, float y, float radius);

    boolean hitTest(float x, float y, float radius);

    boolean hitTest(@Nullable RenderContext renderContext, float x, float y, float radius);

    /**
     * Turns relative points into absolute ones and updates the matrix, coordinate type and rects
     * together.
     */
    void migrateAbsCoordinate();

    /**
     * Appends a transform after the current matrix and refreshes the rects; the transform methods
     * all go through it.
     */
    void postConcat(Matrix other);

    void onTranslate(float dx, float dy);

    void onScale(float sx, float sy, @Nullable RectF bound);

    void onPreRotate(float angle, PointF point);

    void onRotate(float angle, PointF point);

    void onMirror(MirrorType type, float mirrorPosition);
}
