/*
 * Renders a screen-saver image from a configured source picture. execute runs
 * generateStandbyPicture, which decodes a downsampled bitmap, fits it to the physical screen size
 * by letterboxing or cropping, and rotates it. It can optionally flatten alpha and convert to
 * black and white, then writes the result as BMP or PNG. After a successful write it broadcasts an
 * intent with action update_standby_pic. The scale type is instance state, set through
 * setScaleType before execute, and defaults to fit-center.
 */
package com.vallezo.android.sdk.data.request.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.vallezo.android.sdk.data.DataManager;
import com.vallezo.android.sdk.data.Size;
import com.vallezo.android.sdk.data.model.common.ScreenSaverConfig;
import com.vallezo.android.sdk.data.request.data.BaseDataRequest;
import com.vallezo.android.sdk.utils.BitmapUtils;
import com.vallezo.android.sdk.utils.Debug;

public class ScreenSaverRequest extends BaseDataRequest {

    public ScreenSaverConfig config;
    /**
     * Only CENTER_CROP changes the path in createDstBitmap; every other scale type, including this
     * default, goes through the fit-center path.
     */
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;


    public ScreenSaverRequest(DataManager dataManager, ScreenSaverConfig config) {
        super(dataManager);
        this.config = config;
    }

    @Override
    public void execute(DataManager dataManager) throws Exception {
        generateStandbyPicture(config);
    }

    private void generateStandbyPicture(ScreenSaverConfig config) throws Exception {
        int dstHeight = config.fullScreenPhysicalHeight;
        int dstWidth = config.fullScreenPhysicalWidth;

        // The image is decoded at a reduced size first, so the bitmap fitted to dstWidth by
        // dstHeight is no larger than needed.
        Bitmap bitmap = decodeFile(config);
        bitmap = createDstBitmap(bitmap, dstWidth, dstHeight);
        bitmap = BitmapUtils.rotateBmp(bitmap, config.picRotateDegrees);
        // Removing alpha composites onto white, so transparent areas end up white.
        if (config.noAlpha) {
            bitmap = removeAlpha(bitmap);
        }

        // Filling the background white first gives transparent pixels a defined colour before the
        // black-and-white conversion.
        if (config.convertToGrayScale) {
            bitmap = BitmapUtils.fillColorAsBackground(bitmap, Color.WHITE);

            bitmap = BitmapUtils.convertToBlackWhite(bitmap);
        }

        boolean ok = false;
        // The format is matched by substring, with bmp checked first. A targetFormat containing
        // neither writes nothing, leaves ok false and sends no broadcast.
        if (config.targetFormat.contains("bmp")) {
            ok = BitmapUtils.saveBitmapToFile(bitmap, config.targetDir, config.targetPicPathString, true);
        } else if (config.targetFormat.contains("png")) {
            ok = BitmapUtils.savePngToFile(bitmap, config.targetDir, config.targetPicPathString, true);
        }

        if (ok) {
            Log.i("screenSaver", "success");
            Intent intent = new Intent("update_standby_pic");
            getContext().sendBroadcast(intent);
        }
    }

    /**
     * This is the largest difference between width/height ratios that is still treated as equal.
     * In that case a plain scale replaces the letterbox or crop drawing.
     */
    private static final float ratioTolerance = 0.0001f;

    /**
     * Fits the source inside the destination. Example: src 500x1000, dst 1000x1000
     * gives scale 1, a 500x1000 image and rect (250,0,750,1000).
     */
    public Rect getFitCenterRect(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        final float scale = Math.min((float) dstWidth / (float) srcWidth, (float) dstHeight / (float) srcHeight);
        int scaledWidth = ((int) (srcWidth * scale));
        int scaledHeight = ((int) (srcHeight * scale));
        int sourceHorizontalBounds = (dstWidth - scaledWidth) / 2;
        int sourceVerticalBounds = (dstHeight - scaledHeight) / 2;
        // Offsets are clamped to the destination, so the rect never reaches past its edges.
        return new Rect(Math.max(0, sourceHorizontalBounds), Math.max(0, sourceVerticalBounds),
                Math.min(dstWidth, dstWidth - sourceHorizontalBounds), Math.min(dstHeight, dstHeight - sourceVerticalBounds));
    }

    /**
     * Works like getFitCenterRect but scales by the larger ratio, so the source covers the whole
     * destination and the rect reaches past its edges. Example: src 1000x500 and dst 1000x1000
     * give scale 2, a 2000x1000 image and rect (-500,0,1500,1000), so 500 pixels are cut off on
     * each side.
     */
    public Rect createCenterCropRect(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        final float scale = Math.max((float) dstWidth / (float) srcWidth, (float) dstHeight / (float) srcHeight);
        int scaledWidth = ((int) (srcWidth * scale));
        int scaledHeight = ((int) (srcHeight * scale));
        int sourceHorizontalBounds = (dstWidth - scaledWidth) / 2;
        int sourceVerticalBounds = (dstHeight - scaledHeight) / 2;
        return new Rect(Math.min(0, sourceHorizontalBounds), Math.min(0, sourceVerticalBounds),
                Math.max(dstWidth, dstWidth - sourceHorizontalBounds), Math.max(dstHeight, dstHeight - sourceVerticalBounds));
    }

    public Bitmap createFixCenterBitmap(@NonNull Bitmap src, int dstWidth, int dstHeight) {
        final int width = src.getWidth();
        final int height = src.getHeight();

        float ratio = (float) width / height;
        float dstRatio = (float) dstWidth / dstHeight;

        // Matching aspect ratios need no margins, so the source is simply scaled to the exact
        // size.
        if (Math.abs(ratio - dstRatio) < ratioTolerance) {
            return Bitmap.createScaledBitmap(src, dstWidth, dstHeight, true);
        }

        // The new bitmap takes the source's config and is painted white. The source is then drawn
        // into the fit-center rect, which leaves white bars along the axis the image does not
        // fill.
        Bitmap dst = Bitmap.createBitmap(dstWidth, dstHeight, src.getConfig());
        Canvas canvas = new Canvas(dst);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(src, null, getFitCenterRect(width, height, dstWidth, dstHeight), null);

        return dst;
    }

    /**
     * Follows the same flow as createFixCenterBitmap, but the source is drawn into the oversized
     * center-crop rect, so the canvas clips the overflow.
     */
    public Bitmap createCenterCropBitmap(@NonNull Bitmap src, int dstWidth, int dstHeight) {
        final int width = src.getWidth();
        final int height = src.getHeight();

        float ratio = (float) width / height;
        float dstRatio = (float) dstWidth / dstHeight;

        if (Math.abs(ratio - dstRatio) < ratioTolerance) {
            return Bitmap.createScaledBitmap(src, dstWidth, dstHeight, true);
        }

        Bitmap dst = Bitmap.createBitmap(dstWidth, dstHeight, src.getConfig());
        Canvas canvas = new Canvas(dst);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(src, null, createCenterCropRect(width, height, dstWidth, dstHeight), null);

        return dst;
    }

    public Bitmap createDstBitmap(@NonNull Bitmap src, int dstWidth, int dstHeight) {
        switch (scaleType) {
            case CENTER_CROP:
                return createCenterCropBitmap(src, dstWidth, dstHeight);
            default:
                return createFixCenterBitmap(src, dstWidth, dstHeight);
        }
    }

    /**
     * Computes a decode size that never upscales. The ratio is the larger of the two
     * screen-to-source ratios, capped at 1, so a bigger source still covers the screen in both
     * dimensions. Example: a 1000x1000 screen and a 2000x4000 source give ratios 0.5 and 0.25, so
     * the ratio is 0.5 and the request is 1000x2000.
     */
    public Bitmap decodeFile(ScreenSaverConfig config) {
        int width = config.fullScreenPhysicalWidth;
        int height = config.fullScreenPhysicalHeight;

        Size size = new Size();
        BitmapUtils.decodeBitmapSize(config.sourcePicPathString, size);

        double widthRatio = width / (double)size.width;
        double heightRatio = height / (double) size.height;
        double ratio = Math.max(widthRatio, heightRatio);
        if ( ratio > 1) {
            ratio = 1;
        }

        int src_w = size.width;
        int src_h = size.height;
        int dst_w = Double.valueOf(src_w * ratio).intValue();
        int dst_h = Double.valueOf(src_h * ratio).intValue();
        Debug.d(ScreenSaverRequest.class, "decodeFile " +
                "src=(" + size.width + ", " + size.height + ")" +
                ", device=(" + width + ", " + height + ")" +
                ", dst=(" + dst_w + ", " + dst_h + ")" +
                ", ratio=" + ratio);
        return BitmapUtils.decodeBitmap(config.sourcePicPathString, dst_w, dst_h);
    }

    /**
     * Draws the bitmap onto a white RGB_565 canvas of the same size. RGB_565 stores no alpha, so
     * transparent pixels come out white.
     */
    public Bitmap removeAlpha(Bitmap bitmap) {
        Bitmap copy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(copy);
        canvas.drawColor(Color.WHITE);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawBitmap(bitmap, null, rect, null);
        return copy;
    }

    /**
     * Returns this so calls can be chained; it must be called before execute to take effect.
     */
    public ScreenSaverRequest setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }
}
