/*
 * Holds eraser settings as a plain value object whose setters return the same instance, so calls
 * chain, as in new EraseArgs().setEraserType(1).setEraserWidth(8f).
 */
package com.vallezo.android.sdk.scribble.data.bean;

/**
 * The eraser: its kind (0 overlay, 1 area) and width.
 */
public class EraseArgs {
    private int eraserType;
    private float eraserWidth;

    public int getEraserType() {
        return eraserType;
    }

    public EraseArgs setEraserType(int eraserType) {
        this.eraserType = eraserType;
        return this;
    }

    public float getEraserWidth() {
        return eraserWidth;
    }

    public EraseArgs setEraserWidth(float eraserWidth) {
        this.eraserWidth = eraserWidth;
        return this;
    }
}
