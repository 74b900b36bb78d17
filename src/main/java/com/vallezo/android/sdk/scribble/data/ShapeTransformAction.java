/*
 * Kinds of transform a shape can undergo; Undefined means none chosen.
 */
package com.vallezo.android.sdk.scribble.data;

public enum ShapeTransformAction {
    Undefined, ScaleXY, ScaleX, ScaleY, Translate, Rotation, XAxisMirror, YAxisMirror;

    public boolean isUndefined() {
        return this == Undefined;
    }
}
