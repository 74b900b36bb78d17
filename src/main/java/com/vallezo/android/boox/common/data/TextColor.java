/*
 * Mutable wrapper around an Android color int; BLACK is one shared static instance, so calling
 * setValue on it changes it for every user.
 */
package com.vallezo.android.boox.common.data;

import android.graphics.Color;

public class TextColor {
    public static TextColor BLACK = new TextColor(Color.BLACK);

    private int value;

    public TextColor(int value) {
        this.setValue(value);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
