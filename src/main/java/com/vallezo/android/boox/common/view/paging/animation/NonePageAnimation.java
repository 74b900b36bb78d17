/*
 * Shows pages with no motion: both draw calls show the current page when cancelled and the next
 * page otherwise, and startAnimation starts no scroll, so a release switches pages at once.
 */
package com.vallezo.android.boox.common.view.paging.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.Scroller;

import com.vallezo.android.sdk.utils.BitmapUtils;

public class NonePageAnimation extends PageAnimation {

    public NonePageAnimation(Bitmap curPageBitmap, Bitmap nextPageBitmap, int width, int height) {
        super(curPageBitmap, nextPageBitmap, width, height);
    }

    private void drawPage(Canvas canvas) {
        // Draws nothing while either bitmap fails the check, as with the placeholder built with
        // null bitmaps.
        if (!BitmapUtils.isValid(curPageBitmap) || !BitmapUtils.isValid(nextPageBitmap)) {
            return;
        }

        if (isCancel()) {
            canvas.drawBitmap(curPageBitmap, 0, 0 , null);
        } else {
            canvas.drawBitmap(nextPageBitmap, 0, 0 , null);
        }
    }

    @Override
    public void drawMove(Canvas canvas) {
        drawPage(canvas);
    }

    @Override
    public void drawStatic(Canvas canvas) {
        drawPage(canvas);
    }

    @Override
    public void startAnimation(Scroller scroller) {
        // do nothing
    }

}
