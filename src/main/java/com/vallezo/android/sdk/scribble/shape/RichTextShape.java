/*
 * Draws a rich text shape from a thumbnail image file found by its document and shape ids, then
 * outlines its bounds. render decodes the file at the origin rect size, places it at the down
 * point under the render matrix, and draws the border with the same paint. The bitmap is recycled
 * because each call decodes it afresh.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.vallezo.android.sdk.data.note.ShapeThumbnailUtils;
import com.vallezo.android.sdk.scribble.utils.ImageManager;
import com.vallezo.android.sdk.utils.BitmapUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.RectUtils;

public class RichTextShape extends BaseShape {

    /**
     * Outline spans the down point to the current point and goes through the render matrix so it
     * lines up with the drawn bitmap.
     */
    private void drawBoundingRect(RenderContext context) {
        RectF rect = new RectF(getDownPoint().x, getDownPoint().y, getCurrentPoint().x, getCurrentPoint().y);
        RectUtils.expand(rect, -1.0f);
        Path clipPath = new Path();
        clipPath.addRect(rect, Path.Direction.CW);
        clipPath.transform(getRenderMatrix(context));
        context.canvas.drawPath(clipPath, context.paint);
    }

    @Override
    public void render(RenderContext context) {
        final String thumbnailPath = ShapeThumbnailUtils.getShapeThumbnailPath(getDocumentUniqueId(), getShapeUniqueId());
        if (!FileUtils.fileExist(thumbnailPath)) {
            Debug.e(RichTextShape.class, "thumbnail path not exist: " + thumbnailPath);
            return;
        }
        // Casting truncates, so a width of 0.8 becomes 0 and rendering is skipped.
        final int width = (int) getOriginRect().width();
        final int height = (int) getOriginRect().height();
        if (width <= 0 || height <= 0) {
            Debug.e(RichTextShape.class, "rich shape rect error");
            return;
        }
        final Bitmap bitmap = ImageManager.decodeBitmap(thumbnailPath, width, height);
        if (!BitmapUtils.isValid(bitmap)) {
            Debug.e(RichTextShape.class, "bitmap not valid");
            return;
        }

        applyStrokeStyle(context);
        Matrix matrix = new Matrix();
        // Translation comes first, so with a down point of (10, 20) the bitmap's top-left corner
        // lands at the render matrix applied to (10, 20).
        matrix.postTranslate(getDownPoint().x, getDownPoint().y);
        matrix.postConcat(getRenderMatrix(context));
        context.canvas.drawBitmap(bitmap, matrix, context.paint);
        drawBoundingRect(context);
        BitmapUtils.recycle(bitmap);
    }

    @Override
    public int getType() {
        return 29;
    }
}
