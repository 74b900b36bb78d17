/*
 * Carries the pen picked in a dialog as a shape type code, a colour int and a stroke width. Fluent
 * setters return this, and all three values are zero until set.
 */
package com.vallezo.android.sdk.data.note;

import java.io.Serializable;

/**
 * Pen chosen in the pen dialog: shape type, colour and stroke width.
 */
public class PenArgs implements Serializable {
    private int type;
    private int color;
    private float width;

    public int getType() {
        return type;
    }

    public PenArgs setType(int type) {
        this.type = type;
        return this;
    }

    public int getColor() {
        return color;
    }

    public PenArgs setColor(int color) {
        this.color = color;
        return this;
    }

    public float getWidth() {
        return width;
    }

    public PenArgs setWidth(float width) {
        this.width = width;
        return this;
    }
}
