/*
 * Pairs a key with a value for a link attached to a shape, using chained setters.
 */
package com.vallezo.android.sdk.scribble.data.bean;

public class ShapeLinkBean {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public ShapeLinkBean setKey(String key) {
        this.key = key;
        return this;
    }

    public ShapeLinkBean setValue(String value) {
        this.value = value;
        return this;
    }
}
