package com.vallezo.android.sdk.data.note.background;

import java.io.Serializable;

/**
 * How a file background is laid on the page: 0 stretch, 1 fit center, 2 tile, 3 unscaled.
 */
public class BKGroundConfig implements Serializable {
    public int scaleType = 1;

    public int getScaleType() {
        return scaleType;
    }

    public BKGroundConfig setScaleType(int scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    @Override
    public String toString() {
        return "BKGroundConfig{scaleType=" + scaleType + "}";
    }
}
