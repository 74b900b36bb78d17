/*
 * Operations the helper calls for each interaction mode: render a page or a shape list into a
 * RenderContext, present that context on a SurfaceView, draw transient shapes over it, erase a
 * region, and react to activation changes.
 */
package com.vallezo.android.boox.note.render;

import android.graphics.RectF;
import android.view.SurfaceView;

import com.vallezo.android.boox.note.data.note.NotePage;
import com.vallezo.android.sdk.scribble.shape.RenderContext;
import com.vallezo.android.sdk.scribble.shape.Shape;

import java.util.List;

public interface Renderer {

    void eraseArea(final SurfaceView surfaceView, final RenderContext renderContext, final RectF changedRect);

    void onActive(final SurfaceView surfaceView, final RenderContext renderContext);

    void onDeactivate(final SurfaceView surfaceView, final RenderContext renderContext);

    void renderPageToBitmap(final NotePage notePage, final RenderContext renderContext);

    void renderToBitmap(final List<Shape> shapeList, final RenderContext renderContext);

    void renderToScreen(SurfaceView surfaceView, final RenderContext renderContext);

    void renderVarietyShapes(SurfaceView surfaceView, final RenderContext renderContext, final List<Shape> shapes);
}
