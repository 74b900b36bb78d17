package com.vallezo.android.sdk.pen.data;

/**
 * Axis a mirror flips across: XAxisMirror flips left-right about a vertical line, YAxisMirror
 * flips top-bottom about a horizontal line.
 */
public enum MirrorType {
    XAxisMirror,
    YAxisMirror
}
