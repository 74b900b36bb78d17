package com.vallezo.android.sdk.data;

import java.io.Serializable;

/**
 * A width and height in fractional pixels.
 */
public class SizeF implements Serializable {
    public float width;
    public float height;

    public SizeF() {
    }

    public SizeF(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
