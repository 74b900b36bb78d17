/*
 * Builds a regular polygon whose vertices ShapeUtils computes from the down point, the current
 * point and getSideNum, which is 5 here and 6 for the hexagon factory. The same vertices feed the
 * closed path that render draws under the render matrix. hitTest checks each edge after applying
 * the shape matrix. updateShapeRect stores the path's bounds as the origin rect and its
 * matrix-transformed bounds as the bounding rect.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.graphics.Path;
import android.graphics.RectF;

import com.vallezo.android.sdk.pen.data.TouchPointList;
import com.vallezo.android.sdk.scribble.utils.ShapeUtils;

public class RegularPolygonShape extends NonEPDShape {

    @Override
    public int getType() {
        return 24;
    }

    public static RegularPolygonShape createHexagon() {
        // An anonymous subclass that changes only the side count and type code; all geometry and
        // drawing are shared.
        return new RegularPolygonShape() {
            @Override
            public int getSideNum() {
                return 6;
            }

            @Override
            public int getType() {
                return 27;
            }
        };
    }

    public int getSideNum() {
        return 5;
    }

    private TouchPointList getPolygonPoints() {
        return ShapeUtils.calculatePolygonPoints(getDownPoint(), getCurrentPoint(), getSideNum());
    }

    private Path buildPolygonPath() {
        final TouchPointList touchPointList = getPolygonPoints();
        final Path path = new Path();
        // Reading index 0 requires at least one vertex.
        path.moveTo(touchPointList.get(0).x, touchPointList.get(0).y);
        for (int i = 1; i < touchPointList.size(); ++i) {
            path.lineTo(touchPointList.get(i).x, touchPointList.get(i).y);
        }
        path.close();
        return path;
    }

    @Override
    public boolean hitTest(float x, float y, float radius) {
        final TouchPointList touchPointList = getPolygonPoints();
        touchPointList.applyMatrix(getMatrix());
        // Each listed point is joined to the next, and the last back to the first, as the closed
        // path draws it.
        for (int i = 0; i < touchPointList.size(); ++i) {
            // The modulo wraps the last vertex to the first, so with 5 vertices index 4 pairs with
            // 0.
            int next = (i + 1) % touchPointList.size();
            if (ShapeUtils.hitTestLine(touchPointList.get(i).x, touchPointList.get(i).y,
                    touchPointList.get(next).x, touchPointList.get(next).y, x, y,  radius)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void render(RenderContext context) {
        applyStrokeStyle(context);
        final Path path = buildPolygonPath();
        path.transform(getRenderMatrix(context));
        context.canvas.drawPath(path, context.paint);
    }

    @Override
    public void updateShapeRect() {
        final RectF rect = new RectF();
        final Path path = buildPolygonPath();
        // For straight segments the control points are the vertices, so the fast bounds equal the
        // exact ones.
        path.computeBounds(rect, false);
        setOriginRect(rect);
        if (getMatrix() != null) {
            // transform changes the path in place, so the bounds taken before it give the origin
            // rect and the bounds taken after give the bounding rect.
            path.transform(getMatrix());
        }
        path.computeBounds(rect, false);
        setBoundingRect(rect);
    }

    @Override
    public boolean isAddMovePoint() {
        return false;
    }

}
