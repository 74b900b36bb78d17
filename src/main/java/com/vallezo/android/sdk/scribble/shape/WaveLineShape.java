/*
 * Draws a wavy line from the down point toward the current point. The wave is built as quadratic
 * curves along the positive x axis from the down point, then rotated by the alignment matrix and
 * mapped through the render matrix. Wave length and amplitude are divided by getDisplayScale
 * before drawing.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.vallezo.android.sdk.utils.MathUtils;

public class WaveLineShape extends LineShape {
    /**
     * Length of one full up-and-down wave and its crest height; render scales both, while
     * updateShapeRect uses the amplitude as is.
     */
    private float waveLength = 24;
    private float waveAmplitude = 12;

    private double getDistance() {
        return MathUtils.distance(getCurrentPoint().x, getCurrentPoint().y, getDownPoint().x, getDownPoint().y);
    }

    private float scaleToLocal(final RenderContext renderContext, float len) {
        return len / getDisplayScale(renderContext);
    }

    private Matrix getAlignMatrix() {
        float angleInDegree = MathUtils.calculateAngle(getDownPoint().x, getDownPoint().y, getCurrentPoint().x, getCurrentPoint().y);
        Matrix matrix = new Matrix();
        // A NaN angle leaves the matrix as identity, so the path is not rotated.
        if (Float.isNaN(angleInDegree)) {
            return matrix;
        }
        matrix.postRotate(-angleInDegree, getDownPoint().x, getDownPoint().y);
        return matrix;
    }

    private Matrix getWaveMatrix(final RenderContext renderContext) {
        Matrix matrix = getAlignMatrix();
        matrix.postConcat(getRenderMatrix(renderContext));
        return matrix;
    }

    @Override
    public int getType() {
        return 25;
    }

    @Override
    public void render(final RenderContext renderContext) {
        applyStrokeStyle(renderContext);
        double distance = getDistance();
        Path path = new Path();
        path.moveTo(getDownPoint().x, getDownPoint().y);
        float waveLenPx = scaleToLocal(renderContext, waveLength);
        float ampLenPx = scaleToLocal(renderContext, waveAmplitude);
        // Only whole waves are drawn: distance 100 with wave length 24 at scale 1 gives 4 waves
        // ending 96 along, and the remaining 4 units are left undrawn.
        int count = (int) (distance / waveLenPx);
        for (double i = 0; i < count; i++) {
            float anchor1X = waveLenPx / 4;
            float anchor1Y = -ampLenPx;
            float anchor2X = waveLenPx / 2;
            float anchor2Y = 0;
            // Each wave is an upward half followed by a downward half, each half a wavelength long
            // and ending back on the axis.
            path.rQuadTo(anchor1X, anchor1Y, anchor2X, anchor2Y);

            float anchor1X2 = waveLenPx / 4;
            float anchor1Y2 = ampLenPx;
            float anchor2X2 = waveLenPx / 2;
            float anchor2Y2 = 0;
            path.rQuadTo(anchor1X2, anchor1Y2, anchor2X2, anchor2Y2);
        }
        path.transform(getWaveMatrix(renderContext));
        renderContext.canvas.drawPath(path, renderContext.paint);
    }

    @Override
    public void updateShapeRect() {
        // The unrotated wave spans the line's length and twice the amplitude. The alignment
        // rotation turns this into axis-aligned bounds of the rotated wave, and the bounding rect
        // is a separate copy further mapped by the shape matrix.
        RectF originRectF = new RectF(getDownPoint().getX(), getDownPoint().getY() - waveAmplitude
                , (float) (getDownPoint().getX() + getDistance()), getDownPoint().getY() + waveAmplitude);
        getAlignMatrix().mapRect(originRectF);
        setOriginRect(originRectF);
        setBoundingRect(new RectF(originRectF));
        if (getMatrix() != null) {
            getMatrix().mapRect(getBoundingRect());
        }
    }
}
