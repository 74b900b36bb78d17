/*
 * Builds layout wrappers for shapes and measures shape text. A ShapeTextStyle, optionally scaled
 * by a matrix, configures a TextPaint through buildShapeTextPaint. buildDisplayText normalizes the
 * text and optionally underlines it, and createLayoutWrapper picks a horizontal or vertical
 * wrapper from the style's orientation. The measuring helpers build their own paint from the same
 * style, and the baseline helpers compare layouts of one shape built with and without its font
 * face.
 */
package com.vallezo.android.sdk.scribble.utils;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;

import com.vallezo.android.sdk.data.note.ShapeTextStyle;
import com.vallezo.android.sdk.scribble.provider.TypefaceFontProvider;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.StringUtils;

public class TextLayoutWrapperUtils {

    public static final char CHAR_SPACE = ' ';

    /**
     * One span covers the whole string.
     */
    private static SpannableString underlineText(String text) {
        SpannableString spanString = new SpannableString(text);
        UnderlineSpan span = new UnderlineSpan();
        spanString.setSpan(span, 0, text.length(), 0);
        return spanString;
    }

    private static StaticLayoutWrapper createLayoutWrapper(CharSequence source, TextPaint paint, float width, Layout.Alignment align, float spacingMult, float spacingAdd, boolean includePad, int orientation) {
        // orientation 0 is horizontal, anything else is laid out vertically
        if (orientation == 0) {
            return StaticLayoutWrapper.create(source, paint, width, align, spacingMult, spacingAdd, includePad);
        }
        return StaticVerticalLayoutWrapper.create(source, paint, width, align, spacingMult, spacingAdd, includePad);
    }

    /**
     * Falls back when the provider returns null: Typeface.DEFAULT for text that
     * StringUtils.isChinese accepts, SANS_SERIF otherwise.
     */
    public static Typeface getShapeTypeface(ShapeTextStyle shapeTextStyle, String text) {
        Typeface typeface = TypefaceFontProvider.DEFAULT_PROVIDER.loadTypeface(shapeTextStyle.getFontFace());
        if (typeface == null) {
            typeface = StringUtils.isChinese(text) ? Typeface.DEFAULT : Typeface.SANS_SERIF;
        }
        return typeface;
    }

    /**
     * The size is set unscaled from the style; a wrapper enlarges it later when it builds its
     * layout.
     */
    public static void buildShapeTextPaint(TextPaint textPaint, ShapeTextStyle shapeTextStyle, String text) {
        Typeface typeface = getShapeTypeface(shapeTextStyle, text);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextSize(shapeTextStyle.getTextSize());
        textPaint.setFakeBoldText(shapeTextStyle.isTextBold());
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        // Typeface.create keeps the chosen family and applies either italic or normal style.
        textPaint.setTypeface(Typeface.create(typeface, shapeTextStyle.isTextItalic() ? Typeface.ITALIC : Typeface.NORMAL));
    }

    /**
     * Null or empty text yields an empty layout source.
     */
    private static CharSequence buildDisplayText(ShapeTextStyle shapeTextStyle, String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String displayText = ShapeUtils.getDisplayText(text, shapeTextStyle);
        // CRLF is replaced before lone CR; in the other order each CRLF would turn into two
        // newlines and add a blank line.
        String displayTextCRLFReplaced = displayText.replace("\r\n", "\n").replace("\r", "\n");
        return shapeTextStyle.isTextUnderline() ? underlineText(displayTextCRLFReplaced) : displayTextCRLFReplaced;
    }

    public static StaticLayoutWrapper createTextLayout(Shape shape, TextPaint textPaint) {
        return createTextLayout(null, shape, textPaint);
    }

    /**
     * Each scale is the matrix scale times the style's point scale; without a matrix or a style,
     * both are 1.
     */
    private static float[] getPointScales(Matrix matrix, ShapeTextStyle shapeTextStyle) {
        float scaleX = 1.0f;
        float scaleY = 1.0f;

        if (matrix != null && shapeTextStyle != null) {
            float values[] = new float[9];
            matrix.getValues(values);
            scaleX = values[Matrix.MSCALE_X] * shapeTextStyle.getPointScale();
            scaleY = values[Matrix.MSCALE_Y] * shapeTextStyle.getPointScale();
        }
        return new float[]{scaleX, scaleY};
    }

    /**
     * Takes the larger axis scale so text size and wrap width grow together: MSCALE_X 2 and
     * MSCALE_Y 1.5 with point scale 1 turn size 12 into 24 and width 300 into 600. The style is
     * changed in place.
     */
    private static void scaleStyleByMatrix(Matrix matrix, ShapeTextStyle shapeTextStyle) {
        if (matrix != null) {
            float[] pointScales = getPointScales(matrix, shapeTextStyle);
            float scale = Math.max(pointScales[0], pointScales[1]);
            shapeTextStyle.setTextSize(shapeTextStyle.getTextSize() * scale);
            shapeTextStyle.setTextWidth(shapeTextStyle.getTextWidth() * scale);
        }
    }

    /**
     * Sets the shape's font face before building the layout and leaves it set; a layout with no
     * lines gives 0.
     */
    public static float getFontBaseLine(Shape shape, String fontFace) {
        shape.getTextStyle().setFontFace(fontFace);
        StaticLayoutWrapper text = TextLayoutWrapperUtils.createTextLayout(shape, new TextPaint());
        if (text.getLineCount() <= 0) {
            return 0;
        }
        return text.getLineBaseline(0);
    }

    /**
     * Returns the baseline shift from the shape's own font to the null font face, then restores
     * the original face that getFontBaseLine overwrote. It returns 0 when the face is null or
     * empty, or when FileUtils.isEmpty reports it empty.
     */
    public static float getFontBaseLineTranslate(Shape shape) {
        String originFontFace = shape.getTextStyle().getFontFace();
        if (StringUtils.isNullOrEmpty(originFontFace) || FileUtils.isEmpty(originFontFace)) {
            return 0;
        }
        String fontFace = null;
        float baseLine = getFontBaseLine(shape, fontFace);
        float expectBaseLine = getFontBaseLine(shape, originFontFace);
        shape.getTextStyle().setFontFace(originFontFace);
        return baseLine - expectBaseLine;
    }

    /**
     * The last line is returned whole. Other lines have their height divided by the style's text
     * spacing, the multiplier the layout was built with, so a 30-unit line at spacing 1.5 shrinks
     * to 20, measured from its top.
     */
    public static RectF getLineRectWithoutSpacing(StaticLayoutWrapper layoutWrapper, int lineIndex, ShapeTextStyle shapeTextStyle) {
        RectF rectF = new RectF();
        layoutWrapper.getLineBounds(lineIndex, rectF);
        if (lineIndex == layoutWrapper.getLineCount() - 1) {
            return rectF;
        }
        float lineHeight = layoutWrapper.getLineHeight(lineIndex) / shapeTextStyle.getTextSpacing();
        rectF.bottom = rectF.top + lineHeight;
        return rectF;
    }

    /**
     * Width of the widest hard line by measureText at the style's unscaled size, with no wrapping.
     */
    public static float getMaxLineWidth(String text, ShapeTextStyle shapeTextStyle) {
        if (StringUtils.isNullOrEmpty(text)) {
            return 0;
        }
        TextPaint textPaint = new TextPaint();
        buildShapeTextPaint(textPaint, shapeTextStyle, text);
        String[] lines = text.split("\n");
        float maxWidth = 0;
        for (String line : lines) {
            maxWidth = Math.max(textPaint.measureText(line), maxWidth);
        }
        return maxWidth;
    }

    /**
     * Returns the largest advance of any single UTF-16 char.
     */
    public static float getTextLayoutCharMinWidth(String text, ShapeTextStyle shapeTextStyle) {
        if (StringUtils.isNullOrEmpty(text)) {
            return 0;
        }
        TextPaint textPaint = new TextPaint();
        buildShapeTextPaint(textPaint, shapeTextStyle, text);
        float maxWidth = 0;
        for (int i = 0; i < text.length(); i++) {
            maxWidth = Math.max(textPaint.measureText(String.valueOf(text.charAt(i))), maxWidth);
        }
        return maxWidth;
    }

    /**
     * Vertical counterpart: the font box height times the char count of the longest line, so
     * height 14 and a 5-char longest line give 70.
     */
    public static float getMaxVerticalLineHeight(String text, ShapeTextStyle shapeTextStyle) {
        if (StringUtils.isNullOrEmpty(text)) {
            return 0;
        }
        TextPaint textPaint = new TextPaint();
        buildShapeTextPaint(textPaint, shapeTextStyle, text);
        String[] lines = text.split("\n");
        int maxLength = 0;
        for (String line : lines) {
            maxLength = Math.max(maxLength, line.length());
        }
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        return (fontMetrics.bottom - fontMetrics.top) * maxLength;
    }

    /**
     * With no matrix, the style is neither scaled nor changed.
     */
    public static StaticLayoutWrapper createTextLayout(Shape shape) {
        return createTextLayout(null, shape);
    }

    /**
     * Passes no matrix, so the given style is not scaled.
     */
    public static StaticLayoutWrapper createTextLayout(String text, ShapeTextStyle style) {
        return createTextLayout(null, text, style);
    }

    public static StaticLayoutWrapper createTextLayout(Matrix matrix, Shape shape) {
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(shape.getColor());
        return createTextLayout(matrix, shape, textPaint);
    }

    /**
     * Works on a clone of the shape's style, so matrix scaling never changes the shape. The given
     * paint is mutated here, and the wrapper later enlarges it by its factor.
     */
    public static StaticLayoutWrapper createTextLayout(Matrix matrix, Shape shape, TextPaint textPaint) {
        final ShapeTextStyle cloneStyle = shape.getTextStyle().clone();
        final String renderText = shape.getRenderText();
        scaleStyleByMatrix(matrix, cloneStyle);
        buildShapeTextPaint(textPaint, cloneStyle, renderText);
        // CLEAR erases the pixels under the glyphs instead of painting them; setting null removes
        // a mode left on a reused paint.
        if (shape.isTransparent()) {
            textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            textPaint.setXfermode(null);
        }
        // Text spacing is the line spacing multiplier; extra spacing is 0 and font padding is off.
        return createLayoutWrapper(buildDisplayText(cloneStyle, renderText),
                textPaint,
                cloneStyle.getTextWidth(),
                cloneStyle.getAlignment(),
                cloneStyle.getTextSpacing(),
                0.0f,
                false,
                cloneStyle.getOrientation());
    }

    /**
     * Unlike the Shape overload, this scales the caller's style object in place when a matrix is
     * given.
     */
    public static StaticLayoutWrapper createTextLayout(Matrix matrix, String text, ShapeTextStyle shapeTextStyle) {
        TextPaint textPaint = new TextPaint();
        scaleStyleByMatrix(matrix, shapeTextStyle);
        buildShapeTextPaint(textPaint, shapeTextStyle, text);
        return createLayoutWrapper(buildDisplayText(shapeTextStyle, text),
                textPaint, shapeTextStyle.getTextWidth(),
                shapeTextStyle.getAlignment(),
                shapeTextStyle.getTextSpacing(),
                0.0f,
                false,
                shapeTextStyle.getOrientation());
    }
}
