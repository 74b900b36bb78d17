/*
 * Writes one scribble shape into a page of a native PDF document. A caller sets the shape model,
 * page index, render scale and page-id map, then calls embedded(). embedded() either removes a
 * shape marked as deleted or dispatches on shape type to a per-type writer. Most writers map the
 * model's points through the shape's stored matrix, multiply by the render scale, and pass them
 * with the scaled bounds, color, thickness and a layer id derived from z-order. The result reports
 * whether the shape counts as handled.
 */
package com.vallezo.android.sdk.scribble.embedded;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.sdk.api.device.epd.EpdController;
import com.vallezo.android.sdk.device.Device;
import com.vallezo.android.sdk.neopdf.NeoPdfNative;
import com.vallezo.android.sdk.neopdf.PdfTextRun;
import com.vallezo.android.sdk.pen.NeoBrushPen;
import com.vallezo.android.sdk.pen.NeoCharcoalPen;
import com.vallezo.android.sdk.pen.NeoFountainPen;
import com.vallezo.android.sdk.pen.NeoMarkerPen;
import com.vallezo.android.sdk.data.note.TouchPoint;
import com.vallezo.android.sdk.pen.data.TouchPointList;
import com.vallezo.android.sdk.scribble.data.NewShapeModel;
import com.vallezo.android.sdk.scribble.data.ResourceDataProvider;
import com.vallezo.android.sdk.scribble.data.TransformRectF;
import com.vallezo.android.sdk.scribble.data.bean.ShapeExtraAttr;
import com.vallezo.android.sdk.scribble.data.model.ResourceModel;
import com.vallezo.android.sdk.scribble.shape.ShapeFactory;
import com.vallezo.android.sdk.scribble.utils.NotePageInfoUtils;
import com.vallezo.android.sdk.scribble.utils.ShapeUtils;
import com.vallezo.android.sdk.scribble.utils.TextLayoutWrapperUtils;
import com.vallezo.android.sdk.utils.BitmapUtils;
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
import java.util.Map;

public class EmbeddedShapeModel {
    private NeoPdfNative neoPdfNative;
    private NewShapeModel shapeModel;
    private int pageIndex;
    /**
     * The default of 1 writes coordinates at model size.
     */
    private float renderScale = 1f;
    /**
     * Once set to true it is never reset, so a later call that writes nothing still reports true.
     */
    private boolean done;
    /**
     * Only key presence is checked here; the Integer values are not read.
     */
    private Map<String, Integer> pageIdMap;

    public EmbeddedShapeModel(NeoPdfNative neoPdfNative) {
        this.neoPdfNative = neoPdfNative;
    }

    /**
     * Gives identity for a zero angle; otherwise rotates about the unrotated rectangle's center,
     * so the writer gets an axis-aligned box plus a rotation.
     */
    private Matrix createMatrix(TransformRectF transformRectF) {
        Matrix matrix = new Matrix();
        if (transformRectF.angle != 0) {
            matrix.postRotate(transformRectF.angle, transformRectF.getOriginCenterX(), transformRectF.getOriginCenterY());
        }
        return matrix;
    }

    /**
     * Requires at least two points; drawShape guarantees this before any caller reaches here. The
     * scale is post-applied after the stored matrix, so it acts on already-transformed page
     * coordinates.
     */
    private TransformRectF getTransformRect(NewShapeModel shapeModel, float scale) {
        TouchPointList list = shapeModel.getPoints();
        TouchPoint point1 = list.get(0);
        TouchPoint point2 = list.get(1);
        RectF rect = new RectF(point1.x, point1.y, point2.x, point2.y);
        Matrix dm = new Matrix();
        if (shapeModel.getMatrixValues() != null) {
            dm.setValues(shapeModel.getMatrixValues().values);
        }
        dm.postScale(scale, scale);
        return ShapeUtils.getTransformRect(new RectF(rect), dm);
    }

    @Nullable
    private float[] getMatrixValues(NewShapeModel shapeModel) {
        return shapeModel.getMatrixValues() == null ? null : shapeModel.getMatrixValues().values;
    }

    /**
     * Stores the shape type, matrix, the model's raw points (not the mapped ones) and creation
     * arguments as one JSON string.
     */
    private String getExtraAttrJson(NewShapeModel shapeModel) {
        ShapeExtraAttr extraAttr = new ShapeExtraAttr().setType(shapeModel.getShapeType())
                .setMatrixValues(getMatrixValues(shapeModel))
                .setPoints(shapeModel.getPoints().getPoints())
                .setShapeCreateArgs(shapeModel.getShapeCreateArgs());
        return JSONUtils.toJson(extraAttr);
    }

    /**
     * Produces interleaved x,y values, 2n floats for n points, each mapped through the stored
     * matrix and then multiplied by scale. For example, point (10,20) with an identity matrix and
     * scale 2 gives 20,40.
     */
    private float[] getScaledPoints(NewShapeModel shapeModel, float scale) {
        TouchPointList pointList = shapeModel.getPoints();
        Matrix viewMatrix = getShapeMatrix(shapeModel);
        float[] array = new float[pointList.size() * 2];
        for (int i = 0; i < pointList.size(); i++) {
            TouchPoint point = new TouchPoint(pointList.get(i));
            point.mapMatrix(viewMatrix);
            array[i * 2] = point.getX() * scale;
            array[i * 2 + 1] = point.getY() * scale;
        }
        return array;
    }

    /**
     * Expands the two diagonal points into four corners in the order (x0,y0), (x1,y0), (x1,y1),
     * (x0,y1). For example, (0,0),(100,50) at scale 2 gives 0,0, 200,0, 200,100, 0,100.
     */
    private float[] getRectPoints(NewShapeModel shapeModel, float scale) {
        TouchPointList pointList = shapeModel.getPoints();
        float[] array = new float[]{pointList.get(0).x, pointList.get(0).y,
                pointList.get(1).x, pointList.get(0).y,
                pointList.get(1).x, pointList.get(1).y,
                pointList.get(0).x, pointList.get(1).y};
        Matrix viewMatrix = getShapeMatrix(shapeModel);
        viewMatrix.mapPoints(array);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.mapPoints(array);
        return array;
    }

    private float[] getTrianglePoints(NewShapeModel shapeModel, float scale) {
        TouchPointList pointList = shapeModel.getPoints();
        float arr[] = new float[6];
        arr[0] = pointList.get(0).x;
        arr[1] = pointList.get(0).y;
        arr[2] = pointList.get(1).x;
        arr[3] = pointList.get(1).y;
        // The third vertex mirrors point 1's x about point 0's x, as an absolute value, on point
        // 1's row. For example, (50,10),(80,60) gives (20,60).
        arr[4] = Math.abs(arr[0] * 2 - arr[2]);
        arr[5] = arr[3];
        Matrix viewMatrix = getShapeMatrix(shapeModel);
        viewMatrix.mapPoints(arr);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.mapPoints(arr);
        return arr;
    }

    @NonNull
    private Matrix getShapeMatrix(NewShapeModel shapeModel) {
        Matrix matrix = new Matrix();
        float[] values = getMatrixValues(shapeModel);
        if (values == null) {
            return matrix;
        }
        matrix.setValues(values);
        return matrix;
    }

    /**
     * Returns false without writing when there are fewer than two points or the type has no case.
     * Polygon, triangle and rectangle all go through writePolygon and differ only in how their
     * vertices are built. Each writer also receives the stored matrix, alongside points that are
     * already mapped through it.
     */
    private boolean drawShape(NeoPdfNative neoPdfNative, int pageIndex, NewShapeModel shapeModel, float scale) {
        TouchPointList list = shapeModel.getPoints();
        if (list.size() < 2) {
            return false;
        }
        Debug.i(EmbeddedShapeModel.class, "shape type:" + shapeModel.getShapeType() + ",shape point count:" + list.size());
        switch (shapeModel.getShapeType()) {
            // free-form polygon
            case 7:
                float[] scalePoints = getScaledPoints(shapeModel, scale);
                return neoPdfNative.writePolygon(pageIndex, shapeModel.getShapeUniqueId(), getPdfLayerId(shapeModel), getScaledBounds(shapeModel, scale),
                        shapeModel.getColor(), shapeModel.getThickness(), 0, getShapeMatrix(shapeModel), getExtraAttrJson(shapeModel), scalePoints);
            // brush stroke
            case 5:
                return drawBrushStroke(neoPdfNative, pageIndex, shapeModel, scale);
            // marker stroke
            case 15:
                return drawMarkerStroke(neoPdfNative, pageIndex, shapeModel, scale);
            // area eraser
            case 20:
                // Reuses the local declared in the polygon case, since all cases share one switch
                // scope.
                scalePoints = getScaledPoints(shapeModel, scale);
                // Erasers send no color and an empty extra-attribute string.
                return neoPdfNative.writeAreaEraser(pageIndex, shapeModel.getShapeUniqueId(),  getPdfLayerId(shapeModel), getScaledBounds(shapeModel, scale),
                        shapeModel.getThickness(), getShapeMatrix(shapeModel), "", scalePoints);
            // charcoal stroke
            case 22:
                return drawCharcoalStroke(neoPdfNative, pageIndex, shapeModel, scale);
            // overlay eraser
            case 14:
                scalePoints = getScaledPoints(shapeModel, scale);
                return neoPdfNative.writeOverlayEraser(pageIndex, shapeModel.getShapeUniqueId(), getPdfLayerId(shapeModel), getScaledBounds(shapeModel, scale),
                        shapeModel.getThickness(), getShapeMatrix(shapeModel), "", scalePoints);
            // poly line
            case 2:
                scalePoints = getScaledPoints(shapeModel, scale);
                return neoPdfNative.writePolyLine(pageIndex, shapeModel.getShapeUniqueId(), getPdfLayerId(shapeModel), getScaledBounds(shapeModel, scale),
                        shapeModel.getColor(), shapeModel.getThickness(), getShapeMatrix(shapeModel), "", scalePoints);
            // circle
            case 0:
                return drawCircle(neoPdfNative, pageIndex, shapeModel, scale);
            // triangle
            case 8:
                scalePoints = getTrianglePoints(shapeModel, scale);
                return neoPdfNative.writePolygon(pageIndex, shapeModel.getShapeUniqueId(), getPdfLayerId(shapeModel), getScaledBounds(shapeModel, scale),
                        shapeModel.getColor(), shapeModel.getThickness(), 0, getShapeMatrix(shapeModel), getExtraAttrJson(shapeModel), scalePoints);
            // image
            case 19: {
                return drawImage(neoPdfNative, pageIndex, shapeModel, scale);
            }
            // neo brush stroke
            case 21:
                return drawNeoBrushStroke(neoPdfNative, pageIndex, shapeModel, scale);
            // rectangle
            case 1:
                scalePoints = getRectPoints(shapeModel, scale);
                return neoPdfNative.writePolygon(pageIndex, shapeModel.getShapeUniqueId(),
                        getPdfLayerId(shapeModel), getScaledBounds(shapeModel, scale), shapeModel.getColor(), shapeModel.getThickness(),
                        0, getShapeMatrix(shapeModel), getExtraAttrJson(shapeModel), scalePoints);
            // free text
            case 16: {
                return drawFreeText(neoPdfNative, pageIndex, shapeModel, scale);
            }
        }
        return false;
    }

    /**
     * Unlike the other pen strokes, the matrix is not scaled here. Raw and outline points are
     * computed at model size, and scale is applied only when converting to arrays.
     */
    private boolean drawBrushStroke(NeoPdfNative neoPdfNative, int pageIndex, NewShapeModel shapeModel, float scale) {
        List<TouchPoint> touchPointList = TouchPoint.renderPointArray(getShapeMatrix(shapeModel), shapeModel.getPoints().getPoints());
        List<TouchPoint> strokePoint = NeoFountainPen.computeStrokePoints(touchPointList, shapeModel.getThickness(), EpdController.getMaxTouchPressure());
        return neoPdfNative.writeBrushStroke(pageIndex,
                /* stroke id */shapeModel.getShapeUniqueId(),
                /* layer id */getPdfLayerId(shapeModel),
                getScaledBounds(shapeModel, scale),
                shapeModel.getColor(),
                shapeModel.getThickness(),
                getShapeMatrix(shapeModel),
                /* extra_attr_json*/ "",
                TouchPoint.realPointArray(touchPointList, scale),
                TouchPoint.renderPointArray(strokePoint, scale)
        );
    }

    /**
     * Scale is folded into the matrix before the outline is computed, so the conversions below use
     * factor 1 to avoid scaling twice.
     */
    private boolean drawNeoBrushStroke(NeoPdfNative neoPdfNative, int pageIndex, NewShapeModel shapeModel, float scale) {
        Matrix viewMatrix = getShapeMatrix(shapeModel);
        viewMatrix.postScale(scale, scale);
        List<TouchPoint> touchPointList = TouchPoint.renderPointArray(viewMatrix, shapeModel.getPoints().getPoints());
        // The pen width comes from the model's thickness, which is not multiplied by scale.
        List<TouchPoint> strokePoint = NeoBrushPen.computeStrokePoints(touchPointList, shapeModel.getThickness(), EpdController.getMaxTouchPressure());
        return neoPdfNative.writeNeoBrushStroke(pageIndex,
                /* stroke id */shapeModel.getShapeUniqueId(),
                /* layer id */getPdfLayerId(shapeModel),
                getScaledBounds(shapeModel, scale),
                shapeModel.getColor(),
                shapeModel.getThickness(),
                getShapeMatrix(shapeModel),
                /* extra_attr_json*/ "",
                TouchPoint.realPointArray(touchPointList, 1),
                TouchPoint.renderPointArray(strokePoint, 1)
        );
    }

    /**
     * The charcoal computation fills bitmapList as a side effect and returns per-point pressures.
     * The device's EPD-to-view rotation is truncated to whole degrees.
     */
    private boolean drawCharcoalStroke(NeoPdfNative neoPdfNative, int pageIndex, NewShapeModel shapeModel, float scale) {
        Matrix viewMatrix = getShapeMatrix(shapeModel);
        viewMatrix.postScale(scale, scale);
        List<TouchPoint> touchPointList = TouchPoint.renderPointArray(viewMatrix, shapeModel.getPoints().getPoints());
        List<Bitmap> bitmapList = new ArrayList<>();
        float[] pressureArray = NeoCharcoalPen.computeStrokePoints(ResManager.getAppContext(),
                (int) MatrixUtils.getMatrixRotateAngel(Device.currentDevice().getEpdToViewMatrix()),
                shapeModel.getThickness(),
                shapeModel.getColor(), touchPointList, bitmapList,
                EpdController.getMaxTouchPressure());
        // With no bitmaps produced, nothing is written and the shape is not marked done.
        if (CollectionUtils.isNullOrEmpty(bitmapList)) {
            return false;
        }
        return neoPdfNative.writeCharcoalStroke(pageIndex, getPdfLayerId(shapeModel), shapeModel.getShapeUniqueId(), getScaledBounds(shapeModel, scale),
                shapeModel.getColor(),
                shapeModel.getThickness(),
                getShapeMatrix(shapeModel),
                /* extra_attr_json*/  "",
                TouchPoint.realPointArray(touchPointList, 1),
                pressureArray,
                bitmapList.toArray(new Bitmap[0])
        );
    }

    /**
     * Text with no content or no style is skipped. Layout runs are produced by rebuilding a shape
     * from the model at the target scale.
     */
    private boolean drawFreeText(NeoPdfNative neoPdfNative, int pageIndex, NewShapeModel shapeModel, float scale) {
        if (StringUtils.isNullOrEmpty(shapeModel.getText()) ||
        shapeModel.getTextStyle() == null) {
            return false;
        }
        String textStyleJson = JSONUtils.toJson(shapeModel.getTextStyle());
        ArrayList<PdfTextRun> pdfTextRunArrayList = TextLayoutWrapperUtils.loadTextShapePdfTextRun(ShapeFactory.shapeFromModel(shapeModel), scale);
        return neoPdfNative.writeFreeText(pageIndex, shapeModel.getShapeUniqueId(),
                getPdfLayerId(shapeModel),
                getScaledBounds(shapeModel, scale),
                shapeModel.getColor(),
                shapeModel.getThickness(), getShapeMatrix(shapeModel),
                /* text_style_json*/textStyleJson,
                /* text*/shapeModel.getText(),
                pdfTextRunArrayList.toArray(new PdfTextRun[0])
        );
    }

    /**
     * Writes the unrotated box from the transform rect and only the rotation matrix, not the
     * stored shape matrix.
     */
    private boolean drawCircle(NeoPdfNative neoPdfNative, int pageIndex, NewShapeModel shapeModel, float scale) {
        TransformRectF transformRect = getTransformRect(shapeModel, scale);
        Matrix dm = createMatrix(transformRect);
        return neoPdfNative.writeCircle(pageIndex, shapeModel.getShapeUniqueId(),
                getPdfLayerId(shapeModel), rectToArray(transformRect.originRectF), shapeModel.getColor(),
                shapeModel.getThickness(), 0, dm, getExtraAttrJson(shapeModel));
    }

    private String getPdfLayerId(NewShapeModel shapeModel) {
        return NotePageInfoUtils.toPdfLayerId(shapeModel.getZorder());
    }

    /**
     * Works on a copy, so the model's bounding rect is left unchanged.
     */
    private float[] getScaledBounds(NewShapeModel shapeModel, float scale) {
        RectF rectF = new RectF(shapeModel.getBoundingRect());
        RectUtils.scale(rectF, scale, scale);
        return rectToArray(rectF);
    }

    /**
     * Order is left, top, right, bottom.
     */
    private float[] rectToArray(RectF rectF) {
        return new float[]{rectF.left, rectF.top, rectF.right, rectF.bottom};
    }

    private boolean drawMarkerStroke(NeoPdfNative neoPdfNative, int pageIndex, NewShapeModel shapeModel, float scale) {
        Matrix viewMatrix = getShapeMatrix(shapeModel);
        viewMatrix.postScale(scale ,scale);
        List<TouchPoint> touchPointList = TouchPoint.renderPointArray(viewMatrix, shapeModel.getPoints().getPoints());
        List<TouchPoint> strokePoint = NeoMarkerPen.computeStrokePoints(touchPointList, shapeModel.getThickness(), EpdController.getMaxTouchPressure());
        // The marker is written at half alpha of the shape color.
        return neoPdfNative.writeMarkerStroke(pageIndex,
                shapeModel.getShapeUniqueId(), getPdfLayerId(shapeModel), getScaledBounds(shapeModel, scale), ColorUtils.getColorWithAlpha(0.5f, shapeModel.getColor()),
                shapeModel.getThickness(), getShapeMatrix(shapeModel), "",
                TouchPoint.realPointArray(touchPointList, 1),
                TouchPoint.renderPointArray(strokePoint, 1));
    }

    /**
     * Returns false when there is no resource id, the resource can't be loaded or it has no path.
     * Position is given like drawCircle: an unrotated box plus a rotation matrix.
     */
    private boolean drawImage(NeoPdfNative neoPdfNative, int pageIndex, NewShapeModel shapeModel, float scale) {
        if (StringUtils.isNullOrEmpty(shapeModel.getResourceId())) {
            return false;
        }
        ResourceModel resourceModel = ResourceDataProvider.load(shapeModel.getResourceId());
        if (resourceModel == null || StringUtils.isNullOrEmpty(resourceModel.getPath())) {
            return false;
        }
        TransformRectF transformRect = getTransformRect(shapeModel, scale);
        Matrix dm = createMatrix(transformRect);
        float[] pageSize = new float[2];
        neoPdfNative.pageSize(pageIndex, pageSize);
        RectF renderRect = new RectF(shapeModel.getBoundingRect());
        RectUtils.scale(renderRect, scale, scale);
        // decode size is limited by the page size
        int imageWidth = (int) Math.min(pageSize[0], renderRect.width());
        int imageHeight = (int) Math.min(pageSize[1], renderRect.height());

        Debug.i(EmbeddedShapeModel.class, "embedded image shape rect:" + renderRect.toShortString());
        Debug.i(EmbeddedShapeModel.class, "embedded image width:" + imageWidth + ",height:" + imageHeight);
        Debug.i(EmbeddedShapeModel.class, "embedded image shape renderScale:" + scale);
        Bitmap bitmap = BitmapUtils.decodeBitmap(resourceModel.getPath(), imageWidth, imageHeight);
        return neoPdfNative.writeImage(pageIndex, shapeModel.getShapeUniqueId(), getPdfLayerId(shapeModel),
                shapeModel.getResourceId(), rectToArray(transformRect.originRectF), bitmap, dm, getExtraAttrJson(shapeModel));
    }

    /**
     * setShapeModel must run first, because the shape model is dereferenced at once. A removed
     * shape counts as done even when no removal is sent, which happens when the map is null or
     * lacks its page id. Removal is not followed by drawing.
     */
    public boolean embedded() {
        // status 1: shape was removed, drop it from the page
        if (shapeModel.getStatus() == 1) {
            if (null != pageIdMap && pageIdMap.containsKey(shapeModel.getPageUniqueId())) {
                neoPdfNative.removeShape(pageIndex, shapeModel.getShapeUniqueId());
            }
            done = true;
        } else if (drawShape(neoPdfNative, pageIndex, shapeModel, renderScale)) {
            done = true;
        }
        return done;
    }

    /**
     * Like the other setters, this returns this so configuration can be chained before embedded().
     */
    public EmbeddedShapeModel setPageIdMap(Map<String, Integer> pageIdMap) {
        this.pageIdMap = pageIdMap;
        return this;
    }

    public EmbeddedShapeModel setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public EmbeddedShapeModel setRenderScale(float renderScale) {
        this.renderScale = renderScale;
        return this;
    }

    public EmbeddedShapeModel setShapeModel(NewShapeModel shapeModel) {
        this.shapeModel = shapeModel;
        return this;
    }

}
