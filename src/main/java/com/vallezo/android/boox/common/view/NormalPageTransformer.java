/*
 * Fades ViewPager pages by their offset: fully opaque at 0, alpha 1 - |position| within one page
 * on either side (0.5 at ±0.5), and 0 past the right-hand page.
 */
package com.vallezo.android.boox.common.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class NormalPageTransformer implements ViewPager.PageTransformer{
    @Override
    public void transformPage(@NonNull View page, float position) {
        if (position < 0) {
            page.setAlpha(position + 1);
        } else if (position == 0) {
            page.setAlpha(1);
        } else if (position <= 1) {
            page.setAlpha(1 - position);
        } else {
            page.setAlpha(0);
        }
    }
}
