/*
 * Erases the area enclosed by a stroke. The first hit test builds an erase region from the shape
 * through ShapeUtils and caches it until clear(). Each hit point is mapped through the context
 * matrix and checked against that region. Rendering fills the stroke's path instead of outlining
 * it.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Region;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.scribble.utils.ShapeUtils;

public class AreaEraseShape extends EraseShape {

    private Region eraseRegion;


    @Override
    public int getType() {
        return 20;
    }

    @Override
    public void clear() {
        super.clear();
        // Dropping the cached region makes the next hit test rebuild it from the current points.
        this.eraseRegion = null;
    }

    @Override
    public boolean hitTest(@Nullable RenderContext context, float x, float y, float halfStrokeWidth) {
        if (this.eraseRegion == null) {
            this.eraseRegion = ShapeUtils.getPencilShapeRegion(context, this);
        }
        // If ShapeUtils could not build a region, nothing counts as a hit, and the build is tried
        // again on the next call.
        if (this.eraseRegion == null) {
            return false;
        }
        float[] point = {x, y};
        if (context != null) {
            final Matrix matrix = context.matrix;
            if (matrix != null) {
                matrix.mapPoints(point);
            }
        }
        // Region.contains takes integers, so mapped coordinates are truncated, for example 10.9
        // becomes 10.
        return this.eraseRegion.contains((int) point[0], (int) point[1]);
    }

    @Override
    public void render(RenderContext renderContext) {
        applyStrokeStyle(renderContext);
        // FILL overrides whatever style applyStrokeStyle set, so the enclosed area is painted and
        // not just its outline.
        renderContext.paint.setStyle(Paint.Style.FILL);
        drawPath(renderContext);
    }

    @Override
    public void selectionRender(RenderContext renderContext) {
        render(renderContext);
    }

}
