/*
 * Wraps an Android StaticLayout that is built lazily at a text size enlarged by a factor of 100 or
 * 10, and divides every measurement by that factor to get back to unscaled units. The static
 * create method only stores the layout inputs. The first getLayout call enlarges the shared paint,
 * builds the layout through createStaticLayout and caches it, so a subclass changes the layout
 * type by overriding that one method. updateFactor picks the factor, and only layouts built after
 * it use the new value.
 */
package com.vallezo.android.sdk.scribble.utils;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.vallezo.android.sdk.utils.RectUtils;

import io.reactivex.annotations.NonNull;

public class StaticLayoutWrapper {

    /**
     * LARGE_FACTOR is used when the canvas scale exceeds 1 and SMALL_FACTOR otherwise; see
     * updateFactor.
     */
    private static final int LARGE_FACTOR = 100, SMALL_FACTOR = 10;
    /**
     * Cached layout in enlarged units; it stays null until getLayout builds it, and
     * setLayout(null) forces a rebuild with the current settings.
     */
    public StaticLayout layout;

    private CharSequence source;
    private TextPaint paint;
    /**
     * Enlargement applied to the paint and the width when the layout is built; every getter
     * divides layout values by it.
     */
    private float factor = LARGE_FACTOR;
    /**
     * Factor the paint's text size is currently enlarged by; 1 while the paint is unscaled.
     */
    private float paintFactor = 1;
    /**
     * width is in unscaled units and is multiplied by factor at build time.
     */
    private float width, spacingMult, spacingAdd;
    private Layout.Alignment align;
    private boolean includePad;

    /**
     * Only records the inputs; no layout is built and the paint is not touched until getLayout.
     */
    public static StaticLayoutWrapper create(CharSequence source, TextPaint paint, float width, Layout.Alignment align, float spacingMult, float spacingAdd, boolean includePad) {
        StaticLayoutWrapper layoutWrapper = new StaticLayoutWrapper();
        layoutWrapper.setSource(source);
        layoutWrapper.setPaint(paint);
        layoutWrapper.setWidth(width);
        layoutWrapper.setAlign(align);
        layoutWrapper.setSpacingmult(spacingMult);
        layoutWrapper.setSpacingadd(spacingAdd);
        layoutWrapper.setIncludepad(includePad);
        return layoutWrapper;
    }

    public StaticLayout createStaticLayout(CharSequence source, TextPaint paint, int w,
                                           Layout.Alignment align, float spacingmult,
                                           float spacingadd, boolean includepad) {
        return new StaticLayout(source, paint, w, align, spacingmult, spacingadd, includepad);
    }

    /**
     * Scales the canvas by target size over factor, so a target of 1 undoes the enlargement: with
     * factor 100, text built at 1200px renders at 12px. Saving and restoring the canvas is left to
     * the caller.
     */
    public void draw(Canvas canvas, float targetWidth, float targetHeight) {
        canvas.scale(targetWidth / factor, targetHeight / factor);
        getLayout().draw(canvas);
    }

    /**
     * Reads the paint directly without building the layout, so the result is in unscaled units
     * only after getLayout has enlarged the paint; the same holds for getDescentHeight and
     * getFontWidth.
     */
    public float getBaseLineHeight() {
        return Math.abs(0 - paint.getFontMetrics().ascent) / getFactor();
    }

    public float getDescentHeight() {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Descent minus the negative ascent gives the full span from glyph top to glyph bottom.
        return (fontMetrics.descent - fontMetrics.ascent) / getFactor();
    }

    public float getFactor() {
        return factor;
    }

    public float getFontWidth(char c) {
        float[] widths = new float[1];
        paint.getTextWidths(String.valueOf(c), widths);
        return widths[0] / getFactor();
    }

    public float getHeight() {
        return getLayout().getHeight() / factor;
    }

    public StaticLayout getLayout() {
        if (layout == null) {
            // the layout is built at an enlarged text size and scaled back down when queried
            float textSize = paint.getTextSize();
            // Dividing by paintFactor first removes any earlier enlargement, so a rebuild does not
            // compound it: size 12 at factor 100 becomes 1200, and a later rebuild at factor 10
            // turns 1200 into 120.
            paint.setTextSize(textSize / paintFactor * factor);
            paintFactor = factor;
            // Adds 1 before truncating to int so the layout is never narrower than the scaled
            // width: width 50.5 at factor 100 gives 5051.
            int w = (int) (width * factor + 1);
            layout = createStaticLayout(source, paint, w, align, spacingMult, spacingAdd, includePad);
        }
        return layout;
    }

    public float getLineBaseline(int line) {
        return getLayout().getLineBaseline(line) / factor;
    }

    /**
     * Fills rectF with the line's box in layout pixels, from x 0 to the layout width and from this
     * line's top to the next line's top, then passes 1/factor to RectUtils.scale and returns the
     * baseline in unscaled units.
     */
    public float getLineBounds(int line, RectF rectF) {
        rectF.left = 0;
        rectF.top = getLayout().getLineTop(line);
        rectF.right = getLayout().getWidth();
        rectF.bottom = getLayout().getLineTop(line + 1);
        RectUtils.scale(rectF, 1 / factor, 1 / factor);
        return getLayout().getLineBaseline(line) / factor;
    }

    public int getLineCount() {
        return getLayout().getLineCount();
    }

    public float getLineDescent(int line) {
        return getLayout().getLineDescent(line) / factor;
    }

    public int getLineEnd(int line) {
        return getLayout().getLineEnd(line);
    }

    public int getLineForOffset(int offset) {
        return getLayout().getLineForOffset(offset);
    }

    public float getLineHeight(int line) {
        return (getLayout().getLineBottom(line) - getLayout().getLineTop(line)) / getFactor();
    }

    public int getLineStart(int line) {
        return getLayout().getLineStart(line);
    }

    /**
     * The only converter that multiplies: it maps an unscaled x into layout pixels before the
     * lookup.
     */
    public int getOffsetForHorizontal(int line, float horizontal) {
        return getLayout().getOffsetForHorizontal(line, horizontal * factor);
    }

    public float getPrimaryHorizontal(int offset) {
        return getLayout().getPrimaryHorizontal(offset) / factor;
    }

    public float getSecondaryHorizontal(int offset) {
        return getLayout().getSecondaryHorizontal(offset) / factor;
    }

    public CharSequence getText() {
        return getLayout().getText();
    }

    public float getWidth() {
        return getLayout().getWidth() / factor;
    }

    /**
     * Uses the layout's paint, which is enlarged once the layout exists; the two-argument overload
     * then divides by factor.
     */
    public float measureText(String source) {
        return measureText(getLayout().getPaint(), source);
    }

    public void setAlign(Layout.Alignment align) {
        this.align = align;
    }

    public void setIncludepad(boolean includepad) {
        this.includePad = includepad;
    }

    public StaticLayoutWrapper setLayout(StaticLayout layout) {
        this.layout = layout;
        return this;
    }

    /**
     * Resets paintFactor because a new paint is taken to be at its unscaled size; getLayout later
     * enlarges this same paint object in place.
     */
    public void setPaint(TextPaint paint) {
        this.paint = paint;
        this.paintFactor = 1;
    }

    public void setSource(CharSequence source) {
        this.source = source;
    }

    public void setSpacingadd(float spacingadd) {
        this.spacingAdd = spacingadd;
    }

    public void setSpacingmult(float spacingmult) {
        this.spacingMult = spacingmult;
    }

    /**
     * Builds the layout if needed, then sets size times factor on its paint so the paint stays in
     * enlarged units.
     */
    public void setTextSize(float textSize) {
        getLayout().getPaint().setTextSize(textSize * factor);
    }

    public void setWidth(float width) {
        this.width = width;
    }

    /**
     * Uses only the x scale from the matrix values.
     */
    public void updateFactor(@NonNull Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        updateFactor(values[Matrix.MSCALE_X]);
    }

    public float measureText(TextPaint paint, String source) {
        return paint.measureText(source) / factor;
    }

    /**
     * Draws in enlarged layout pixels under the given matrix; unlike the other draw method, it
     * applies no 1/factor scale.
     */
    public void draw(@NonNull Canvas canvas, @NonNull Matrix matrix) {
        canvas.concat(matrix);
        getLayout().draw(canvas);
    }

    /**
     * Scales above 1 choose 100 and scales at or below 1 choose 10: sx 2 gives 100 and sx 0.5
     * gives 10.
     */
    public void updateFactor(float sx) {
        factor = LARGE_FACTOR;
        if (sx <= 1) {
            factor = SMALL_FACTOR;
        }
    }

    /**
     * Horizontal text never rotates glyphs; the vertical wrapper overrides this.
     */
    public boolean needRotate(char c) {
        return false;
    }
}
