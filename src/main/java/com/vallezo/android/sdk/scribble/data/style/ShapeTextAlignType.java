/*
 * Integer codes for the horizontal alignment of text inside a shape.
 */
package com.vallezo.android.sdk.scribble.data.style;

public class ShapeTextAlignType {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int CENTER = 2;
    public static final int JUSTIFY = 3;
}
