/*
 * Draws a cover-style turn in which one full page slides horizontally over the other, with a
 * fading shadow along its moving edge. For next, the current page slides left to reveal the next
 * bitmap beneath it; for previous, the next bitmap slides in from the left over the current page.
 * startAnimation computes the horizontal distance left to the settled position and a duration
 * scaled to it.
 */
package com.vallezo.android.boox.common.view.paging.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.widget.Scroller;

import com.vallezo.android.boox.R;
import com.vallezo.android.sdk.utils.ResManager;

public class CoverPageAnimation extends PageAnimation {

    /**
     * Reused on every frame; only srcRect.left and dstRect.right change.
     */
    private final Rect srcRect;                                                 // 源
    private final Rect dstRect;                                                 // 目标
    private final GradientDrawable shadowDrawable;                              // 渐变

    public CoverPageAnimation(Bitmap curPageBitmap, Bitmap nextPageBitmap, int width, int height) {
        super(curPageBitmap, nextPageBitmap, width, height);

        srcRect = new Rect(0, 0, width, height);
        dstRect = new Rect(0, 0, width, height);

        // The gradient fades from the shadow color to transparent, left to right, so the shadow
        // lightens away from the page edge.
        int[] colors = {ResManager.getColor(R.color.cover_shadow_color), Color.TRANSPARENT};
        shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        shadowDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    public void addShadow(int left, Canvas canvas) {
        shadowDrawable.setBounds(left, 0, left + ResManager.getDimensionPixelSize(R.dimen.cover_animation_shadow_width), height);
        shadowDrawable.draw(canvas);
    }

    @Override
    public void drawMove(Canvas canvas) {
        if (getDirection().equals(PageAnimation.Direction.Next)) {
            // Visible width of the current page is width minus how far the finger has moved left
            // of the start. With width 1000, start 800 and touch 500 it is 700, so the rightmost
            // 700 px of the current page are drawn at x 0 to 700.
            int distance = (int) (width - myStartX + dragTouchPoint.x);
            if (distance > width) {
                distance = width;
            }

            srcRect.left = width - distance;
            dstRect.right = distance;

            canvas.drawBitmap(nextPageBitmap, 0, 0, null);
            canvas.drawBitmap(curPageBitmap, srcRect, dstRect, null);

            addShadow(distance, canvas);
        } else {
            // The touch x is the sliding edge. At x 300, source columns 700 to 1000 of the next
            // bitmap are drawn at 0 to 300.
            srcRect.left = (int) (width - dragTouchPoint.x);
            dstRect.right = (int) dragTouchPoint.x;

            canvas.drawBitmap(curPageBitmap, 0, 0 ,null);
            canvas.drawBitmap(nextPageBitmap, srcRect, dstRect, null);

            addShadow((int) dragTouchPoint.x, canvas);
        }
    }

    @Override
    public void drawStatic(Canvas canvas) {
        if (isCancel()) {
            canvas.drawBitmap(curPageBitmap, 0, 0 , null);
        } else {
            canvas.drawBitmap(nextPageBitmap, 0, 0 , null);
        }
    }

    @Override
    public void startAnimation(Scroller scroller) {
        int dx;

        if (getDirection().equals(PageAnimation.Direction.Next)) {
            // Turning to the next page, a cancel scrolls back by the hidden width: with distance
            // 700 the scroll runs from touch 500 to 800, the start point, where the page is whole
            // again.
            if (isCancel()) {
                int distance = (int) (width - myStartX + dragTouchPoint.x);
                if (distance > width) {
                    distance = width;
                }

                dx = width - distance;
            } else {
                // This ends where the visible width is zero: from touch 500 with distance 700, the
                // scroll ends at -200.
                dx = -(int) (width - myStartX + dragTouchPoint.x);
            }
        } else {
            if (isCancel()) {
                // Turning to the previous page, a cancel slides the edge back to 0; a completed
                // turn slides it on to the full width.
                dx = (int) (-dragTouchPoint.x);
            } else {
                dx = (int) (width - dragTouchPoint.x);
            }
        }

        // 滚动起来
        int duration = ANIMATION_DURATION * Math.abs(dx) / width;
        scroller.startScroll((int) dragTouchPoint.x, 0, dx, 0, duration);
    }

}
