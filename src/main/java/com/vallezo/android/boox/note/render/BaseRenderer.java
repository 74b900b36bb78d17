/*
 * Renders note shapes into a RenderContext's layer bitmaps and reports slow renders through an
 * EventBus. prepareRender scales the shapes' point count by how much of the canvas the clip rect
 * covers, then either shows the render dialog at once and starts timing, or arms a timer that
 * shows it later. finishRender cancels that timer and always posts a hide event, so the two calls
 * must be paired. renderPageToBitmap first copies cached layer bitmaps into the context and
 * renders only the shapes whose layers missed the cache. Each shape draw is wrapped by clipCanvas
 * and restoreCanvas, which both test the same clip rect.
 */
package com.vallezo.android.boox.note.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.SurfaceView;

import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.boox.note.data.note.NotePage;
import com.vallezo.android.boox.note.event.note.NoteRenderDialogEvent;
import com.vallezo.android.boox.note.utils.RendererUtils;
import com.vallezo.android.sdk.data.note.LayerInfo;
import com.vallezo.android.sdk.data.note.PageInfo;
import com.vallezo.android.sdk.scribble.data.bean.RendererPageInfo;
import com.vallezo.android.sdk.scribble.shape.RenderContext;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.scribble.utils.ShapeUtils;
import com.vallezo.android.sdk.utils.Benchmark;
import com.vallezo.android.sdk.utils.BitmapUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.MatrixUtils;
import com.vallezo.android.sdk.utils.RxTimerUtil;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseRenderer implements Renderer {
    private EventBus eventBus;
    /**
     * Restarted only for large renders in prepareRender and reported in finishRender under the
     * same condition.
     */
    private Benchmark benchmark = new Benchmark();

    /**
     * Instance state written by prepareRender and read by isLargeShapePointRender() and
     * finishRender, so one render must finish before another prepares on the same renderer.
     */
    private int shapePointCount;

    public BaseRenderer(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    // Shows the render dialog once rendering takes longer than the configured threshold.
    private final RxTimerUtil.TimerObserver timerObserver = new RxTimerUtil.TimerObserver() {
        @Override
        public void onNext(@NonNull Long aLong) {
            postRenderDialogEvent(true);
        }
    };

    // Share of the canvas area covered by the clip rect; 1 when nothing is clipped.
    private float calculateClipRatio(final RenderContext renderContext) {
        final RectF clipRect = renderContext.getClipRect();
        if (clipRect == null) {
            return 1.0f;
        }
        // Example: a 100x200 clip on a 1000x1000 canvas gives 20000 / 1000000 = 0.02 of the full
        // point count.
        return clipRect.width() * clipRect.height() / (renderContext.canvas.getWidth() * renderContext.canvas.getHeight());
    }

    /**
     * The save happens only when a clip rect exists, so restoreCanvas restores only under the same
     * test; the clip rect must not change between the two calls or save and restore go out of
     * balance.
     */
    public void clipCanvas(final RenderContext renderContext) {
        RectF clipRect = renderContext.getClipRect();
        if (clipRect == null) {
            return;
        }
        renderContext.canvas.save();
        renderContext.canvas.clipRect(clipRect);
    }

    /**
     * The lookup key comes from createRendererPageInfo; on a hit the cached pixels are copied into
     * that layer's bitmap, and on a miss the layer id is added to uncachedLayers for re-rendering.
     */
    public void loadLayerFromCache(final NotePage notePage, final RenderContext renderContext, int layerId, final List<Integer> uncachedLayers) {
        RendererPageInfo pageInfo = createRendererPageInfo(renderContext, notePage.getPageUniqueId(), layerId);
        Bitmap bitmap = renderContext.getRenderCacheBitmap(pageInfo);
        if (BitmapUtils.isValid(bitmap)) {
            BitmapUtils.copyBitmap(bitmap, renderContext.getLayerBitmap(layerId));
            return;
        }
        uncachedLayers.add(layerId);
    }

    /**
     * The key holds the page id, the layer, the current matrix values and this renderer's class
     * name, so a different zoom or pan, or another renderer subclass, yields a separate cache
     * entry.
     */
    public RendererPageInfo createRendererPageInfo(final RenderContext renderContext, final String pageUniqueId, int layerId) {
        return new RendererPageInfo()
                .setPageUniqueId(pageUniqueId)
                .setLayerId(layerId)
                .setMatrix(MatrixUtils.getMatrixValue(renderContext.matrix))
                .setRenderMode(getClass().getSimpleName());
    }

    /**
     * A page without PageInfo is treated as having the single layer 0.
     */
    public List<Integer> collectUncachedLayers(final NotePage notePage, final RenderContext renderContext) {
        List<Integer> layers = new ArrayList<>();
        PageInfo pageInfo = notePage.getPageInfo();
        if (pageInfo == null) {
            loadLayerFromCache(notePage, renderContext, 0, layers);
        } else {
            for (LayerInfo layerInfo : pageInfo.getLayerList()) {
                loadLayerFromCache(notePage, renderContext, layerInfo.getId(), layers);
            }
        }
        return layers;
    }

    public void drawRendererContent(final RenderContext renderContext, Canvas canvas) {
        renderContext.drawContent(canvas);
    }

    public void prepareRender(final RenderContext renderContext, List<Shape> shapes) {
        // Example: 10000 points with a clip ratio of 0.25 gives 2500; the int cast truncates any
        // fraction.
        shapePointCount = (int) (ShapeUtils.shapePointCount(shapes) * calculateClipRatio(renderContext));
        // Large renders show the dialog right away; smaller ones show it only if the timer fires
        // before finishRender cancels it.
        if (isLargeShapePointRender()) {
            benchmark.restart();
            postRenderDialogEvent(true);
        } else {
            scheduleRenderTimer();
        }
    }

    @Override
    public void eraseArea(SurfaceView surfaceView, RenderContext renderContext, RectF changedRect) {
        // CLEAR makes the covered pixels transparent; the rect is cleared once as given and once
        // after mapping through the context matrix, covering both coordinate spaces.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        renderContext.canvas.drawRect(changedRect, paint);
        Path path = new Path();
        path.addRect(changedRect, Path.Direction.CW);
        path.transform(renderContext.matrix);
        renderContext.canvas.drawPath(path, paint);
    }

    /**
     * Cancelling is done even when no timer was armed, and the hide event is always posted.
     */
    public void finishRender(final RenderContext renderContext) {
        if (isLargeShapePointRender()) {
            benchmark.report(new StringBuilder("render shape point count:").append(shapePointCount).toString());
        }
        RxTimerUtil.cancel(timerObserver);
        postRenderDialogEvent(false);
    }

    public void postRenderDialogEvent(boolean show) {
        post(new NoteRenderDialogEvent(show));
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public void renderShapes(List<Shape> shapes, final RenderContext renderContext) {
        // The finally block hides the dialog and cancels the timer even when a shape's render
        // throws.
        try {
            prepareRender(renderContext, shapes);
            for (Shape shape : shapes) {
                // The layer switch comes before clipping, so the save and clip act on whatever
                // canvas the switch leaves in renderContext.canvas.
                renderContext.changeCanvasByLayerId(shape.getLayerId());
                clipCanvas(renderContext);
                shape.render(renderContext);
                restoreCanvas(renderContext);
            }
        } finally {
            finishRender(renderContext);
        }
    }

    public boolean isLargeShapePointRender() {
        return isLargeShapePointRender(shapePointCount);
    }

    public void restoreCanvas(final RenderContext renderContext) {
        if (renderContext.getClipRect() == null) {
            return;
        }
        renderContext.canvas.restore();
    }

    public void scheduleRenderTimer() {
        RxTimerUtil.cancel(timerObserver);
        // Cancelling first keeps at most one pending timer per renderer when renders are prepared
        // back to back.
        RxTimerUtil.timer(NoteManager.getRenderTimeThreshold(), timerObserver);
    }

    @Override
    public void onActive(SurfaceView surfaceView, RenderContext renderContext) {
    }

    @Override
    public void onDeactivate(SurfaceView surfaceView, RenderContext renderContext) {
    }

    public void post(final Object event) {
        getEventBus().post(event);
    }

    @Override
    public void renderPageToBitmap(NotePage notePage, RenderContext renderContext) {
        // The content is cleared before the cache lookup so cached layers are copied onto a blank
        // context.
        renderContext.updatePageInfo(notePage.getPageInfo());
        renderContext.clearContent();

        List<Integer> layers = collectUncachedLayers(notePage, renderContext);
        // When every layer came from the cache nothing is rendered, and prepareRender and
        // finishRender are not called, so no dialog event is posted.
        if (CollectionUtils.isNullOrEmpty(layers)) {
            return;
        }

        List<Shape> shapes = new ArrayList<>();
        // Example: with uncached layers [1] and shapes on layers 0, 1, 1, only the two layer-1
        // shapes are rendered.
        for (Shape shape : notePage.getShapeList()) {
            if (layers.contains(shape.getLayerId())) {
                shapes.add(shape);
            }
        }
        renderToBitmap(shapes, renderContext);
    }

    @Override
    public void renderToBitmap(List<Shape> shapeList, RenderContext renderContext) {
        if (CollectionUtils.isNullOrEmpty(shapeList)) {
            return;
        }
        renderShapes(shapeList, renderContext);
    }

    public void renderToCanvas(Context context, Canvas canvas, RenderContext renderContext, Rect surfaceViewRect) {
        // Order matters: white fill, then the page background, then the rendered content on top.
        canvas.drawColor(Color.WHITE);
        RendererUtils.renderBackground(context, canvas, renderContext, surfaceViewRect);
        drawRendererContent(renderContext, canvas);
    }

    @Override
    public void renderVarietyShapes(SurfaceView surfaceView, RenderContext renderContext, List<Shape> shapes) {
    }

    public boolean isLargeShapePointRender(int count) {
        int threshold = NoteManager.getLoadingShapePointThreshold();
        // A threshold of zero or below disables the large-render path; with a threshold of 5000, a
        // count of 5000 is not large and 5001 is.
        return threshold > 0 && count > threshold;
    }
}
