package com.vallezo.android.sdk.scribble.shape;

import android.graphics.RectF;

/**
 * A figure or object placed by two points (down and current): lines, rectangles, ovals,
 * polygons, images and other rect-based shapes.
 */
public abstract class NonEPDShape extends BaseShape {

    /**
     * Origin rect spanned by the down and current points, bounding rect that rect under the shape
     * matrix.
     */
    @Override
    public void updateShapeRect() {
        RectF rect = new RectF(getDownPoint().x, getDownPoint().y, getCurrentPoint().x, getCurrentPoint().y);
        rect.sort();
        setOriginRect(rect);
        RectF bounds = new RectF(rect);
        getShapeMatrix().mapRect(bounds);
        setBoundingRect(bounds);
    }
}
