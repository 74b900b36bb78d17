/*
 * A polyline drawn like a pencil stroke; a hit is whatever ShapeUtils.hitTestLines reports for
 * this shape, the point and the radius.
 */
package com.vallezo.android.sdk.scribble.shape;

import com.vallezo.android.sdk.scribble.utils.ShapeUtils;

public class PolyLineShape extends NormalPencilShape {
    @Override
    public int getType() {
        return 31;
    }

    @Override
    public boolean hitTest(float x, float y, float radio) {
        return ShapeUtils.hitTestLines(this, x, y, radio);
    }
}
