/*
 * Renders an image file into the shape's origin rect, decoding it no larger than it will appear on
 * screen, and caps the size by both the target bitmap and the image's own pixel size. render
 * returns early when the resource is missing, not an image, absent on disk, or the rect has no
 * area. adjustBitmapSizeAndMatrix then fills in the decode size and the draw matrix together. The
 * bitmap is decoded, drawn through that matrix with the stroke style, and recycled right away, so
 * each render decodes the file again.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.vallezo.android.sdk.data.Size;
import com.vallezo.android.sdk.scribble.utils.ImageManager;
import com.vallezo.android.sdk.utils.BitmapUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.MatrixUtils;

/**
 * To implement image insertion.
 */
public class ImageShape extends RectSolidShape {

    public ImageShape() {
    }

    /**
     * Returns false only when the file's dimensions can't be read; on success, size holds the
     * decode size and renderMatrix maps decoded pixels onto the rect under the render matrix.
     */
    private boolean adjustBitmapSizeAndMatrix(final Matrix renderMatrix, final RenderContext context, float canvasWidth, float canvasHeight, final Size size) {
        final Size resSize = new Size();
        if (false == BitmapUtils.decodeBitmapSizeSupportExif(getResource().getPath(), resSize)) {
            Debug.e(getClass(), "decodeBitmapSizeSupportExif fail");
            return false;
        }

        renderMatrix.postTranslate(getDownPoint().x, getDownPoint().y);
        renderMatrix.postConcat(getRenderMatrix(context));
        final float[] matrixValues = MatrixUtils.getMatrixValue(renderMatrix);
        float scaleX = MatrixUtils.getScaleX(matrixValues);
        float scaleY = MatrixUtils.getScaleY(matrixValues);
        // The on-screen size is the rect size times the matrix scale; a 400 by 300 rect at scale 2
        // needs 800 by 600 pixels.
        float needWidth = canvasWidth * scaleX;
        float needHeight = canvasHeight * scaleY;

        int maxLoadWidth = Math.min(context.getBitmap().getWidth(), resSize.width);
        int maxLoadHeight = Math.min(context.getBitmap().getHeight(), resSize.height);
        float adjustScaleX = 1.0f;
        float adjustScaleY = 1.0f;
        // If 800 exceeds a cap of 600, the decode width becomes 600 and adjustScaleX becomes about
        // 1.333 to stretch it back.
        if (needWidth > maxLoadWidth) {
            adjustScaleX = needWidth / maxLoadWidth;
            needWidth = maxLoadWidth;
        }

        if (needHeight > maxLoadHeight) {
            adjustScaleY = needHeight / maxLoadHeight;
            needHeight = maxLoadHeight;
        }
        size.setWidth((int)needWidth);
        size.setHeight((int)needHeight);

        Debug.d(getClass(), "adjustBitmapSizeAndMatrix width = " + needWidth + " ,height = " + needHeight);
        // preScale runs before the translate and the render matrix: 600 pixels times (0.5 times
        // 1.333) gives 400 rect units, and the render scale of 2 then gives 800 on screen.
        renderMatrix.preScale(1.0f / scaleX * adjustScaleX, 1.0f / scaleY * adjustScaleY);
        return true;
    }

    @Override
    public int getType() {
        return 19;
    }

    @Override
    public void render(RenderContext context) {
        migrateAbsCoordinate();

        if (getResource() == null) {
            Debug.e(getClass(), "empty resource");
            return;
        }

        if (!getResource().isImageResource()) {
            Debug.e(getClass(), "not image resource");
            return;
        }

        if (!getResource().isLocalExist()) {
            Debug.e(getClass(), "resource not exist:" + getResource().getPath());
            return;
        }

        int originWidth = (int) (getOriginRect().width());
        // The cast truncates, so a side shorter than one unit becomes 0 and is rejected.
        int originHeight = (int) (getOriginRect().height());
        if (originWidth <= 0 || originHeight <= 0) {
            Debug.e(getClass(), "origin rect width or height is error.");
            return;
        }

        final Matrix renderMatrix = new Matrix();
        Size resSize = new Size();
        if (!adjustBitmapSizeAndMatrix(renderMatrix, context, originWidth, originHeight, resSize)) {
            return;
        }

        final Bitmap bitmap = ImageManager.decodeBitmap(getResource().getPath(),
                resSize.width, resSize.height);
        if (!BitmapUtils.isValid(bitmap)) {
            Debug.e(getClass(), "bitmap not valid");
            return;
        }

        applyStrokeStyle(context);
        context.canvas.drawBitmap(bitmap, renderMatrix, context.paint);
        BitmapUtils.recycle(bitmap);
    }

}
