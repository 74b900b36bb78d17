/*
 * Page placement in the view port: ORIGIN draws at the top-left, CENTER applies RenderMeasure's
 * centering offset.
 */
package com.vallezo.android.sdk.scribble.data;

public enum RenderPosition {
    ORIGIN, CENTER;

    public boolean isOriginPosition() {
        return this == ORIGIN;
    }
}
