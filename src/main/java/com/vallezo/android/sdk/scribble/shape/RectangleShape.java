/*
 * Draws the rectangle spanned by the down and current points as a path under the render matrix.
 * hitTest checks the four edges after mapping the corners through the shape matrix, so a hit means
 * near the outline, not inside it.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.graphics.Path;
import android.graphics.RectF;

import com.vallezo.android.sdk.scribble.utils.ShapeUtils;

public class RectangleShape extends NonEPDShape {

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public boolean isAddMovePoint() {
        return false;
    }

    @Override
    public boolean hitTest(float x, float y, float radius) {
        // Corners go in the order down, (downX, currentY), (currentX, downY), current, and
        // opposite corners are never paired; down (0,0) and current (10,5) give edges x=0, y=0,
        // y=5 and x=10.
        final float[] points = new float[]{
                getDownPoint().x, getDownPoint().y,
                getDownPoint().x, getCurrentPoint().y,
                getCurrentPoint().x, getDownPoint().y,
                getCurrentPoint().x, getCurrentPoint().y
        };
        // All four corners are mapped, so the edges below follow the transformed outline.
        if (getMatrix() != null) {
            getMatrix().mapPoints(points);
        }
        return ShapeUtils.hitTestLine(points[0], points[1], points[2], points[3], x, y, radius) ||
                ShapeUtils.hitTestLine(points[0], points[1], points[4], points[5], x, y, radius) ||
                ShapeUtils.hitTestLine(points[2], points[3], points[6], points[7], x, y, radius) ||
                ShapeUtils.hitTestLine(points[4], points[5], points[6], points[7], x, y, radius);
    }

    @Override
    public void render(RenderContext context) {
        final RectF rect = new RectF(getDownPoint().x, getDownPoint().y,
                getCurrentPoint().x, getCurrentPoint().y);
        applyStrokeStyle(context);
        Path path = new Path();
        path.addRect(rect, Path.Direction.CW);
        // Transforming the path keeps the paint's stroke width unscaled by the render matrix.
        path.transform(getRenderMatrix(context));
        context.canvas.drawPath(path, context.paint);
    }
}
