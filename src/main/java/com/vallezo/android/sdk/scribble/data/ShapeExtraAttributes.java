package com.vallezo.android.sdk.scribble.data;

import java.io.Serializable;

/**
 * Extra attributes of a text or form shape, stored as JSON in the shape's extraAttributes column.
 */
public class ShapeExtraAttributes implements Serializable {
    private String textContent;
    private float textSize;

    public String getTextContent() {
        return textContent;
    }

    public ShapeExtraAttributes setTextContent(String textContent) {
        this.textContent = textContent;
        return this;
    }

    public float getTextSize() {
        return textSize;
    }

    public ShapeExtraAttributes setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }
}
