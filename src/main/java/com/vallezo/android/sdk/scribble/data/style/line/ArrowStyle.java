package com.vallezo.android.sdk.scribble.data.style.line;

import java.io.Serializable;

/**
 * Arrow heads of a line. direction: 0 none, 1 at the start, 2 at the end, 3 at both ends. A barb
 * is lineWidth * arrowLenFactor long and turned from the line by atan(halfBottomLine /
 * arrowHeight).
 */
public class ArrowStyle implements Serializable {

    public static final ArrowStyle DEFAULT = new ArrowStyle();

    public int direction = 2;
    public float arrowLenFactor = 4f;
    public float halfBottomLine = 1f;
    public float arrowHeight = 1.5f;
}
