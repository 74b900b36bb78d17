/*
 * Lists the ways a note canvas may grow past its base size, ending with crop-only CLIP;
 * getMaxExpandMultiple always returns 2.
 */
package com.vallezo.android.sdk.data.note;

public enum CanvasExpandType {
    DEFAULT,
    HEIGHT_EXPAND,
    WIDTH_EXPAND,
    WIDTH_HEIGHT_EXPAND,
    CUSTOM,
    CLIP; // 只做裁剪不做扩展

    public boolean isCustomCanvasExpandType() {
        return this == CUSTOM;
    }

    public boolean isDefaultCanvasExpandType() {
        return this == DEFAULT;
    }

    public static int getMaxExpandMultiple() {
        return 2;
    }
}
