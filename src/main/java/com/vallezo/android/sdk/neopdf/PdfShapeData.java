/*
 * Serializable holder for one raw byte array, with a setter that returns this for chaining.
 */
package com.vallezo.android.sdk.neopdf;

import java.io.Serializable;

public class PdfShapeData implements Serializable {

    public byte[] data;

    public byte[] getData() {
        return data;
    }

    public PdfShapeData setData(byte[] data) {
        this.data = data;
        return this;
    }
}
