/*
 * Keeps the scales, rects and matrix that map page coordinates to the view port for drawing and
 * touch input. The combined scale is renderScale times viewPortScale. Changing either scale, or
 * the page info, rebuilds zoomRect as the page rect scaled by that product. The view port rect is
 * the visible window into the zoomed canvas, and the derived queries (render rect, fit scales,
 * disable rects, centering offset) read it. Normalizing reverses the mapping by dividing out the
 * scales or by inverting the matrix.
 */
package com.vallezo.android.sdk.scribble.data;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.note.NoteZoomInfo;
import com.vallezo.android.sdk.data.note.PageInfo;
import com.vallezo.android.sdk.data.note.TouchPoint;
import com.vallezo.android.sdk.scribble.utils.NotePageInfoUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.RectUtils;
import com.vallezo.android.sdk.utils.ResManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Scales, rects and matrices for converting between page coordinates and the view port.
 */
public class RenderMeasure implements Cloneable {

    /**
     * view port scale.
     */
    private volatile float viewPortScale = 1.0f;
    /**
     * scale of the view port while scaling is in progress.
     */
    private volatile float viewPortScaling = 1.0f;
    /**
     * scale applied when rendering.
     */
    private volatile float renderScale = 1.0f;
    /**
     * view-port current rect which may be a part of zoom.
     */
    private volatile RectF viewPortRect = new RectF();
    /**
     * zoom rect means the rect of scaled canvas with view-port-scale.
     */
    private volatile RectF zoomRect = new RectF();
    /**
     * Used by matrixPoint for the forward mapping; getNormalizeMatrix inverts it for the reverse
     * direction.
     */
    private Matrix matrix = new Matrix();
    private PageInfo pageInfo;
    private boolean restoredZoom;
    /**
     * ORIGIN draws at the top-left; other positions center a page that is smaller than the view
     * port (see getRenderPositionOffset).
     */
    private RenderPosition renderPosition = RenderPosition.ORIGIN;

    /**
     * Example: page 1000x1400 with renderScale 1 and viewPortScale 2 gives a zoom rect of
     * 2000x2800.
     */
    private void updateZoomRect() {
        RectF zoomRect = RectUtils.toRectF(getPageRect());
        RectUtils.scale(zoomRect, getScale(), getScale());
        setZoomRect(zoomRect);
    }

    /**
     * Takes the shorter or longer real screen side depending on orientation, so the default page
     * follows the way the screen is held; width does the opposite.
     */
    public static int getDefaultPageHeight() {
        return ResManager.isLandscapeWindows() ? ResManager.getShorterRealScreenSize() : ResManager.getLongerRealScreenSize();
    }

    public static Rect getDefaultPageRect() {
        return new Rect(0, 0, getDefaultPageWidth(), getDefaultPageHeight());
    }

    public static int getDefaultPageWidth() {
        return ResManager.isLandscapeWindows() ? ResManager.getLongerRealScreenSize() : ResManager.getShorterRealScreenSize();
    }

    /**
     * Stores the view port scale, and the view port's top-left as a fraction of the zoom rect
     * size. For example, left 500 on a 2000-wide zoom rect gives x 0.25. An empty view port leaves
     * the stored position unchanged.
     */
    public static void updateZoomInfo(NoteZoomInfo zoomInfo, RenderMeasure renderMeasure) {
        if (zoomInfo == null || renderMeasure == null) {
            return;
        }
        zoomInfo.setViewportScale(renderMeasure.getViewPortScale());
        RectF viewPortRect = renderMeasure.getViewPortRect();
        RectF zoomRect = renderMeasure.getZoomRect();
        if (viewPortRect.isEmpty()) {
            return;
        }
        zoomInfo.setViewPortPos(new TouchPoint(viewPortRect.left / zoomRect.width(), viewPortRect.top / zoomRect.height()));
    }

    @NonNull
    public List<Rect> getDisableRect() {
        return getDisableRect(null);
    }

    /**
     * Ratio of default page size to view port size, taking the smaller axis.
     */
    public float getFitCanvasScale() {
        Rect defaultRect = getDefaultPageRect();
        return Math.min(defaultRect.width() / getViewPortRect().width(), defaultRect.height() / getViewPortRect().height());
    }

    /**
     * View port size over page size on the tighter axis, then divided by renderScale so it is
     * expressed as a viewPortScale. Example: view port 1000x1500, page 2000x2000, renderScale 1
     * gives min(0.5, 0.75) = 0.5.
     */
    public float getFitScreenScale() {
        Rect pageRect = getPageRect();
        return Math.min(getViewPortRect().width() / pageRect.width(), getViewPortRect().height() / pageRect.height()) / getRenderScale();
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public Matrix getNormalizeMatrix() {
        Matrix matrix = new Matrix();
        getMatrix().invert(matrix);
        return matrix;
    }

    /**
     * Divides both axes by renderScale * viewPortScale, the inverse of getScale.
     */
    public RectF getNormalizeRect(RectF rectF) {
        RectF rect = new RectF(rectF);
        RectUtils.scale(rect, getNormalizeScale() / getViewPortScale(), getNormalizeScale() / getViewPortScale());
        return rect;
    }

    public float getNormalizeScale() {
        return 1.0f / getRenderScale();
    }

    public float getNormalizeSize(float size) {
        return (size * getNormalizeScale()) / getViewPortScale();
    }

    @NonNull
    public List<Rect> getOffsetDisableRect() {
        return getDisableRect(getRenderPositionOffset());
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public Rect getPageRect() {
        return NotePageInfoUtils.getPageRect(pageInfo);
    }

    public Rect getPageRenderRect() {
        return RectUtils.toRectByCeil(getPageRenderRectF());
    }

    /**
     * Scaled page size minus the view port's scroll offset, anchored at 0,0. Example: a page 1000
     * wide at scale 2 with left 500 gives right 1500.
     */
    public RectF getPageRenderRectF() {
        Rect pageRect = getPageRect();
        float renderRight = ((pageRect.width() * getScale()) - getViewPortRect().left);
        float renderBottom = ((pageRect.height() * getScale()) - getViewPortRect().top);
        return new RectF(0, 0, renderRight, renderBottom);
    }

    /**
     * Offsets by half the spare view port space on each axis, clamped at zero so a page larger
     * than the view gets no offset. Example: view 1000 wide and render 600 wide give x 200.
     */
    public Point getRenderPositionOffset() {
        if (renderPosition.isOriginPosition()) {
            return new Point(0, 0);
        }
        RectF viewPortRect = getViewPortRect();
        Rect renderRect = getPageRenderRect();
        float dx = Math.max(viewPortRect.width() - renderRect.width(), 0f);
        float dy = Math.max(viewPortRect.height() - renderRect.height(), 0f);
        return new Point((int) dx / 2, (int) dy / 2);
    }

    public float getRenderScale() {
        return renderScale;
    }

    /**
     * Multiplies by renderScale but divides by viewPortScale. Example: size 10, renderScale 2,
     * viewPortScale 4 gives 5.
     */
    public float getRenderSize(float size) {
        return (size * getRenderScale()) / getViewPortScale();
    }

    public float getScale() {
        return getRenderScale() * getViewPortScale();
    }

    public Matrix getViewPortMatrix() {
        Matrix matrix = new Matrix();
        matrix.postScale(getViewPortScale(), getViewPortScale(), 0, 0);
        matrix.postTranslate(-getViewPortRect().left, -getViewPortRect().top);
        return matrix;
    }

    public RectF getViewPortRect() {
        return viewPortRect;
    }

    public float getViewPortScale() {
        return viewPortScale;
    }

    public float getViewPortScaling() {
        return viewPortScaling;
    }

    public Rect getViewRect() {
        return new Rect(0, 0, (int) getViewPortRect().width(), (int) getViewPortRect().height());
    }

    /**
     * Keeps the render rect's top-left and limits its size to at most the view port's size on each
     * axis.
     */
    public RectF getViewportCenterRect() {
        RectF canvasRect = RectUtils.toRectF(getPageRenderRect());
        float left = canvasRect.left;
        float right = left + Math.min(canvasRect.width(), viewPortRect.width());
        float top = canvasRect.top;
        float bottom = top +  Math.min(canvasRect.height(), viewPortRect.height());
        return new RectF(canvasRect.left, canvasRect.top, right , bottom);
    }

    public RectF getZoomRect() {
        return zoomRect;
    }

    public boolean isCanvasOutOfScreen() {
        return isCanvasOutOfScreen(getViewPortRect());
    }

    public boolean isFitScreen() {
        // Exact float comparison, so a scale that differs only by rounding does not count as fit.
        return Float.compare(getViewPortScale(), getFitScreenScale()) == 0;
    }

    public boolean isLessThanFitScreenScale() {
        return getViewPortScale() <= getFitScreenScale();
    }

    /**
     * Compares only width and height, with the current view port floored; a change of position
     * alone returns false.
     */
    public boolean isRectChanged(Rect newRect) {
        Rect oldRect = RectUtils.toRectByFloor(getViewPortRect());
        return newRect.width() != oldRect.width() || newRect.height() != oldRect.height();
    }

    public boolean isRestoredZoom() {
        return restoredZoom;
    }

    /**
     * Any viewPortScale other than exactly 1 counts, including values below 1.
     */
    public boolean isViewScaling() {
        return Float.compare(viewPortScale, 1.0f) != 0;
    }

    public TouchPoint matrixPoint(TouchPoint touchPoint) {
        return matrixPoint(getMatrix(), touchPoint);
    }

    public TouchPoint normalizePoint(TouchPoint touchPoint) {
        return matrixPoint(getNormalizeMatrix(), touchPoint);
    }

    /**
     * Unlike normalizePoint, this changes the passed point in place and returns it.
     */
    public TouchPoint normalizeWithOffset(TouchPoint touchPoint) {
        touchPoint.x -= getRenderPositionOffset().x;
        touchPoint.y -= getRenderPositionOffset().y;
        return touchPoint;
    }

    /**
     * renderScale, viewPortScaling, restoredZoom and renderPosition keep their values.
     */
    public void reset() {
        Debug.i(RenderMeasure.class, "reset");
        viewPortScale = 1.0f;
        viewPortRect = new RectF();
        zoomRect = new RectF();
        matrix = new Matrix();
        pageInfo = null;
    }

    /**
     * Stores its own copy, so later changes to the caller's matrix do not reach this one.
     */
    public RenderMeasure setMatrix(Matrix matrix) {
        this.matrix = new Matrix(matrix);
        float[] values = new float[9];
        this.matrix.getValues(values);
        return this;
    }

    /**
     * The zoom rect is rebuilt from the new page rect at the current scale.
     */
    public RenderMeasure setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
        updateZoomRect();
        return this;
    }

    public RenderMeasure setRenderPosition(RenderPosition renderPosition) {
        this.renderPosition = renderPosition;
        return this;
    }

    public void setRenderScale(float scale) {
        renderScale = scale;
        updateZoomRect();
    }

    public RenderMeasure setRestoredZoom(boolean zoom) {
        restoredZoom = zoom;
        return this;
    }

    /**
     * A rect with zero width or height is ignored and the previous view port is kept; other rects
     * are copied.
     */
    public void setViewPortRect(RectF viewPortRect) {
        if (viewPortRect.width() == 0 || viewPortRect.height() == 0) {
            return;
        }
        this.viewPortRect = new RectF(viewPortRect);
    }

    public void setViewPortScale(float scale) {
        this.viewPortScale = scale;
        updateZoomRect();
    }

    public void setViewPortScaling(float viewPortScaling) {
        this.viewPortScaling = viewPortScaling;
    }

    public void setZoomRect(RectF zoomRect) {
        this.zoomRect = new RectF(zoomRect);
    }

    @NonNull
    @Override
    public String toString() {
        return new StringBuilder("viewPortScale:")
                .append(getViewPortScale())
                .append(",renderScale:")
                .append(getRenderScale())
                .append(",normalizeScale:")
                .append(getNormalizeScale())
                .append(",viewPortRect:")
                .append(getViewPortRect().toShortString())
                .append(",zoomRect:")
                .append(getZoomRect().toShortString())
                .toString();
    }

    /**
     * super.clone shares the rects and matrix, so each is replaced with a copy. An empty view port
     * rect is skipped by setViewPortRect and stays shared with the original. If cloning fails, a
     * default instance is returned.
     */
    @NonNull
    @Override
    public RenderMeasure clone() {
        RenderMeasure renderMeasure = null;
        try {
            renderMeasure = (RenderMeasure) super.clone();
            renderMeasure.setViewPortRect(getViewPortRect());
            renderMeasure.setMatrix(getMatrix());
            renderMeasure.setPageInfo(getPageInfo());
            renderMeasure.setZoomRect(getZoomRect());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if (renderMeasure == null) {
            renderMeasure = new RenderMeasure();
        }
        return renderMeasure;
    }

    /**
     * Builds the strips of the view outside the rendered page, shifted by the offset: left of the
     * page, above it, right of it and below it, returned through RectUtils.addNonEmptyRect.
     * Example: view 1000x1000, render 600x800, offset 200,100 gives left 0..200, top 0..100, right
     * from 800 and bottom from 900.
     */
    public List<Rect> getDisableRect(@Nullable Point renderOffset) {
        Point offset = new Point();
        if (renderOffset != null) {
            offset.set(renderOffset.x, renderOffset.y);
        }
        List<Rect> disableRects = new ArrayList<>();
        Rect viewRect = getViewRect();
        Rect renderRect = getPageRenderRect();
        return RectUtils.addNonEmptyRect(disableRects, new Rect(renderRect.left, viewRect.top, renderRect.left + offset.x, viewRect.bottom),
                new Rect(viewRect.left, viewRect.top, viewRect.right, viewRect.top + offset.y),
                new Rect(renderRect.right + offset.x, renderRect.top, viewRect.right, viewRect.bottom),
                new Rect(renderRect.left, renderRect.bottom + offset.y, viewRect.right, viewRect.bottom));
    }

    /**
     * True when the floored render rect is larger than the given view port on either axis.
     */
    public boolean isCanvasOutOfScreen(RectF viewPortRect) {
        Rect pageRect = RectUtils.toRectByFloor(getPageRenderRectF());
        return pageRect.height() > viewPortRect.height() || pageRect.width() > viewPortRect.width();
    }

    /**
     * Applies the matrix to a new TouchPoint built from the input.
     */
    public TouchPoint matrixPoint(Matrix matrix, TouchPoint touchPoint) {
        TouchPoint point = new TouchPoint(touchPoint);
        point.applyMatrix(matrix);
        return point;
    }
}
