package com.vallezo.android.sdk.scribble.data;

import android.graphics.RectF;

/**
 * A rotated rect: the unrotated rect about the same centre, and the rotation angle in degrees.
 */
public class TransformRectF {
    public RectF originRectF = new RectF();
    public float angle;

    public float getOriginCenterX() {
        return originRectF.centerX();
    }

    public float getOriginCenterY() {
        return originRectF.centerY();
    }
}
