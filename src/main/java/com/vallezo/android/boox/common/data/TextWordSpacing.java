/*
 * Menu item carrying an integer word-spacing value, held by BaseMenuItem.
 */
package com.vallezo.android.boox.common.data;

import com.vallezo.android.boox.common.base.BaseMenuItem;

public class TextWordSpacing extends BaseMenuItem<Integer> {

    public TextWordSpacing(int value) {
        super(value);
    }
}
