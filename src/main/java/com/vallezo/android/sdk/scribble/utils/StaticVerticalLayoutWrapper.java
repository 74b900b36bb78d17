/*
 * Vertical variant of the wrapper: it makes the base class build a StaticVerticalLayout and swaps
 * axes in the size getters. The layout's line width is drawn as column height, and its stacked
 * line heights as total width. Caret and rotation queries go to the vertical layout, and all
 * results stay in unscaled units through the shared factor.
 */
package com.vallezo.android.sdk.scribble.utils;

import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.vallezo.android.sdk.utils.RectUtils;

public class StaticVerticalLayoutWrapper extends StaticLayoutWrapper {

    /**
     * Same as the base create but with a vertical instance; it only stores the inputs.
     */
    public static StaticVerticalLayoutWrapper create(CharSequence source, TextPaint paint, float width, Layout.Alignment align, float spacingMult, float spacingAdd, boolean includePad) {
        StaticVerticalLayoutWrapper layoutWrapper = new StaticVerticalLayoutWrapper();
        layoutWrapper.setSource(source);
        layoutWrapper.setPaint(paint);
        layoutWrapper.setWidth(width);
        layoutWrapper.setAlign(align);
        layoutWrapper.setSpacingmult(spacingMult);
        layoutWrapper.setSpacingadd(spacingAdd);
        layoutWrapper.setIncludepad(includePad);
        return layoutWrapper;
    }

    @Override
    public StaticLayout createStaticLayout(CharSequence source, TextPaint paint, int w, Layout.Alignment align, float spacingmult, float spacingadd, boolean includepad) {
        return new StaticVerticalLayout(source, paint, w, align, spacingmult, spacingadd, includepad);
    }

    @Override
    public float getHeight() {
        // The layout's line width is the length of a column, so it becomes the height.
        return getLayout().getWidth() / getFactor();
    }

    /**
     * Each line is a column: x runs from this line's top to the next line's top, and y spans the
     * full layout width, all in layout pixels before scaling by 1/factor.
     */
    @Override
    public float getLineBounds(int line, RectF rectF) {
        rectF.left = getLayout().getLineTop(line);
        rectF.top = 0;
        rectF.right = getLayout().getLineTop(line + 1);
        rectF.bottom = getLayout().getWidth();
        RectUtils.scale(rectF, 1f / getFactor(), 1f / getFactor());
        return getLayout().getLineBaseline(line) / getFactor();
    }

    @Override
    public int getLineEnd(int line) {
        return super.getLineEnd(line);
    }

    @Override
    public int getLineForOffset(int offset) {
        return super.getLineForOffset(offset);
    }

    public float getLineHeight() {
        return ((StaticVerticalLayout) getLayout()).getLineHeight(0) / getFactor();
    }

    @Override
    public int getLineStart(int line) {
        return super.getLineStart(line);
    }

    /**
     * The base method multiplies by factor before the lookup.
     */
    @Override
    public int getOffsetForHorizontal(int line, float horizontal) {
        return super.getOffsetForHorizontal(line, horizontal);
    }

    /**
     * Goes through getCursorPosition so a caret after a line-ending upright char lands below that
     * char.
     */
    @Override
    public float getPrimaryHorizontal(int it) {
        return ((StaticVerticalLayout) getLayout()).getCursorPosition(it) / getFactor();
    }

    @Override
    public float getWidth() {
        return getLayout().getHeight() / getFactor();
    }

    /**
     * Builds the layout first if it does not exist yet.
     */
    @Override
    public boolean needRotate(char ch) {
        return ((StaticVerticalLayout) getLayout()).needRotate(ch);
    }
}
