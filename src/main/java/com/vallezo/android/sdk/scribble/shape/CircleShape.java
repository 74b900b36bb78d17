/*
 * Draws the ellipse inscribed in the rect from the down point to the current point. Hit tests map
 * both corners through the shape matrix. A rect thinner than MIN_SIDE_LENGTH on either axis is
 * tested as a line segment; any other is tested as an ellipse. Rendering adds an oval path,
 * transforms it by the render matrix and strokes it.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.graphics.Path;
import android.graphics.RectF;

import com.vallezo.android.sdk.scribble.utils.ShapeUtils;

public class CircleShape extends NonEPDShape {
    private static final float MIN_SIDE_LENGTH = 0.01f;

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public boolean hitTest(final float rawX, final float rawY, final float halfStrokeWidth) {
        float[] hitTestPoints = new float[]{getDownPoint().x, getDownPoint().y, getCurrentPoint().x, getCurrentPoint().y};
        if (getMatrix() != null) {
            getMatrix().mapPoints(hitTestPoints);
        }
        float sx = hitTestPoints[0];
        float sy = hitTestPoints[1];
        float ex = hitTestPoints[2];
        float ey = hitTestPoints[3];
        // Corners (0, 0) and (100, 0.005) give a height of 0.005, which is below 0.01, so a line
        // test is used instead of an ellipse with a near-zero radius.
        if (Math.abs(sx - ex) < MIN_SIDE_LENGTH || Math.abs(sy - ey) < MIN_SIDE_LENGTH) {
            return ShapeUtils.hitTestLine(sx, sy, ex, ey, rawX, rawY, halfStrokeWidth);
        } else {
            // The centre is the corners' midpoint and the radii are half the absolute side
            // lengths. For example, (0, 0) to (100, 50) gives a centre of (50, 25) and radii of 50
            // and 25.
            return ShapeUtils.circleEllipseHitTest(rawX, rawY, halfStrokeWidth, (sx + ex) / 2, (sy + ey) / 2,
                    Math.abs(ex - sx) / 2, Math.abs(ey - sy) / 2);
        }
    }

    @Override
    public void render(RenderContext renderContext) {
        final float left = getDownPoint().getX();
        final float top = getDownPoint().getY();
        final float right = getCurrentPoint().getX();
        final float bottom = getCurrentPoint().getY();
        RectF rect = new RectF(left, top, right, bottom);
        Path path = new Path();
        path.addOval(rect, Path.Direction.CW);
        path.transform(getRenderMatrix(renderContext));
        applyStrokeStyle(renderContext);
        renderContext.canvas.drawPath(path, renderContext.paint);
    }

    @Override
    public boolean isAddMovePoint() {
        return false;
    }
}
