/*
 * A StaticLayout that keeps the platform's horizontal line breaking but draws each line as a
 * vertical column. A character's horizontal offset within its line becomes its y position, and
 * successive lines become columns placed along x. drawText walks the lines, and drawLineRange
 * draws each character either upright or rotated 90 degrees, the rotated ones being letters per
 * StringUtils.isAlpha, ASCII digits and the listed punctuation. lineStartX, lineBaseX and cursorY
 * carry the current column and character position between these methods. getCursorPosition maps a
 * text offset to a caret y position using the same cell rules.
 */
package com.vallezo.android.sdk.scribble.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UnderlineSpan;

import com.vallezo.android.sdk.utils.ArraysUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.CharUtils;

public class StaticVerticalLayout extends StaticLayout {
    /**
     * x of the current column's left edge for upright glyphs (lineStartX) and of the baseline for
     * rotated glyphs (lineBaseX); drawText resets and advances both.
     */
    private float lineStartX = 0, lineBaseX = 0;
    /**
     * Baseline y of the last drawn character, shared by drawLineRange and drawRotatedChar.
     */
    private float cursorY = 0;
    /**
     * Characters drawn rotated, in addition to letters and ASCII digits.
     */
    private static final Set<Character> PUNCTUATION_CHARS = new HashSet<>();
    /**
     * Only assigned here, so drawText lays the columns out from x 0 toward the left.
     */
    private Paint.Align textAlign = Paint.Align.RIGHT;

    static {
        PUNCTUATION_CHARS.add('【');
        PUNCTUATION_CHARS.add('】');
        PUNCTUATION_CHARS.add('[');
        PUNCTUATION_CHARS.add(']');
        PUNCTUATION_CHARS.add('(');
        PUNCTUATION_CHARS.add(')');
        PUNCTUATION_CHARS.add('（');
        PUNCTUATION_CHARS.add('）');
        PUNCTUATION_CHARS.add('{');
        PUNCTUATION_CHARS.add('}');
        PUNCTUATION_CHARS.add('<');
        PUNCTUATION_CHARS.add('>');
        PUNCTUATION_CHARS.add('《');
        PUNCTUATION_CHARS.add('》');
        PUNCTUATION_CHARS.add(':');
        PUNCTUATION_CHARS.add(';');
        PUNCTUATION_CHARS.add(',');
        PUNCTUATION_CHARS.add('/');
        PUNCTUATION_CHARS.add('?');
        PUNCTUATION_CHARS.add('!');
    }

    public StaticVerticalLayout(CharSequence source, TextPaint paint, int width, Alignment align, float spacingmult, float spacingadd, boolean includepad) {
        super(source, paint, width, align, spacingmult, spacingadd, includepad);
    }

    /**
     * Last char of the line that contains offset; for a line ended by a hard break this is the
     * newline.
     */
    private char getLastCharOnLine(int offset) {
        int lineForOffset = getLineForOffset(offset);
        return getText().charAt(getLineEnd(lineForOffset) - 1);
    }

    private float getAscentOffset() {
        return Math.abs(0 - getPaint().getFontMetrics().ascent);
    }

    /**
     * Uses the tight pixel bounds of the glyphs rather than their advance; null or empty input
     * gives 0.
     */
    private int measureCharsHeight(char[] chars) {
        if (ArraysUtils.isNullOrEmpty(chars)) {
            return 0;
        }
        Rect bounds = new Rect();
        getPaint().getTextBounds(chars, 0, chars.length, bounds);
        return bounds.height();
    }

    /**
     * Rotating about (lineBaseX, cursorY) makes the text run down the column. The upward shift by
     * the char width makes the glyph start at the top of its cell instead of ending there.
     */
    private void drawRotatedChar(Canvas canvas, char ch) {
        canvas.save();
        canvas.translate(0, -measureCharWidth(ch));
        canvas.rotate(90, lineBaseX, cursorY);
        canvas.drawText(String.valueOf(ch), lineBaseX, cursorY, getPaint());
        canvas.restore();
    }

    /**
     * endInclusive is used as an exclusive bound, matching what getLineEnd returns. Each glyph's
     * baseline y is its offset from getSecondaryHorizontal plus its size, so the glyph fills the
     * cell that ends there: a char at offset 40 with width 20 gets baseline 60.
     */
    private void drawLineRange(Canvas canvas, int start, int endInclusive) {
        final char[] chars = new char[2];
        float startX = lineStartX;
        for (int i = start; i < endInclusive; i++) {
            int codePoint = Character.codePointAt(getText(), i);
            if (codePoint > Character.MAX_VALUE) {
                // surrogate pair: draw both chars together and skip the low surrogate
                chars[0] = getText().charAt(i);
                chars[1] = getText().charAt(i + 1);
                // Surrogate pairs use the tight bounds height instead of the advance width, and
                // they are always drawn upright.
                float charHeight = measureCharsHeight(chars);
                cursorY = getSecondaryHorizontal(i) + charHeight;
                canvas.drawText(String.valueOf(chars), lineStartX, cursorY, getPaint());
                i++;
                continue;
            }

            // Only BMP code points reach here, so the cast keeps the full value.
            char ch = (char) codePoint;
            float charWidth = measureCharWidth(ch);
            cursorY = getSecondaryHorizontal(i) + charWidth;
            if (needRotate(ch)) {
                drawRotatedChar(canvas, ch);
            } else {
                canvas.drawText(String.valueOf(ch), lineStartX, cursorY, getPaint());
            }
        }
        // The loop never moves lineStartX, so startX equals it and the line runs straight down the
        // column's left edge, from y 0 to the last baseline; ranges of one char get no underline.
        if (hasUnderline(start, endInclusive) && !isSingleCharRange(start, endInclusive)) {
            canvas.drawLine(startX, 0, lineStartX, cursorY, getPaint());
        }
    }

    /**
     * Upright chars are exactly those for which needRotate is false.
     */
    private boolean isOrdinaryChar(char ch) {
        return !isAlphaChar(ch) && !isAsciiDigit(ch) && !isRotatedPunctuation(ch);
    }

    private float getFontSpan() {
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        return fontMetrics.descent - fontMetrics.ascent;
    }

    private int measureCharWidth(char ch) {
        float[] widths = new float[1];
        getPaint().getTextWidths(String.valueOf(ch), widths);
        return (int) widths[0];
    }

    /**
     * When a line ends in a newline, its end position is the newline's own index, so offset 5
     * counts as the end of a line spanning 0 to 6 whose last char is a newline; otherwise the end
     * position is the line end itself.
     */
    private boolean isLineEndOffset(int offset) {
        int currentEnd = getLineEnd(getLineForOffset(offset));
        char lastCharOnLine = getLastCharOnLine(offset);
        boolean result = false;
        if (lastCharOnLine == '\n') {
            result = offset == currentEnd - 1;
        } else {
            result = offset == currentEnd;
        }
        return result;
    }

    /**
     * Only spans in the first run, up to the next CharacterStyle transition after start, are
     * checked, so an underline that starts later in the range is not seen.
     */
    private boolean hasUnderline(int start, int endInclusive) {
        CharSequence source = getText();
        if (!(source instanceof Spanned)) {
            return false;
        }

        Spanned spanned = (Spanned) source;
        int nextSpanTransitionIndex = spanned.nextSpanTransition(start, endInclusive,
                CharacterStyle.class);
        CharacterStyle[] spans = spanned.getSpans(start, nextSpanTransitionIndex,
                CharacterStyle.class);

        for (int j = 0; j < spans.length; j++) {
            if (spans[j] instanceof UnderlineSpan) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rounded-up full font box height, used as the cell an upright char takes in
     * getCursorPosition.
     */
    private float getCeilFontHeight() {
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        return (float) Math.ceil(fontMetrics.bottom - fontMetrics.top);
    }

    private boolean isAlphaChar(char ch) {
        return StringUtils.isAlpha(ch);
    }

    private boolean isAsciiDigit(char ch) {
        return CharUtils.isAsciiNumeric(ch);
    }

    private boolean isRotatedPunctuation(char ch) {
        return PUNCTUATION_CHARS.contains(ch);
    }

    /**
     * StaticLayout.draw calls the drawText override below to draw the text.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public void drawText(Canvas canvas, int firstLine, int lastLine) {
        cursorY = 0;
        // Rotation turns ascenders toward +x, so a baseline one ascent left of x 0 keeps rotated
        // glyphs inside the first column. That column spans from minus the font span, where
        // upright glyphs start, to 0.
        lineBaseX = textAlign == Paint.Align.LEFT ? 0 : -getAscentOffset();
        lineStartX = textAlign == Paint.Align.LEFT ? 0 : -getFontSpan();
        // Draws from firstLine through every remaining line. With right alignment each column
        // moves left by its line height, so with a font span of 14 and line heights of 16, the
        // upright columns start at -14, -30 and -46.
        for (int j = firstLine, lineCount = getLineCount(); j < lineCount; j++) {
            drawLineRange(canvas, getLineStart(j), getLineEnd(j));
            if (textAlign == Paint.Align.LEFT) {
                lineBaseX += getLineHeight(j);
                lineStartX += getLineHeight(j);
            } else {
                lineBaseX = lineBaseX - getLineHeight(j);
                lineStartX = lineStartX - getLineHeight(j);
            }
        }
    }

    /**
     * After an upright char that ends its line, the caret goes below that char by one rounded-up
     * font height; otherwise the platform's primary horizontal offset becomes the y position.
     * Offset 0 always takes the primary offset.
     */
    public float getCursorPosition(int offset) {
        if (offset >= 1 && isLineEndOffset(offset) && isOrdinaryChar(getText().charAt(offset - 1))) {
            return getSecondaryHorizontal(offset - 1) + getCeilFontHeight();
        }
        return getPrimaryHorizontal(offset);
    }

    /**
     * Line pitch in layout pixels, which becomes the column width when the text is drawn
     * vertically.
     */
    public float getLineHeight(int line) {
        return getLineBottom(line) - getLineTop(line);
    }

    @Override
    public int getLineTop(int line) {
        return super.getLineTop(line);
    }

    /**
     * Letters per StringUtils.isAlpha, ASCII digits and PUNCTUATION_CHARS are drawn rotated.
     */
    public boolean needRotate(char ch) {
        return isAlphaChar(ch) || isAsciiDigit(ch) || isRotatedPunctuation(ch);
    }

    /**
     * The end is exclusive, so a range of at most one char counts as single.
     */
    private boolean isSingleCharRange(int start, int endInclusive) {
        return endInclusive - start <= 1;
    }
}
