/*
 * Holds the bounding rectangle of a selection of shapes and the matrix that moves, scales, rotates
 * and mirrors it, and reports which handle a touch lands on. buildSelectionRect creates it from
 * the selected shapes. One shape gives an oriented rectangle; several give the union of their
 * axis-aligned bounds. It then copies in the render matrix, render scale and limit rectangle. Hit
 * tests map corners and edge midpoints of originRect through matrix and compare them with the
 * touch in a fixed priority order. onRotate, onScale and onTranslate change matrix in place and
 * undo the change when the result leaves limitRect.
 */
package com.vallezo.android.sdk.scribble.data;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.SizeF;
import com.vallezo.android.sdk.data.note.TouchPoint;
import com.vallezo.android.sdk.notedata.R;
import com.vallezo.android.sdk.pen.data.MirrorType;
import com.vallezo.android.sdk.scribble.shape.EditTextShape;
import com.vallezo.android.sdk.scribble.shape.RenderContext;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.scribble.utils.ShapeUtils;
import com.vallezo.android.sdk.utils.RectUtils;
import com.vallezo.android.sdk.utils.ResManager;

import java.util.ArrayList;
import java.util.List;

public class SelectionRect {

    public static final float SELECTION_RECT_PADDING = 12.0f;
    public static final float SELECTION_RECT_HALF_SIDE_LENGTH = 10.0f;
    public static final float SELECTION_RECT_HANDLER_SIZE = 30.0f;
    public static final float SELECTION_CIRCLE_RADIUS = 10.0f;
    public static final float SELECTION_HANDLE_HEIGHT = 50f;
    /**
     * Resolved from resources once, when the class is loaded; it widens hit circles only for
     * selections large enough (see getTouchDeviationOffset).
     */
    public static final float TOUCH_DEVIATION_RANGE = ResManager.getDimens(R.dimen.selection_touch_deviation_value);
    public static final float SELECTION_SIZE_LIMIT_VALUE_FOR_TRIGGER_TOUCH_DEVIATION = ResManager.getDimens(R.dimen.selection_size_limit_value);
    public static final float SELECTION_ROTATE_CIRCLE_RADIUS = 14f;
    /**
     * 10 * 1024 * 1024 * 4 = 41,943,040, computed in int arithmetic, which holds it without
     * overflow.
     */
    public static final long LIMIT_SELECTION_BITMAP_SIZE = 10 * 1024 * 1024 * 4;
    /**
     * Untransformed selection bounds; every handle and hit test is derived by mapping its corners
     * and edge midpoints through matrix.
     */
    private RectF originRect = new RectF();
    /**
     * Selection transform applied to originRect; the on* methods mutate it in place, so anyone
     * holding this object sees the new transform.
     */
    public Matrix matrix = new Matrix();
    private boolean singleSelection;
    private boolean textSelection;
    /**
     * Bounds that transforms must stay inside; setLimitRect copies into this instance. When it is
     * null or empty the on* methods skip the limit check, and onRotate and onScale then return
     * false.
     */
    public RectF limitRect = new RectF();
    /**
     * Extra transform applied after matrix to reach render space; null means none, and the mapping
     * methods skip it in that case.
     */
    private Matrix renderMatrix;
    /**
     * Divisor for handle sizes and touch slop: at scale 2 a 10-unit radius becomes 5 units before
     * any render matrix is applied.
     */
    private float renderScale = 1.0f;
    private float selectionHandleHeight = SELECTION_HANDLE_HEIGHT;
    private float touchDeviationRange = TOUCH_DEVIATION_RANGE;
    private float selectionRotateCircleRadius = SELECTION_ROTATE_CIRCLE_RADIUS;
    private float selectionCircleRadius = SELECTION_CIRCLE_RADIUS;
    /**
     * Copied from the text style of a single text shape; isVertical treats 1 as vertical.
     */
    private int orientation = 0;

    public SelectionRect() {
    }

    private float toRenderScale(float value) {
        return value / getRenderScale();
    }

    /**
     * Adds touch slop only when both rendered width and height reach the size limit; below it the
     * offset is 0, so circles keep their base radius.
     */
    private float getTouchDeviationOffset(SizeF renderSize) {
        if (renderSize.width < SELECTION_SIZE_LIMIT_VALUE_FOR_TRIGGER_TOUCH_DEVIATION ||
                renderSize.height < SELECTION_SIZE_LIMIT_VALUE_FOR_TRIGGER_TOUCH_DEVIATION) {
            return 0;
        }
        return toRenderScale(getTouchDeviationRange());
    }

    @Nullable
    public static SelectionRect buildSelectionRect(final List<Shape> shapeList, final RenderContext renderContext, RectF limitRect) {
        if (shapeList != null && !shapeList.isEmpty()) {
            SelectionRect selectionRect = shapeList.size() == 1 ?
                    buildSingleShapeRect(renderContext, shapeList.get(0)) :
                    buildMultiShapeRect(renderContext, shapeList);
            selectionRect.setRenderMatrix(renderContext.getMatrix());
            selectionRect.setLimitRect(limitRect);
            selectionRect.setRenderScale(renderContext.getRenderMeasure().getScale());
            return selectionRect;
        }
        return null;
    }

    private RectF getTransformedRect() {
        RectF transformedRect = new RectF(getOriginRect());
        getMatrix().mapRect(transformedRect);
        return transformedRect;
    }

    /**
     * getTransformRect splits the shape's matrix into an unrotated rect and an angle. The angle
     * becomes a rotation about that rect's center, so the handles follow the shape's tilt. The
     * rect is widened by stroke after the pivot is taken.
     */
    private static SelectionRect buildSingleShapeRect(final RenderContext renderContext, final Shape shape) {
        TransformRectF transformRectF = ShapeUtils.getTransformRect(new RectF(shape.getOriginRect()), shape.getMatrix());
        Matrix rotateMatrix = new Matrix();
        rotateMatrix.setRotate(transformRectF.angle, transformRectF.getOriginCenterX(), transformRectF.getOriginCenterY());
        expandByStrokeWidth(renderContext, transformRectF.originRectF, shape);
        SelectionRect selectionRect = new SelectionRect(transformRectF.originRectF, rotateMatrix);
        selectionRect.setSingleSelection(true);
        if (shape instanceof EditTextShape) {
            selectionRect.setTextSelection(true);
            selectionRect.setOrientation(shape.getTextStyle().getOrientation());
        }
        return selectionRect;
    }

    /**
     * Each shape's origin rect is mapped through its own matrix when it has one. This gives an
     * axis-aligned box, which is widened by stroke and then joined with the others, so any
     * rotation is lost here.
     */
    private static SelectionRect buildMultiShapeRect(final RenderContext renderContext, final List<Shape> selectedShapeList) {
        List<RectF> refactoredShapeBoundsList = new ArrayList<>();
        for (Shape shape : selectedShapeList) {
            RectF refactoredBounds = new RectF(shape.getOriginRect());
            if (shape.getMatrix() != null) {
                shape.getMatrix().mapRect(refactoredBounds);
            }
            expandByStrokeWidth(renderContext, refactoredBounds, shape);
            refactoredShapeBoundsList.add(refactoredBounds);
        }
        return buildUnionRect(refactoredShapeBoundsList);
    }

    /**
     * The first bounds is copied rather than used directly, so union does not modify an element of
     * the caller's list.
     */
    private static SelectionRect buildUnionRect(final List<RectF> boundsList) {
        RectF unionBounds = null;
        for (RectF rectF : boundsList) {
            if (unionBounds == null) {
                unionBounds = new RectF(rectF);
            } else {
                unionBounds.union(rectF);
            }
        }
        return new SelectionRect(unionBounds);
    }

    /**
     * Stroke width is halved because a stroke extends half its width on each side of the outline.
     * It is then scaled by the viewport and a per-type factor. E.g. width 4 → 2, ×1.5 viewport →
     * 3, ×1 type factor → the rect grows by 3.
     */
    private static void expandByStrokeWidth(final RenderContext renderContext, RectF bounds, Shape shape) {
        float strokeWidth = shape.getStrokeWidth();
        // In normalized mode the stored width is passed through the inverse render matrix first.
        if (RenderContext.isNormalized()) {
            strokeWidth = renderContext.getMatrixInvertValue(shape.getStrokeWidth());
        }
        strokeWidth /= 2;
        strokeWidth *= renderContext.getViewPortScale();
        strokeWidth *= ShapeUtils.getShapeWidthExtraScale(shape.getType());
        RectUtils.expand(bounds, strokeWidth);
    }

    /**
     * Returns true at the first test that passes, in this order: X shrinking (|ratioX| < 1); the
     * dragged X side (left if ratioX is negative, right if positive) still inside limitRect; the
     * same two tests for Y; finally the whole rect inside. E.g. ratioX 0.8 passes at once, and
     * ratioX 1.2 with the right side out still passes if ratioY is 0.5.
     */
    private boolean isScaleWithinLimit(float ratioX, float ratioY, RectF transformRect) {
        boolean disableScaleX = Math.abs(ratioX) < 1.0f;
        if (disableScaleX) {
            return true;
        }
        disableScaleX = (ratioX < 0.0f && isLeftWithinLimit(transformRect)) ||
                (ratioX > 0.0f && isRightWithinLimit(transformRect));
        if (disableScaleX) {
            return true;
        }
        boolean disableScaleY = Math.abs(ratioY) < 1.0f;
        if (disableScaleY) {
            return true;
        }
        disableScaleY = (ratioY < 0.0f && isTopWithinLimit(transformRect)) ||
                (ratioY > 0.0f && isBottomWithinLimit(transformRect));
        if (disableScaleY) {
            return true;
        }
        return limitRect.contains(transformRect);

    }

    /**
     * The circle center is in matrix space only, while the touch is used as given. The radius is
     * divided by renderScale and widened by the deviation offset.
     */
    private boolean hitTestCircle(PointF center, TouchPoint touchPoint, final SizeF renderSize) {
        float deviationOffset = getTouchDeviationOffset(renderSize);
        float radius = toRenderScale(getSelectionCircleRadius());
        return ShapeUtils.inCircle(center.x, center.y, radius + deviationOffset, touchPoint.x, touchPoint.y);
    }

    private boolean isBottomWithinLimit(RectF rectF) {
        return rectF.bottom <= limitRect.bottom && rectF.left >= limitRect.left && rectF.right <= limitRect.right;
    }

    /**
     * Left and right edge midpoints drive horizontal scaling.
     */
    private boolean hitTestScaleX(TouchPoint touchPoint, final SizeF renderSize) {
        return hitTestCircle(getMatrixPoint(getOriginRect().right, getOriginRect().centerY()), touchPoint, renderSize) ||
                hitTestCircle(getMatrixPoint(getOriginRect().left, getOriginRect().centerY()), touchPoint, renderSize);
    }

    /**
     * Measures distances between mapped corners rather than taking mapped bounds, so a rotated
     * selection reports its true side lengths instead of its larger axis-aligned box.
     */
    private SizeF getRenderSize() {
        SizeF renderSize = new SizeF();
        PointF leftTopPoint = getRenderMatrixPoint(getOriginRect().left, getOriginRect().top);
        PointF rightTopPoint = getRenderMatrixPoint(getOriginRect().right, getOriginRect().top);
        PointF leftBottomPoint = getRenderMatrixPoint(getOriginRect().left, getOriginRect().bottom);
        float renderRectWidth = TouchPoint.getPointDistance(leftTopPoint.x, leftTopPoint.y, rightTopPoint.x, rightTopPoint.y);
        float renderRectHeight = TouchPoint.getPointDistance(leftTopPoint.x, leftTopPoint.y, leftBottomPoint.x, leftBottomPoint.y);
        renderSize.width = renderRectWidth;
        renderSize.height = renderRectHeight;
        return renderSize;
    }

    private boolean isLeftWithinLimit(RectF rectF) {
        return rectF.left >= limitRect.left && rectF.top >= limitRect.top && rectF.bottom <= limitRect.bottom;
    }

    /**
     * Corner circles, used for uniform scaling.
     */
    private boolean hitTestScaleXY(TouchPoint touchPoint, final SizeF renderSize) {
        return hitTestCircle(getMatrixPoint(getOriginRect().left, getOriginRect().top), touchPoint, renderSize) ||
                hitTestCircle(getMatrixPoint(getOriginRect().right, getOriginRect().top), touchPoint, renderSize) ||
                hitTestCircle(getMatrixPoint(getOriginRect().left, getOriginRect().bottom), touchPoint, renderSize) ||
                hitTestCircle(getMatrixPoint(getOriginRect().right, getOriginRect().bottom), touchPoint, renderSize);
    }

    private boolean isRightWithinLimit(RectF rectF) {
        return rectF.right <= limitRect.right && rectF.top >= limitRect.top && rectF.bottom <= limitRect.bottom;
    }

    /**
     * Top and bottom edge midpoints drive vertical scaling.
     */
    private boolean hitTestScaleY(TouchPoint touchPoint, final SizeF renderSize) {
        return hitTestCircle(getMatrixPoint(getOriginRect().centerX(), getOriginRect().top), touchPoint, renderSize) ||
                hitTestCircle(getMatrixPoint(getOriginRect().centerX(), getOriginRect().bottom), touchPoint, renderSize);
    }

    private boolean isTopWithinLimit(RectF rectF) {
        return rectF.top >= limitRect.top && rectF.left >= limitRect.left && rectF.right <= limitRect.right;
    }

    /**
     * True when either the left or the right edge midpoint lies outside limitRect; RectF.contains
     * treats points on the right and bottom edges as outside.
     */
    private boolean isOutOfLimitX(RectF rectF) {
        return !limitRect.contains(rectF.left, rectF.centerY()) || !limitRect.contains(rectF.right, rectF.centerY());
    }

    private boolean isOutOfLimitY(RectF rectF) {
        return !limitRect.contains(rectF.centerX(), rectF.top) || !limitRect.contains(rectF.centerX(), rectF.bottom);
    }

    /**
     * Works like touchPointHitTest, but the rotation handle is the bottom-right corner. Since that
     * test runs first, a touch on that corner returns Rotation, never ScaleXY. The copy shields
     * the caller's point from hitTestTranslate, which overwrites its coordinates.
     */
    public ShapeTransformAction V2TouchPointHitTest(final TouchPoint touchPoint) {
        TouchPoint touchPointCopy = new TouchPoint(touchPoint);
        SizeF renderSize = getRenderSize();
        if (hitTestCircle(getMatrixPoint(getOriginRect().right, getOriginRect().bottom), touchPoint, renderSize)) {
            return ShapeTransformAction.Rotation;
        }
        if (hitTestScaleX(touchPointCopy, renderSize)) {
            return ShapeTransformAction.ScaleX;
        }
        if (hitTestScaleY(touchPointCopy, renderSize)) {
            return ShapeTransformAction.ScaleY;
        }
        if (hitTestScaleXY(touchPointCopy, renderSize)) {
            return ShapeTransformAction.ScaleXY;
        }
        if (hitTestTranslate(touchPointCopy)) {
            return ShapeTransformAction.Translate;
        }
        return ShapeTransformAction.Undefined;
    }

    public PointF getCenterPoint() {
        return getMatrixPoint(getOriginRect().centerX(), getOriginRect().centerY());
    }

    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * Maps through matrix only, not the render matrix; getRenderMatrixPoint adds that second step.
     */
    public PointF getMatrixPoint(float x, float y) {
        float[] point = new float[]{x, y};
        getMatrix().mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    /**
     * Same point as the bottom-right corner, matching the rotation test in V2TouchPointHitTest.
     */
    public PointF getNoteRotateHandlerPoint() {
        return getMatrixPoint(getOriginRect().right, getOriginRect().bottom);
    }

    public int getOrientation() {
        return orientation;
    }

    public RectF getOriginRect() {
        return originRect;
    }

    public Matrix getRenderMatrix() {
        return renderMatrix;
    }

    public PointF getRenderMatrixPoint(float x, float y) {
        float[] point = new float[]{x, y};
        getMatrix().mapPoints(point);
        if (getRenderMatrix() != null) {
            getRenderMatrix().mapPoints(point);
        }
        return new PointF(point[0], point[1]);
    }

    public float getRenderScale() {
        return renderScale;
    }

    /**
     * Extends the line from the center through the top-edge midpoint by the handle height past the
     * top edge. atan of absolute deltas gives an angle from 0 to 90 degrees, and the sign checks
     * restore the direction. E.g. top (100,50), center (100,100): angle 90 degrees, padding 50 at
     * scale 1, dx ≈ 0, dy = -50, so the handle is at (100,0).
     */
    public PointF getRotateHandlerPoint() {
        PointF top = getMatrixPoint(getOriginRect().centerX(), getOriginRect().top);
        PointF center = getMatrixPoint(getOriginRect().centerX(), getOriginRect().centerY());
        double angle = Math.atan(Math.abs(top.y - center.y) / Math.abs(top.x - center.x));
        float rectPadding = toRenderScale(getSelectionHandleHeight());
        float dy = (float) Math.sin(angle) * rectPadding;
        float dx = (float) Math.cos(angle) * rectPadding;
        dx *= (top.x > center.x) ? 1 : -1;
        dy *= (top.y > center.y) ? 1 : -1;
        return new PointF(top.x + dx, top.y + dy);
    }

    public float getSelectionCircleRadius() {
        return selectionCircleRadius;
    }

    public float getSelectionHandleHeight() {
        return selectionHandleHeight;
    }

    /**
     * Order matters: postConcat applies matrix first and the render matrix second, taking
     * originRect straight to render space.
     */
    public Matrix getSelectionMatrix() {
        Matrix selectionMatrix = new Matrix();
        if (getMatrix() != null) {
            selectionMatrix.postConcat(getMatrix());
        }
        if (getRenderMatrix() != null) {
            selectionMatrix.postConcat(getRenderMatrix());
        }
        return selectionMatrix;
    }

    public float getSelectionRotateCircleRadius() {
        return selectionRotateCircleRadius;
    }

    public float getTouchDeviationRange() {
        return touchDeviationRange;
    }

    /**
     * Both the rect and the touch are taken into render space, and the path is rasterized into a
     * Region clipped to its integer bounds, with coordinates truncated to int. The mapped
     * coordinates are written back into touchPoint, which is why callers pass a copy.
     */
    public boolean hitTestTranslate(TouchPoint touchPoint) {
        Path path = new Path();
        path.addRect(getOriginRect(), Path.Direction.CW);
        path.transform(getMatrix());
        if (getRenderMatrix() != null) {
            path.transform(getRenderMatrix());
            float[] touchPointFloat = new float[]{touchPoint.x, touchPoint.y};
            getRenderMatrix().mapPoints(touchPointFloat);
            touchPoint.x = touchPointFloat[0];
            touchPoint.y = touchPointFloat[1];
        }
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        Region region = new Region();
        Region radioRegion = new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
        region.setPath(path, radioRegion);
        return region.contains((int) touchPoint.x, (int) touchPoint.y);
    }

    public boolean isSingleSelection() {
        return singleSelection;
    }

    public boolean isTextSelection() {
        return textSelection;
    }

    public boolean isVertical() {
        return getOrientation() == 1;
    }

    /**
     * Mirrors about the current center and always reports success; no limit check is made.
     */
    public boolean onMirror(final MirrorType mirror) {
        ShapeUtils.mirror(getMatrix(), mirror, getCenterPoint());
        return true;
    }

    /**
     * Rotates about the current center. With no limit the rotation is kept but false is returned.
     * Otherwise the axis-aligned bounds of the rotated rect must fit inside limitRect, or the same
     * rotation is undone about the same pivot.
     */
    public boolean onRotate(float angle) {
        PointF centerPoint = getCenterPoint();
        getMatrix().postRotate(angle, centerPoint.x, centerPoint.y);
        if (limitRect == null || limitRect.isEmpty()) {
            return false;
        }
        RectF transformRect = new RectF(originRect);
        getMatrix().mapRect(transformRect);
        if (!limitRect.contains(transformRect)) {
            getMatrix().postRotate(-angle, centerPoint.x, centerPoint.y);
            return false;
        }
        return true;
    }

    public boolean onScale(float ratioX, float ratioY) {
        // Snapshot of matrix, so a rejected scale can be restored exactly.
        Matrix matrix = new Matrix();
        matrix.set(getMatrix());
        // Pre-operations act in originRect space, before the existing transform. The RectUtils
        // offset positions the scaled rect. preScale uses absolute ratios, so a ratio's sign only
        // chooses which side isScaleWithinLimit checks.
        getMatrix().preTranslate(-RectUtils.getDistanceXAfterScale(getOriginRect(), ratioX), -RectUtils.getDistanceYAfterScale(getOriginRect(), ratioY));
        getMatrix().preScale(Math.abs(ratioX), Math.abs(ratioY));
        // With no limit the scale stays applied but false is returned.
        if (limitRect == null || limitRect.isEmpty()) {
            return false;
        }
        RectF transformRect = new RectF(originRect);
        getMatrix().mapRect(transformRect);
        if (!isScaleWithinLimit(ratioX, ratioY, transformRect)) {
            getMatrix().set(matrix);
            return false;
        }
        return true;
    }

    /**
     * Returns the offset actually applied. The move is kept when there is no limit, when the
     * result lies inside limitRect, or when the part inside limitRect is no smaller than before,
     * so a selection lying partly outside can still move back in. Otherwise each axis whose edge
     * midpoint left limitRect is reverted and its offset zeroed.
     */
    public TouchPoint onTranslate(float translateX, float translateY) {
        RectF lastTransformRect = getTransformedRect();
        TouchPoint offsetPoint = new TouchPoint(translateX, translateY);
        getMatrix().postTranslate(translateX, translateY);
        if (limitRect == null || limitRect.isEmpty()) {
            return offsetPoint;
        }
        RectF transformRect = getTransformedRect();
        if (limitRect.contains(transformRect)) {
            return offsetPoint;
        }
        RectF clipRect = new RectF(transformRect);
        RectF lastClipRect = new RectF(lastTransformRect);
        if (clipRect.intersect(limitRect) && lastClipRect.intersect(limitRect)) {
            if (RectUtils.getRectFSize(clipRect) >= RectUtils.getRectFSize(lastClipRect)) {
                return offsetPoint;
            }
        }
        // E.g. limit (0,0,100,100) and rect (10,10,50,50) moved by (60,0) gives (70,10,110,50). If
        // the size check does not keep it, the right midpoint (110,30) is outside, so x is
        // reverted and offset x becomes 0.
        if (isOutOfLimitX(transformRect)) {
            offsetPoint.x = 0f;
            getMatrix().postTranslate(-translateX, 0);
        }
        if (isOutOfLimitY(transformRect)) {
            offsetPoint.y = 0f;
            getMatrix().postTranslate(0, -translateY);
        }
        return offsetPoint;
    }

    public void setLimitRect(RectF limitRect) {
        this.limitRect.set(limitRect);
    }

    public SelectionRect setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    /**
     * Stores the given rect itself rather than a copy, so later edits by the caller change this
     * selection.
     */
    public void setOriginRect(RectF originRect) {
        this.originRect = originRect;
    }

    /**
     * Copies the matrix, so later changes to the caller's matrix do not reach this selection.
     */
    public void setRenderMatrix(Matrix matrix) {
        this.renderMatrix = new Matrix(matrix);
    }

    public void setRenderScale(float renderScale) {
        this.renderScale = renderScale;
    }

    public SelectionRect setSelectionCircleRadius(float selectionCircleRadius) {
        this.selectionCircleRadius = selectionCircleRadius;
        return this;
    }

    public SelectionRect setSelectionHandleHeight(float selectionHandleHeight) {
        this.selectionHandleHeight = selectionHandleHeight;
        return this;
    }

    public SelectionRect setSelectionRotateCircleRadius(float selectionRotateCircleRadius) {
        this.selectionRotateCircleRadius = selectionRotateCircleRadius;
        return this;
    }

    public void setSingleSelection(boolean singleSelection) {
        this.singleSelection = singleSelection;
    }

    public void setTextSelection(boolean textSelection) {
        this.textSelection = textSelection;
    }

    public SelectionRect setTouchDeviationRange(float touchDeviationRange) {
        this.touchDeviationRange = touchDeviationRange;
        return this;
    }

    /**
     * Tests corners in the order left-top, right-top, left-bottom, right-bottom and returns the
     * first hit, so overlapping circles on a tiny selection resolve to the earlier corner.
     */
    public RectCorner touchCornerPointHitTest(final TouchPoint touchPoint) {
        SizeF renderSize = getRenderSize();
        if (hitTestCircle(getMatrixPoint(getOriginRect().left, getOriginRect().top), touchPoint, renderSize)) {
            return RectCorner.LeftTop;
        }
        if (hitTestCircle(getMatrixPoint(getOriginRect().right, getOriginRect().top), touchPoint, renderSize)) {
            return RectCorner.RightTop;
        }
        if (hitTestCircle(getMatrixPoint(getOriginRect().left, getOriginRect().bottom), touchPoint, renderSize)) {
            return RectCorner.LeftBottom;
        }
        if (hitTestCircle(getMatrixPoint(getOriginRect().right, getOriginRect().bottom), touchPoint, renderSize)) {
            return RectCorner.RightBottom;
        }
        return RectCorner.Undefined;
    }

    /**
     * Priority order: the rotation handle above the top edge, edge midpoints for X then Y scaling,
     * corners, then the body for translation. The first match wins, so a handle lying inside the
     * body is never reported as Translate.
     */
    public ShapeTransformAction touchPointHitTest(final TouchPoint touchPoint) {
        TouchPoint touchPointCopy = new TouchPoint(touchPoint);
        PointF centerPoint = getRotateHandlerPoint();
        SizeF renderSize = getRenderSize();
        float deviationOffset = getTouchDeviationOffset(renderSize);
        float radius = toRenderScale(getSelectionRotateCircleRadius());
        if (ShapeUtils.inCircle(centerPoint.x, centerPoint.y, radius + deviationOffset, touchPointCopy.x, touchPointCopy.y)) {
            return ShapeTransformAction.Rotation;
        }
        if (hitTestScaleX(touchPointCopy, renderSize)) {
            return ShapeTransformAction.ScaleX;
        }
        if (hitTestScaleY(touchPointCopy, renderSize)) {
            return ShapeTransformAction.ScaleY;
        }
        if (hitTestScaleXY(touchPointCopy, renderSize)) {
            return ShapeTransformAction.ScaleXY;
        }
        if (hitTestTranslate(touchPointCopy)) {
            return ShapeTransformAction.Translate;
        }
        return ShapeTransformAction.Undefined;
    }

    /**
     * Leaves matrix as the identity it starts with; this constructor is used for the multi-shape
     * union.
     */
    private SelectionRect(final RectF originRect) {
        this.originRect.set(originRect);
    }

    /**
     * With a null rect the defaults remain: an empty originRect and an identity matrix. Both
     * arguments are copied.
     */
    public SelectionRect(final RectF originRect, Matrix matrix) {
        if (originRect == null) {
            return;
        }
        this.originRect = new RectF(originRect);
        this.matrix = new Matrix(matrix);
    }

    /**
     * Deep copy: rects and matrices are duplicated, so transforming the copy leaves the source
     * untouched. A null source leaves all defaults.
     */
    public SelectionRect(final SelectionRect sourceRect) {
        if (sourceRect == null) {
            return;
        }
        this.originRect = new RectF(sourceRect.originRect);
        this.matrix = new Matrix(sourceRect.matrix);
        this.singleSelection = sourceRect.singleSelection;
        this.textSelection = sourceRect.textSelection;
        this.orientation = sourceRect.orientation;
        if (sourceRect.limitRect != null) {
            this.limitRect.set(sourceRect.limitRect);
        }
        if (sourceRect.renderMatrix != null) {
            this.renderMatrix = new Matrix(sourceRect.renderMatrix);
        }
        setRenderScale(sourceRect.getRenderScale());
        setSelectionHandleHeight(sourceRect.getSelectionHandleHeight());
        setSelectionCircleRadius(sourceRect.getSelectionCircleRadius());
        setSelectionRotateCircleRadius(sourceRect.getSelectionRotateCircleRadius());
        setTouchDeviationRange(sourceRect.getTouchDeviationRange());
    }
}
