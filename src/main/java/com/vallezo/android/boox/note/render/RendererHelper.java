/*
 * Holds one RenderContext shared by all calls, configured with color config 1, invisible layers
 * disabled and bitmap caching on, plus a map from InteractiveMode to Renderer. Each render or
 * erase call looks up the renderer for the given mode and forwards to it, usually with the shared
 * context. Only SCRIBBLE is mapped, so any other mode gets null from the map and the forwarded
 * call throws NullPointerException. The context bitmap must be created, or re-created with
 * resetRendererBitmap on a size change, before rendering into it.
 */
package com.vallezo.android.boox.note.render;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.SurfaceView;

import com.vallezo.android.boox.note.data.note.InteractiveMode;
import com.vallezo.android.boox.note.data.note.NotePage;
import com.vallezo.android.boox.note.utils.RendererUtils;
import com.vallezo.android.sdk.scribble.shape.RenderContext;
import com.vallezo.android.sdk.scribble.shape.Shape;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RendererHelper {

    public static final int CACHE_RENDERER_TIME_THRESHOLD_MS = 1500;
    private EventBus eventBus;
    private RenderContext renderContext = RendererUtils
            .createRenderContext()
            .setRenderColorConfig(1)
            .setEnableInvisibleLayer(false)
            .setEnableBitmapCache(true);
    private Map<InteractiveMode, Renderer> rendererMap;

    /**
     * eventBus stays null here and initRenderers passes that null to the NormalRenderer as is.
     */
    public RendererHelper() {
        initRenderers();
    }

    public RendererHelper(EventBus eventBus) {
        // The bus must be assigned before initRenderers, which reads it when building the
        // renderer.
        this.eventBus = eventBus;
        initRenderers();
    }

    private EventBus getEventBus() {
        return eventBus;
    }

    private void initRenderers() {
        rendererMap = new HashMap<>();
        Renderer renderer = new NormalRenderer(getEventBus());
        rendererMap.put(InteractiveMode.SCRIBBLE, renderer);
    }

    public void createRendererBitmap(final Rect rect) {
        renderContext.createBitmap(rect);
        // The bitmap is created first so that updateCanvas runs after the new bitmap exists.
        renderContext.updateCanvas();
    }

    public void eraseArea(final InteractiveMode interactiveMode, final SurfaceView surfaceView, final RectF changedRect) {
        getRenderer(interactiveMode).eraseArea(surfaceView, getRenderContext(), changedRect);
    }

    public void eraseRendererBitmap() {
        renderContext.eraseBitmap();
    }

    public RenderContext getRenderContext() {
        return renderContext;
    }

    public Renderer getRenderer(InteractiveMode mode) {
        // Returns null for any mode that initRenderers did not register.
        return getRendererMap().get(mode);
    }

    public Map<InteractiveMode, Renderer> getRendererMap() {
        return rendererMap;
    }

    public void recycleRendererBitmap() {
        renderContext.recycleBitmap();
    }

    public void renderPageToBitmap(final InteractiveMode interactiveMode, final NotePage notePage, final RenderContext renderContext) {
        // Uses the context passed in rather than the shared one, so a caller can render a page
        // into a separate context.
        getRenderer(interactiveMode).renderPageToBitmap(notePage, renderContext);
    }

    public void renderToBitmap(final InteractiveMode mode, final List<Shape> shapeList) {
        getRenderer(mode).renderToBitmap(shapeList, getRenderContext());
    }

    public void renderToBitmap(final InteractiveMode mode, final List<Shape> shapeList, final RenderContext context) {
        getRenderer(mode).renderToBitmap(shapeList, context);
    }

    public void renderToScreen(InteractiveMode interactiveMode, SurfaceView surfaceView) {
        getRenderer(interactiveMode).renderToScreen(surfaceView, getRenderContext());
    }

    public void renderVarietyShapes(final InteractiveMode interactiveMode, final SurfaceView surfaceView, final List<Shape> shapes) {
        getRenderer(interactiveMode).renderVarietyShapes(surfaceView, getRenderContext(), shapes);
    }

    public void resetRenderContext() {
        renderContext.reset();
    }

    public void resetRendererBitmap(final Rect rect) {
        // The old bitmap is recycled before the new one is created for the given rect.
        recycleRendererBitmap();
        createRendererBitmap(rect);
    }
}
