/*
 * Wraps the float array of a matrix so it can be stored with a shape; the constructor and the
 * setter keep the given array itself, not a copy.
 */
package com.vallezo.android.sdk.data.note;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * The nine values of an android.graphics.Matrix, as stored with a shape.
 */
public class MatrixValues implements Serializable {
    public float[] values;

    public MatrixValues() {
    }

    public MatrixValues(float[] values) {
        this.values = values;
    }

    public float[] getValues() {
        return values;
    }

    public MatrixValues setValues(float[] values) {
        this.values = values;
        return this;
    }

    /**
     * Not written to JSON. Returns true for a null array or a zero-length one, and does not check
     * that nine values are present.
     */
    @JSONField(serialize = false)
    public boolean isEmpty() {
        return values == null || values.length == 0;
    }
}
