/*
 * Base for page-turn animations, holding the state the view writes into and the subclasses read
 * when drawing. width and height are fixed at construction and must match the bitmaps. myStartX
 * comes from the down point; dragTouchPoint follows the finger on every event and then the
 * scroller; direction is set on the first move past the slop, and isCancel changes with each later
 * step.
 */
package com.vallezo.android.boox.common.view.paging.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.widget.Scroller;

public abstract class PageAnimation {

    /**
     * Milliseconds for a move across the full width; CoverPageAnimation scales it by distance.
     */
    public static final int ANIMATION_DURATION = 400;

    public enum Animation {
        None,           // 普通
        Curl,           // 仿真
        Slide,
        Shift,          // 平移
    }

    public enum Direction {
        /**
         * The flag marks None, Next and Prev as horizontal and Up and Down as vertical.
         */
        None(true),
        Next(true),
        Prev(true),
        Up(false),
        Down(false);

        public final boolean isHorizontal;
        Direction(boolean isHorizontal) {
            this.isHorizontal = isHorizontal;
        }
    }

    public Bitmap curPageBitmap;	                                    //当前页面
    public Bitmap nextPageBitmap;		                                //下一页面
    public int width;                                                   // 宽
    public int height;                                                  // 高
    public float myStartX;                                              // 触控按下的点X
    public float myStartY;                                              // 触控按下的点Y
    public Direction direction = Direction.None;                        // 方向
    public PointF dragTouchPoint = new PointF();                        // 拖拽点
    public boolean isCancel = false;                                    // 是否取消

    public PageAnimation(Bitmap curPageBitmap, Bitmap nextPageBitmap, int width, int height) {
        this.curPageBitmap = curPageBitmap;
        this.nextPageBitmap = nextPageBitmap;
        this.width = width;
        this.height = height;
    }

    public Direction getDirection() {
        return direction;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public void setCancel(boolean isCancel) {
        this.isCancel = isCancel;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setStartPoint(float x, float y) {
        this.myStartX = x;
        this.myStartY = y;
    }

    public void setTouchPoint(float x, float y) {
        this.dragTouchPoint.x = x;
        this.dragTouchPoint.y = y;
    }

    /**
     * 生成动画
     */
    abstract public void startAnimation(Scroller scroller);

    /**
     * Called while a drag or fling is in progress; drawStatic is called once the page has settled.
     */
    abstract public void drawMove(Canvas canvas);
    abstract public void drawStatic(Canvas canvas);

}
