/*
 * Integer constants for recognition kinds, numbered 0 to 5; DEFAULT_HWR_TYPE is an alias for
 * HWR_TYPE_PAGE_TEXT, which is 4.
 */
package com.vallezo.android.sdk.scribble.hwr;

public class HWRType {
    static public final int HWR_TYPE_TEXT = 0;
    static public final int HWR_TYPE_MATH = 1;
    static public final int HWR_TYPE_RAW = 2;
    static public final int HWR_TYPE_DIAGRAM = 3;
    static public final int HWR_TYPE_PAGE_TEXT = 4;
    static public final int HWR_TYPE_PLACEMENT = 5;
    static public final int DEFAULT_HWR_TYPE = HWR_TYPE_PAGE_TEXT;
}
