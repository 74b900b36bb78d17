/*
 * Draws a text shape through a static layout wrapper and answers hit tests against small
 * per-character rectangles taken from that layout. render builds a layout with a paint coloured
 * for the context, scales it by the reciprocal of the wrapper's factor, moves it to the down point
 * and then applies the render matrix. updateShapeRect recomputes the origin and bounding rects
 * from the down and current points plus the style's start and end padding. It then empties the
 * cached hit rectangles, so the next hitTest rebuilds them against the new bounding rect.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.TextPaint;

import com.vallezo.android.sdk.data.note.ShapeTextStyle;
import com.vallezo.android.sdk.scribble.utils.StaticLayoutWrapper;
import com.vallezo.android.sdk.scribble.utils.TextLayoutWrapperUtils;
import com.vallezo.android.sdk.utils.RectUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The editable text display...
 */
public class EditTextShape extends BaseShape {

    /**
     * Hit rectangles in bounding-rect space, one per character slot; an empty list means they are
     * stale or not yet built, and it is cleared by updateShapeRect.
     */
    private List<RectF> lineRects = new ArrayList<>();

    private void buildLineRects() {
        final ShapeTextStyle textStyle = getTextStyle();
        // With no style or no text nothing is added, so hitTest returns false and tries to build
        // again on every call.
        if (textStyle == null || StringUtils.isNullOrEmpty(getText())) {
            return;
        }
        final StaticLayoutWrapper textLayoutWrapper = TextLayoutWrapperUtils.createTextLayout(this);
        int lineCount = textLayoutWrapper.getLineCount();
        final int textLength = textLayoutWrapper.getText().length();
        for (int lineIndex = 0; lineIndex < lineCount; lineIndex++) {
            final RectF lineRect = new RectF();
            textLayoutWrapper.getLineBounds(lineIndex, lineRect);
            int charBeginIndex = textLayoutWrapper.getLineStart(lineIndex);
            int charEndIndex = textLayoutWrapper.getLineEnd(lineIndex);
            // The bound is inclusive, so a line from 0 to 3 yields four slots, and slot i spans
            // from the offset of i-1 to that of i; slot 0 clamps to offset 0 and gets zero width.
            for (int charIndex = charBeginIndex; charIndex <= charEndIndex; charIndex++) {
                float leftBound = textLayoutWrapper.getPrimaryHorizontal(Math.max(charIndex - 1, 0));
                float rightBound = textLayoutWrapper.getPrimaryHorizontal(Math.min(charIndex, textLength));
                final RectF charRect = new RectF(leftBound, lineRect.top, rightBound, lineRect.bottom);
                final RectF renderRect = new RectF(charRect);
                // Layout units are scaled by the point scale and then offset by the bounding
                // rect's corner; for example (10,0,20,30) at scale 2 with corner (100,50) becomes
                // (120,50,140,110).
                RectUtils.scale(renderRect, textStyle.getPointScale(), textStyle.getPointScale());
                RectUtils.translate(renderRect, boundingRect.left, boundingRect.top);
                lineRects.add(renderRect);
            }
        }
    }

    @Override
    public boolean hitTest(float x, float y, float radius) {
        if (lineRects.isEmpty()) {
            // The cache is filled lazily here because updateShapeRect clears it after every
            // geometry change.
            buildLineRects();
        }
        for (RectF rectF : lineRects) {
            // The radius is not used, and contains excludes the right and bottom edges, so
            // zero-width slots never match.
            if (rectF.contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getType() {
        return 16;
    }

    @Override
    public void render(RenderContext context) {
        if (getTextStyle() == null) {
            return;
        }
        final float originX = getDownPoint().getX();
        final float originY = getDownPoint().getY();
        // Save and restore bracket the baseline translate, so the canvas is left as it was found.
        context.canvas.save();
        final TextPaint paint = new TextPaint();
        paint.setColor(getRenderColor(context));
        final StaticLayoutWrapper textLayoutWrapper = TextLayoutWrapperUtils.createTextLayout(this, paint);
        textLayoutWrapper.updateFactor(getRenderMatrix(context));
        context.canvas.translate(0, TextLayoutWrapperUtils.getFontBaseLineTranslate(this));
        final Matrix renderMatrix = new Matrix();
        // Whatever factor the wrapper holds after updateFactor, the text is first scaled by its
        // reciprocal, then moved to the down point, then put through the render matrix; for a
        // factor of 2 the scale is 0.5.
        renderMatrix.postScale(1.0f / textLayoutWrapper.getFactor(), 1.0f / textLayoutWrapper.getFactor());
        renderMatrix.postTranslate(originX, originY);
        renderMatrix.postConcat(getRenderMatrix(context));
        textLayoutWrapper.draw(context.canvas, renderMatrix);
        context.canvas.restore();
    }

    @Override
    public void updateShapeRect() {
        int paddingStart = 0;
        int paddingEnd = 0;
        if (getTextStyle() != null) {
            paddingStart = getTextStyle().getPaddingStart();
            paddingEnd = getTextStyle().getPaddingEnd();
        }
        // For down (100,50), current (300,90) and paddings 8 and 4, the origin rect is
        // (92,50,304,90).
        originRect = new RectF(getDownPoint().getX() - paddingStart,
                getDownPoint().getY(),
                getCurrentPoint().getX() + paddingEnd,
                getCurrentPoint().getY());
        boundingRect = new RectF(originRect);
        if (getMatrix() != null) {
            // mapRect turns the possibly rotated rect into its axis-aligned bounds.
            getMatrix().mapRect(boundingRect);
        }
        lineRects.clear();
    }
}
