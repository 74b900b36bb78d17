/*
 * Three phases a shape transform can be in: start, progressing, finish.
 */
package com.vallezo.android.sdk.scribble.data;

public enum ShapeTransformState {
    START, PROGRESSING, FINISH
}
