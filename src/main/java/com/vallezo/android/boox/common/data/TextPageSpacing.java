/*
 * Menu item carrying an integer page-spacing value, held by BaseMenuItem.
 */
package com.vallezo.android.boox.common.data;

import com.vallezo.android.boox.common.base.BaseMenuItem;

public class TextPageSpacing extends BaseMenuItem<Integer> {

    public TextPageSpacing(int value) {
        super(value);
    }
}
