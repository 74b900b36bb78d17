/*
 * Turns a text shape into positioned PDF text runs, one RunChar per visible character. The layout
 * from TextLayoutWrapperUtils gives each character's position within the text. Each position is
 * offset by the shape's first point, mapped through the shape matrix and multiplied by scale.
 * loadTextShapePdfTextRun chooses the vertical or horizontal builder from the text style.
 */
package com.vallezo.android.sdk.note.pdf.utils;

import android.graphics.RectF;

import com.vallezo.android.sdk.data.note.ShapeTextStyle;
import com.vallezo.android.sdk.data.note.TouchPoint;
import com.vallezo.android.sdk.neopdf.PdfTextRun;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.scribble.utils.ShapeUtils;
import com.vallezo.android.sdk.scribble.utils.StaticLayoutWrapper;
import com.vallezo.android.sdk.scribble.utils.TextLayoutWrapperUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;

public class PdfTextRunUtils {

    /**
     * For blank text, the do/while(false) block is left early, so a run with an empty character
     * list is still created.
     */
    private static ArrayList<PdfTextRun> createHorizontalTextRuns(Shape shape, float scale, final ShapeTextStyle textStyle, final String text) {
        ArrayList<PdfTextRun.RunChar> charList = new ArrayList<>();
        do {
            if (!StringUtils.isNotBlank(text)) {
                break;
            }
            float deltaY = TextLayoutWrapperUtils.getFontBaseLineTranslate(shape);
            StaticLayoutWrapper layout = TextLayoutWrapperUtils.createTextLayout(shape);
            int lineCount = layout.getLineCount();
            TouchPoint startPoint = new TouchPoint(shape.getPoints().get(0));
            startPoint.mapMatrix(shape.getMatrix());
            startPoint.scale(scale);
            for (int i = 0; i < lineCount; i++) {
                final RectF rectF = new RectF();
                layout.getLineBounds(i, rectF);
                int start = layout.getLineStart(i);
                int end = layout.getLineEnd(i);
                float descent = layout.getLineDescent(i);
                // Newlines keep their indices in the layout but produce no RunChar.
                for (int j = start; j < end; j++) {
                    char c = text.charAt(j);
                    if (c == '\n' || c == '\r') {
                        continue;
                    }
                    PdfTextRun.RunChar runChar = new PdfTextRun.RunChar();
                    runChar.left = startPoint.x + layout.getPrimaryHorizontal(j);
                    int prev = j - 1;
                    // A low surrogate takes the left of its high surrogate, so both halves of one
                    // code point share a position.
                    if (prev >= start && Character.isHighSurrogate(text.charAt(prev))) {
                        runChar.left = startPoint.x + layout.getPrimaryHorizontal(prev);
                    }
                    // Line bottom minus descent gives the baseline within the layout. For example,
                    // bottom 40, descent 8, deltaY 2 and start y 100 give baseline 134.
                    runChar.baseline = startPoint.y + rectF.bottom - descent + deltaY;
                    runChar.ch = c;
                    charList.add(runChar);
                }
            }
        } while (false);
        return PdfTextRun.create(charList.toArray(new PdfTextRun.RunChar[]{}),
                textStyle.getFontFace(),
                textStyle.getTextSize(),
                shape.getColor(),
                textStyle.isTextBold(),
                textStyle.isTextItalic(),
                textStyle.isTextUnderline());
    }

    /**
     * Lines become columns that advance leftward. Rotated characters are placed at xOffset and
     * upright ones at yOffset, and both offsets shrink by each line's height. This method has no
     * blank-text check of its own, because loadTextShapePdfTextRun has already rejected empty
     * text.
     */
    private static ArrayList<PdfTextRun> createVerticalTextRuns(Shape shape, float scale, ShapeTextStyle textStyle, String text) {
        PdfTextRun textRun = new PdfTextRun();
        StaticLayoutWrapper layout = TextLayoutWrapperUtils.createTextLayout(shape);
        int lineCount = layout.getLineCount();
        TouchPoint startPoint = new TouchPoint(shape.getPoints().get(0));
        startPoint.mapMatrix(shape.getMatrix());
        startPoint.scale(scale);
        ArrayList<PdfTextRun.RunChar> charList = new ArrayList<>();
        float xOffset = -layout.getBaseLineHeight();
        float yOffset = -layout.getDescentHeight();
        for (int i = 0; i < lineCount; i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            for (int j = start; j < end; j++) {
                char c = text.charAt(j);
                if (c == '\n' || c == '\r') {
                    continue;
                }
                PdfTextRun.RunChar runChar = new PdfTextRun.RunChar();
                // Rotated characters sit at their layout offset along y. Upright characters add
                // their font width to the baseline so that the glyph sits inside its cell.
                if (layout.needRotate(c)) {
                    runChar.rotation = 90;
                    runChar.left = startPoint.x + xOffset;
                    runChar.baseline = startPoint.y + layout.getSecondaryHorizontal(j);
                } else {
                    runChar.left = startPoint.x + yOffset;
                    runChar.baseline = startPoint.y + layout.getSecondaryHorizontal(j) + layout.getFontWidth(c);
                }
                runChar.ch = c;
                charList.add(runChar);
            }
            xOffset -= layout.getLineHeight(i);
            yOffset -= layout.getLineHeight(i);
        }
        textRun.charList = charList.toArray(new PdfTextRun.RunChar[]{});
        textRun.fontPath = textStyle.getFontFace();
        textRun.fontColor = shape.getColor();
        textRun.fontSize = textStyle.getTextSize();
        textRun.isBold = textStyle.isTextBold();
        textRun.isItalic = textStyle.isTextItalic();
        textRun.isUnderline = textStyle.isTextUnderline();
        return PdfTextRun.create(charList.toArray(new PdfTextRun.RunChar[]{}),
                textStyle.getFontFace(),
                textStyle.getTextSize(),
                shape.getColor(),
                textStyle.isTextBold(),
                textStyle.isTextItalic(),
                textStyle.isTextUnderline());
    }

    /**
     * Returns an empty list when the shape has no text style or its display text is empty.
     */
    public static ArrayList<PdfTextRun> loadTextShapePdfTextRun(Shape shape, float scale) {
        final ShapeTextStyle textStyle = shape.getTextStyle();
        if (textStyle == null) {
            return new ArrayList<>();
        }
        final String text = ShapeUtils.getDisplayText(shape.getRenderText(), textStyle);
        if (StringUtils.isNullOrEmpty(text)) {
            return new ArrayList<>();
        }
        if (textStyle.isVertical()) {
            return createVerticalTextRuns(shape, scale, textStyle, text);
        }
        return createHorizontalTextRuns(shape, scale, textStyle, text);
    }

}
