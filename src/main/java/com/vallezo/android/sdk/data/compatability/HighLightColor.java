package com.vallezo.android.sdk.data.compatability;

import android.graphics.Color;

/**
 * Colors of reader highlights. On the e-ink screen a highlight is drawn in black unless the user
 * picked another color.
 */
public class HighLightColor {

    public static int getDefaultColor() {
        return Color.BLACK;
    }
}
