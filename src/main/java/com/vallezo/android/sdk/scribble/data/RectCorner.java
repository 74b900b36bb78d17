/*
 * The four corners of a rectangle, plus Undefined for no corner.
 */
package com.vallezo.android.sdk.scribble.data;

public enum  RectCorner {

    Undefined, LeftTop, RightTop, LeftBottom, RightBottom;

    public boolean isUndefined() {
        return this == Undefined;
    }
}
