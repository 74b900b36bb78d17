/*
 * Draws a straight line from the down point to the current point and adds arrow heads, each made
 * of two short segments. getArrowsPath uses the style's direction to choose which ends get a head.
 * createArrowPath builds each head by rotating the line's direction by plus and minus a
 * half-angle, then scaling it to a length proportional to the stroke width. render applies the
 * stroke style once and transforms the line and every head by the same render matrix, so they stay
 * joined.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.graphics.Matrix;
import android.graphics.Path;

import com.vallezo.android.sdk.data.note.TouchPoint;
import com.vallezo.android.sdk.scribble.data.style.line.ArrowStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ArrowLineShape extends LineShape {

    /**
     * The head is drawn at end and points away from start. Its arm length is lineWidth times
     * arrowLenFactor, and its half-angle is atan(halfBottomLine / arrowHeight); for example, equal
     * halfBottomLine and arrowHeight give 45 degrees. Both arms start at the tip and run back
     * along the two rotated directions.
     */
    private static Path createArrowPath(TouchPoint start, TouchPoint end, float lineWidth, ArrowStyle arrowStyle) {
        final float startX = start.getX();
        final float startY = start.getY();
        final float endX = end.getX();
        final float endY = end.getY();
        final float arrowLenInternal = lineWidth * arrowStyle.arrowLenFactor;
        final double arrowTransformRadians = Math.atan(arrowStyle.halfBottomLine / arrowStyle.arrowHeight);
        float[] vector1 = computeArrowOffset(endX - startX, endY - startY, arrowTransformRadians, arrowLenInternal);
        float[] vector2 = computeArrowOffset(endX - startX, endY - startY, -arrowTransformRadians, arrowLenInternal);

        final Path path = new Path();
        path.moveTo(endX, endY);
        path.lineTo(endX - vector1[0], endY - vector1[1]);
        path.moveTo(endX, endY);
        path.lineTo(endX - vector2[0], endY - vector2[1]);
        return path;
    }

    /**
     * Direction 0 gives no heads. Direction 1 swaps the arguments so the head sits on start.
     * Direction 3 gives heads on both ends. Any other value puts the head on end. Only the
     * direction-3 list is mutable; the others come from Collections.
     */
    public static List<Path> getArrowsPath(TouchPoint start, TouchPoint end, float lineWidth, ArrowStyle arrowStyle) {
        switch (arrowStyle.direction) {
            case 0:
                return Collections.emptyList();
            case 1:
                return Collections.singletonList(createArrowPath(end, start, lineWidth, arrowStyle));
            case 3:
                List<Path> paths = new ArrayList<>();
                paths.add(createArrowPath(end, start, lineWidth, arrowStyle));
                paths.add(createArrowPath(start, end, lineWidth, arrowStyle));
                return paths;
            default:
                return Collections.singletonList(createArrowPath(start, end, lineWidth, arrowStyle));
        }
    }

    private void drawArrowHeads(RenderContext renderContext, final Matrix matrix) {
        // The head size comes from ArrowStyle.DEFAULT and the unscaled stroke width, so heads are
        // built in shape coordinates and grow or shrink with the line when the matrix is applied.
        final List<Path> paths = getArrowsPath(getDownPoint(), getCurrentPoint(), getStrokeWidth(), ArrowStyle.DEFAULT);
        for (Path path : paths) {
            path.transform(matrix);
            renderContext.canvas.drawPath(path, renderContext.paint);
        }
    }

    /**
     * Applies the standard 2D rotation to (xVec, yVec), then normalises the result to the given
     * length. For example, (10, 0) rotated by 0 with hypotenuse 5 gives (5, 0), which the caller
     * subtracts from the tip. A zero-length vector divides 0 by 0 and yields NaN.
     */
    private static float[] computeArrowOffset(float xVec, float yVec, double radians, double hypotenuse) {
        final double realX = xVec * Math.cos(radians) - yVec * Math.sin(radians);
        final double realY = xVec * Math.sin(radians) + yVec * Math.cos(radians);
        final double realHypotenuse = Math.sqrt(realY * realY + realX * realX);
        return new float[]{(float) (realX / realHypotenuse * hypotenuse), (float) (realY / realHypotenuse * hypotenuse)};
    }

    private void drawArrowLine(RenderContext renderContext, final Matrix matrix) {
        Path tempPath = new Path();
        tempPath.moveTo(getDownPoint().getX(), getDownPoint().getY());
        tempPath.lineTo(getCurrentPoint().getX(), getCurrentPoint().getY());
        // The line is transformed by the same matrix as the heads, so the tips stay on the line's
        // ends after scaling or rotation.
        tempPath.transform(matrix);
        renderContext.canvas.drawPath(tempPath, renderContext.paint);
    }

    @Override
    public int getType() {
        return 28;
    }

    @Override
    public void render(RenderContext renderContext) {
        applyStrokeStyle(renderContext);
        final Matrix matrix = getRenderMatrix(renderContext);
        drawArrowLine(renderContext, matrix);
        drawArrowHeads(renderContext, matrix);
    }

}
