/*
 * Draws a charcoal stroke through NeoCharcoalPen, choosing a normal or a big stroke by scaled
 * width. Both paths pass the device's EPD-to-view rotation angle truncated to whole degrees.
 * render skips shapes outside the clip rect or the context's render rect and restores the paint
 * style afterwards.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.graphics.Paint;
import android.graphics.RectF;

import com.vallezo.android.sdk.data.note.TouchPoint;
import com.vallezo.android.sdk.device.Device;
import com.vallezo.android.sdk.pen.NeoCharcoalPen;
import com.vallezo.android.sdk.scribble.utils.ShapeUtils;
import com.vallezo.android.sdk.utils.MatrixUtils;

import java.util.List;

/**
 * Draw charcoal pen stroke.
 */
public class CharcoalScribbleShape extends EPDShape {

    @Override
    public int getType() {
        return 22;
    }

    private void drawCharcoalStroke(RenderContext renderContext) {
        // At a scaled width of 80 or less, for example exactly 80, the points are already mapped
        // by the render matrix and the render stroke width is used. Above 80, for example 80.5,
        // the points are mapped only by the shape matrix, the raw stroke width is used and the pen
        // applies a separate big-stroke render matrix.
        if (getScaleStrokeWidth(renderContext) <= 80.0F) {
            NeoCharcoalPen.drawNormalStroke(renderContext.getAppContext(),
                    renderContext.canvas, renderContext.paint,
                    TouchPoint.renderPointArray(getRenderMatrix(renderContext), getPoints().getRenderPoints()),
                    renderContext.paint.getColor(),
                    getRenderStrokeWidth(renderContext), BrushScribbleShape.MAX_TOUCH_PRESSURE,
                    (int) MatrixUtils.getMatrixRotateAngel(Device.currentDevice().getEpdToViewMatrix()),
                    isTransparent());
        } else {
            NeoCharcoalPen.drawBigStroke(renderContext.getAppContext(),
                    renderContext.canvas, renderContext.paint,
                    TouchPoint.renderPointArray(getShapeMatrix(), getPoints().getRenderPoints()),
                    getBigStrokeRenderMatrix(renderContext), renderContext.paint.getColor(),
                    getStrokeWidth(), BrushScribbleShape.MAX_TOUCH_PRESSURE,
                    (int) MatrixUtils.getMatrixRotateAngel(Device.currentDevice().getEpdToViewMatrix()),
                    isTransparent());
        }
    }

    @Override
    public void render(RenderContext renderContext) {
        final RectF boundingRect = ShapeUtils.getBoundingRect(renderContext, this);
        final RectF clipRect = renderContext.clipRect;

        if (clipRect != null && !RectF.intersects(clipRect, boundingRect)) {
            return;
        }

        // This is a second rejection check, against the context's render rect, and it runs even
        // when no clip rect is set.
        if (!renderContext.inRenderRect(boundingRect)) {
            return;
        }

        final List<TouchPoint> points = getPoints().getPoints();
        if (points != null && !points.isEmpty()) {
            // The style is saved and restored around drawing because the paint is shared.
            Paint.Style prevStyle = renderContext.paint.getStyle();
            applyStrokeStyle(renderContext);
            drawCharcoalStroke(renderContext);
            renderContext.paint.setStyle(prevStyle);
        }
    }
}
