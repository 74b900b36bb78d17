/*
 * Draws a sample stroke into a new bitmap the size of the given bounds, to preview a pen's width,
 * color and shape type. execute builds a fixed curve path, samples it into touch points and feeds
 * them to a shape from ShapeFactory. That shape renders into a bitmap render context, whose bitmap
 * is returned. Empty bounds return null.
 */
package com.vallezo.android.boox.note.request.note.shape;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import com.vallezo.android.sdk.data.note.TouchPoint;
import com.vallezo.android.sdk.pen.data.TouchPointList;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.scribble.shape.RenderContext;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.scribble.shape.ShapeFactory;
import com.vallezo.android.sdk.utils.RectUtils;

public class RenderPenPreviewRequest extends RxBaseRequest<Bitmap> {
    private final RectF bounds;
    private float strokeWidth;
    private int color = Color.BLACK;
    private int shapeType;
    /**
     * Added to each sample's path offset to fill the pressure field for most shape types.
     */
    private static final int timeOffset = 2000;

    public RenderPenPreviewRequest(RectF bounds) {
        this.bounds = bounds;
    }

    private Path buildCurvePath() {
        Path previewCurve = new Path();
        previewCurve.moveTo(0, bounds.height() / 2.0f);
        // The curve starts at mid-height on the left edge, and this first quadratic segment ends
        // at the horizontal middle, still at mid-height.
        previewCurve.rQuadTo(bounds.width() / 4.0f, -bounds.height() / 4.0f, bounds.width() / 2.0f, 0);
        previewCurve.rQuadTo(3 * bounds.width() / 4.0f, 3 * bounds.height() / 4.0f, bounds.width(), -bounds.height() * 2);
        return previewCurve;
    }

    private TouchPointList sampleTouchPoints() {
        TouchPointList touchPointList = new TouchPointList();
        PathMeasure push = new PathMeasure(buildCurvePath(), false);
        float[] pos = new float[2];
        float[] tan = new float[2];
        // One point is taken per unit of arc length, from 0 up to the bounds width, and a point is
        // added only when getPosTan reports success.
        for (int offset = 0; offset < bounds.width(); ++offset) {
            if (push.getPosTan(offset, pos, tan)) {
                float pressure = 1.0f;
                // Shape type 15 keeps a pressure of 1; every other type gets offset plus 2000, so
                // offset 10 gives 2010.
                if (shapeType != 15) {
                    pressure = offset + timeOffset;
                }
                touchPointList.add(new TouchPoint(pos[0], pos[1], pressure, 0, System.currentTimeMillis()));
            }
        }
        return touchPointList;
    }

    public RenderPenPreviewRequest setColor(int c) {
        this.color = c;
        return this;
    }

    public RenderPenPreviewRequest setShapeType(int type) {
        shapeType = type;
        return this;
    }

    public RenderPenPreviewRequest setStrokeWidth(float s) {
        this.strokeWidth = s;
        return this;
    }

    @Override
    public Bitmap execute() throws Exception {
        if (bounds.isEmpty()) {
            return null;
        }

        RenderContext renderContext = RenderContext.createBitmapRenderContext(RectUtils.toRect(bounds));
        renderContext.setMatrix(null);
        // Any type ShapeFactory does not report as DFB falls back to type 2 before the shape is
        // created.
        if (!ShapeFactory.isDFBShape(shapeType)) {
            shapeType = 2;
        }
        Shape shape = ShapeFactory.createShape(shapeType);
        shape.addPoints(sampleTouchPoints());
        shape.setStrokeWidth(strokeWidth);
        shape.setColor(color);

        shape.render(renderContext);

        return renderContext.bitmap;
    }
}
