/*
 * Integer codes telling relative coordinates (0) from absolute ones (1).
 */
package com.vallezo.android.sdk.scribble.data;

public class CoordinateType {
    public static final int RELATIVE_TYPE = 0;
    public static final int ABSOLUTE_TYPE = 1;
}
