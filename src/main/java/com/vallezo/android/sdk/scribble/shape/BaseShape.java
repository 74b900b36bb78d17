/*
 * Gives every shape its shared state and default behaviour: identity and page fields, style, the
 * shape matrix, the point list and two cached rects. Touch input flows through onDown, onMove and
 * onUp into the point list. onUp, addPoints, postConcat and migrateAbsCoordinate end in
 * updateShapeRect, which rebuilds originRect from the points and boundingRect by mapping it
 * through getShapeMatrix. Transforms leave the points alone: onTranslate, onScale, onRotate and
 * onMirror each build a Matrix and fold it into the stored matrix through postConcat. setMatrix
 * and direct point edits skip updateShapeRect, so the rects that fastHitTest and
 * inVisibleDrawRectF read stay stale until it runs.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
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
import com.vallezo.android.sdk.scribble.utils.ShapeUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.Date;
import java.util.List;

/**
 * A shape with no drawing of its own: the points, ids, style, matrix and rects every shape has.
 * Points are in page coordinates once the shape is absolute (coord type 1); older shapes hold
 * points relative to the longer screen side (coord type 0) until migrateAbsCoordinate runs. The
 * shape matrix maps points to the page; a render context's matrix maps the page to the view.
 */
public class BaseShape implements Shape {

    /**
     * Values for coordType. getAbsMatrix compares only against COORD_ABS, so any value other than
     * 1 gets the screen scale.
     */
    public static final int COORD_REL = 0;
    public static final int COORD_ABS = 1;

    private String shapeUniqueId;
    private String documentUniqueId;
    private String pageUniqueId;
    private String subPageUniqueId;
    private String groupId;
    private String objectId;
    private String revisionId;
    private String placeId;
    private String editText;
    private String text;
    private List<String> candidates;
    private int hwrType;
    private int layerId;
    private int layoutType;
    /**
     * A new shape starts absolute, so the points it receives are taken as page coordinates unless
     * setCoordType says otherwise.
     */
    private int coordType = COORD_ABS;
    private int zorder;
    private int color = Color.BLACK;
    /**
     * In point units; the drawn width is this times the display scale from the render context.
     */
    private float strokeWidth = 3f;
    private boolean removed;
    private boolean saved;
    private boolean transparent;
    private boolean visible = true;
    private Date createdAt = new Date();
    private Date updatedAt = new Date();
    private ShapeTextStyle textStyle;
    private ShapeResource resource;
    private ShapeCreateArgs shapeCreateArgs;
    private ShapeLineStyle shapeLineStyle;
    private ShapeExtraAttributes shapeExtraAttributes;
    /**
     * Null stands for identity; getAbsMatrix skips it and postConcat starts from a fresh Matrix.
     */
    private Matrix matrix;
    private Matrix transformMatrix;
    /**
     * Live list: getPoints and getPointList return this object itself, so adding to what they
     * return changes the shape without refreshing the rects.
     */
    private TouchPointList points = new TouchPointList();
    /**
     * downPoint and currentPoint are read only while points is empty; otherwise getDownPoint and
     * getCurrentPoint use the first and last entries.
     */
    private TouchPoint downPoint = new TouchPoint();
    private TouchPoint currentPoint = new TouchPoint();
    /**
     * originRect is in point coordinates before the shape matrix; boundingRect is the same rect
     * after it, in page coordinates.
     */
    protected RectF originRect = new RectF();
    protected RectF boundingRect = new RectF();
    /**
     * Null means getRawPointRect computes the bounds from the points on each call.
     */
    private RectF rawPointRect;

    @Override
    public int getType() {
        // -1 marks no particular kind; migrateAbsCoordinate passes this value on to
        // ShapeUtils.migrateAbsPoints.
        return -1;
    }

    @Override
    public String getShapeUniqueId() {
        return shapeUniqueId;
    }

    @Override
    public void setShapeUniqueId(String shapeUniqueId) {
        this.shapeUniqueId = shapeUniqueId;
    }

    @Override
    public void ensureShapeUniqueId() {
        // An existing id is kept, so repeated calls return the same id and only a null or empty id
        // gets a new one.
        if (StringUtils.isNullOrEmpty(shapeUniqueId)) {
            shapeUniqueId = ShapeUtils.generateUniqueId();
        }
    }

    /**
     * Shapes carry no separate data id; the shape unique id names their stored data.
     */
    @Override
    public void ensureDataUniqueId() {
        ensureShapeUniqueId();
    }

    @Override
    public String getDocumentUniqueId() {
        return documentUniqueId;
    }

    @Override
    public void setDocumentUniqueId(String documentUniqueId) {
        this.documentUniqueId = documentUniqueId;
    }

    @Override
    public String getPageUniqueId() {
        return pageUniqueId;
    }

    @Override
    public void setPageUniqueId(String pageUniqueId) {
        this.pageUniqueId = pageUniqueId;
    }

    @Override
    public String getSubPageUniqueId() {
        return subPageUniqueId;
    }

    @Override
    public void setSubPageUniqueId(String subPageUniqueId) {
        this.subPageUniqueId = subPageUniqueId;
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    @Override
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public String getObjectId() {
        return objectId;
    }

    @Override
    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    @Override
    public String getRevisionId() {
        return revisionId;
    }

    @Override
    public void setRevisionId(String revisionId) {
        this.revisionId = revisionId;
    }

    @Override
    public String getPlaceId() {
        return placeId;
    }

    @Override
    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    @Override
    public String getEditText() {
        return editText;
    }

    @Override
    public void setEditText(String editText) {
        this.editText = editText;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }

    /**
     * The text as shown, after any simplified/traditional conversion the text style asks for.
     */
    @Override
    public String getRenderText() {
        return ShapeUtils.getDisplayText(text, textStyle);
    }

    @Override
    public List<String> getCandidates() {
        return candidates;
    }

    @Override
    public void setCandidates(List<String> candidates) {
        this.candidates = candidates;
    }

    @Override
    public int getHwrType() {
        return hwrType;
    }

    @Override
    public void setHwrType(int hwrType) {
        this.hwrType = hwrType;
    }

    @Override
    public int getLayerId() {
        return layerId;
    }

    @Override
    public void setLayerId(int layerId) {
        this.layerId = layerId;
    }

    @Override
    public int getLayoutType() {
        return layoutType;
    }

    @Override
    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    @Override
    public boolean isFreePosition() {
        // Compares against the enum's ordinal, so stored layoutType values depend on the order of
        // LayoutType's constants.
        return layoutType == ShapeFactory.LayoutType.FREE.ordinal();
    }

    @Override
    public int getCoordType() {
        return coordType;
    }

    @Override
    public void setCoordType(int coordType) {
        this.coordType = coordType;
    }

    @Override
    public boolean isAbsCoordinate() {
        return coordType == COORD_ABS;
    }

    @Override
    public int getZorder() {
        return zorder;
    }

    @Override
    public void setZorder(int zorder) {
        this.zorder = zorder;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public void setColor(Integer color) {
        // A null colour falls back to black instead of failing on unboxing.
        this.color = color == null ? Color.BLACK : color;
    }

    @Override
    public float getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @Override
    public boolean isRemoved() {
        return removed;
    }

    @Override
    public void setRemoved(boolean removed) {
        this.removed = removed;
    }

    @Override
    public boolean isSaved() {
        return saved;
    }

    @Override
    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    @Override
    public boolean isTransparent() {
        return transparent;
    }

    @Override
    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public Date getCreatedAt() {
        return createdAt;
    }

    @Override
    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public Date getUpdatedAt() {
        return updatedAt;
    }

    @Override
    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public void updateShapeTime() {
        updatedAt = new Date();
    }

    @Override
    public ShapeTextStyle getTextStyle() {
        return textStyle;
    }

    @Override
    public void setTextStyle(ShapeTextStyle textStyle) {
        this.textStyle = textStyle;
    }

    @Override
    public ShapeResource getResource() {
        return resource;
    }

    @Override
    public void setResource(ShapeResource resource) {
        this.resource = resource;
    }

    @Override
    public void setResource(ResourceModel resourceModel) {
        this.resource = ResourceModel.createShapeResourceByModel(resourceModel);
    }

    @Override
    public ShapeCreateArgs getShapeCreateArgs() {
        return shapeCreateArgs;
    }

    @Override
    public void setShapeCreateArgs(ShapeCreateArgs shapeCreateArgs) {
        this.shapeCreateArgs = shapeCreateArgs;
    }

    @Override
    public ShapeLineStyle getShapeLineStyle() {
        return shapeLineStyle;
    }

    @Override
    public void setShapeLineStyle(ShapeLineStyle shapeLineStyle) {
        this.shapeLineStyle = shapeLineStyle;
    }

    @Override
    public ShapeExtraAttributes getShapeExtraAttributes() {
        return shapeExtraAttributes;
    }

    @Override
    public void setShapeExtraAttributes(ShapeExtraAttributes shapeExtraAttributes) {
        this.shapeExtraAttributes = shapeExtraAttributes;
    }

    @Override
    public Matrix getMatrix() {
        return matrix;
    }

    @Override
    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    /**
     * Nine matrix values; null or any other length clears the matrix.
     */
    @Override
    public void setMatrix(float[] values) {
        // For example, a six-value affine array clears the matrix rather than being padded out.
        if (values == null || values.length != 9) {
            this.matrix = null;
            return;
        }
        Matrix m = new Matrix();
        m.setValues(values);
        this.matrix = m;
    }

    @Override
    public Matrix getTransformMatrix() {
        return transformMatrix;
    }

    @Override
    public void setTransformMatrix(Matrix transformMatrix) {
        this.transformMatrix = transformMatrix;
    }

    /**
     * The shape matrix, then for relative points the scale by the longer screen side. Never null.
     */
    @Override
    public Matrix getAbsMatrix() {
        // The screen scale is applied before the shape matrix. With a longer side of 1920, a
        // relative point (0.5, 0.25) first becomes (960, 480) and is then mapped by the matrix. A
        // new Matrix is built on each call, so callers may change the result.
        Matrix result = new Matrix();
        if (!isAbsCoordinate()) {
            float scale = ResManager.getLongerScreenSize();
            result.postScale(scale, scale);
        }
        if (matrix != null) {
            result.postConcat(matrix);
        }
        return result;
    }

    @Override
    public Matrix getShapeMatrix() {
        // Returns a fresh matrix, so getRenderMatrix can append to it without altering the shape's
        // own matrix.
        return getAbsMatrix();
    }

    /**
     * Points to view: the shape matrix, then the render context's matrix.
     */
    @Override
    public Matrix getRenderMatrix(@Nullable RenderContext renderContext) {
        Matrix result = getShapeMatrix();
        if (renderContext != null && renderContext.matrix != null) {
            // postConcat puts the view mapping after the shape mapping: points go to page
            // coordinates first, then to the view.
            result.postConcat(renderContext.matrix);
        }
        return result;
    }

    /**
     * For big strokes the points are mapped by the shape matrix first; this is what remains.
     */
    @Override
    public Matrix getBigStrokeRenderMatrix(@Nullable RenderContext renderContext) {
        // Copies the context matrix so changes by the caller leave the context untouched; with no
        // context or matrix it is identity.
        return renderContext == null || renderContext.matrix == null ? new Matrix() : new Matrix(renderContext.matrix);
    }

    @Override
    public float getScale() {
        return ShapeUtils.getNormalizedShapeScale(this);
    }

    @Override
    public float getDisplayScale(@Nullable RenderContext renderContext) {
        // Without a context the factor is 1, so the drawn width equals the stored width.
        return renderContext == null ? 1.0f : renderContext.getStrokeWidthDisplayScale(this);
    }

    @Override
    public float getScaleStrokeWidth(@Nullable RenderContext renderContext) {
        // For example, width 3 at display scale 2 draws 6 wide.
        return getStrokeWidth() * getDisplayScale(renderContext);
    }

    @Override
    public float getRenderStrokeWidth(@Nullable RenderContext renderContext) {
        return getScaleStrokeWidth(renderContext);
    }

    @Override
    public int getRenderColor(@Nullable RenderContext renderContext) {
        return renderContext == null ? getColor() : renderContext.getRenderColor(getColor());
    }

    /**
     * Stroke paint for this shape: colour, width, round caps and the line style; a transparent
     * shape clears what it covers.
     */
    @Override
    public void applyStrokeStyle(RenderContext renderContext) {
        // The paint belongs to the render context and is reused across shapes, so every property
        // is set on each call. Otherwise the xfermode or path effect of the previous shape would
        // carry over.
        Paint paint = renderContext.paint;
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(getRenderColor(renderContext));
        float width = getRenderStrokeWidth(renderContext);
        paint.setStrokeWidth(width);
        // CLEAR erases the pixels the stroke covers. Null restores normal blending for shapes
        // drawn after a transparent one.
        paint.setXfermode(isTransparent() ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
        if (shapeLineStyle != null && shapeLineStyle.getLineStyle() != null) {
            // The line style gets the unscaled width and the display scale separately, so it can
            // size dashes or patterns itself.
            shapeLineStyle.getLineStyle().applyStyle(paint, getStrokeWidth(), getDisplayScale(renderContext));
        } else {
            paint.setPathEffect(null);
        }
    }

    @Override
    public void drawPath(RenderContext renderContext) {
        // The path is built with the full render matrix; when renderShape returns null nothing is
        // drawn.
        Path path = ShapeUtils.renderShape(getRenderMatrix(renderContext), points);
        if (path != null) {
            renderContext.canvas.drawPath(path, renderContext.paint);
        }
    }

    /**
     * Draws nothing here, and selectionRender delegates to it, so a shape without its own render
     * is invisible.
     */
    @Override
    public void render(RenderContext renderContext) {
    }

    @Override
    public void selectionRender(RenderContext renderContext) {
        render(renderContext);
    }

    /**
     * Drops any state cached for drawing; points and ids stay.
     */
    @Override
    public void clear() {
    }

    @Override
    public TouchPointList getPoints() {
        return points;
    }

    @Override
    public TouchPointList getPointList() {
        return points;
    }

    @Override
    public void addPoints(TouchPointList pointList) {
        // A null list is ignored, but an empty one still reaches updateShapeRect and refreshes the
        // rects.
        if (pointList == null) {
            return;
        }
        for (TouchPoint point : pointList) {
            points.add(point);
        }
        // Down and current are reset from the whole list, not just the added points, so the first
        // earlier point stays the down point.
        if (!points.isEmpty()) {
            downPoint = points.get(0);
            currentPoint = points.get(points.size() - 1);
        }
        updateShapeRect();
    }

    /**
     * The points mapped by the shape matrix, as new points.
     */
    @Override
    public TouchPointList getMatrixPoints() {
        // Works on a copy so applying the matrix leaves the stored points unchanged.
        TouchPointList list = points.copy();
        list.applyMatrix(getShapeMatrix());
        return list;
    }

    @Override
    public TouchPoint getDownPoint() {
        return points.isEmpty() ? downPoint : points.get(0);
    }

    @Override
    public TouchPoint getCurrentPoint() {
        return points.isEmpty() ? currentPoint : points.get(points.size() - 1);
    }

    /**
     * Shapes defined by their two ends (lines, rectangles, ovals...) keep only the down and up
     * points.
     */
    @Override
    public boolean isAddMovePoint() {
        return true;
    }

    @Override
    public void onDown(TouchPoint normalizedPoint, TouchPoint viewPoint) {
        // The list is not cleared first, so onDown is expected on a fresh shape. The rects are not
        // updated until onUp.
        downPoint = normalizedPoint;
        currentPoint = normalizedPoint;
        points.add(normalizedPoint);
    }

    @Override
    public void onMove(TouchPoint normalizedPoint, TouchPoint viewPoint) {
        currentPoint = normalizedPoint;
        // Returns true here. A subclass returning false keeps only the down and up points, while
        // currentPoint still follows each move.
        if (isAddMovePoint()) {
            points.add(normalizedPoint);
        }
    }

    @Override
    public void onUp(TouchPoint normalizedPoint, TouchPoint viewPoint) {
        currentPoint = normalizedPoint;
        // The up point is always added and the rects refreshed, whatever isAddMovePoint says.
        points.add(normalizedPoint);
        updateShapeRect();
    }

    @Override
    public RectF getOriginRect() {
        return originRect;
    }

    @Override
    public void setOriginRect(RectF originRect) {
        this.originRect = originRect;
    }

    @Override
    public RectF getBoundingRect() {
        return boundingRect;
    }

    @Override
    public void setBoundingRect(RectF boundingRect) {
        this.boundingRect = boundingRect;
    }

    /**
     * Bounds of the raw points, unless a rect was set for the shape; empty when there are none.
     */
    @Override
    public RectF getRawPointRect() {
        // A rect given to setRawPointRect wins until it is set back to null.
        if (rawPointRect != null) {
            return rawPointRect;
        }
        RectF rect = ShapeUtils.getBoundingRect(points);
        return rect == null ? new RectF() : rect;
    }

    @Override
    public void setRawPointRect(RectF rawPointRect) {
        this.rawPointRect = rawPointRect;
    }

    /**
     * Origin rect from the points (or the down and current points), bounding rect that rect under
     * the shape matrix.
     */
    @Override
    public void updateShapeRect() {
        RectF rect = ShapeUtils.getBoundingRect(points);
        // Falls back when ShapeUtils finds no bounds. For example, with down (10, 20) and current
        // (4, 30), the rect starts at (10, 20, 10, 20) and the union grows it to (4, 20, 10, 30).
        if (rect == null) {
            rect = new RectF(getDownPoint().x, getDownPoint().y, getDownPoint().x, getDownPoint().y);
            rect.union(getCurrentPoint().x, getCurrentPoint().y);
        }
        rect.sort();
        // Separate copies keep originRect and boundingRect from sharing one object. mapRect yields
        // the axis-aligned bounds of the mapped rect, so a rotation enlarges boundingRect.
        originRect = new RectF(rect);
        RectF bounds = new RectF(rect);
        getShapeMatrix().mapRect(bounds);
        boundingRect = bounds;
    }

    @Override
    public boolean inVisibleDrawRectF(RectF visibleRect) {
        // Needs full containment; a shape only partly inside the visible rect returns false.
        return visibleRect.contains(boundingRect);
    }

    /**
     * A cheap test: the bounding rect grown by the radius and half the stroke width.
     */
    @Override
    public boolean fastHitTest(float x, float y, float radius) {
        RectF rect = new RectF(boundingRect);
        // For example, a bounding rect (0, 0, 100, 50) with radius 5 and width 3 grows by 6.5 to
        // (-6.5, -6.5, 106.5, 56.5). The width is the stored one, not scaled by the matrix.
        float expand = radius + getStrokeWidth() / 2;
        rect.inset(-expand, -expand);
        return rect.contains(x, y);
    }

    /**
     * True when the point, in page coordinates, is within radius of the stroke.
     */
    @Override
    public boolean hitTest(float x, float y, float radius) {
        TouchPointList mapped = getMatrixPoints();
        int size = mapped.size();
        // A single point is tested by distance alone. An empty list skips the loop and returns
        // false.
        if (size == 1) {
            TouchPoint p = mapped.get(0);
            return TouchPoint.getPointDistance(p.x, p.y, x, y) <= radius;
        }
        // Each pair of neighbouring mapped points is tested as a segment, and the first hit ends
        // the search.
        for (int i = 0; i < size - 1; i++) {
            TouchPoint a = mapped.get(i);
            TouchPoint b = mapped.get(i + 1);
            if (ShapeUtils.hitTestLine(a.x, a.y, b.x, b.y, x, y, radius)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hitTest(@Nullable RenderContext renderContext, float x, float y, float radius) {
        // The context is ignored, so x and y must already be in page coordinates.
        return hitTest(x, y, radius);
    }

    /**
     * Bakes the screen scale of relative points into them, so the shape becomes absolute.
     */
    @Override
    public void migrateAbsCoordinate() {
        // An absolute shape returns at once, so calling this twice changes nothing.
        if (isAbsCoordinate()) {
            return;
        }
        // The shape matrix here still includes the screen scale. ShapeUtils folds that scale into
        // the points and returns the matrix to keep.
        Matrix newMatrix = ShapeUtils.migrateAbsPoints(points, getShapeMatrix(), getType());
        setMatrix(newMatrix);
        // coordType must change before updateShapeRect, because getShapeMatrix checks it;
        // otherwise the rects would add the screen scale a second time.
        setCoordType(COORD_ABS);
        updateShapeRect();
    }

    @Override
    public void postConcat(Matrix other) {
        // The stored matrix is copied before changing, so a Matrix passed to setMatrix is not
        // modified. The new transform applies after the old one: points go through the old matrix,
        // then other.
        Matrix result = matrix == null ? new Matrix() : new Matrix(matrix);
        result.postConcat(other);
        matrix = result;
        updateShapeRect();
    }

    @Override
    public void onTranslate(float dx, float dy) {
        Matrix m = new Matrix();
        m.postTranslate(dx, dy);
        postConcat(m);
    }

    /**
     * Scales about the top left of the given bound, or of the bounding rect when none is given.
     */
    @Override
    public void onScale(float sx, float sy, @Nullable RectF bound) {
        // For example, with a bound whose left is 10 and sx 2, a point at x 30 moves to 10 + 2 ×
        // 20 = 50.
        RectF pivot = bound != null ? bound : boundingRect;
        Matrix m = new Matrix();
        m.postScale(sx, sy, pivot.left, pivot.top);
        postConcat(m);
    }

    /**
     * Does nothing here; only onRotate changes the matrix.
     */
    @Override
    public void onPreRotate(float angle, PointF point) {
    }

    @Override
    public void onRotate(float angle, PointF point) {
        Matrix m = new Matrix();
        // Android's Matrix takes the angle in degrees and rotates about the given point, in page
        // coordinates.
        m.postRotate(angle, point.x, point.y);
        postConcat(m);
    }

    @Override
    public void onMirror(MirrorType type, float mirrorPosition) {
        Matrix m = new Matrix();
        // ShapeUtils.mirror fills the empty matrix with the reflection for the type and position,
        // and postConcat applies it after the current matrix.
        ShapeUtils.mirror(m, type, mirrorPosition);
        postConcat(m);
    }
}
