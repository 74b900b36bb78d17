/*
 * Holds the state that scribble shapes render into: a base bitmap, extra bitmaps for each layer
 * after the first, the canvas that draws into them, the paint, the matrix and clip rect, and a
 * RenderMeasure that tracks the matrix, zoom and viewport. The create factories build a ready
 * context from a view rect by setting a scale matrix, allocating the bitmap and then the canvas.
 * updatePageInfo then builds one bitmap per layer after index 0. Shapes draw through getCanvas,
 * which changeCanvasByLayerId can point at a layer; drawContent and drawRenderBitmap composite
 * background, base bitmap and layers. An optional per-page bitmap cache is filled by saveToCache
 * unless abortRender is set.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.note.PageInfo;
import com.vallezo.android.sdk.data.note.background.BKGroundConfig;
import com.vallezo.android.sdk.data.note.background.BkGroundRes;
import com.vallezo.android.sdk.pen.PenUtils;
import com.vallezo.android.sdk.pen.data.TouchPointList;
import com.vallezo.android.sdk.scribble.data.BKGroundManager;
import com.vallezo.android.sdk.scribble.data.LineLayoutArgs;
import com.vallezo.android.sdk.scribble.data.RenderColorConfig;
import com.vallezo.android.sdk.scribble.data.RenderMeasure;
import com.vallezo.android.sdk.scribble.data.SelectionRect;
import com.vallezo.android.sdk.scribble.data.bean.EraseArgs;
import com.vallezo.android.sdk.scribble.data.bean.RendererPageInfo;
import com.vallezo.android.sdk.scribble.data.bean.SelectionArgs;
import com.vallezo.android.sdk.scribble.utils.ColorUtils;
import com.vallezo.android.sdk.scribble.utils.NotePageInfoUtils;
import com.vallezo.android.sdk.scribble.utils.ShapeUtils;
import com.vallezo.android.sdk.utils.BitmapUtils;
import com.vallezo.android.sdk.utils.RectUtils;
import com.vallezo.android.sdk.utils.ResManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.collections4.map.ListOrderedMap;

public class RenderContext {
    public Paint paint;
    /**
     * Kept in step with matrixScale only when set through a constructor, update or setMatrix; a
     * direct assignment leaves matrixScale stale.
     */
    public Matrix matrix;
    public Matrix scalingMatrix;
    public Canvas canvas;
    public Bitmap bitmap;
    /**
     * Accumulated area to redraw. Null means no clip; unionClipRect grows it and resetClipRect
     * drops it.
     */
    public RectF clipRect;
    public float handlerSize = 5.0f;
    public EraseArgs eraseArgs;
    public LineLayoutArgs lineLayoutArgs;
    /**
     * Bitmaps for the layers after the first, keyed by layer id. The first layer draws into bitmap
     * itself. Insertion order is kept, so drawContent paints layers in page order with later ones
     * on top.
     */
    private ListOrderedMap<Integer, Bitmap> layerMap = new ListOrderedMap<>();

    public static Context appContext;
    /**
     * Static, so one value is shared by every context. When true, getNormalizeScale returns the
     * inverse of matrixScale and stroke widths use the shape's normalized scale.
     */
    private static boolean normalized = false;
    //last matrix scale value
    private float matrixScale = 1.0f;

    //track status of matrix, zoom and view port.
    private RenderMeasure renderMeasure = new RenderMeasure();
    private PageInfo pageInfo;
    /**
     * Selects the branch in getRenderColor; create(Rect, float) sets it to 1, which leaves colors
     * unchanged.
     */
    private int renderColorConfig = RenderColorConfig.getDefaultColorConfig();
    /**
     * Only read when renderColorConfig is 2.
     */
    private int specifiedRenderColor = Color.BLACK;
    private BKGroundManager backgroundManager = new BKGroundManager();
    private RendererCacheManager cacheManager = new RendererCacheManager();
    /**
     * Cleared by reset and replaceable through setStrokePointLruCache.
     */
    private EPDShapeStrokePointLruCache strokePointLruCache = new EPDShapeStrokePointLruCache(5 * 1024 * 1024);
    //track selection path and rect.
    private SelectionArgs selectionArgs = new SelectionArgs();

    /**
     * False by default, so every cache method returns early until setEnableBitmapCache(true) is
     * called.
     */
    private boolean enableBitmapCache;
    /**
     * While true, drawContent paints every layer and ignores each layer's visibility.
     */
    private boolean enableInvisibleLayer = true;

    /**
     * Atomic so the flag can be read and written across threads; reset replaces the object rather
     * than setting it to false.
     */
    private AtomicBoolean abortRender = new AtomicBoolean(false);
    /**
     * Recomputed from the background each time setBackground runs.
     */
    private int linePaintColor = Color.BLACK;

    public static boolean isNormalized() {
        return normalized;
    }

    public static void setNormalized(boolean isNormalized) {
        normalized = isNormalized;
    }

    /**
     * Falls back to layer id 0 when no page has been set.
     */
    private int getCurrentLayerId() {
        return pageInfo == null ? 0 : pageInfo.getCurrentLayerId();
    }

    /**
     * CLEAR mode zeroes the pixels under the rect. A transparent fill under the default mode would
     * blend onto the pixels and leave them unchanged. A null rect does nothing.
     */
    private void clearBitmapRect(Bitmap bitmap, RectF rect) {
        if (rect == null) {
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.TRANSPARENT);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRect(rect, paint);
    }

    /**
     * Changes the style and color of the paint it is given, so the caller should not reuse that
     * paint expecting its old settings.
     */
    private void fillCanvasWhite(Canvas canvas, Paint paint, Rect rect) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawRect(rect, paint);
    }

    public static RenderContext create(final Paint paint, final Matrix matrix) {
        return new RenderContext(paint, matrix);
    }

    public static RenderContext create(final Canvas canvas, final Paint paint, final Matrix matrix) {
        return new RenderContext(canvas, paint, matrix);
    }

    public static RenderContext create(final Bitmap bitmap, final Canvas canvas, final Paint paint, Matrix matrix) {
        return new RenderContext(bitmap, canvas, paint, matrix);
    }

    public static RenderContext create(final Bitmap bitmap, final Canvas canvas, final Paint paint, Matrix matrix, final RectF rect) {
        return new RenderContext(bitmap, canvas, paint, matrix, rect);
    }

    /**
     * Scale is view height over the default page height; a view twice the default page height
     * renders at scale 2.0.
     */
    public static RenderContext create(final Rect viewRect) {
        return create(viewRect, viewRect.height() * 1.0f / RenderMeasure.getDefaultPageHeight());
    }

    /**
     * Order matters: createBitmap sets viewport and zoom to the whole view rect, and updateCanvas
     * must come after it so the canvas targets the new bitmap rather than allocating one from an
     * empty viewport.
     */
    public static RenderContext create(final Rect viewRect, float renderScale) {
        RenderContext renderContext = create(new Paint(), new Matrix());
        Matrix matrix = new Matrix();
        matrix.setScale(renderScale, renderScale);
        renderContext.setMatrix(matrix);
        renderContext.createBitmap(viewRect);
        renderContext.updateCanvas();
        renderContext.setRenderColorConfig(1);
        return renderContext;
    }

    /**
     * Scale 1 maps page units one to one onto bitmap pixels, and the background manager is
     * switched to export mode.
     */
    public static RenderContext createExportRenderContext(final Rect bitmapRect) {
        return create(bitmapRect, 1.0f).setExportModel(true);
    }

    public static RenderContext createBitmapRenderContext(final Rect viewRect) {
        return create(viewRect);
    }

    /**
     * Scale fits the page height to the view, for example a view 1000 pixels high and a page 2000
     * high give scale 0.5.
     */
    public static RenderContext createRenderContext(final Rect viewRect, int pageHeight) {
        return create(viewRect, viewRect.height() * 1.0f / pageHeight);
    }

    /**
     * Unlike setMatrix, this leaves RenderMeasure's matrix untouched, so getMatrix keeps returning
     * the earlier one.
     */
    public void update(final Matrix matrixToUpdate) {
        this.matrix = matrixToUpdate;
        updateScaleFromMatrix(matrixToUpdate);
    }

    /**
     * Swaps the drawing targets without touching the matrix, clip rect or layer bitmaps.
     */
    public void update(final Bitmap bitmapToUpdate, final Canvas canvasToUpdate, final Paint paintToUpdate) {
        this.bitmap = bitmapToUpdate;
        this.canvas = canvasToUpdate;
        this.paint = paintToUpdate;
    }

    public void update(final Bitmap bitmapToUpdate, final Canvas canvasToUpdate, final Paint paintToUpdate, final Matrix matrixToUpdate, final RectF clipRect) {
        this.bitmap = bitmapToUpdate;
        this.canvas = canvasToUpdate;
        this.paint = paintToUpdate;
        this.matrix = matrixToUpdate;
        this.clipRect = clipRect;
        updateScaleFromMatrix(matrixToUpdate);
    }


    /**
     * Only the X scale entry is read, so a matrix scaled 2 across and 3 down gives matrixScale 2.
     * A null matrix keeps the previous value.
     */
    private void updateScaleFromMatrix(Matrix matrixToUpdate) {
        if (matrixToUpdate == null) {
            return;
        }
        float[] matrixValues = new float[9];
        matrixToUpdate.getValues(matrixValues);
        matrixScale = matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Leaves bitmap and canvas null; getCanvas later builds both from the viewport size.
     */
    public RenderContext() {
    }

    /**
     * Goes through setMatrix, so RenderMeasure receives the matrix too; the other constructors
     * only set the field and matrixScale.
     */
    public RenderContext(final Paint paint, final Matrix matrix) {
        this.paint = paint;
        setMatrix(matrix);
    }

    public RenderContext(final Canvas canvas, final Paint paint, final Matrix matrix) {
        this.canvas = canvas;
        this.paint = paint;
        this.matrix = matrix;
        updateScaleFromMatrix(matrix);
    }

    public RenderContext(final Bitmap bitmap, final Canvas canvas, final Paint paint, final Matrix matrix) {
        this.bitmap = bitmap;
        this.canvas = canvas;
        this.paint = paint;
        this.matrix = matrix;
        updateScaleFromMatrix(matrix);
    }

    public RenderContext(final Bitmap bitmap, final Canvas canvas, final Paint paint, final Matrix matrix, final RectF rect) {
        this.bitmap = bitmap;
        this.canvas = canvas;
        this.paint = paint;
        this.matrix = matrix;
        this.clipRect = rect;
        updateScaleFromMatrix(matrix);
    }

    public void addSelectionTrackPoints(TouchPointList trackPoints) {
        selectionArgs.addSelectionPoints(trackPoints);
    }

    /**
     * A layer id missing from layerMap falls back to the base bitmap. The canvas stays on the
     * chosen bitmap until setCanvasDefaultBitmap or another call moves it.
     */
    public void changeCanvasByLayerId(int layerId) {
        getCanvas().setBitmap(getLayerBitmap(layerId));
    }

    public void clearBgBitmapCache() {
        backgroundManager.clearBgBitmapCache();
    }

    /**
     * Clears the full bitmap area on the base bitmap and then on every layer. If the base bitmap
     * is missing or fails the validity check, the layers are left as they are.
     */
    public void clearContent() {
        RectF fillRect = createRenderRect();
        if (fillRect == null || !BitmapUtils.isValid(bitmap)) {
            return;
        }
        clearBitmapRect(bitmap, fillRect);
        for (Map.Entry<Integer, Bitmap> entry : layerMap.entrySet()) {
            clearBitmapRect(entry.getValue(), fillRect);
        }
    }

    public void clearCurrentLayer(RectF clearRect) {
        clearLayer(clearRect, getCurrentLayerId());
    }

    /**
     * An unknown layer id clears the base bitmap instead; a null rect clears nothing.
     */
    public void clearLayer(RectF clearRect, int layerId) {
        Bitmap layerBitmap = getLayerBitmap(layerId);
        clearBitmapRect(layerBitmap, clearRect);
    }

    public void clearSelectionPath() {
        selectionArgs.clearSelectionPath();
    }

    /**
     * Replaces the whole SelectionArgs, dropping both path and rect, whereas clearSelectionPath
     * only clears the path.
     */
    public void clearSelectionRect() {
        selectionArgs = new SelectionArgs();
    }

    public boolean containsCacheBitmap(RendererPageInfo rendererPageInfo) {
        if (!isEnableBitmapCache() || rendererPageInfo == null) {
            return false;
        }
        return cacheManager.containsKey(rendererPageInfo);
    }


    public RenderMeasure copyRenderMeasure() {
        return renderMeasure.clone();
    }

    /**
     * Creates a transparent ARGB bitmap and resets viewport and zoom to its bounds. The current
     * canvas and the layer bitmaps keep their old targets and sizes until updateCanvas and
     * updatePageInfo run.
     */
    public void createBitmap(final Rect nativeViewRect) {
        bitmap = Bitmap.createBitmap(nativeViewRect.width(), nativeViewRect.height(), Bitmap.Config.ARGB_8888);
        eraseBitmap();
        backgroundManager.setViewSize(nativeViewRect.width(), nativeViewRect.height());
        setViewPortRect(new RectF(nativeViewRect));
        setZoomRect(new RectF(nativeViewRect));
    }

    /**
     * Bounds of the base bitmap in its own pixels, or null when it has not been created.
     */
    public @Nullable RectF createRenderRect() {
        if (bitmap == null) {
            return null;
        }
        return new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public boolean drawBackGround(Context context, Canvas canvas, Rect rect) {
        return drawBackGround(context, canvas, rect, null);
    }

    public boolean drawBackGround(Context context, Canvas canvas, Rect rect, @Nullable Matrix matrix) {
        return backgroundManager.drawBackGround(context, canvas, rect, matrix);
    }

    /**
     * The render offset is added after the canvas's current transform, so an offset of (20, 30)
     * shifts the whole page 20 right and 30 down. The page render rect is used as both source and
     * target, so the bitmaps are copied without scaling.
     */
    public void drawContent(Canvas canvas) {
        Matrix matrix = canvas.getMatrix();
        matrix.postTranslate(getRenderPositionOffset().x, getRenderPositionOffset().y);
        canvas.setMatrix(matrix);
        Rect rect = getRenderMeasure().getPageRenderRect();
        drawContent(canvas, rect, rect);
    }

    /**
     * The base bitmap counts as layer index 0 and is drawn first; layer bitmaps follow in map
     * order.
     */
    public void drawContent(Canvas canvas, @Nullable Rect sourceRect, @NonNull Rect targetRect) {
        if (enableInvisibleLayer || isLayerVisibleByIndex(0)) {
            BitmapUtils.safelyDrawBitmap(canvas, getBitmap(), sourceRect, targetRect, null);
        }
        for (Map.Entry<Integer, Bitmap> entry : layerMap.entrySet()) {
            if (enableInvisibleLayer || isLayerVisibleById(entry.getKey())) {
                BitmapUtils.safelyDrawBitmap(canvas, layerMap.get(entry.getKey()), sourceRect, targetRect, null);
            }
        }
    }

    /**
     * Builds a bitmap the size of the base bitmap, fills it white, draws the background and then
     * the offset content over it. With no base bitmap the content rect is empty, and
     * Bitmap.createBitmap rejects a zero width.
     */
    public Bitmap drawRenderBitmap() {
        final Rect contentRect = getContentRect();
        Bitmap bitmapToRender = Bitmap.createBitmap(contentRect.width(), contentRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapToRender);
        Paint paint = new Paint();
        fillCanvasWhite(canvas, paint, contentRect);
        drawBackGround(ResManager.getAppContext(), canvas, contentRect);
        drawContent(canvas);
        return bitmapToRender;
    }

    public void eraseBitmap() {
        if (!BitmapUtils.isValid(bitmap)) {
            return;
        }
        bitmap.eraseColor(Color.TRANSPARENT);
    }

    /**
     * Returns the background bitmap and the base bitmap only; layer bitmaps are not included.
     */
    public List<Bitmap> getAllRenderBitmap(Context context) {
        List<Bitmap> list = new ArrayList<>();
        Bitmap bgBitmap = getCurrentBackgroundBitmap(context);
        if (bgBitmap != null) {
            list.add(bgBitmap);
        }
        if (getBitmap() != null) {
            list.add(getBitmap());
        }
        return list;
    }

    public Context getAppContext() {
        return appContext;
    }

    public BkGroundRes getBackground() {
        return backgroundManager.getBackground();
    }

    public Bitmap getBackgroundBitmap(Context context, BkGroundRes bkGroundRes) {
        return backgroundManager.getBackgroundBitmap(context, bkGroundRes);
    }

    /**
     * Recreates the base bitmap from the viewport size when it is missing or fails the validity
     * check; float sizes are truncated, so a viewport 1404.7 wide gives 1404 pixels.
     */
    public Bitmap getBitmap() {
        if (!BitmapUtils.isValid(bitmap)) {
            bitmap = Bitmap.createBitmap((int) getViewPortRect().width(), (int) getViewPortRect().height(), Bitmap.Config.ARGB_8888);
        }
        return bitmap;
    }

    public RendererCacheManager getCacheManager() {
        return cacheManager;
    }

    /**
     * Built lazily on the base bitmap, which getBitmap may allocate first.
     */
    public Canvas getCanvas() {
        if (canvas == null) {
            updateCanvas();
        }
        return canvas;
    }

    public RectF getClipRect() {
        return clipRect;
    }

    /**
     * An empty rect when there is no bitmap, so callers sizing a new bitmap from it get zero width
     * and height.
     */
    public Rect getContentRect() {
        return bitmap == null ? new Rect() : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public Bitmap getCurrentBackgroundBitmap(Context context) {
        return backgroundManager.getCurrentBackgroundBitmap(context);
    }

    /**
     * An id not in layerMap, including the first layer's, resolves to the base bitmap.
     */
    public Bitmap getLayerBitmap(int layerId) {
        if (layerMap.containsKey(layerId)) {
            return layerMap.get(Integer.valueOf(layerId));
        }
        return getBitmap();
    }

    public ListOrderedMap<Integer, Bitmap> getLayerMap() {
        return layerMap;
    }

    public int getLinePaintColor() {
        return linePaintColor;
    }

    /**
     * Returns RenderMeasure's matrix, not the matrix field; the two can differ after
     * update(Matrix) or a direct field assignment.
     */
    public Matrix getMatrix() {
        return getRenderMeasure().getMatrix();
    }

    public float getMatrixInvertValue(float value) {
        return getRenderMeasure().getNormalizeSize(value);
    }

    /**
     * Maps (0, value) as one point and returns y minus x. For a matrix that only scales by 2,
     * value 3 becomes (0, 6) and the result is 6. A null matrix returns the value unchanged.
     */
    public float getMatrixNormalValue(float value) {
        if (matrix == null) {
            return value;
        }
        float[] values = new float[]{0, value};
        matrix.mapPoints(values);
        return values[1] - values[0];
    }

    public Matrix getNormalizeMatrix() {
        Matrix matrix = new Matrix();
        matrix.setScale(getNormalizeScale(), getNormalizeScale());
        return matrix;
    }

    /**
     * With normalized off the scale is 1; with it on and matrixScale 2, the scale is 0.5.
     */
    public float getNormalizeScale() {
        if (!normalized) {
            return 1;
        }
        return 1 / matrixScale;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    /**
     * Stale entries for the page are cleared before the lookup. Returns null when caching is off,
     * the key is null or nothing is stored.
     */
    public @Nullable
    Bitmap getRenderCacheBitmap(RendererPageInfo rendererPageInfo) {
        if (isEnableBitmapCache() && rendererPageInfo != null) {
            cacheManager.ensureClearPageDiffCache(rendererPageInfo);
            return cacheManager.getRendererBitmap(rendererPageInfo);
        }
        return null;
    }

    /**
     * Config 0 passes the color through PenUtils.getColorSafely, 2 replaces it with the specified
     * color, and 1 or any other value returns it unchanged.
     */
    public int getRenderColor(int color) {
        switch (getRenderColorConfig()) {
            case 0:
                color = PenUtils.getColorSafely(color);
                break;
            case 1:
                break;
            case 2:
                color = getSpecifiedRenderColor();
                break;
        }
        return color;
    }

    public int getRenderColorConfig() {
        return renderColorConfig;
    }

    public RenderMeasure getRenderMeasure() {
        return renderMeasure;
    }

    public Point getRenderPositionOffset() {
        return getRenderMeasure().getRenderPositionOffset();
    }

    public Matrix getScalingMatrix() {
        return scalingMatrix;
    }

    public SelectionArgs getSelectionArgs() {
        return selectionArgs;
    }

    public SelectionRect getSelectionRect() {
        return selectionArgs.getSelectionRect();
    }

    public int getSpecifiedRenderColor() {
        return specifiedRenderColor;
    }

    public EPDShapeStrokePointLruCache getStrokePointLruCache() {
        return strokePointLruCache;
    }

    /**
     * Normalized mode uses the shape's own normalized scale, otherwise the last matrix X scale;
     * either is multiplied by the viewport scale, so matrixScale 2 with viewport scale 1.5 gives
     * 3.
     */
    public float getStrokeWidthDisplayScale(final Shape shape) {
        return isNormalized() ? ShapeUtils.getNormalizedShapeScale(shape) * getViewPortScale() :
                matrixScale * getViewPortScale();
    }

    public Matrix getViewPortMatrix() {
        return getRenderMeasure().getViewPortMatrix();
    }

    public RectF getViewPortRect() {
        return renderMeasure.getViewPortRect();
    }

    public float getViewPortScale() {
        return renderMeasure.getViewPortScale();
    }

    public float getViewPortScaling() {
        return renderMeasure.getViewPortScaling();
    }

    public RectF getZoomRect() {
        return renderMeasure.getZoomRect();
    }

    public boolean hasValidBitmap() {
        return BitmapUtils.isValid(bitmap);
    }

    /**
     * Tested in bitmap coordinates. RectF.intersects needs a positive overlap, so a rect that only
     * touches the bitmap edge returns false.
     */
    public boolean inRenderRect(RectF rectF) {
        if (bitmap == null) {
            return false;
        }
        RectF renderRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return RectF.intersects(renderRect, rectF);
    }

    public boolean isAbortRender() {
        return abortRender.get();
    }

    public boolean isBackgroundVisible() {
        return getBackground() != null && getBackground().isVisible();
    }

    public boolean isViewScaling() {
        return renderMeasure.isViewScaling();
    }

    public Rect normalizeWithOffset(Rect rect) {
        return RectUtils.offset(rect, getRenderPositionOffset().x, getRenderPositionOffset().y);
    }

    public RectF normalizeWithOffset(RectF rectF) {
        return RectUtils.offset(rectF, getRenderPositionOffset().x, getRenderPositionOffset().y);
    }

    /**
     * Applied to both the field and RenderMeasure's matrix; matrixScale is not refreshed, and a
     * null matrix field throws.
     */
    public void postScale(float scaleX, float scaleY, float pivotX, float pivotY) {
        matrix.postScale(scaleX, scaleY, pivotX, pivotY);
        getMatrix().postScale(scaleX, scaleY, pivotX, pivotY);
    }

    public void postTranslate(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        getMatrix().postTranslate(dx, dy);
    }

    /**
     * Layers are dropped along with the base bitmap, so updatePageInfo must run again before layer
     * drawing works.
     */
    public void recycleBitmap() {
        BitmapUtils.recycle(bitmap);
        bitmap = null;
        for (Map.Entry<Integer, Bitmap> entry : layerMap.entrySet()) {
            BitmapUtils.recycle(entry.getValue());
        }
        layerMap.clear();
    }

    /**
     * Nulling the canvas makes the next getCanvas build one on a freshly allocated bitmap. The
     * page info, paint, matrix field and the static flags are left as they are.
     */
    public void reset() {
        canvas = null;
        lineLayoutArgs = null;
        abortRender = new AtomicBoolean(false);
        renderMeasure.reset();
        resetEraseArgs();
        recycleBitmap();
        clearSelectionRect();
        backgroundManager.clear();
        cacheManager.clearBitmapCache();
        strokePointLruCache.clear();
    }

    public void resetClipRect() {
        clipRect = null;
    }

    public void resetEraseArgs() {
        eraseArgs = null;
    }

    /**
     * Skipped while aborted, so a render cut short is not stored. An existing cache entry is
     * overwritten in place by copying pixels; otherwise a copy of the layer bitmap is added, so
     * later drawing does not change the cached image.
     */
    public void saveToCache(RendererPageInfo rendererPageInfo) {
        if (!isEnableBitmapCache() || rendererPageInfo == null || isAbortRender()) {
            return;
        }
        Bitmap bitmap = getLayerBitmap(rendererPageInfo.getLayerId());
        if (containsCacheBitmap(rendererPageInfo)) {
            BitmapUtils.copyBitmap(bitmap, cacheManager.getRendererBitmap(rendererPageInfo));
        } else {
            Bitmap copyBitmap = Bitmap.createBitmap(bitmap);
            cacheManager.addRendererBitmap(rendererPageInfo, copyBitmap);
        }
    }

    public void setAbortRender(boolean abortRender) {
        this.abortRender.set(abortRender);
    }

    public void setBKGroundConfig(BKGroundConfig bkGroundConfig) {
        backgroundManager.setBkGroundConfig(bkGroundConfig);
    }

    /**
     * The line color is recomputed after both values are set, because it depends on the new
     * background bitmap.
     */
    public void setBackground(final BkGroundRes bkGroundRes, BKGroundConfig bkGroundConfig) {
        backgroundManager.setBackground(bkGroundRes);
        backgroundManager.setBkGroundConfig(bkGroundConfig);
        updateLinePaintColor();
    }

    /**
     * Uses the background's dominant color, or white if none, and picks black lines when its
     * luminance is above 0.1. Mid gray 0x808080 has luminance about 0.22 and gives black; 0x202020
     * has about 0.014 and gives white.
     */
    private void updateLinePaintColor() {
        int colorDensity;
        Bitmap bitmap = getCurrentBackgroundBitmap(getAppContext());
        colorDensity = ColorUtils.getDominantColor(bitmap, Color.WHITE);
        double luminance = androidx.core.graphics.ColorUtils.calculateLuminance(colorDensity);
        linePaintColor = luminance > 0.1 ? Color.BLACK : Color.WHITE;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setCanvasDefaultBitmap() {
        getCanvas().setBitmap(getBitmap());
    }

    public void setClipRect(RectF clipRect) {
        this.clipRect = clipRect;
    }

    /**
     * Stores the application context in a static field shared by all contexts; setBackground reads
     * it to load the background bitmap.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public void setDocumentId(String documentId) {
        backgroundManager.setDocumentId(documentId);
    }

    public RenderContext setEnableBitmapCache(boolean enableCache) {
        this.enableBitmapCache = enableCache;
        return this;
    }

    public RenderContext setEnableInvisibleLayer(boolean enable) {
        this.enableInvisibleLayer = enable;
        return this;
    }

    public RenderContext setExportModel(boolean exportModel) {
        backgroundManager.setExportModel(exportModel);
        return this;
    }

    public void setLineLayoutArgs(LineLayoutArgs lineLayoutArgs) {
        this.lineLayoutArgs = lineLayoutArgs;
    }

    /**
     * Keeps the field, matrixScale and RenderMeasure in step, unlike the update overloads.
     */
    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
        updateScaleFromMatrix(matrix);
        getRenderMeasure().setMatrix(matrix);
    }

    public RenderContext setRenderColorConfig(int renderColorConfig) {
        this.renderColorConfig = renderColorConfig;
        return this;
    }

    public RenderContext setRenderScale(float renderScale) {
        renderMeasure.setRenderScale(renderScale);
        return this;
    }

    public void setScalingMatrix(Matrix scalingMatrix) {
        this.scalingMatrix = scalingMatrix;
    }

    public void setSelectionPath(Path path) {
        selectionArgs.setSelectionPath(path);
    }

    public void setSelectionRect(SelectionRect selectionRect) {
        selectionArgs.setSelectionRect(selectionRect);
    }


    public RenderContext setSpecifiedRenderColor(int specifiedRenderColor) {
        this.specifiedRenderColor = specifiedRenderColor;
        return this;
    }

    public RenderContext setStrokePointLruCache(final EPDShapeStrokePointLruCache pointLruCache) {
        strokePointLruCache = pointLruCache;
        return this;
    }

    public void setViewPortRect(RectF viewPortRect) {
        renderMeasure.setViewPortRect(viewPortRect);
    }

    public RenderContext setViewPortScale(float viewPortScale) {
        renderMeasure.setViewPortScale(viewPortScale);
        return this;
    }

    public RenderContext setViewPortScaling(float viewPortScaling) {
        renderMeasure.setViewPortScaling(viewPortScaling);
        return this;
    }

    public void setViewSize(int initViewWidth, int initViewHeight) {
        backgroundManager.setViewSize(initViewWidth, initViewHeight);
    }

    public void setZoomRect(RectF zoomRect) {
        renderMeasure.setZoomRect(zoomRect);
    }

    /**
     * The first rect is copied, so later unions do not change the caller's object; (0,0,10,10)
     * then (5,5,20,20) gives (0,0,20,20).
     */
    public void unionClipRect(RectF clipDrawRect) {
        if (clipRect == null) {
            clipRect = new RectF(clipDrawRect);
        } else {
            clipRect.union(clipDrawRect);
        }
    }

    /**
     * A new Canvas starts with an identity matrix and no clip, so any transform on the previous
     * canvas is lost.
     */
    public void updateCanvas() {
        canvas = new Canvas(getBitmap());
    }

    public void updateDeviceSize(RectF deviceSize) {
        backgroundManager.setDeviceSize(new RectF(deviceSize));
    }

    /**
     * Layer bitmaps are rebuilt in page order from index 1, since index 0 is the base bitmap.
     * Existing bitmaps are reused by id, so their content survives; ids no longer in the page drop
     * out of the map. A page with three layers gets bitmaps for indexes 1 and 2.
     */
    public void updatePageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
        if (pageInfo != null) {
            backgroundManager.setPageSize(pageInfo.getWidth(), pageInfo.getHeight());
        }
        getRenderMeasure().setPageInfo(pageInfo);
        if (pageInfo == null || pageInfo.getLayerCount() <= 1) {
            layerMap.clear();
            return;
        }
        ListOrderedMap<Integer, Bitmap> orderedMap = new ListOrderedMap<>();
        for (int i = 1; i < pageInfo.getLayerCount(); i++) {
            Bitmap bitmap;
            int id = NotePageInfoUtils.getLayerIdByIndex(pageInfo, i);
            if (layerMap.containsKey(id)) {
                bitmap = layerMap.get(Integer.valueOf(id));
            } else {
                // A new layer is copied from the base bitmap so it has the same size, then erased
                // to transparent. A missing base bitmap is recreated first by getBitmap.
                bitmap = Bitmap.createBitmap(getBitmap());
                bitmap.eraseColor(Color.TRANSPARENT);
            }
            orderedMap.put(id, bitmap);
        }
        layerMap = orderedMap;
    }

    /**
     * Without page info every layer counts as visible.
     */
    private boolean isLayerVisibleByIndex(int index) {
        if (pageInfo == null) {
            return true;
        }
        return NotePageInfoUtils.isLayerVisibleByIndex(pageInfo, index);
    }

    /**
     * Same rule as isLayerVisibleByIndex but looked up by layer id.
     */
    private boolean isLayerVisibleById(int id) {
        if (pageInfo == null) {
            return true;
        }
        return NotePageInfoUtils.isLayerVisibleById(pageInfo, id);
    }

    private boolean isEnableBitmapCache() {
        return enableBitmapCache;
    }
}
