package com.vallezo.android.sdk.scribble.hwr;

/**
 * Thresholds for grouping recognised text shapes into lines and blocks. The three distance values
 * are stored unscaled and multiplied by normalizeScale on every read.
 */
public class HWRLayoutConfig {

    /**
     * two text shapes within the same line should be into one block after minTextSpacing from left.
     */
    private float minTextSpacing = 5;

    /**
     * if two text shape's x alignment check is within this threshold, consider them as in one line.
     */
    private float lineStartAlignThreshold = 50;

    /**
     * if two text on same line's spacing is equal/greater than this value, consider there should be a word wrapping.
     */
    private float maxTextSpacingThreshold = 80;
    /**
     * If the top of the text shape is within this range, the two are considered as the same line
     */
    private float textOnLineHeightRangePercentage = 0.33333333f;

    /**
     * Scale applied to minTextSpacing, lineStartAlignThreshold and maxTextSpacingThreshold
     */
    private float normalizeScale = 1.0f;

    public float getLineStartAlignThreshold() {
        // With a scale of 2, the default of 50 reads back as 100.
        return lineStartAlignThreshold * getNormalizeScale() ;
    }

    public float getMaxTextSpacingThreshold() {
        return maxTextSpacingThreshold * getNormalizeScale();
    }

    public float getMinTextSpacing() {
        return minTextSpacing * getNormalizeScale() ;
    }

    /**
     * Setters store the raw value, and the getter still applies normalizeScale to it.
     */
    public void setLineStartAlignThreshold(float lineStartAlignThreshold) {
        this.lineStartAlignThreshold = lineStartAlignThreshold;
    }

    public void setMaxTextSpacingThreshold(float maxTextSpacingThreshold) {
        this.maxTextSpacingThreshold = maxTextSpacingThreshold;
    }

    /**
     * Returned as stored; unlike the distance thresholds, this value is not scaled.
     */
    public float getTextOnLineHeightRangePercentage() {
        return textOnLineHeightRangePercentage;
    }

    public void setMinTextSpacing(float minTextSpacing) {
        this.minTextSpacing = minTextSpacing;
    }

    public float getNormalizeScale() {
        return normalizeScale;
    }

    /**
     * Returns this so that calls can be chained.
     */
    public HWRLayoutConfig setNormalizeScale(float normalizeScale) {
        this.normalizeScale = normalizeScale;
        return this;
    }
}
