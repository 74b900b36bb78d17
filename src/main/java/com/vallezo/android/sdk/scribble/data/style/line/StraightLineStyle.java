/*
 * Solid-line style that clears the paint's path effect and ignores factor and scale.
 */
package com.vallezo.android.sdk.scribble.data.style.line;

import android.graphics.Paint;

public class StraightLineStyle extends LineStyle {

    public static final StraightLineStyle INSTANCE = new StraightLineStyle();

    @Override
    public void applyStyle(Paint paint, float factor, float scale) {
        paint.setPathEffect(null);
    }
}
