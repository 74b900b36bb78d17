/*
 * Renders shapes layer by layer into the shared context bitmaps and presents the result on a
 * SurfaceView. renderToBitmap clears the current layer within the clip, then redraws each layer
 * listed in the page info, or draws every shape into the default bitmap when there is no page
 * info, and writes the result to the bitmap cache under the conditions each layer method checks.
 * renderToScreen paints the background and rendered content onto the surface, and
 * renderVarietyShapes does the same in a surface rect before drawing the given shapes on top
 * through a separate context. Every bitmap or variety render is bracketed by prepareRender and
 * finishRender.
 */
package com.vallezo.android.boox.note.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceView;

import com.vallezo.android.boox.note.utils.RendererUtils;
import com.vallezo.android.sdk.data.note.LayerInfo;
import com.vallezo.android.sdk.data.note.PageInfo;
import com.vallezo.android.sdk.scribble.data.bean.RendererPageInfo;
import com.vallezo.android.sdk.scribble.shape.RenderContext;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NormalRenderer extends BaseRenderer {

    public NormalRenderer(EventBus eventBus) {
        super(eventBus);
    }

    /**
     * shapes.get(0) needs a non-empty list, which renderToBitmap guarantees; every shape is drawn
     * here regardless of its layer id.
     */
    private void renderDefaultLayer(final RenderContext renderContext, final List<Shape> shapes) {
        RendererPageInfo pageInfo = createRendererPageInfo(renderContext,
                shapes.get(0).getPageUniqueId(),
                0);
        renderContext.setCanvasDefaultBitmap();
        clipCanvas(renderContext);

        for (final Shape shape : shapes) {
            shape.render(renderContext);
        }
        restoreCanvas(renderContext);

        // A large render is cached so a later call can copy it instead of redrawing, and an
        // existing entry for this key is overwritten to stay current.
        if (isLargeShapePointRender()
                || renderContext.containsCacheBitmap(pageInfo)) {
            renderContext.saveToCache(pageInfo);
        }
    }

    private void renderLayer(final RenderContext renderContext, final List<Shape> shapes, int layerId) {
        RendererPageInfo pageInfo = createRendererPageInfo(renderContext,
                shapes.get(0).getPageUniqueId(),
                layerId);
        renderContext.changeCanvasByLayerId(layerId);
        // The layer is cleared within the clip rect before redrawing, so nothing left from the
        // previous render remains under the new strokes.
        renderContext.clearLayer(renderContext.getClipRect(), layerId);
        clipCanvas(renderContext);

        for (final Shape shape : shapes) {
            if (shape.getLayerId() == layerId) {
                shape.render(renderContext);
            }
        }
        restoreCanvas(renderContext);

        // With a count of 0 the threshold test is false for any threshold, so a layer is saved
        // only when a cache entry for its key already exists.
        if (isLargeShapePointRender(0)
                || renderContext.containsCacheBitmap(pageInfo)) {
            renderContext.saveToCache(pageInfo);
        }
    }

    @Override
    public void renderToBitmap(List<Shape> shapeList, RenderContext renderContext) {
        // The clear runs before the empty check, so an empty list still blanks the clipped area of
        // the current layer.
        renderContext.clearCurrentLayer(renderContext.getClipRect());
        if (CollectionUtils.isNullOrEmpty(shapeList)) {
            return;
        }
        try {
            prepareRender(renderContext, shapeList);

            PageInfo pageInfo = renderContext.getPageInfo();
            // The early return still runs the finally block, so finishRender is called on this
            // path too.
            if (pageInfo == null) {
                renderDefaultLayer(renderContext, shapeList);
                return;
            }
            for (LayerInfo layerInfo : pageInfo.getLayerList()) {
                renderLayer(renderContext, shapeList, layerInfo.getId());
            }
        } finally {
            finishRender(renderContext);
        }
    }

    @Override
    public void renderToScreen(SurfaceView surfaceView, RenderContext renderContext) {
        if (surfaceView == null) {
            return;
        }
        // A null rect from the check stops rendering; otherwise the rect is passed on as the
        // surface bounds for the background.
        Rect rect = RendererUtils.checkSurfaceView(surfaceView);
        if (rect == null) {
            return;
        }
        Canvas canvas = surfaceView.getHolder().lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            // The scaling matrix is applied to the surface canvas before anything is drawn, so the
            // background and content are drawn through it.
            if (renderContext.getScalingMatrix() != null) {
                canvas.setMatrix(renderContext.getScalingMatrix());
            }
            renderToCanvas(surfaceView.getContext(), canvas, renderContext, rect);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The locked canvas is always unlocked and posted, even after an exception, so the
            // surface is never left locked.
            surfaceView.getHolder().unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void renderVarietyShapes(SurfaceView surfaceView, RenderContext renderContext, List<Shape> shapes) {
        if (CollectionUtils.isNullOrEmpty(shapes)) {
            return;
        }

        Rect rect = RendererUtils.checkSurfaceView(surfaceView);
        if (rect == null) {
            return;
        }
        // Only the checked rect is locked, limiting the redraw to that region.
        Canvas canvas = surfaceView.getHolder().lockCanvas(rect);
        if (canvas == null) {
            return;
        }
        try {
            prepareRender(renderContext, shapes);

            Paint varietyPaint = new Paint();
            varietyPaint.setStyle(Paint.Style.FILL);
            varietyPaint.setColor(Color.WHITE);
            RendererUtils.renderBackground(surfaceView.getContext(), canvas, renderContext, rect);
            drawRendererContent(renderContext, canvas);
            // The variety context pairs the surface canvas with a white fill paint and an identity
            // matrix, so these shapes are drawn straight onto the screen and not into the layer
            // bitmaps.
            RenderContext varietyRenderContext = RendererUtils.createVarietyRenderContext(canvas,
                    varietyPaint,
                    new Matrix(),
                    renderContext);

            for (final Shape shape : shapes) {
                // clipCanvas and restoreCanvas act on renderContext.canvas, the context passed in,
                // not on the variety context.
                clipCanvas(renderContext);
                shape.render(varietyRenderContext);
                restoreCanvas(renderContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            finishRender(renderContext);
            surfaceView.getHolder().unlockCanvasAndPost(canvas);
        }
    }
}
