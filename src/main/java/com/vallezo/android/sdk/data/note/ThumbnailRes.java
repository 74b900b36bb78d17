package com.vallezo.android.sdk.data.note;

import java.io.Serializable;

/**
 * Where a note's cover thumbnail comes from; value is the thumbnail file path.
 */
public class ThumbnailRes implements Serializable {
    public String value;

    public String getValue() {
        return value;
    }

    public ThumbnailRes setValue(String value) {
        this.value = value;
        return this;
    }
}
