package com.vallezo.android.sdk.data;

/**
 * A width and height in whole pixels. The setters return this for chaining.
 */
public class Size {
    public int width;
    public int height;

    public Size() {
    }

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Size setWidth(int width) {
        this.width = width;
        return this;
    }

    public Size setHeight(int height) {
        this.height = height;
        return this;
    }

    public boolean equals(int width, int height) {
        return this.width == width && this.height == height;
    }

    public boolean isEmpty() {
        return width <= 0 || height <= 0;
    }
}
