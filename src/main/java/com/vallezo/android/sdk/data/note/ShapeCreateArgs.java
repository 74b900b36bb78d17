package com.vallezo.android.sdk.data.note;

import java.io.Serializable;

/**
 * How a shape was drawn: the display scale of the view at the time.
 */
public class ShapeCreateArgs implements Serializable {
    private float displayScale = 1f;

    public float getDisplayScale() {
        return displayScale;
    }

    public ShapeCreateArgs setDisplayScale(float displayScale) {
        this.displayScale = displayScale;
        return this;
    }
}
