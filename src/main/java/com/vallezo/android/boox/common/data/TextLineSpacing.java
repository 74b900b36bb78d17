/*
 * Menu item carrying a float line-spacing value, held by BaseMenuItem.
 */
package com.vallezo.android.boox.common.data;

import com.vallezo.android.boox.common.base.BaseMenuItem;

public class TextLineSpacing extends BaseMenuItem<Float> {

    public TextLineSpacing(float value) {
        super(value);
    }
}
