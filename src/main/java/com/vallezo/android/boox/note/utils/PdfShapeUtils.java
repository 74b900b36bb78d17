/*
 * Converts note shapes into PdfShape objects for embedding in a PDF, and builds the JSON
 * extra-attribute string stored with a shape. createPdfShape(EmbedShapeBean) switches on the shape
 * type, and each matched branch first calls applyCommonAttributes to set the id, layer, bounds,
 * colours, matrix, text and dash style. The branch then adds one type-specific step: vertices
 * mapped through the bean's matrix, pen stroke points computed at the device's maximum touch
 * pressure, a merged charcoal stamp bitmap, a rotated origin rect, or a text layout. Later steps
 * may overwrite the rect, matrix, colour or extra attribute set by the common step, so the order
 * of calls in each branch matters.
 */
package com.vallezo.android.boox.note.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.boox.note.model.EmbedShapeBean;
import com.vallezo.android.sdk.api.device.epd.EpdController;
import com.vallezo.android.sdk.data.note.MatrixValues;
import com.vallezo.android.sdk.data.note.ShapeCreateArgs;
import com.vallezo.android.sdk.data.note.TouchPoint;
import com.vallezo.android.sdk.scribble.data.style.line.LineStyle;
import com.vallezo.android.sdk.scribble.data.style.line.ShapeLineStyle;
import com.vallezo.android.sdk.device.Device;
import com.vallezo.android.sdk.neopdf.PdfShape;
import com.vallezo.android.sdk.neopdf.PdfTextRun;
import com.vallezo.android.sdk.note.pdf.utils.PdfTextRunUtils;
import com.vallezo.android.sdk.pen.NeoBrushPen;
import com.vallezo.android.sdk.pen.NeoCharcoalPen;
import com.vallezo.android.sdk.pen.NeoFountainPen;
import com.vallezo.android.sdk.pen.NeoMarkerPen;
import com.vallezo.android.sdk.pen.data.TouchPointList;
import com.vallezo.android.sdk.scribble.data.TransformRectF;
import com.vallezo.android.sdk.scribble.data.bean.ShapeExtraAttr;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.scribble.shape.ShapeFactory;
import com.vallezo.android.sdk.scribble.utils.ImageManager;
import com.vallezo.android.sdk.scribble.utils.StaticLayoutWrapper;
import com.vallezo.android.sdk.scribble.utils.TextLayoutWrapperUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.ColorUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.MatrixUtils;
import com.vallezo.android.sdk.utils.RectUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static helpers and no shared state; the private helpers are reached through
 * createPdfShape.
 */
public class PdfShapeUtils {
    /**
     * Resizes the free-text rect to the measured text layout while keeping its left and top edges
     * fixed. For a rect (10,10,50,30) and a 120x40 layout, the result is (10,10,130,50).
     * Float.compare skips edges that already match exactly.
     */
    private static void fitRectToText(PdfShape pdfShape, Shape shape, EmbedShapeBean embedShapeBean) {
        if (pdfShape.rect == null) {
            pdfShape.rect = getBoundsRect(embedShapeBean);
        }
        StaticLayoutWrapper layoutWrapper = TextLayoutWrapperUtils.createTextLayout(shape);
        if (Float.compare(pdfShape.rect.width(), layoutWrapper.getWidth()) != 0) {
            pdfShape.rect.right = pdfShape.rect.left + layoutWrapper.getWidth();
        }
        if (Float.compare(pdfShape.rect.height(), layoutWrapper.getHeight()) != 0) {
            pdfShape.rect.bottom = pdfShape.rect.top + layoutWrapper.getHeight();
        }
    }

    /**
     * Flattens the bean's points into x,y pairs after mapping them through the bean's matrix.
     */
    private static float[] getVertices(EmbedShapeBean embedShapeBean) {
        return mapPointsToFloats(embedShapeBean.getPointList(), embedShapeBean.getMatrixValues());
    }

    /**
     * Output is interleaved, so three points give six floats ordered x0,y0,x1,y1,x2,y2. When
     * matrixValues is null, the coordinates pass through unmapped.
     */
    private static float[] mapPointsToFloats(TouchPointList touchPoints, MatrixValues matrixValues) {
        float[] vertices = new float[touchPoints.size() * 2];
        for (int i = 0; i < touchPoints.size(); i++) {
            // Each point is mapped as a new TouchPoint built from the list element, not as the
            // element itself. The matrix is rebuilt from the same values on every iteration.
            TouchPoint touchPoint = new TouchPoint(touchPoints.get(i));
            if (matrixValues != null) {
                touchPoint.mapMatrix(MatrixUtils.getMatrixByValues(matrixValues));
            }
            vertices[i * 2] = touchPoint.getX();
            vertices[i * 2 + 1] = touchPoint.getY();
        }
        return vertices;
    }

    /**
     * Wraps the shape in an EmbedShapeBean and uses the same type switch.
     */
    public static PdfShape createPdfShape(final Shape shape) {
        return createPdfShape(EmbedShapeBean.fromShape(shape));
    }

    /**
     * Stored bounds are used only when both sides exceed 3. A 2x50 bounds, or a missing one, is
     * recomputed instead.
     */
    private static RectF getBoundsRect(EmbedShapeBean shapeBean) {
        if (shapeBean.getBounds() != null && shapeBean.getBounds().width() > 3 && shapeBean.getBounds().height() > 3) {
            return shapeBean.getBounds();
        }
        // Recomputes the bounds by building a temporary shape of the same type, applying the
        // matrix and points, then taking its bounding rect grown by its stroke width. The
        // temporary shape is cleared afterwards.
        Shape wrapper = ShapeFactory.createShape(shapeBean.getShapeType());
        if (shapeBean.getMatrixValues() != null) {
            wrapper.setMatrix(shapeBean.getMatrixValues().values);
        }
        wrapper.addPoints(shapeBean.getPointList());
        RectF bounds = wrapper.getBoundingRect();
        RectUtils.expand(bounds, wrapper.getStrokeWidth());
        wrapper.clear();

        return bounds;
    }

    /**
     * Returns the identity matrix for a zero angle. Otherwise it rotates about the centre of the
     * unrotated origin rect, so only the rotation is kept.
     */
    private static Matrix createRotationMatrix(final TransformRectF rectF) {
        Matrix wrapperMatrix = new Matrix();
        float angle = rectF.angle;
        if (angle != 0) {
            wrapperMatrix.postRotate(angle, rectF.getOriginCenterX(), rectF.getOriginCenterY());
        }
        return wrapperMatrix;
    }

    /**
     * Needs at least two points, because indices 0 and 1 are read as opposite corners of the rect;
     * fewer points make get throw.
     */
    private static TransformRectF getTransformRect(EmbedShapeBean shapeBean) {
        TouchPointList points = shapeBean.getPointList();
        TouchPoint firstPoint = points.get(0);
        TouchPoint lastPoint = points.get(1);
        RectF rectF = new RectF(firstPoint.x, firstPoint.y, lastPoint.x, lastPoint.y);
        Matrix matrix = new Matrix();
        if (shapeBean.getMatrixValues() != null) {
            matrix.setValues(MatrixUtils.getMatrixValue(shapeBean.getMatrixValues()));
        }
        // Passes a new RectF built from the corners, plus the bean's matrix or identity, to the
        // SDK's ShapeUtils to split the shape into an origin rect and an angle.
        return com.vallezo.android.sdk.scribble.utils.ShapeUtils.getTransformRect(new RectF(rectF), matrix);
    }

    /**
     * Reads only the first two points and returns three vertices (six floats), so a bean with
     * fewer than two points fails here.
     */
    private static float[] getMirroredPoints(EmbedShapeBean embedShapeBean) {
        TouchPointList points = embedShapeBean.getPointList();
        // third vertex: the second point reflected across the first point's x
        float[] floats = new float[6];
        floats[0] = points.get(0).x;
        floats[1] = points.get(0).y;
        floats[2] = points.get(1).x;
        floats[3] = points.get(1).y;
        // The third x is twice the first x minus the second x, and its y is
        // the second point's y. For points (100,20) and (140,80) the vertices are (100,20),
        // (140,80) and (60,80). The matrix is applied only after this, so the mirroring happens in
        // unmapped coordinates.
        floats[4] = floats[0] * 2 - floats[2];
        floats[5] = floats[3];
        // MatrixUtils builds the matrix from the bean's values and then maps all three vertices in
        // place.
        Matrix matrix = MatrixUtils.getMatrixByValues(embedShapeBean.getMatrixValues());
        matrix.mapPoints(floats);
        return floats;
    }

    /**
     * DFB and erase shape types get an empty string. Every other type gets a JSON ShapeExtraAttr
     * holding the type, the matrix values, the raw points and the creation arguments.
     */
    public static String getEmbedShapeExtraAttr(int shapeType, TouchPointList points, Matrix matrix, ShapeCreateArgs otherArgs) {
        if (ShapeFactory.isDFBShape(shapeType)
                || ShapeFactory.isEraseShape(shapeType)) {
            return "";
        }
        ShapeExtraAttr shapeExtraAttr = new ShapeExtraAttr()
                .setType(shapeType)
                .setMatrixValues(MatrixUtils.getMatrixValue(matrix))
                .setPoints(points.getPoints())
                .setShapeCreateArgs(otherArgs);
        return JSONUtils.toJson(shapeExtraAttr);
    }

    /**
     * Sets the fields shared by every type. The rect comes from getBoundsRect, and the dash style
     * is applied last. Callers may later replace the rect, matrix, stroke colour or extra
     * attribute.
     */
    private static PdfShape applyCommonAttributes(PdfShape pdfShape, final EmbedShapeBean embedShapeBean) {
        pdfShape.setId(embedShapeBean.getShapeUniqueId())
                .setLayerId(embedShapeBean.getLayerId())
                .setRect(getBoundsRect(embedShapeBean))
                .setStrokeColor(embedShapeBean.getStrokeColor())
                .setStrokeWidth(embedShapeBean.getStrokeWidth())
                .setPageId(embedShapeBean.getPageUniqueId())
                .setFillColor(embedShapeBean.getFillColor())
                .setText(embedShapeBean.getText())
                .setMatrix(MatrixUtils.getMatrixValue(embedShapeBean.getMatrixValues()))
                .setResourceId(embedShapeBean.getResourceId())
                .setExtraAttr(embedShapeBean.getExtraAttr());
        applyDashStyle(pdfShape, embedShapeBean.getShapeLineStyle());
        return pdfShape;
    }

    /**
     * Maps the input points through the bean's matrix, then lets NeoFountainPen turn them into
     * stroke points at the device's maximum touch pressure. Real points receive the mapped input
     * and render points receive the computed stroke.
     */
    private static void applyFountainPenStroke(PdfShape pdfShape, final EmbedShapeBean embedShapeBean) {
        final float pressureValue = EpdController.getMaxTouchPressure();
        final Matrix matrix = MatrixUtils.getMatrixByValues(embedShapeBean.getMatrixValues());
        final TouchPointList sourcePoints = embedShapeBean.getPointList();
        List<TouchPoint> renderPoints = TouchPoint.renderPointArray(matrix, sourcePoints.getPoints());
        List<TouchPoint> strokePoints = NeoFountainPen.computeStrokePoints(renderPoints, embedShapeBean.getStrokeWidth(), pressureValue);
        pdfShape.setRealPoints(TouchPoint.realPointArray(renderPoints));
        pdfShape.setRenderPoints(TouchPoint.renderPointArray(strokePoints));
    }

    /**
     * Computes charcoal stamps for the mapped points and merges them into one bitmap.
     * NeoCharcoalPen fills the bitmaps list as an output and returns positions that index into it.
     */
    private static void applyCharcoalStroke(PdfShape pdfShape, final EmbedShapeBean embedShapeBean) {
        final Matrix matrix = MatrixUtils.getMatrixByValues(embedShapeBean.getMatrixValues());
        final TouchPointList sourcePoints = embedShapeBean.getPointList();
        final List<TouchPoint> renderPoints = TouchPoint.renderPointArray(matrix, sourcePoints.getPoints());

        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        // The rotation of the EPD-to-view matrix is truncated to whole degrees before it is passed
        // to the pen.
        int angle = (int) MatrixUtils.getMatrixRotateAngel(Device.currentDevice().getEpdToViewMatrix());
        float[] points = NeoCharcoalPen.computeStrokePoints(ResManager.getAppContext(), angle,
                embedShapeBean.getStrokeWidth(), embedShapeBean.getStrokeColor(),
                renderPoints, bitmaps, EpdController.getMaxTouchPressure());

        // With no stamp bitmaps the method returns early. The shape then keeps only the common
        // attributes, with no points and no bitmap.
        if (CollectionUtils.isNullOrEmpty(bitmaps)) {
            return;
        }

        // points hold (x, y, bitmap index) triples; collect the union of all stamps
        RectF boundsRect = null;
        for (int i = 0; i < points.length; i += 3) {
            float x = points[i];
            float y = points[i + 1];
            // The third value of each triple is a float index into bitmaps and is cast to int.
            final Bitmap bitmap = bitmaps.get((int) points[i + 2]);
            if (bitmap == null) {
                continue;
            }
            if (boundsRect == null) {
                boundsRect = new RectF(x, y, x + bitmap.getWidth(), y + bitmap.getHeight());
            } else {
                boundsRect.union(x, y, x + bitmap.getWidth(), y + bitmap.getHeight());
            }
        }
        // This is reached when every referenced stamp bitmap was null. The shape is then left
        // without points or a bitmap.
        if (boundsRect == null) {
            return;
        }

        // combine bitmap
        Bitmap bitmap = Bitmap.createBitmap((int) boundsRect.width(), (int) boundsRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < points.length; i += 3) {
            float x = points[i];
            float y = points[i + 1];
            final Bitmap itemBitmap = bitmaps.get((int) points[i + 2]);
            if (itemBitmap == null) {
                continue;
            }
            canvas.drawBitmap(itemBitmap, x - boundsRect.left, y - boundsRect.top, null);
        }

        pdfShape.setRealPoints(TouchPoint.realPointArray(renderPoints));
        // Render points keep the raw triples in page coordinates, not offset by the bitmap origin.
        pdfShape.setRenderPoints(points);
        pdfShape.setBitmap(bitmap);
    }

    /**
     * A null style, or a style without dash intervals, leaves the dash fields unset.
     */
    private static void applyDashStyle(PdfShape pdfShape, final ShapeLineStyle lineStyle) {
        if (null == lineStyle) {
            return;
        }
        final LineStyle pointList = lineStyle.getLineStyle();
        final float[] dashIntervals = pointList.getDashLineIntervals();
        if (null != dashIntervals) {
            // The phase and each interval are truncated to int, so intervals {4.7, 2.2} become {4,
            // 2}.
            pdfShape.setStrokeDashPhase((int) pointList.getPhase());
            int length = dashIntervals.length;
            int[] dashArray = new int[dashIntervals.length];
            for(int i = 0; i < length; i ++) {
                dashArray[i] = (int) dashIntervals[i];
            }
            pdfShape.setStrokeDashArray(dashArray);
        }
    }

    /**
     * Without a local resource path, no bitmap is set, and the rect and matrix stay as
     * applyCommonAttributes left them.
     */
    private static void applyImageBitmap(PdfShape item, final EmbedShapeBean embedShapeBean) {
        String resLocalPath = embedShapeBean.getResourceLocalPath();
        if (StringUtils.isNullOrEmpty(resLocalPath)) {
            return;
        }

        // The rect and rotation matrix are replaced before decoding, so the image is decoded at
        // the unrotated size, truncated to int.
        TransformRectF transformRectF = applyTransformRect(item, embedShapeBean);

        int width = (int) transformRectF.originRectF.width();
        int height = (int) transformRectF.originRectF.height();
        Debug.i(PdfShapeUtils.class, "embedded image width:" + width + ",height:" + height);
        Bitmap linkedImage = ImageManager.decodeBitmap(resLocalPath, width, height);
        item.setBitmap(linkedImage);
    }

    /**
     * Same flow as the fountain-pen step, but NeoMarkerPen computes the stroke points.
     */
    private static void applyMarkerStroke(PdfShape pdfShape, final EmbedShapeBean embedShapeBean) {
        final float pressureValue = EpdController.getMaxTouchPressure();
        final Matrix matrix = MatrixUtils.getMatrixByValues(embedShapeBean.getMatrixValues());
        final TouchPointList sourcePoints = embedShapeBean.getPointList();
        List<TouchPoint> renderPoints = TouchPoint.renderPointArray(matrix, sourcePoints.getPoints());
        List<TouchPoint> strokePoints = NeoMarkerPen.computeStrokePoints(renderPoints, embedShapeBean.getStrokeWidth(), pressureValue);
        pdfShape.setRealPoints(TouchPoint.realPointArray(renderPoints));
        pdfShape.setRenderPoints(TouchPoint.renderPointArray(strokePoints));
    }

    /**
     * Same flow as the fountain-pen step, but NeoBrushPen computes the stroke points.
     */
    private static void applyBrushStroke(PdfShape pdfShape, final EmbedShapeBean embedShapeBean) {
        final float pressureValue = EpdController.getMaxTouchPressure();
        final Matrix matrix = MatrixUtils.getMatrixByValues(embedShapeBean.getMatrixValues());
        final TouchPointList sourcePoints = embedShapeBean.getPointList();
        List<TouchPoint> renderPoints = TouchPoint.renderPointArray(matrix, sourcePoints.getPoints());
        List<TouchPoint> strokePoints = NeoBrushPen.computeStrokePoints(renderPoints, embedShapeBean.getStrokeWidth(), pressureValue);
        pdfShape.setRealPoints(TouchPoint.realPointArray(renderPoints));
        pdfShape.setRenderPoints(TouchPoint.renderPointArray(strokePoints));
    }

    /**
     * Overwrites the rect and matrix from applyCommonAttributes with the unrotated origin rect and
     * a rotation-only matrix. Callers must therefore call it after the common step.
     */
    private static TransformRectF applyTransformRect(PdfShape item, final EmbedShapeBean embedShapeBean) {
        TransformRectF transformRectF = getTransformRect(embedShapeBean);
        item.setMatrix(MatrixUtils.getMatrixValue(createRotationMatrix(transformRectF)));
        item.setRect(transformRectF.originRectF);
        return transformRectF;
    }

    /**
     * The default brush-stroke shape is returned as is, with no common attributes, for any type
     * the switch does not match.
     */
    public static PdfShape createPdfShape(final EmbedShapeBean embedShapeBean) {
        PdfShape pdfShape = PdfShape.createBrushStrokeShape();
        switch (embedShapeBean.getShapeType()) {
            case 0:
                // The circle and square branches keep the common attributes, then
                // applyTransformRect replaces their rect and matrix.
                pdfShape = PdfShapeUtils.applyCommonAttributes(PdfShape.createCircleShape(), embedShapeBean);
                applyTransformRect(pdfShape, embedShapeBean);
                break;
            case 5:
                pdfShape = PdfShapeUtils.applyCommonAttributes(PdfShape.createBrushStrokeShape(), embedShapeBean);
                applyFountainPenStroke(pdfShape, embedShapeBean);
                break;
            case 7:
                pdfShape = PdfShapeUtils.applyCommonAttributes(PdfShape.createLineShape(), embedShapeBean);
                pdfShape.setVertices(getVertices(embedShapeBean));
                break;
            case 8:
                pdfShape = PdfShapeUtils.applyCommonAttributes(PdfShape.createPolygonShape(), embedShapeBean);
                // Builds a three-vertex polygon from the first two points and their reflection, in
                // place of the raw points.
                pdfShape.setVertices(getMirroredPoints(embedShapeBean));
                break;
            case 20:
                pdfShape = PdfShapeUtils.applyCommonAttributes(PdfShape.createAreaEraserShape(), embedShapeBean);
                pdfShape.setVertices(getVertices(embedShapeBean));
                break;
            case 28:
                // Builds a line with the arrow direction set to 2 and the mapped points as its
                // vertices.
                pdfShape = PdfShapeUtils.applyCommonAttributes(PdfShape.createLineShape().setLineArrowDirection(2), embedShapeBean);
                pdfShape.setVertices(getVertices(embedShapeBean));
                break;
            case 15:
                pdfShape = PdfShapeUtils.applyCommonAttributes(PdfShape.createMarkerStrokeShape(), embedShapeBean);
                PdfShapeUtils.applyMarkerStroke(pdfShape, embedShapeBean);
                // Runs after applyCommonAttributes so that the colour, with its alpha set to 0.5,
                // replaces the plain stroke colour.
                pdfShape.setStrokeColor(ColorUtils.getColorWithAlpha(0.5f, embedShapeBean.getStrokeColor()));
                break;
            case 14:
                pdfShape = PdfShapeUtils.applyCommonAttributes(PdfShape.createOverlayEraserShape(), embedShapeBean);
                pdfShape.setVertices(getVertices(embedShapeBean));
                break;
            case 22:
                pdfShape = PdfShapeUtils.applyCommonAttributes(PdfShape.createCharcoalStrokeShape(), embedShapeBean);
                // The charcoal step may return early and leave this shape without points or a
                // bitmap.
                PdfShapeUtils.applyCharcoalStroke(pdfShape, embedShapeBean);
                break;
            case 24:
                pdfShape = PdfShapeUtils.applyCommonAttributes(PdfShape.createPolygonShape(), embedShapeBean);
                // ShapeUtils computes a five-vertex polygon from the raw points, which is then
                // mapped through the bean's matrix; the next branch uses six vertices.
                pdfShape.setVertices(mapPointsToFloats(com.vallezo.android.sdk.scribble.utils.ShapeUtils.calculatePolygonPoints(embedShapeBean.getPointList(), 5), embedShapeBean.getMatrixValues()));
                break;
            case 27:
                pdfShape = PdfShapeUtils.applyCommonAttributes(PdfShape.createPolygonShape(), embedShapeBean);
                pdfShape.setVertices(mapPointsToFloats(com.vallezo.android.sdk.scribble.utils.ShapeUtils.calculatePolygonPoints(embedShapeBean.getPointList(), 6), embedShapeBean.getMatrixValues()));
                break;
            case 26:
                pdfShape = PdfShapeUtils.applyCommonAttributes(PdfShape.createPolygonShape(), embedShapeBean);
                // Trapezoid vertices are computed from the raw points before the matrix is
                // applied, like the polygon branches.
                pdfShape.setVertices(mapPointsToFloats(com.vallezo.android.sdk.scribble.utils.ShapeUtils.calculateTrapezoidPoints(embedShapeBean.getPointList()), embedShapeBean.getMatrixValues()));
                break;
            case 25:
                pdfShape = PdfShapeUtils.applyCommonAttributes(PdfShape.createWavyLineShape(), embedShapeBean);
                pdfShape.setVertices(getVertices(embedShapeBean));
                break;
            case 2:
                pdfShape = PdfShapeUtils.applyCommonAttributes(PdfShape.createPolyLineShape(), embedShapeBean);
                pdfShape.setVertices(getVertices(embedShapeBean));
                break;
            case 19:
                pdfShape = PdfShapeUtils.applyCommonAttributes(PdfShape.createImageShape(), embedShapeBean);
                // The image branch decodes its bitmap only when a local resource path exists.
                applyImageBitmap(pdfShape, embedShapeBean);
                break;
            case 16:
                if (embedShapeBean.getTextStyle() != null) {
                    // Changes the bean's own text style, and does so before applyCommonAttributes
                    // and toShape, so both see the rewritten font path.
                    embedShapeBean.getTextStyle().setFontFace(DirUtils.replaceFontDir(embedShapeBean.getTextStyle().getFontFace()));
                }
                pdfShape = PdfShapeUtils.applyCommonAttributes(PdfShape.createFreeTextShape(), embedShapeBean);
                final Shape shape = EmbedShapeBean.toShape(embedShapeBean);
                // Runs after the common step, so the measured text size replaces the rect taken
                // from getBoundsRect.
                fitRectToText(pdfShape, shape, embedShapeBean);
                // Text runs are built from the rebuilt Shape at a scale of 1.0.
                List<PdfTextRun> pdfTextRuns = PdfTextRunUtils.loadTextShapePdfTextRun(shape, 1.0f);
                pdfShape.setTextRuns(pdfTextRuns.toArray(new PdfTextRun[0]));
                // Replaces the extra attribute set by applyCommonAttributes with the text style's
                // JSON.
                pdfShape.setExtraAttr(JSONUtils.toJson(embedShapeBean.getTextStyle()));
                break;
            case 21:
                pdfShape = PdfShapeUtils.applyCommonAttributes(PdfShape.createNeoBrushStrokeShape(), embedShapeBean);
                // The brush branch uses the NeoBrush stroke shape and computes its points with
                // NeoBrushPen.
                PdfShapeUtils.applyBrushStroke(pdfShape, embedShapeBean);
                break;
            case 1:
                pdfShape = PdfShapeUtils.applyCommonAttributes(PdfShape.createSquareShape(), embedShapeBean);
                applyTransformRect(pdfShape, embedShapeBean);
                break;
        }
        return pdfShape;
    }
}
