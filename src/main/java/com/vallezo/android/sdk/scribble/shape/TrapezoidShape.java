/*
 * Trapezoid whose corner points ShapeUtils derives from the down and current points, and the same
 * point list feeds both the closed drawing path and the edge hit test. The origin rect is widened
 * to the left so that it is symmetric about the down point's x. The bounding rect is that origin
 * rect mapped through the shape matrix.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.graphics.Path;
import android.graphics.RectF;

import com.vallezo.android.sdk.pen.data.TouchPointList;
import com.vallezo.android.sdk.scribble.utils.ShapeUtils;

public class TrapezoidShape extends NonEPDShape {

    private TouchPointList getTrapezoidPoints() {
        return ShapeUtils.calculateTrapezoidPoints(getDownPoint(), getCurrentPoint());
    }

    /**
     * Joins the points in list order with straight lines and closes back to the first one; the
     * list needs at least one point because index 0 is read unconditionally.
     */
    private Path createTrapezoidPath() {
        Path path = new Path();
        TouchPointList pointList = getTrapezoidPoints();
        path.moveTo(pointList.get(0).x, pointList.get(0).y);
        for (int i = 1; i < pointList.size(); ++i) {
            path.lineTo(pointList.get(i).x, pointList.get(i).y);
        }
        path.close();
        return path;
    }

    @Override
    public int getType() {
        return 26;
    }

    @Override
    public boolean hitTest(float touchX, float touchY, float strokeWidthPx) {
        // check if hit on one of the lines between consecutive points
        TouchPointList pointList = getTrapezoidPoints();
        // Points are moved by the shape matrix so they compare with the touch position, then each
        // pair of neighbouring list entries is tested as one segment within the stroke width.
        pointList.applyMatrix(getMatrix());
        for (int i = 0; i < pointList.size() - 1; ++i) {
            if (ShapeUtils.hitTestLine(pointList.get(i).x, pointList.get(i).y,
                    pointList.get(i + 1).x, pointList.get(i + 1).y,
                    touchX, touchY, strokeWidthPx)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isAddMovePoint() {
        return false;
    }

    @Override
    public void render(final RenderContext renderContext) {
        applyStrokeStyle(renderContext);
        Path trapezoidPath = createTrapezoidPath();
        trapezoidPath.transform(getRenderMatrix(renderContext));
        renderContext.canvas.drawPath(trapezoidPath, renderContext.paint);
    }

    @Override
    public void updateShapeRect() {
        // Mirrors the current x about the down x: down (100, 50) and current (160, 120) give
        // transX 60 and rect (40, 50, 160, 120).
        float transX = getCurrentPoint().getX() - getDownPoint().getX();
        RectF originRectF = new RectF(getDownPoint().getX() - transX, getDownPoint().getY(),
                getCurrentPoint().getX(), getCurrentPoint().getY());
        setOriginRect(originRectF);
        RectF boundingRectF = new RectF(getOriginRect());
        if (getMatrix() != null) {
            getMatrix().mapRect(boundingRectF);
        }
        setBoundingRect(boundingRectF);
    }
}
