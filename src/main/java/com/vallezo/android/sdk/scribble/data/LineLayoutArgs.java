package com.vallezo.android.sdk.scribble.data;

/**
 * Line layout of a page: where the first line sits and how far apart lines are.
 */
public class LineLayoutArgs {
    public float top;
    public float lineHeight;
    public float lineSpacing;

    public LineLayoutArgs setTop(float top) {
        this.top = top;
        return this;
    }

    public LineLayoutArgs setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        return this;
    }

    public LineLayoutArgs setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
        return this;
    }
}
