/*
 * Integer codes for the render color mode; the default is EPD_RENDER_COLOR, code 0.
 */
package com.vallezo.android.sdk.scribble.data;

public class RenderColorConfig {
    public final static int EPD_RENDER_COLOR = 0;
    public final static int RAW_RENDER_COLOR = 1;
    public final static int SPECIFIED_RENDER_COLOR = 2;


    public static int getDefaultColorConfig() {
        return EPD_RENDER_COLOR;
    }
}
