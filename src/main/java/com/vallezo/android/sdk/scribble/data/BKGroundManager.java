/*
 * Renders a note page's background, either a built-in drawable chosen by type or an image or PDF
 * page file tied to the document, onto a canvas. drawBackGround gets the bitmap through
 * getBackgroundBitmap, which sends fixed types to loadFixBackground and file types to
 * loadFileBackground; both read and fill the shared LRU cache. Bitmap sizes come from the
 * background's own size scaled by view height over default page height, except in export mode,
 * where raw sizes are used. setViewSize and setPageSize empty the cache when a dimension changes,
 * so sizes should be set before drawing. drawExportBKGround renders into a new bitmap through a
 * temporary instance in export mode.
 */
package com.vallezo.android.sdk.scribble.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.Size;
import com.vallezo.android.sdk.data.note.background.BKGroundConfig;
import com.vallezo.android.sdk.data.note.background.BkGroundRes;
import com.vallezo.android.sdk.data.note.background.NoteBackgroundType;
import com.vallezo.android.sdk.data.pdf.PDFProvider;
import com.vallezo.android.sdk.scribble.utils.BackgroundUtils;
import com.vallezo.android.sdk.scribble.utils.BitmapLruCache;
import com.vallezo.android.sdk.utils.BitmapUtils;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.ResManager;

import java.io.File;

public class BKGroundManager {

    /**
     * Capacity is 20 * 1024 * 1024 = 20,971,520, in whatever unit BitmapLruCache measures entries
     * by.
     */
    public BitmapLruCache bgBitmapCache = new BitmapLruCache(20 * 1024 * 1024);
    public BkGroundRes background;
    private Size pageSize = new Size();
    /**
     * Starts at the default page size, so getViewScale returns 1.0 until setViewSize is called.
     */
    private Size viewSize = new Size(RenderMeasure.getDefaultPageWidth(), RenderMeasure.getDefaultPageHeight());
    private RectF deviceSize = ResManager.getScreenRectF();
    private String documentId;
    private boolean exportModel;
    private BKGroundConfig bkGroundConfig = new BKGroundConfig();


    /**
     * After this, drawBackGround returns false until a background is set again.
     */
    public void clear() {
        background = null;
        clearBgBitmapCache();
    }

    public void clearBgBitmapCache() {
        if (bgBitmapCache == null) {
            return;
        }
        bgBitmapCache.evictAll();
    }

    /**
     * Returns false and leaves the canvas untouched when no bitmap can be produced, for example
     * with no background or a missing file. setMatrix replaces the canvas transform rather than
     * concatenating, and save/restore puts the previous transform back.
     */
    public boolean drawBackGround(final Context context, final Canvas canvas, final Rect shape, @Nullable Matrix matrix) {
        Bitmap bgBitmap = getCurrentBackgroundBitmap(context);
        if (bgBitmap == null) {
            return false;
        }
        if (matrix != null) {
            canvas.save();
            canvas.setMatrix(matrix);
        }
        drawByScaleType(canvas, bgBitmap);
        if (matrix != null) {
            canvas.restore();
        }
        return true;
    }

    public BkGroundRes getBackground() {
        return background;
    }

    /**
     * Truncates to int after scaling, so with a view height twice the default page height a
     * background height of 1000 becomes 2000. Assumes background is non-null, which the load paths
     * ensure.
     */
    private int getBackgroundHeight() {
        int h = (int) background.getHeight();
        if (isExportModel()) {
            return h;
        }
        return (int) (getViewScale() * h);
    }

    private int getBackgroundWidth() {
        int w = (int) background.getWidth();
        if (isExportModel()) {
            return w;
        }
        return (int) (getViewScale() * w);
    }

    public Bitmap getBackgroundBitmap(final Context context, final BkGroundRes bkgroundRes) {
        if (bkgroundRes == null) {
            return null;
        }
        if (!NoteBackgroundType.isFileType(bkgroundRes.getType())) {
            return loadFixBackground(context, bkgroundRes);
        }
        return loadFileBackground(context, bkgroundRes);
    }

    public Bitmap getCurrentBackgroundBitmap(final Context context) {
        return getBackgroundBitmap(context, background);
    }

    /**
     * The file must exist before either loader runs; a file type that is neither image nor PDF
     * yields null.
     */
    private Bitmap loadFileBackground(final Context context, final BkGroundRes bkgroundRes) {
        Bitmap fileBgBitmap = null;
        String path = BackgroundUtils.getBkGroundResFilePath(documentId, bkgroundRes);
        if (!FileUtils.fileExist(path)) {
            return null;
        }
        if (BkGroundRes.isImageBkGroundRes(bkgroundRes)) {
            fileBgBitmap = loadImageBackground(bkgroundRes);
        } else if (BkGroundRes.isPdfBkGroundRes(bkgroundRes)) {
            fileBgBitmap = loadPdfBackground(bkgroundRes);
        }
        return fileBgBitmap;
    }

    private Bitmap fitToBackgroundSize(Bitmap bitmap) {
        return createFittedBitmap(bitmap, getBackgroundWidth(), getBackgroundHeight());
    }

    /**
     * Returns null when the source is invalid or the target bitmap cannot be created; otherwise
     * the source is scaled to fit, centred, inside a width x height bitmap.
     */
    private Bitmap createFittedBitmap(Bitmap bitmap, int width, int height) {
        if (!BitmapUtils.isValid(bitmap)) {
            return null;
        }
        Bitmap fittedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (!BitmapUtils.isValid(fittedBitmap)) {
            return null;
        }
        BitmapUtils.scaleToFitCenter(bitmap, fittedBitmap);
        return fittedBitmap;
    }

    private Bitmap loadFixBackground(final Context context, final BkGroundRes bkgroundRes) {
        int bgResId = bkgroundRes.getType();
        int fixBKGroundResId = BackgroundUtils.getFixBKGroundResId(bgResId);
        if (fixBKGroundResId <= 0) {
            return null;
        }
        // The key is only the type number, without any size, so stale sizes are avoided only
        // because size changes empty the cache.
        String cacheKey = String.valueOf(bgResId);
        Bitmap cacheValue = getCachedBitmap(cacheKey);
        if (BitmapUtils.isValid(cacheValue)) {
            return cacheValue;
        }
        Bitmap bitmap = BitmapUtils.getBitmapFromVectorDrawable(context, fixBKGroundResId, getBackgroundWidth(), getBackgroundHeight());
        cacheBitmap(cacheKey, bitmap);
        return bitmap;
    }

    private Bitmap loadImageBackground(final BkGroundRes imgBkgroundRes) {
        String filePath = BackgroundUtils.getBkGroundResFilePath(documentId, imgBkgroundRes);
        if (!FileUtils.isImageFile(filePath)) {
            return null;
        }
        // The key combines the file, the config's string form and the view and page sizes, so a
        // changed scale setting gets its own entry.
        String cacheKey = FileUtils.getCacheKey(new File(filePath), String.valueOf(bkGroundConfig), viewSize.toString() + pageSize.toString());
        Bitmap cacheValue = getCachedBitmap(cacheKey);
        if (BitmapUtils.isValid(cacheValue)) {
            return cacheValue;
        }
        Bitmap subBitmap = decodeBackgroundFile(filePath, bkGroundConfig.getScaleType());
        cacheBitmap(cacheKey, subBitmap);
        return subBitmap;
    }

    private Bitmap loadPdfBackground(final BkGroundRes pdfBkgroundRes) {
        int index = pdfBkgroundRes.getResIndex();
        String filePath = BackgroundUtils.getBkGroundResFilePath(documentId, pdfBkgroundRes);
        if (!FileUtils.isPdfFile(filePath)) {
            return null;
        }
        // The key is the path plus page index, for example "bg.pdf_3".
        String key = new StringBuilder().append(filePath).append("_").append(index).toString();
        Bitmap cacheValue = getCachedBitmap(key);
        if (BitmapUtils.isValid(cacheValue)) {
            return cacheValue;
        }

        // pdfProvider must be set through setPdfProvider before any PDF background loads.
        Bitmap subBitmap = pdfProvider.renderPageBitmap(filePath, pdfBkgroundRes.getResIndex(), getBackgroundWidth(), getBackgroundHeight(),Bitmap.Config.ARGB_8888);
        if (subBitmap != null) {
            cacheBitmap(key, subBitmap);
        }
        return subBitmap;
    }

    private Bitmap getCachedBitmap(String key) {
        return bgBitmapCache.get(key);
    }

    /**
     * Null results are not cached, so a failed load is tried again on the next draw.
     */
    private void cacheBitmap(String deviceSizeFileRes, final Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        bgBitmapCache.put(deviceSizeFileRes, bitmap);
    }

    /**
     * Static, so every instance uses the same provider, export instances included.
     */
    private static PDFProvider pdfProvider;

    public static void setPdfProvider(PDFProvider provider) {
        pdfProvider = provider;
    }

    /**
     * Scale type 0 decodes straight to the background size; any other type scales to the
     * background width first, then fits the result centred into the background size.
     */
    private Bitmap decodeBackgroundFile(String path, int scaleType) {
        Bitmap srcBitmap;
        if (scaleType == 0) {
            srcBitmap = BitmapUtils.decodeBitmap(path, getBackgroundWidth(), getBackgroundHeight());
        } else {
            srcBitmap = fitToBackgroundSize(BitmapUtils.scaleToWidthRatioBitmap(path, getBackgroundWidth()));
        }
        return srcBitmap;
    }


    /**
     * Type 0 stretches over the page, 2 tiles, 3 draws at the origin unscaled, and any other value
     * fits centred.
     */
    private void drawByScaleType(Canvas canvas, Bitmap bitmap) {
        switch (bkGroundConfig.scaleType) {
            case 0:
                drawStretched(canvas, bitmap);
                break;
            case 2:
                drawTiled(canvas, bitmap);
                break;
            case 3:
                canvas.drawBitmap(bitmap, 0, 0, null);
                break;
            default:
                drawFitCenter(canvas, bitmap);
                break;
        }
    }

    /**
     * Uses height only: a view height of 2 × the default page height gives 2.0 for both axes.
     */
    private float getViewScale() {
        return (float) viewSize.height / RenderMeasure.getDefaultPageHeight();
    }


    private void drawTiled(Canvas canvas, Bitmap bitmap) {
        // Uses at least one tile per axis; a page 1000 wide with a background 300 wide gives
        // ceil(3.33) = 4 columns.
        int repeatedX = Math.max(1, (int) Math.ceil((float)getPageSizeInView().width / getBackgroundWidth()));
        int repeatedY = Math.max(1, (int) Math.ceil((float)getPageSizeInView().height / getBackgroundHeight()));
        for (int eachX = 0; eachX < repeatedX; eachX ++) {
            for (int eachY = 0; eachY < repeatedY; eachY ++) {
                canvas.drawBitmap(bitmap,eachX * getBackgroundWidth(),eachY * getBackgroundHeight(), null);
            }
        }
    }

    private void drawStretched(Canvas canvas, Bitmap bitmap) {
        Size pageSizeInView = getPageSizeInView();
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, pageSizeInView.width, pageSizeInView.height), null);
    }

    private void drawFitCenter(Canvas canvas, Bitmap bitmap) {
        Size pageSizeInView = getPageSizeInView();
        Rect destSize = new Rect(0, 0, pageSizeInView.width, pageSizeInView.height);
        Rect sourceSize = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect target = BitmapUtils.getScaleFitCenterRect(sourceSize, destSize);
        canvas.drawBitmap(bitmap, sourceSize, target, null);
    }

    /**
     * Export mode returns the raw page size; otherwise an empty page size yields 0 x 0, so
     * stretched and fit-centred draws target an empty rect.
     */
    private Size getPageSizeInView() {
        Size sizeInView = new Size(0, 0);
        if (isExportModel()) {
            return sizeInView.setWidth(pageSize.width).setHeight(pageSize.height);
        }
        if (pageSize.isEmpty()) {
            return sizeInView;
        }
        int width = (int) (getViewScale() * pageSize.width);
        int height = (int) (getViewScale() * pageSize.height);
        return sizeInView.setWidth(width).setHeight(height);
    }

    /**
     * Only the rect's width and height are used; view and page sizes both take them, and export
     * mode turns off view scaling.
     */
    public static Bitmap drawExportBKGround(BkGroundBean bkGroundBean, Rect rect) {
        BKGroundManager backgroundManager = new BKGroundManager();
        backgroundManager.setBkGroundBean(bkGroundBean);
        backgroundManager.setViewSize(rect.width(), rect.height());
        backgroundManager.setPageSize(rect.width(), rect.height());
        backgroundManager.setExportModel(true);
        backgroundManager.setDocumentId(bkGroundBean.getDocumentId());
        Bitmap bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        backgroundManager.drawBackGround(ResManager.getAppContext(), canvas, null, null);
        return bitmap;
    }

    public boolean isExportModel() {
        return exportModel;
    }

    public void setBackground(BkGroundRes bkGround) {
        background = bkGround;
    }

    public void setBkGroundBean(BkGroundBean bkGroundBean) {
        setBackground(bkGroundBean.getBkGroundRes());
        setBkGroundConfig(bkGroundBean.getConfig());
    }

    /**
     * A null config is ignored, so the previous config stays.
     */
    public void setBkGroundConfig(BKGroundConfig bkGroundConfig) {
        if (bkGroundConfig == null) {
            return;
        }
        this.bkGroundConfig = bkGroundConfig;
    }

    public void setDeviceSize(RectF deviceSize) {
        this.deviceSize = new RectF(deviceSize);
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setExportModel(boolean exportModel) {
        this.exportModel = exportModel;
    }

    public void setPageSize(int width, int height) {
        // Empties the cache only when the size actually changes, since several cache keys omit the
        // size.
        if (!pageSize.equals(width, height)) {
            clearBgBitmapCache();
        }
        pageSize.setWidth(width).setHeight(height);
    }

    public void setViewSize(int width, int height) {
        if (!viewSize.equals(width, height)) {
            clearBgBitmapCache();
        }
        viewSize.setWidth(width).setHeight(height);
    }
}
