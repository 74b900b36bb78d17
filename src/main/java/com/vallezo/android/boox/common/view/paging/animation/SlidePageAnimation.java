/*
 * Draws a horizontal slide page turn between two page bitmaps. While a finger drags, drawMove
 * crops both bitmaps by the drag distance and places them side by side. After release,
 * startAnimation starts a Scroller from the touch x toward the end position, and drawStatic shows
 * the page the turn settled on. All three read inherited state: width, myStartX, dragTouchPoint,
 * the direction and the cancel flag.
 */
package com.vallezo.android.boox.common.view.paging.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.Scroller;

public class SlidePageAnimation extends PageAnimation {

    /**
     * Field initializers run after the superclass constructor, so these rects start as full-page
     * rects built from the width and height present at that point.
     */
    private final Rect curPageSrcRect = new Rect(0, 0, width, height);
    private final Rect curPageDstRect = new Rect(0, 0, width, height);

    private final Rect nextPageSrcRect = new Rect(0, 0, width, height);
    private final Rect nextPageDstRect = new Rect(0, 0, width, height);

    public SlidePageAnimation(Bitmap curPageBitmap, Bitmap nextPageBitmap, int width, int height) {
        super(curPageBitmap, nextPageBitmap, width, height);
    }

    @Override
    public void drawMove(Canvas canvas) {
        if (getDirection().equals(Direction.Next)) {
            // Example: width 1000, myStartX 900 and x 600 give 700, so the current page's right
            // 700 px fill the left 700 px and the next page's left 300 px fill the rest.
            int dragPrecent = (int) (width - myStartX + dragTouchPoint.x);
            int dragPrecentX = dragPrecent > width ? width : dragPrecent;
            curPageSrcRect.left = width - dragPrecentX;
            curPageDstRect.right = dragPrecentX;

            nextPageSrcRect.right = width - dragPrecentX;
            nextPageDstRect.left = dragPrecentX;

            canvas.drawBitmap(nextPageBitmap, nextPageSrcRect, nextPageDstRect, null);
            canvas.drawBitmap(curPageBitmap, curPageSrcRect, curPageDstRect, null);
        } else {
            int dragPrecentX = (int) (dragTouchPoint.x - myStartX);
            // Dragging back past the start pins the offset at zero and moves myStartX to that
            // point.
            if (dragPrecentX < 0) {
                dragPrecentX = 0;
                myStartX = dragTouchPoint.x;
            }
            curPageSrcRect.left = width - dragPrecentX;
            curPageDstRect.right = dragPrecentX;

            nextPageSrcRect.right = width - dragPrecentX;
            nextPageDstRect.left = dragPrecentX;

            // In this direction the roles swap: curPageBitmap fills the right part and
            // nextPageBitmap the left.
            canvas.drawBitmap(curPageBitmap, nextPageSrcRect, nextPageDstRect, null);
            canvas.drawBitmap(nextPageBitmap, curPageSrcRect, curPageDstRect, null);
        }
    }

    @Override
    public void drawStatic(Canvas canvas) {
        if (isCancel()) {
            canvas.drawBitmap(curPageBitmap, 0, 0, null);
        } else {
            canvas.drawBitmap(nextPageBitmap, 0, 0, null);
        }
    }

    @Override
    public void startAnimation(Scroller mScroller) {
        int dx;
        if (getDirection().equals(Direction.Next)) {
            if (isCancel()) {
                int dragPrecent = (int) (width - myStartX + dragTouchPoint.x);
                int dragPrecentX = dragPrecent > width ? width : dragPrecent;
                int endDx = width - dragPrecentX;
                dx = endDx;
            } else {
                // The scroll ends at myStartX - width: with x 600, start 900 and width 1000, dx is
                // -700 and the end x is -100.
                int endDx = -(int) (width - myStartX + dragTouchPoint.x);
                dx = endDx;
            }
        } else {
            if (isCancel()) {
                int endDx = (int) -Math.abs(dragTouchPoint.x - myStartX);
                dx = endDx;
            } else {
                int endDx = (int) (width - (dragTouchPoint.x - myStartX));
                dx = endDx;
            }
        }

        // The 400 ms duration is scaled by the share of the width still to travel, so dx 300 of
        // 1000 gives 120 ms.
        int duration = 400 * Math.abs(dx) / width;
        mScroller.startScroll((int) dragTouchPoint.x, 0, dx, 0, duration);
    }
}
