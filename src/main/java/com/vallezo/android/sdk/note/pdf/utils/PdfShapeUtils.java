/*
 * Converts note shapes into PdfShape objects for PDF export. The public
 * createPdfShape(EmbedShapeBean) switches on the shape type, copies the common bean fields with
 * applyBeanToShape, and then calls one type-specific helper to fill in geometry: vertices, pen
 * stroke points, a composed charcoal bitmap, a decoded image or a text layout. Several helpers
 * overwrite fields that applyBeanToShape already set, such as the matrix, rect, stroke colour or
 * extra attributes, so each helper has to run after it. getEmbedShapeExtraAttr is a separate entry
 * point that serializes a shape's creation data to JSON.
 */
package com.vallezo.android.sdk.note.pdf.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.vallezo.android.sdk.api.device.epd.EpdController;
import com.vallezo.android.sdk.data.note.MatrixValues;
import com.vallezo.android.sdk.data.note.ShapeCreateArgs;
import com.vallezo.android.sdk.data.note.TouchPoint;
import com.vallezo.android.sdk.scribble.data.style.line.LineStyle;
import com.vallezo.android.sdk.scribble.data.style.line.ShapeLineStyle;
import com.vallezo.android.sdk.device.Device;
import com.vallezo.android.sdk.neopdf.PdfRichTextBuilder;
import com.vallezo.android.sdk.neopdf.PdfShape;
import com.vallezo.android.sdk.neopdf.PdfTextRun;
import com.vallezo.android.sdk.note.pdf.bean.EmbedShapeBean;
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
import com.vallezo.android.sdk.scribble.utils.ShapeUtils;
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

public class PdfShapeUtils {

    /**
     * Returns an identity matrix when the angle is 0; otherwise it rotates by the rect's angle
     * around the centre of its unrotated rect.
     */
    private static Matrix createRotationMatrix(TransformRectF rectF) {
        Matrix rotateMatrix = new Matrix();
        if (rectF.angle != 0) {
            rotateMatrix.postRotate(rectF.angle, rectF.getOriginCenterX(), rectF.getOriginCenterY());
        }
        return rotateMatrix;
    }

    /**
     * Copies id, layer, bounds, colours, width, text, matrix, resource and extra attributes from
     * the bean, then the dash style. Callers may later replace the rect and matrix with
     * rotation-only values, or change the stroke colour.
     */
    private static PdfShape applyBeanToShape(PdfShape shape, EmbedShapeBean bean) {
        shape.setId(bean.getShapeUniqueId())
                .setLayerId(bean.getLayerId())
                .setRect(getShapeBounds(bean))
                .setStrokeColor(bean.getStrokeColor())
                .setStrokeWidth(bean.getStrokeWidth())
                .setPageId(bean.getPageUniqueId())
                .setFillColor(bean.getFillColor())
                .setText(bean.getRenderText())
                .setMatrix(MatrixUtils.getMatrixValue(bean.getMatrixValues()))
                .setResourceId(bean.getResourceId())
                .setExtraAttr(bean.getExtraAttr());
        applyDashStyle(shape, bean.getShapeLineStyle());
        return shape;
    }

    /**
     * A null style leaves the shape undashed, and so does a style with no interval array.
     * Intervals and phase are truncated to int, so {4.7f, 2.2f} becomes {4, 2}.
     */
    private static void applyDashStyle(PdfShape shape, ShapeLineStyle shapeLineStyle) {
        if (shapeLineStyle == null) {
            return;
        }

        LineStyle lineStyle = shapeLineStyle.getLineStyle();
        float[] dashes = lineStyle.getDashLineIntervals();
        if (dashes != null) {
            shape.setStrokeDashPhase((int) lineStyle.getPhase());
            int[] intervals = new int[dashes.length];
            int len = dashes.length;
            for (int i = 0; i < len; i++) {
                intervals[i] = (int) dashes[i];
            }
            shape.setStrokeDashArray(intervals);
        }
    }

    /**
     * Goes through EmbedShapeBean so that live shapes and stored beans share one conversion path.
     */
    public static PdfShape createPdfShape(Shape shape) {
        return createPdfShape(EmbedShapeBean.fromShape(shape));
    }

    /**
     * Resizes the rect to the measured text layout and keeps its left/top corner. For example, a
     * rect 100 wide with a layout 120 wide gets right = left + 120. When no rect is set yet, it
     * falls back to the bean bounds.
     */
    private static void adjustRectToTextLayout(PdfShape pdfShape, Shape shape, EmbedShapeBean bean) {
        if (pdfShape.rect == null) {
            pdfShape.rect = PdfShapeUtils.getShapeBounds(bean);
        }
        StaticLayoutWrapper layout = TextLayoutWrapperUtils.createTextLayout(shape);
        if (Float.compare(pdfShape.rect.width(), layout.getWidth()) != 0) {
            pdfShape.rect.right = pdfShape.rect.left + layout.getWidth();
        }
        if (Float.compare(pdfShape.rect.height(), layout.getHeight()) != 0) {
            pdfShape.rect.bottom = pdfShape.rect.top + layout.getHeight();
        }
    }

    /**
     * Returns the bean's points through its matrix, interleaved as x,y.
     */
    private static float[] getPointVertices(EmbedShapeBean bean) {
        return mapPointsToFloats(bean.getPointList(), bean.getMatrixValues());
    }

    /**
     * Builds a float array of twice the point count, e.g. three points give [x0,y0,x1,y1,x2,y2].
     * Each entry is mapped through the matrix when one is given. The mapping works on a new
     * TouchPoint built from the entry, not on the list element itself.
     */
    private static float[] mapPointsToFloats(TouchPointList list, MatrixValues values) {
        float[] array = new float[list.size() * 2];
        for (int i = 0; i < list.size(); i++) {
            TouchPoint point = new TouchPoint(list.get(i));
            if (values != null) {
                Matrix matrix = MatrixUtils.getMatrixByValues(values);
                point.mapMatrix(matrix);
            }
            array[i * 2] = point.getX();
            array[i * 2 + 1] = point.getY();
        }
        return array;
    }

    /**
     * Uses the stored bounds only when both sides exceed 3. Otherwise it rebuilds the bounds from
     * a temporary shape of the same type carrying the bean's matrix and points.
     */
    private static RectF getShapeBounds(EmbedShapeBean bean) {
        if (bean.getBounds() != null
                && bean.getBounds().width() > 3
                && bean.getBounds().height() > 3) {
            return bean.getBounds();
        }

        final Shape shape = ShapeFactory.createShape(bean.getShapeType());
        if (bean.getMatrixValues() != null) {
            shape.setMatrix(bean.getMatrixValues().values);
        }
        shape.addPoints(bean.getPointList());
        RectF rect = shape.getBoundingRect();
        // Grows the rect by the stroke width so that thick strokes are not clipped at the edges.
        RectUtils.expand(rect, shape.getStrokeWidth());
        // The temporary shape exists only to measure the bounds, so its points are dropped.
        shape.clear();
        return rect;
    }

    /**
     * For shape types that ShapeFactory reports as DFB or erase shapes, this returns an empty
     * string instead of JSON. Every other type records its type, matrix, line style, raw points
     * and creation args.
     */
    public static String getEmbedShapeExtraAttr(int shapeType,
                                                final TouchPointList pointList,
                                                final Matrix matrix,
                                                final ShapeCreateArgs shapeCreateArgs,
                                                final ShapeLineStyle shapeLineStyle) {
        if (ShapeFactory.isDFBShape(shapeType) ||
                ShapeFactory.isEraseShape(shapeType)) {
            return "";
        }
        return JSONUtils.toJson(new ShapeExtraAttr()
                .setType(shapeType)
                .setMatrixValues(MatrixUtils.getMatrixValue(matrix))
                .setLineStyle(shapeLineStyle)
                .setPoints(pointList.getPoints())
                .setShapeCreateArgs(shapeCreateArgs));
    }

    /**
     * Maps the raw points through the bean matrix, then computes the stroke outline using the
     * device's maximum touch pressure. The mapped input points become the real points and the
     * computed outline becomes the render points.
     */
    private static void applyFountainPenStroke(PdfShape pdfShape, EmbedShapeBean bean) {
        List<TouchPoint> list = TouchPoint.renderPointArray(
                MatrixUtils.getMatrixByValues(bean.getMatrixValues()),
                bean.getPointList().getPoints());
        List<TouchPoint> renderList = NeoFountainPen.computeStrokePoints(list,
                bean.getStrokeWidth(),
                EpdController.getMaxTouchPressure());
        pdfShape.setRealPoints(TouchPoint.realPointArray(list));
        pdfShape.setRenderPoints(TouchPoint.renderPointArray(renderList));
    }

    /**
     * Needs at least two points: the first and second points are the opposite corners of the rect.
     * It derives the rotated rect from those corners plus the bean's matrix, or an identity matrix
     * when there is none.
     */
    private static TransformRectF getTransformRect(EmbedShapeBean bean) {
        TouchPointList points = bean.getPointList();
        TouchPoint startPoint = points.get(0);
        TouchPoint endPoint = points.get(1);
        RectF rect = new RectF(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
        Matrix matrix = new Matrix();
        if (bean.getMatrixValues() != null) {
            matrix.setValues(MatrixUtils.getMatrixValue(bean.getMatrixValues()));
        }
        return ShapeUtils.getTransformRect(new RectF(rect), matrix);
    }

    /**
     * The pen returns a flat array of triples (x, y, bitmap index) and fills bitmapList with the
     * tiles. Those tiles are composed into one bitmap that covers all of them.
     */
    private static void applyCharcoalStroke(PdfShape pdfShape, EmbedShapeBean bean) {
        List<TouchPoint> list = TouchPoint.renderPointArray(
                MatrixUtils.getMatrixByValues(bean.getMatrixValues()),
                bean.getPointList().getPoints());
        ArrayList<Bitmap> bitmapList = new ArrayList<>();
        float[] points = NeoCharcoalPen.computeStrokePoints(ResManager.getAppContext(),
                (int)MatrixUtils.getMatrixRotateAngel(Device.currentDevice().getEpdToViewMatrix()),
                bean.getStrokeWidth(),
                bean.getStrokeColor(),
                list,
                bitmapList,
                EpdController.getMaxTouchPressure());
        // With no tiles, the method returns early and sets neither the points nor a bitmap.
        if (CollectionUtils.isNullOrEmpty(bitmapList)) {
            return;
        }
        // The first pass unions the tile extents. For example, 8x8 tiles at (10,10) and (20,14)
        // give rect (10,10,28,22), which produces an 18x12 bitmap.
        RectF rect = null;
        for (int i = 0; i < points.length; i += 3) {
            float x = points[i];
            float y = points[i + 1];
            int id = (int)points[i + 2];
            Bitmap bitmap = bitmapList.get(id);
            if (bitmap == null) {
                continue;
            }
            if (rect == null) {
                rect = new RectF(x, y, x + bitmap.getWidth(), y + bitmap.getHeight());
            } else {
                rect.union(x, y, x + bitmap.getWidth(), y + bitmap.getHeight());
            }
        }
        // Stays null only if every referenced tile was null.
        if (rect == null) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap((int)rect.width(), (int)rect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The second pass draws each tile relative to the union's top-left corner, so the tile at
        // (20,14) lands at (10,4).
        for (int i = 0; i < points.length; i += 3) {
            float x = points[i];
            float y = points[i + 1];
            int id = (int)points[i + 2];
            Bitmap b = bitmapList.get(id);
            if (b == null) {
                continue;
            }
            canvas.drawBitmap(b, x - rect.left, y - rect.top, null);
        }
        pdfShape.setRealPoints(TouchPoint.realPointArray(list));
        pdfShape.setRenderPoints(points);
        pdfShape.setBitmap(bitmap);
    }

    /**
     * Does nothing without a local file path. Otherwise it replaces the rect and matrix with the
     * unrotated rect and a rotation-only matrix, and renders the attachment at the unrotated size.
     */
    private static void applyAttachmentBitmap(PdfShape pdfShape, EmbedShapeBean bean) {
        String filePath = bean.getResourceLocalPath();
        if (StringUtils.isNullOrEmpty(filePath)) {
            return;
        }
        TransformRectF transformRectF = applyTransformRect(pdfShape, bean);
        Bitmap bitmap = ShapeUtils.createAttachmentBitmap(filePath,
                (int) transformRectF.originRectF.width(),
                (int) transformRectF.originRectF.height());
        pdfShape.setBitmap(bitmap);
        pdfShape.setFileAttachmentPath(filePath);
    }

    /**
     * Builds a triangle from the first two points. The third vertex is |2*x0 - x1| at the y of the
     * second point. With (50,0) and (80,100) this gives (20,100), so the result is (50,0),
     * (80,100), (20,100). All three vertices are then mapped through the bean matrix.
     */
    private static float[] getMirroredVertices(EmbedShapeBean bean) {
        TouchPointList pointList = bean.getPointList();
        float[] vertices = new float[6];
        vertices[0] = pointList.get(0).x;
        vertices[1] = pointList.get(0).y;
        vertices[2] = pointList.get(1).x;
        vertices[3] = pointList.get(1).y;
        vertices[4] = Math.abs(vertices[0] * 2 - vertices[2]);
        vertices[5] = vertices[3];
        final Matrix matrix = MatrixUtils.getMatrixByValues(bean.getMatrixValues());
        matrix.mapPoints(vertices);
        return vertices;
    }

    /**
     * Skips shapes without a file path, which then keep the bean's rect and matrix. Otherwise it
     * decodes the image at the unrotated rect size, while the rotation moves into the shape
     * matrix.
     */
    private static void applyEmbeddedImage(PdfShape pdfShape, EmbedShapeBean bean) {
        String filePath = bean.getResourceLocalPath();
        if (StringUtils.isNullOrEmpty(filePath)) {
            return;
        }
        TransformRectF transformRectF = applyTransformRect(pdfShape, bean);
        int width = (int)transformRectF.originRectF.width();
        int height = (int)transformRectF.originRectF.height();
        Debug.i(PdfShapeUtils.class, "embedded image width:" + width + ",height:" + height);
        Bitmap bitmap = ImageManager.decodeBitmap(filePath,
                width ,
                height);
        pdfShape.setBitmap(bitmap);
    }

    /**
     * Same flow as the fountain pen helper, but the outline comes from the marker pen computation.
     */
    private static void applyMarkerStroke(PdfShape pdfShape, EmbedShapeBean bean) {
        List<TouchPoint> list = TouchPoint.renderPointArray(
                MatrixUtils.getMatrixByValues(bean.getMatrixValues()),
                bean.getPointList().getPoints());
        List<TouchPoint> renderList = NeoMarkerPen.computeStrokePoints(list,
                bean.getStrokeWidth(),
                EpdController.getMaxTouchPressure());
        pdfShape.setRealPoints(TouchPoint.realPointArray(list));
        pdfShape.setRenderPoints(TouchPoint.renderPointArray(renderList));
    }

    /**
     * Same flow as the fountain pen helper, but the outline comes from the brush pen computation.
     */
    private static void applyBrushStroke(PdfShape pdfShape, EmbedShapeBean bean) {
        List<TouchPoint> list = TouchPoint.renderPointArray(
                MatrixUtils.getMatrixByValues(bean.getMatrixValues()),
                bean.getPointList().getPoints());
        List<TouchPoint> renderList = NeoBrushPen.computeStrokePoints(list,
                bean.getStrokeWidth(),
                EpdController.getMaxTouchPressure());
        pdfShape.setRealPoints(TouchPoint.realPointArray(list));
        pdfShape.setRenderPoints(TouchPoint.renderPointArray(renderList));
    }

    /**
     * Splits the bean transform into an unrotated rect and a pure rotation. This overwrites the
     * rect and matrix that applyBeanToShape set, and returns the rect for sizing bitmaps.
     */
    private static TransformRectF applyTransformRect(PdfShape pdfShape, EmbedShapeBean bean) {
        TransformRectF transformRectF = getTransformRect(bean);
        Matrix rotateMatrix = createRotationMatrix(transformRectF);
        pdfShape.setMatrix(MatrixUtils.getMatrixValue(rotateMatrix));
        pdfShape.setRect(transformRectF.originRectF);
        return transformRectF;
    }

    /**
     * Types not listed in the switch return an empty brush-stroke shape that carries no bean data.
     */
    public static PdfShape createPdfShape(EmbedShapeBean bean) {
        PdfShape pdfShape = PdfShape.createBrushStrokeShape();
        switch (bean.getShapeType()) {
            case 5:
                pdfShape = applyBeanToShape(PdfShape.createBrushStrokeShape(), bean);
                applyFountainPenStroke(pdfShape, bean);
                break;
            case 2:
                pdfShape = applyBeanToShape(PdfShape.createPencilStrokeShape(), bean);
                pdfShape.setVertices(getPointVertices(bean));
                break;
            case 21:
                pdfShape = applyBeanToShape(PdfShape.createNeoBrushStrokeShape(), bean);
                applyBrushStroke(pdfShape, bean);
                break;
            case 15:
                pdfShape = applyBeanToShape(PdfShape.createMarkerStrokeShape(), bean);
                applyMarkerStroke(pdfShape, bean);
                // Must follow applyBeanToShape, which set the opaque colour. The colour is
                // replaced with the same colour at 0.5 alpha.
                pdfShape.setStrokeColor(ColorUtils.getColorWithAlpha(0.5f, bean.getStrokeColor()));
                break;
            case 22:
                pdfShape = applyBeanToShape(PdfShape.createCharcoalStrokeShape(), bean);
                applyCharcoalStroke(pdfShape, bean);
                break;
            case 7:
                pdfShape = applyBeanToShape(PdfShape.createLineShape(), bean);
                pdfShape.setVertices(getPointVertices(bean));
                break;
            case 14:
                pdfShape = applyBeanToShape(PdfShape.createOverlayEraserShape(), bean);
                pdfShape.setVertices(getPointVertices(bean));
                pdfShape.setStrokeColor(Color.WHITE);
                break;
            case 16:
                pdfShape = applyBeanToShape(PdfShape.createFreeTextShape(), bean);
                // Text colour comes from the stroke colour, and the stroke itself is forced to
                // white.
                pdfShape.setFontcolor(bean.getStrokeColor());
                pdfShape.setStrokeColor(Color.WHITE);
                Shape shape = EmbedShapeBean.toShape(bean);
                // The rect is sized to the layout before the text runs and rich text are built
                // from this shape.
                adjustRectToTextLayout(pdfShape, shape, bean);
                pdfShape.setTextRuns(PdfTextRunUtils.loadTextShapePdfTextRun(shape, 1.0f).toArray(new PdfTextRun[]{}));
                pdfShape.setRichText(PdfRichTextBuilder.createFromFreeTextShape(pdfShape).build());
                // Replaces the extra attributes copied from the bean with the JSON text style.
                pdfShape.setExtraAttr(JSONUtils.toJson(bean.getTextStyle()));
                break;
            case 28:
                // A line shape with arrow direction 2 set before the bean fields are applied.
                pdfShape = applyBeanToShape(PdfShape.createLineShape().setLineArrowDirection(2), bean);
                pdfShape.setVertices(getPointVertices(bean));
                break;
            case 31:
                pdfShape = applyBeanToShape(PdfShape.createPolyLineShape(), bean);
                pdfShape.setVertices(getPointVertices(bean));
                break;
            case 19:
                pdfShape = applyBeanToShape(PdfShape.createImageShape(), bean);
                applyEmbeddedImage(pdfShape, bean);
                break;
            case 1:
                pdfShape = applyBeanToShape(PdfShape.createSquareShape(), bean);
                applyTransformRect(pdfShape, bean);
                break;
            case 0:
                pdfShape = applyBeanToShape(PdfShape.createCircleShape(), bean);
                applyTransformRect(pdfShape, bean);
                break;
            case 34:
                pdfShape = applyBeanToShape(PdfShape.createAttachmentShape(), bean);
                applyAttachmentBitmap(pdfShape, bean);
                break;
            case 20:
                pdfShape = applyBeanToShape(PdfShape.createAttachmentShape(), bean);
                pdfShape.setVertices(getPointVertices(bean));
                pdfShape.setStrokeColor(Color.WHITE);
                break;
            case 24:
                pdfShape = applyBeanToShape(PdfShape.createPolygonShape(), bean);
                // Vertices are computed by ShapeUtils.calculatePolygonPoints with count 5, then
                // mapped through the bean matrix.
                pdfShape.setVertices(mapPointsToFloats(ShapeUtils.calculatePolygonPoints(bean.getPointList(), 5),
                        bean.getMatrixValues()));
                break;
            case 27:
                pdfShape = applyBeanToShape(PdfShape.createPolygonShape(), bean);
                // The same path as the previous branch, with count 6.
                pdfShape.setVertices(mapPointsToFloats(ShapeUtils.calculatePolygonPoints(bean.getPointList(), 6),
                        bean.getMatrixValues()));
                break;
            case 32:
                pdfShape = applyBeanToShape(PdfShape.createStampShape(), bean);
                applyEmbeddedImage(pdfShape, bean);
                break;
            case 26:
                pdfShape = applyBeanToShape(PdfShape.createPolygonShape(), bean);
                pdfShape.setVertices(mapPointsToFloats(ShapeUtils.calculateTrapezoidPoints(bean.getPointList()),
                        bean.getMatrixValues()));
                break;
            case 8:
                pdfShape = applyBeanToShape(PdfShape.createPolygonShape(), bean);
                pdfShape.setVertices(getMirroredVertices(bean));
                break;
            case 25:
                pdfShape = applyBeanToShape(PdfShape.createWavyLineShape(), bean);
                pdfShape.setVertices(getPointVertices(bean));
                break;
            default:
                break;
        }
        return pdfShape;
    }

}
