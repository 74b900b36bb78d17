/*
 * Draws an attachment resource as a bitmap sized to the shape's origin rect, placed at the down
 * point and then transformed by the render matrix. When the rect has no area, the resource is
 * missing or the bitmap is invalid, it logs an error and draws nothing. The bitmap is recycled
 * after drawing, so every render creates it again.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.vallezo.android.sdk.scribble.utils.ShapeUtils;
import com.vallezo.android.sdk.utils.BitmapUtils;
import com.vallezo.android.sdk.utils.Debug;

public class AttachmentShape extends RectSolidShape {
    @Override
    public int getType() {
        return 34;
    }

    @Override
    public void render(RenderContext renderContext) {
        // The int cast truncates, so an origin rect narrower than one pixel counts as zero and is
        // rejected.
        final int renderWidth = (int) getOriginRect().width();
        final int renderHeight = (int) getOriginRect().height();
        if (renderWidth <= 0 || renderHeight <= 0) {
            Debug.e(AttachmentShape.class, "origin rect width or height is error.");
            return;
        }

        if (getResource() == null) {
            Debug.e(AttachmentShape.class, "resource is null");
            return;
        }
        Bitmap bitmap = ShapeUtils.createAttachmentBitmap(getResource().getPath(), renderWidth, renderHeight);
        if (!BitmapUtils.isValid(bitmap)) {
            Debug.e(AttachmentShape.class, "bitmap not valid");
            return;
        }
        applyStrokeStyle(renderContext);
        Matrix extraMatrix = new Matrix();
        // Translating first and then post-concatenating moves the bitmap's origin to the down
        // point in shape space before the shape's render transform applies. Reversing the order
        // would translate in view space instead.
        extraMatrix.postTranslate(getDownPoint().x, getDownPoint().y);
        extraMatrix.postConcat(getRenderMatrix(renderContext));
        // draw image with scaled post Translate
        renderContext.canvas.drawBitmap(bitmap, extraMatrix, renderContext.paint);
        BitmapUtils.recycle(bitmap);
    }
}
