/*
 * Static helpers that draw a note page: clearing bitmap regions, building render contexts,
 * painting the page background with a checkered grid over disabled areas, redrawing the current
 * layer after an erase, rendering every shape of a page, and keeping zoom state in step. The zoom
 * methods share their state through the RenderContext (matrix, viewport scale, viewport rect, zoom
 * rect) and the NoteDrawingArgs normalize scale. resetZoomToFitScreen relies on resetZoom running
 * first, so that the viewport scale is 1 before renderZoom applies the fit-screen factor.
 */
package com.vallezo.android.boox.note.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.SurfaceView;

import androidx.annotation.Nullable;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.boox.note.data.note.NotePage;
import com.vallezo.android.boox.note.provider.note.INoteProvider;
import com.vallezo.android.sdk.base.utils.MatrixUtils;
import com.vallezo.android.sdk.data.note.TouchPoint;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.scribble.data.NoteDrawingArgs;
import com.vallezo.android.sdk.scribble.data.RenderMeasure;
import com.vallezo.android.sdk.scribble.shape.RenderContext;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.utils.BitmapUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.RectUtils;
import com.vallezo.android.sdk.utils.ResManager;

import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RendererUtils {

    /**
     * The CLEAR transfer mode zeroes every pixel inside dirtyArea whatever the paint color is,
     * leaving it fully transparent. A null dirtyArea leaves the bitmap untouched.
     */
    public static void clearBitmap(final Bitmap bitmap, final RectF dirtyArea) {
        if (dirtyArea == null) {
            return;
        }
        final Canvas canvas = new Canvas(bitmap);
        final Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.TRANSPARENT);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRect(dirtyArea, paint);
    }

    public static RenderContext createRenderContext() {
        return RenderContext.create(new Paint(), new Matrix());
    }
    /**
     * Builds a context that draws into the given canvas, paint and matrix while copying the color
     * config, viewport scale and render scale from the source context.
     */
    public static RenderContext createVarietyRenderContext(Canvas canvas, Paint paint, Matrix matrix, RenderContext renderContext) {
        return RenderContext.create(canvas, paint, matrix).setRenderColorConfig(renderContext.getRenderColorConfig())
                .setViewPortScale(renderContext.getViewPortScale()).setRenderScale(renderContext.getRenderMeasure().getRenderScale());
    }

    public static void renderBackground(final Context context,
                                        final Canvas canvas,
                                        final RenderContext renderContext,
                                        final Rect renderRect) {
        // The whole rect is painted white first, so a missing or invisible background still leaves
        // a plain white page rather than stale pixels.
        clearBackground(canvas, new Paint(), renderRect);
        if (renderContext.getBackground() == null ||
                !renderContext.getBackground().isVisible()) {
            return;
        }
        final RenderMeasure renderMeasure = renderContext.getRenderMeasure();
        // Only the first offset disable rect is drawn here, under the background, using the
        // scaling matrix alone; a null entry is skipped by the loop in renderDisableBackground.
        renderDisableBackground(canvas, Collections.singletonList(CollectionUtils.getFirst(renderMeasure.getOffsetDisableRect())), renderContext.scalingMatrix);
        renderContext.drawBackGround(context,
                canvas,
                renderRect,
                MatrixUtils.postConcat(renderContext.getViewPortMatrix(), renderContext.scalingMatrix, renderContext.getRenderPositionOffset()));
        // The disable rects are drawn after the background so the grid covers it there; this
        // matrix leaves out the viewport matrix that the background used.
        renderDisableBackground(canvas, renderMeasure.getDisableRect(), MatrixUtils.postConcat(null, renderContext.scalingMatrix, renderContext.getRenderPositionOffset()));
    }

    /**
     * Redraws only the region touched by an erase: the union of the bounding rects of the erased
     * shapes and of the shapes they intersect. That area is cleared on the current layer, then all
     * current-layer shapes are re-rendered with the clip set to it, so pixels outside stay as they
     * were. When neither list yields a rect, nothing is cleared.
     */
    public static void renderEraseRect(NoteManager noteManager, final NotePage notePage, List<Shape> points, List<Shape> intersectPoints) {
        final RenderContext renderContext = noteManager.getRenderContext();
        List<RectF> shapeRectList = new ArrayList<>();
        CollectionUtils.safeAdd(shapeRectList, com.vallezo.android.sdk.scribble.utils.ShapeUtils.getBoundingRect(renderContext, intersectPoints));
        CollectionUtils.safeAdd(shapeRectList, com.vallezo.android.sdk.scribble.utils.ShapeUtils.getBoundingRect(renderContext, points));
        if (CollectionUtils.isNullOrEmpty(shapeRectList)){
            return;
        }
        RectF rectF = RectUtils.union(shapeRectList);
        // erase original parts from bitmap
        renderContext.clearCurrentLayer(rectF);
        renderContext.setClipRect(rectF);
        noteManager.renderToBitmap(notePage.getCurrentLayerShapes());
        // Without this reset every later render through the shared context would stay clipped to
        // the erase area.
        renderContext.resetClipRect();
    }
    public static void renderPageShapes(final NotePage notePage,
                                        final INoteProvider noteProvider,
                                        final RenderContext renderContext) {
        renderPageShapes(notePage, noteProvider, renderContext, null);
    }

    /**
     * The page is loaded through the provider before its shape list is read. Shapes for which
     * RxUtils.testSafety returns true for the filter are skipped. Each drawn shape first switches
     * the context to the canvas of its own layer.
     */
    public static void renderPageShapes(final NotePage notePage,
                                        final INoteProvider noteProvider,
                                        final RenderContext renderContext,
                                        @Nullable Predicate<Shape> shapeFilter) {
        notePage.ensurePageLoaded(ResManager.getAppContext(), noteProvider);
        final List<Shape> shapeList = notePage.getShapeList();
        if (CollectionUtils.isNullOrEmpty(shapeList)) {
            return;
        }
        // Page info is pushed before any shape is drawn, since changeCanvasByLayerId picks
        // canvases from the layer data.
        renderContext.updatePageInfo(notePage.getPageInfo());
        for (final Shape shape : shapeList) {
            shape.clear();
            if (RxUtils.testSafety(shapeFilter, shape)) {
                continue;
            }
            renderContext.changeCanvasByLayerId(shape.getLayerId());
            shape.render(renderContext);
            shape.clear();
        }
    }

    /**
     * Zooms by scale about startPoint and keeps the related values in step. The normalize scale is
     * divided while the viewport scale is multiplied, so their product stays fixed: normalize 2
     * and viewport 1, zoomed by 2, become 1 and 2.
     */
    public static void renderZoom(final RenderContext renderContext, float scale, TouchPoint startPoint, NoteDrawingArgs noteDrawingArgs) {
        renderContext.postScale(scale, scale, startPoint.x, startPoint.y);
        noteDrawingArgs.setNormalizeScale(noteDrawingArgs.getNormalizeScale() / scale);
        RectUtils.scale(renderContext.getZoomRect(), scale, scale);
        renderContext.setViewPortScale(renderContext.getViewPortScale() * scale);
        updateDrawRectWhenScale(renderContext.getViewPortRect(), scale, startPoint);
    }

    public static void resetZoomToFitScreen(NoteManager noteManager, NoteDrawingArgs noteDrawingArgs) {
        RenderContext renderContext = noteManager.getRenderContext();
        resetZoom(noteManager, renderContext, noteDrawingArgs);
        // After resetZoom the viewport scale is 1, so the factor passed equals the fit-screen
        // scale; a fit scale of 0.8 zooms by 0.8.
        renderZoom(renderContext, noteManager.getRenderMeasure().getFitScreenScale() / renderContext.getViewPortScale(), new TouchPoint(), noteDrawingArgs);
        renderContext.setScalingMatrix(null);
    }

    /**
     * Width and height are read before the rect is replaced, so the viewport keeps its size but
     * moves to the origin. relocateScale is the default window height over that height: 1800 over
     * 900 gives 2, which is stored in both drawing args. The matrix gets the inverse, 0.5. A zero
     * height makes the float division infinite.
     */
    public static void resetZoom(NoteManager noteManager, RenderContext renderContext, NoteDrawingArgs noteDrawingArgs) {
        float width = renderContext.getViewPortRect().width();
        float height = renderContext.getViewPortRect().height();
        renderContext.setViewPortScale(1.0f);
        renderContext.setViewPortRect(new RectF(0, 0, width, height));
        renderContext.setZoomRect(new RectF(0, 0, width, height));
        float relocateScale = ResManager.getWindowDefaultHeight() /  height;
        noteDrawingArgs.setNormalizeScale(relocateScale);
        noteManager.getNoteDocument().getNoteDrawingArgs().setNormalizeScale(relocateScale);
        relocateScale = 1.0f / relocateScale;
        Matrix matrix = new Matrix();
        matrix.setScale(relocateScale, relocateScale);
        renderContext.setMatrix(matrix);
    }

    /**
     * Each non-null rect is mapped through the matrix into canvas space, then painted white and
     * overlaid with the grid.
     */
    public static void renderDisableBackground(final Canvas canvas, final List<Rect> disableRectList, Matrix matrix) {
        for (final Rect rect : disableRectList) {
            if (rect == null) {
                continue;
            }
            renderDisableBackgroundImpl(canvas, com.vallezo.android.sdk.utils.MatrixUtils.mapRect(matrix, rect));
        }
    }

    public static void renderDisableBackgroundImpl(final Canvas canvas, final Rect rect) {
        clearBackground(canvas, new Paint(), rect);
        drawGridBackground(canvas, rect);
    }

    public static void clearBackground(Canvas canvas, Paint paint, final Rect rect) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawRect(rect, paint);
    }

    /**
     * A tile is created for each call and recycled at the end. A BitmapShader tiles from the
     * canvas origin, so the canvas matrix is replaced by a translation to the rect's top-left
     * corner and the rect is drawn at (0, 0). The pattern then starts at the rect's corner.
     * setMatrix replaces rather than concatenates, and save/restore puts the caller's matrix back.
     */
    public static void drawGridBackground(Canvas canvas, final Rect rect) {
        Bitmap tile = RendererUtils.createGridTile();
        Paint paint = new Paint();
        Matrix matrix = new Matrix();
        matrix.postTranslate(rect.left, rect.top);
        BitmapShader shader = new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        paint.setShader(shader);
        canvas.save();
        canvas.setMatrix(matrix);
        canvas.drawRect(new Rect(0, 0, rect.width(), rect.height()), paint);
        canvas.restore();
        BitmapUtils.recycle(tile);
    }

    /**
     * Creates a checkered tile of 2 x 2 grid cells.
     *
     * @return the tile bitmap
     */
    private static Bitmap createGridTile() {
        int gridSize = ResManager.getDimens(R.dimen.note_render_disable_grid_width);
        int tileSize = gridSize * 2;
        Bitmap bitmap = Bitmap.createBitmap(tileSize, tileSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int backColor;
        Paint paint = new Paint();
        for (int x = 0; x < tileSize; x += gridSize) {
            for (int y = 0; y < tileSize; y += gridSize) {
                // Of the four cells, (gridSize, 0) and (0, gridSize) sum to gridSize and get the
                // white color. (0, 0) and (gridSize, gridSize) get gray, which forms the
                // checkerboard; with gridSize 10 the white cells start at (10, 0) and (0, 10).
                if (x + y == gridSize) {
                    backColor = ResManager.getColor(R.color.disable_white_color);
                } else {
                    backColor = ResManager.getColor(R.color.disable_gray_color);
                }
                paint.setColor(backColor);
                canvas.drawRect(x, y, x + gridSize, y + gridSize, paint);
            }
        }
        return bitmap;
    }

    /**
     * Returns a rect at the origin with the view's size only when the view exists and its surface
     * is valid; otherwise null, which callers must check.
     */
    public static Rect checkSurfaceView(SurfaceView surfaceView) {
        if (surfaceView == null || !surfaceView.getHolder().getSurface().isValid()) {
            return null;
        }
        return new Rect(0, 0, surfaceView.getWidth(), surfaceView.getHeight());
    }

    /**
     * Scaling about the pivot (startPoint plus the rect's top-left) maps the origin to pivot times
     * (1 - scale), and the rect is shifted by the negation of that point. With left 100, start x
     * 50 and scale 2, the pivot is 150 and the origin maps to -150, so the rect moves by +150 on
     * x.
     */
    public static void updateDrawRectWhenScale(RectF rect, float scale, TouchPoint startPoint) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale, startPoint.x + rect.left, startPoint.y + rect.top);
        float[] ps = new float[] {0.0f, 0.0f};
        matrix.mapPoints(ps);
        RectUtils.translate(rect, -ps[0], -ps[1]);
    }

}
