/*
 * Draws a fixed text string, taken from the shape's extra attributes, at the top-left of the rect
 * spanned by the down and current points, and draws nothing when the attributes or the text are
 * absent.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.vallezo.android.sdk.scribble.data.ShapeExtraAttributes;
import com.vallezo.android.sdk.utils.StringUtils;

/**
 * The non-editable text display...
 */
public class FormTextShape extends BaseShape {
    @Override
    public int getType() {
        return 13;
    }

    @Override
    public void render(RenderContext context) {
        final ShapeExtraAttributes shapeExtraAttributes = getShapeExtraAttributes();
        if (shapeExtraAttributes == null) {
            return;
        }
        if (StringUtils.isNullOrEmpty(shapeExtraAttributes.getTextContent())) {
            return;
        }

        final float originX = getDownPoint().getX();
        final float originY = getDownPoint().getY();
        final float currentX = getCurrentPoint().getX();
        final float currentY = getCurrentPoint().getY();

        final RectF rectF = new RectF(originX, originY, currentX, currentY);
        final Matrix matrix = context.matrix;
        if (matrix != null) {
            // With a matrix, mapRect returns sorted bounds, so left and top are the smaller mapped
            // values; without one they stay the down point's coordinates.
            matrix.mapRect(rectF);
        }
        final float textSize = shapeExtraAttributes.getTextSize();
        // The paint's text size is half the stored size, so 24 draws at 12.
        context.paint.setTextSize(textSize / 2.0f);

        // The shared paint's style is saved here and put back after drawing.
        final Paint.Style oldStyle = context.paint.getStyle();
        context.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        context.paint.setStrokeWidth(getStrokeWidth());
        // drawText treats y as the baseline, so the glyphs sit above the rect's top edge.
        context.canvas.drawText(shapeExtraAttributes.getTextContent(), rectF.left, rectF.top, context.paint);
        context.paint.setStyle(oldStyle);
    }

}
