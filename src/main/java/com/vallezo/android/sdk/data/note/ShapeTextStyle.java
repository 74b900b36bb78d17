/*
 * Holds the text style of a text shape as plain fields with chained setters, and can copy itself.
 * Each setter returns the same object, so a style can be built in one expression. clone() gives a
 * fully independent copy because every field is a primitive, an immutable String or an enum
 * constant.
 */
package com.vallezo.android.sdk.data.note;

import android.text.Layout;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Text style of a text shape. orientation 0 lays text out horizontally, any other value
 * vertically; pointScale is the scale the style was created at.
 */
public class ShapeTextStyle implements Serializable, Cloneable {
    /**
     * Null until set.
     */
    private String fontFace;
    /**
     * A new style starts at size 32, spacing 1, normal alignment and point scale 1; every other
     * field starts at zero or false.
     */
    private float textSize = 32f;
    /**
     * Zero until set.
     */
    private float textWidth;
    private float textSpacing = 1f;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private int orientation;
    /**
     * Kept only as a number here; nothing in this class scales the other values by it.
     */
    private float pointScale = 1f;
    private boolean textBold;
    private boolean textItalic;
    private boolean textUnderline;
    private boolean textSimplifiedConverted;
    private boolean textTraditionalConverted;
    /**
     * Independent of orientation: neither setter touches the other field, so keeping the two in
     * step is left to the caller.
     */
    private boolean vertical;
    /**
     * Whole numbers, unlike the float text metrics above.
     */
    private int paddingStart;
    private int paddingEnd;

    public String getFontFace() {
        return fontFace;
    }

    /**
     * Like every setter here, stores the value unchecked and returns this, so calls can be
     * chained.
     */
    public ShapeTextStyle setFontFace(String fontFace) {
        this.fontFace = fontFace;
        return this;
    }

    public float getTextSize() {
        return textSize;
    }

    public ShapeTextStyle setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public float getTextWidth() {
        return textWidth;
    }

    public ShapeTextStyle setTextWidth(float textWidth) {
        this.textWidth = textWidth;
        return this;
    }

    public float getTextSpacing() {
        return textSpacing;
    }

    public ShapeTextStyle setTextSpacing(float textSpacing) {
        this.textSpacing = textSpacing;
        return this;
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }

    public ShapeTextStyle setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    public int getOrientation() {
        return orientation;
    }

    public ShapeTextStyle setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public float getPointScale() {
        return pointScale;
    }

    public ShapeTextStyle setPointScale(float pointScale) {
        this.pointScale = pointScale;
        return this;
    }

    public boolean isTextBold() {
        return textBold;
    }

    public ShapeTextStyle setTextBold(boolean textBold) {
        this.textBold = textBold;
        return this;
    }

    public boolean isTextItalic() {
        return textItalic;
    }

    public ShapeTextStyle setTextItalic(boolean textItalic) {
        this.textItalic = textItalic;
        return this;
    }

    public boolean isTextUnderline() {
        return textUnderline;
    }

    public ShapeTextStyle setTextUnderline(boolean textUnderline) {
        this.textUnderline = textUnderline;
        return this;
    }

    public boolean isTextSimplifiedConverted() {
        return textSimplifiedConverted;
    }

    public ShapeTextStyle setTextSimplifiedConverted(boolean textSimplifiedConverted) {
        this.textSimplifiedConverted = textSimplifiedConverted;
        return this;
    }

    public boolean isTextTraditionalConverted() {
        return textTraditionalConverted;
    }

    public ShapeTextStyle setTextTraditionalConverted(boolean textTraditionalConverted) {
        this.textTraditionalConverted = textTraditionalConverted;
        return this;
    }

    public boolean isVertical() {
        return vertical;
    }

    public ShapeTextStyle setVertical(boolean vertical) {
        this.vertical = vertical;
        return this;
    }

    public int getPaddingStart() {
        return paddingStart;
    }

    public ShapeTextStyle setPaddingStart(int paddingStart) {
        this.paddingStart = paddingStart;
        return this;
    }

    public int getPaddingEnd() {
        return paddingEnd;
    }

    public ShapeTextStyle setPaddingEnd(int paddingEnd) {
        this.paddingEnd = paddingEnd;
        return this;
    }

    /**
     * Copies field by field through Object.clone. The exception cannot occur because the class
     * implements Cloneable, so it is only rethrown unchecked. The annotation keeps fastjson from
     * serializing this method.
     */
    @JSONField(serialize = false)
    @Override
    public ShapeTextStyle clone() {
        try {
            return (ShapeTextStyle) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
