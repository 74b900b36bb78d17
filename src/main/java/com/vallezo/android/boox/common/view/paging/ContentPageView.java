/*
 * A View that turns horizontal drags into page turns. processTouchEvent routes each touch to the
 * down, move and up handlers, which ask the PagingListener whether a next or previous page exists
 * and push direction, cancel state and touch point into the current PageAnimation. Two view-sized
 * bitmaps are allocated on measure and shared with that animation; they are also exposed through
 * public fields and getters. On release the scroller is handed to the animation, computeScroll
 * feeds the scroller's positions back as touch points, and onDraw uses drawMove while a drag or
 * fling runs and drawStatic otherwise.
 */
package com.vallezo.android.boox.common.view.paging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import androidx.annotation.NonNull;

import com.vallezo.android.boox.common.view.paging.animation.NonePageAnimation;
import com.vallezo.android.boox.common.view.paging.animation.PageAnimation;
import com.vallezo.android.boox.common.view.paging.animation.SimulationPageAnimation;
import com.vallezo.android.sdk.utils.BitmapUtils;

public class ContentPageView extends View {
    private static final String TAG = ContentPageView.class.getSimpleName();

    private int viewWidth = 0;                                                  // 当前View的宽
    private int viewHeight = 0;                                                  // 当前View的高
    /**
     * Sticky per gesture: once the finger passes the touch slop it stays true until the next down,
     * even if the finger comes back.
     */
    private boolean hasMoved = false;                                           // 没有摇动
    private boolean isNext = false;                                             // 是否是下一页
    /**
     * Set true on down, so a release with no committed move reports pageCancel instead of
     * pageDone.
     */
    private boolean cancelled = false;                                          // 取消
    /**
     * Set when the listener reports no page in the drag direction; it blocks the rest of the
     * gesture and forces pageCancel on release.
     */
    private boolean pageEdgeReached = false;                                    // 边缘反馈
    private float downX = 0;                                                    // 手按下
    private float downY = 0;
    /**
     * Both zero means no move has been handled since the last down; onTouchMove uses this to
     * detect the first move.
     */
    private float lastX = 0;                                                    // 上次移动的点
    private float lastY = 0;
    private boolean animationRunning = false;                                   // 动效正在运行
    private int bgColor = 0;
    private boolean ignoreTouchEvent = false;


    public Bitmap curPage = null;//current bitmap
    public Bitmap nextPage = null;//next bitmap
    /**
     * Placeholder with null bitmaps until the first measure with a positive size replaces it with
     * a SimulationPageAnimation.
     */
    private PageAnimation pageAnimation = new NonePageAnimation(null, null,0, 0);
    /**
     * Default listener reports no page either way, so until setPagingListener is called every drag
     * hits the edge and nothing turns.
     */
    private PagingListener pagingListener = new PagingListener() {
        @Override
        public boolean nextPage() {
            return false;
        }

        @Override
        public boolean prevPage() {
            return false;
        }

        @Override
        public void pageCancel() {}

        @Override
        public void pageDone(boolean isNext) {}
    };

    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * context here; the linear interpolator moves the page at a constant speed.
     */
    public Scroller scroller = new Scroller(getContext(), new LinearInterpolator());

    public ContentPageView(Context context) {
        this(context, null);
    }

    public ContentPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs on every measure and returns early while either size is zero. If either bitmap is
     * missing or the wrong size, both are reallocated and a new animation is built around them, so
     * content drawn into the old bitmaps and the old cancel and direction state are dropped; for
     * example, a change from 1080x1920 to 1920x1080 rebuilds all three.
     */
    private void prepareBitmaps() {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        viewWidth = width;
        viewHeight = height;

        if (isBitmapStale(curPage, width, height) || isBitmapStale(nextPage, width, height)) {
            curPage = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            nextPage = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            pageAnimation = new SimulationPageAnimation(curPage, nextPage, viewWidth, viewHeight);
        }
    }

    private boolean isBitmapStale(Bitmap bitmap, int width, int height) {
        if (!BitmapUtils.isValid(bitmap)) {
            return true;
        }

        return width != bitmap.getWidth() || height != bitmap.getHeight();
    }

    /**
     * 停止动画
     */
    public void abortAnimation() {
        // 停止动画
        if (!scroller.isFinished()) {//whether the animation is finished
            // The touch point is moved to the scroller's final position, so the page snaps to
            // where the fling would have ended.
            scroller.abortAnimation();//abort the current animation
            pageAnimation.setTouchPoint(scroller.getFinalX(), scroller.getFinalY());
            postInvalidate();
        }
    }

    @Override
    public void computeScroll() {
        // 判断滚动是否仍在进行
        if (scroller.computeScrollOffset()) {
            // Each frame, the scroller's position replaces the finger as the animation's touch
            // point.
            float x = scroller.getCurrX();
            float y = scroller.getCurrY();
            pageAnimation.setTouchPoint(x, y);
            // Once the final position is reached, animationRunning is cleared so the next onDraw
            // draws the settled page with drawStatic.
            if (scroller.getFinalX() == x && scroller.getFinalY() == y) {
                animationRunning = false;
            }

            // 刷新View
            postInvalidate();
        }

        super.computeScroll();
    }

    public Bitmap getCurPage() {
        return curPage;
    }

    public float getDownX() {
        return downX;
    }

    public float getDownY() {
        return downY;
    }

    public Bitmap getNextPage() {
        return nextPage;
    }

    public boolean isAnimationRunning() {
        return animationRunning;
    }

    public boolean isMoving(float x, float y) {
        // Example with a slop of 8: down at x 100, a move to 105 is not moving, a move to 110 is,
        // and it stays moving afterwards.
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (!hasMoved) {
            hasMoved = Math.abs(downX - x) > slop || Math.abs(downY - y) > slop;
        }

        return hasMoved;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The background is filled first, so any area the animation leaves uncovered shows
        // bgColor.
        canvas.drawColor(bgColor);
        if (animationRunning) {
            pageAnimation.drawMove(canvas);
        } else {
            pageAnimation.drawStatic(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        prepareBitmaps();
    }

    /**
     * 处理touch按下
     */
    public void onTouchDown(MotionEvent event) {
        // Resets all per-gesture state; the start point must be set before abortAnimation snaps
        // any running fling to its end.
        downX = event.getX();
        downY = event.getY();
        lastX = 0;
        lastY = 0;
        hasMoved = false;
        pageEdgeReached = false;
        isNext = false;
        animationRunning = false;
        cancelled = true;
        pageAnimation.setStartPoint(downX, downY);
        abortAnimation();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here means the view does not consume the down event, so it gets no
        // further events from that gesture.
        if (ignoreTouchEvent) {
            return false;
        }

        super.onTouchEvent(event);
        return processTouchEvent(event);
    }

    public void onTouchMove(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Moves inside the slop, and every move after the edge is reached, change nothing.
        if (!isMoving(x, y) || pageEdgeReached) {
            return;
        }

        if (lastX == 0 && lastY == 0) {
            // The first move past the slop fixes the direction: a leftward drag, or no horizontal
            // change, means next. For example, down at 500 and a first move at 480 gives next.
            isNext = x - downX <= 0;
            cancelled = false;
            if (isNext) {
                boolean hasNext = pagingListener.nextPage();
                pageAnimation.setDirection(PageAnimation.Direction.Next);
                // The direction is set even at the edge; the early return leaves lastX at zero and
                // animationRunning false.
                if (!hasNext) {
                    pageEdgeReached = true;
                    return;
                }
            } else {
                boolean hasPrev = pagingListener.prevPage();
                pageAnimation.setDirection(PageAnimation.Direction.Prev);
                if (!hasPrev) {
                    pageEdgeReached = true;
                    return;
                }
            }
        } else {
            // Later moves decide cancel from the latest step alone. Turning to the next page, a
            // step from 300 to 310 cancels, and a step from 310 to 305 resumes.
            if (isNext) {
                if (x - lastX > 0) {
                    cancelled = true;
                    pageAnimation.setCancel(true);
                } else {
                    cancelled = false;
                    pageAnimation.setCancel(false);
                }
            } else {
                if (x - lastX < 0) {
                    pageAnimation.setCancel(true);
                    cancelled = true;
                } else {
                    pageAnimation.setCancel(false);
                    cancelled = false;
                }
            }
        }

        lastX = x;
        lastY = y;
        animationRunning = true;
        postInvalidate();
    }

    /**
     * The listener is told the outcome first; the settling animation runs only when no edge was
     * hit and the finger passed the slop, so a tap starts no scroll.
     */
    public void onTouchUp(MotionEvent event) {
        if (cancelled || pageEdgeReached) {
            pagingListener.pageCancel();
        } else {
            pagingListener.pageDone(isNext);
        }

        if (!pageEdgeReached) {
            if (isMoving(event.getX(), event.getY())) {
                animationRunning = true;
                pageAnimation.startAnimation(scroller);
                postInvalidate();
            }
        }
    }

    public boolean processTouchEvent(MotionEvent event) {
        // Updated for every action. Other actions only move the touch point.
        pageAnimation.setTouchPoint(event.getX(), event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A gesture taken over by a parent ends as a cancelled turn and settles back.
                cancelled = true;
                pageAnimation.setCancel(true);
                onTouchUp(event);
                break;
        }

        // Every event is consumed, including actions that match no case.
        return true;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setIgnoreTouchEvent(boolean ignoreTouchEvent) {
        this.ignoreTouchEvent = ignoreTouchEvent;
    }

    /**
     * Replaces the default listener; the view keeps this reference.
     */
    public void setPagingListener(@NonNull PagingListener pagingListener) {
        this.pagingListener = pagingListener;
    }

    /**
     * nextPage and prevPage are asked once per gesture, on the first move past the slop, and
     * return whether such a page exists; pageDone receives the direction that was committed.
     */
    public interface PagingListener {
        boolean nextPage();
        boolean prevPage();
        void pageCancel();
        void pageDone(boolean isNext);
    }

}
