/*
 * Draws a view into a bitmap on the main UI scheduler, scaled down to at most maxHeight, then
 * writes it as a JPEG on the work scheduler and emits the file path. The size and path fields are
 * kept between runs, so a second create() reuses the sizes taken from the view and overwrites the
 * same file.
 */
package com.vallezo.android.boox.common.action;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.vallezo.android.sdk.base.utils.UUIDUtils;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;

public class CreateImageFileFromViewAction extends BaseCloudAction<String> {

    private final View view;
    private String filePath;
    private int maxHeight = Integer.MAX_VALUE;
    private int width;
    private int height;

    public CreateImageFileFromViewAction(final View view, int width, int height) {
        this.view = view;
        this.width = width;
        this.height = height;
    }

    @Override
    public Observable<String> create() {
        return Observable.just(view).observeOn(getMainUIScheduler())
                .map(this::renderView)
                .observeOn(getWorkScheduler())
                .map(this::saveBitmapToFile);
    }

    /**
     * If either side is zero or negative, both sides are taken from the view, and the fields keep
     * them for later runs.
     */
    private Bitmap renderView(final View view) {
        if (height <= 0 || width <= 0) {
            width = view.getWidth();
            height = view.getHeight();
        }
        return drawScaledBitmap(view, width, height);
    }

    private Bitmap drawScaledBitmap(final View view, int width, int height) {
        // The scale never goes above 1, so it only shrinks. Example: 1000x3000 with maxHeight 1500
        // gives 0.5 and a 500x1500 bitmap; with the default maxHeight the scale stays 1.
        float scale = Math.min(maxHeight, height) / (float) height;
        int scaledWidth = (int) (scale * width);
        int scaledHeight = (int) (scale * height);
        Bitmap bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The background drawable is drawn unscaled at its own bounds; without one, the canvas is
        // filled white before the view draws.
        Drawable drawable = view.getBackground();
        if (drawable != null) {
            drawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        // save and restore limit the scale to the view's own drawing.
        canvas.save();
        canvas.scale(scale, scale);
        view.draw(canvas);
        canvas.restore();
        return bitmap;
    }

    private String saveBitmapToFile(final Bitmap bitmap) throws Exception {
        // Without a preset path, a random-UUID .jpg in the external cache directory is chosen once
        // and then kept.
        if (StringUtils.isNullOrEmpty(filePath)) {
            filePath = RxBaseAction.getAppContext().getExternalCacheDir() + File.separator
                    + UUIDUtils.randomUUID() + ".jpg";
        }
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(filePath);
            // Written at full JPEG quality; the finally block closes the stream even if compress
            // or flush throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
        } finally {
            FileUtils.closeQuietly(outputStream);
        }
        return filePath;
    }

    public CreateImageFileFromViewAction setFilePath(String path) {
        filePath = path;
        return this;
    }

    /**
     * A zero or negative height is ignored and the previous limit stays.
     */
    public CreateImageFileFromViewAction setMaxHeight(int height) {
        if (height > 0) {
            maxHeight = height;
        }
        return this;
    }
}
