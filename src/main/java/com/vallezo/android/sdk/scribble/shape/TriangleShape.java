package com.vallezo.android.sdk.scribble.shape;

import android.graphics.Path;
import android.graphics.RectF;

import com.vallezo.android.sdk.scribble.utils.ShapeUtils;

/**
 * A triangle whose first two vertices are the down and current points; each kind computes the
 * third in calculatePoint (x0, y0, x1, y1, x2, y2).
 */
public abstract class TriangleShape extends NonEPDShape {

    public abstract float[] calculatePoint();

    private Path buildPath() {
        final float[] points = calculatePoint();
        Path path = new Path();
        path.moveTo(points[0], points[1]);
        path.lineTo(points[2], points[3]);
        path.lineTo(points[4], points[5]);
        path.close();
        return path;
    }

    @Override
    public boolean isAddMovePoint() {
        return false;
    }

    /**
     * A hit on any of the three edges, in page coordinates.
     */
    @Override
    public boolean hitTest(float x, float y, float radius) {
        final float[] points = calculatePoint();
        if (getMatrix() != null) {
            getMatrix().mapPoints(points);
        }
        return ShapeUtils.hitTestLine(points[0], points[1], points[2], points[3], x, y, radius)
                || ShapeUtils.hitTestLine(points[2], points[3], points[4], points[5], x, y, radius)
                || ShapeUtils.hitTestLine(points[4], points[5], points[0], points[1], x, y, radius);
    }

    @Override
    public void render(RenderContext renderContext) {
        applyStrokeStyle(renderContext);
        Path path = buildPath();
        path.transform(getRenderMatrix(renderContext));
        renderContext.canvas.drawPath(path, renderContext.paint);
    }

    @Override
    public void updateShapeRect() {
        RectF rect = new RectF();
        Path path = buildPath();
        path.computeBounds(rect, true);
        setOriginRect(new RectF(rect));
        path.transform(getShapeMatrix());
        path.computeBounds(rect, true);
        setBoundingRect(rect);
    }
}
