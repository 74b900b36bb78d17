/*
 * Draws the text stored in the shape's extra attributes inside the box spanned by the down and
 * current points. The box is mapped through the render context's matrix when one is set. The
 * shared paint gets the stroke style, fill-and-stroke and the stored text size, and its previous
 * style is restored after drawing.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.vallezo.android.sdk.scribble.data.ShapeExtraAttributes;
import com.vallezo.android.sdk.utils.StringUtils;

public class TextShape extends BaseShape {

    @Override
    public int getType() {
        return 6;
    }

    @Override
    public void render(final RenderContext renderContext) {
        final ShapeExtraAttributes extraAttributes = getShapeExtraAttributes();
        final String textContent = extraAttributes == null ? null : extraAttributes.getTextContent();
        // Nothing is drawn when there are no extra attributes or the text is null or empty.
        if (StringUtils.isNullOrEmpty(textContent)) {
            return;
        }
        float x0 = getDownPoint().getX(), y0 = getDownPoint().getY();
        float x1 = getCurrentPoint().getX(), y1 = getCurrentPoint().getY();
        RectF rect = new RectF(x0, y0, x1, y1);
        Matrix matrix = renderContext.matrix;
        if (matrix != null) {
            matrix.mapRect(rect);
        }
        float textSize = extraAttributes.getTextSize();
        Paint.Style oldStyle = renderContext.paint.getStyle();
        applyStrokeStyle(renderContext);
        renderContext.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        renderContext.paint.setTextSize(textSize);
        float y = rect.bottom;
        // Text is normally drawn with its baseline on the box bottom, but text that
        // StringUtils.isChinese accepts is centred vertically. For example, box top 100 and bottom
        // 140 with font top -30 and bottom 8 gives baseline (240 - 8 + 30) / 2 = 131.
        if (StringUtils.isChinese(textContent)) {
            Paint.FontMetricsInt fontMetrics = renderContext.paint.getFontMetricsInt();
            float nextY = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
            y = nextY;
        }
        renderContext.canvas.drawText(textContent, rect.left, y, renderContext.paint);
        renderContext.paint.setStyle(oldStyle);
    }

}
