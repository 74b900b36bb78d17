/*
 * Turns pages on a swipe when the view isn't being panned at zoom. On ACTION_DOWN it records the
 * start point, and on ACTION_UP or ACTION_CANCEL it measures the displacement with detectDirection
 * and posts NextPageGestureEvent or PrevPageGestureEvent through turningPage. When an
 * OnPageTouchEventListener is set, each event that gets past the zoom, multi-touch and pen filters
 * goes to that listener instead, and the detector's own turning is skipped. detectDirection is
 * static so that MoveGestureDetector can share it.
 */
package com.vallezo.android.boox.note.touch;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.note.event.touch.NextPageGestureEvent;
import com.vallezo.android.boox.note.event.touch.PrevPageGestureEvent;
import com.vallezo.android.sdk.base.utils.PageTurningDetector;
import com.vallezo.android.sdk.utils.EventBusUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.TouchUtils;

import org.greenrobot.eventbus.EventBus;

public class PageGestureDetector extends BaseTouchDetector {

    private float startX;
    private float startY;
    private boolean multiTouch;
    private OnPageTouchEventListener pageTouchEventListener;
    /**
     * Computed once when the class loads: half the default window width, passed to
     * PageTurningDetector as the swipe threshold.
     */
    private static int turningThreshold = ResManager.getWindowDefaultWidth() / 2;

    /**
     * True from a forwarded event until a forwarded UP or CANCEL; cancelForwarding reads it to
     * close the listener's gesture.
     */
    private boolean forwarding = false;

    private boolean isNotLessThanFitScreen() {
        return !getNoteBundle().getRenderMeasure().isLessThanFitScreenScale();
    }

    /**
     * When multi-touch starts mid-forwarding, the listener gets a copy of the event as ACTION_UP
     * so its gesture ends, and the caller's event is left unchanged.
     */
    private void cancelForwarding(MotionEvent motionEvent) {
        if (forwarding) {
            MotionEvent upEvent = MotionEvent.obtain(motionEvent);
            upEvent.setAction(MotionEvent.ACTION_UP);
            dispatchToListener(upEvent);
            upEvent.recycle();
        }
        forwarding = false;
    }

    private int getDirection(MotionEvent motionEvent) {
        return detectDirection(motionEvent, startX, startY);
    }

    /**
     * Displacements are truncated to int before detection, so a 0.9 px offset counts as 0.
     */
    public static int detectDirection(MotionEvent motionEvent, float startX, float startY) {
        return PageTurningDetector.detectBothAxisTuring((int) (motionEvent.getX() - startX),
                (int) (motionEvent.getY() - startY),
                turningThreshold);
    }

    private boolean isMultiTouchActive() {
        return multiTouch;
    }

    /**
     * A gesture that starts within the border threshold of the view's left or right side, or
     * before a view rect exists, is not treated as a page swipe.
     */
    private boolean isInsideGestureBorder() {
        Rect viewRect = getNoteManager().getNoteViewRect();
        if (viewRect == null) {
            return false;
        }
        int borderThreshold = ResManager.getDimens(R.dimen.gesture_border_threshold_value);
        return startX > borderThreshold && startX < viewRect.width() - borderThreshold;
    }

    private boolean dispatchToListener(MotionEvent motionEvent) {
        if (pageTouchEventListener != null) {
            pageTouchEventListener.onMotionEvent(motionEvent);
            // getAction matches the masked action here because multi-touch events return before
            // dispatch.
            forwarding = motionEvent.getAction() != MotionEvent.ACTION_UP && motionEvent.getAction() != MotionEvent.ACTION_CANCEL;
            return true;
        }
        return false;
    }

    private boolean isZoomSupported() {
        return this.getNoteBundle().getHandlerManager().supportZoom();
    }

    public void setPageTouchEventListener(OnPageTouchEventListener onPageTouchEventListener) {
        this.pageTouchEventListener = onPageTouchEventListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // While a view that is not below fit-screen is scaling with zoom enabled, this detector
        // steps aside.
        if (isZoomSupported() && getNoteManager().getRenderContext().isViewScaling() && isNotLessThanFitScreen()) {
            return false;
        }
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Reset on DOWN, before the multi-touch check, so one pinch doesn't disable later
            // gestures.
            multiTouch = false;
        }

        if (isMultiTouch(motionEvent)) {
            // From here until the next DOWN, all events are ignored.
            multiTouch = true;
            cancelForwarding(motionEvent);
            return false;
        }

        // Pen-type touches never reach the listener or turn pages.
        if (isMultiTouchActive() || TouchUtils.isPenTouchType(motionEvent)) {
            return false;
        }

        // With a listener attached, the listener takes the event and the switch below never runs,
        // so startX/startY are not set on this path.
        if (dispatchToListener(motionEvent)) {
            return false;
        }

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = motionEvent.getX();
                startY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Swipes that start in the side border are consumed without turning a page.
                if (!isInsideGestureBorder()) {
                    return true;
                }
                return turningPage(getEventBus(), motionEvent, startX, startY);
            default:
                return false;
        }
        // -1 means no turning direction was detected
        return getDirection(motionEvent) != -1;
    }

    /**
     * Static, so a turn can be posted for any bus and start point.
     */
    public static boolean turningPage(EventBus eventBus, MotionEvent motionEvent, float startX, float startY) {
        int dir = detectDirection(motionEvent, startX, startY);
        // 1: next page, 0: previous page
        if (dir == 1) {
            EventBusUtils.safelyPostEvent(eventBus, new NextPageGestureEvent(motionEvent));
            return true;
        }
        if (dir == 0) {
            EventBusUtils.safelyPostEvent(eventBus, new PrevPageGestureEvent(motionEvent));
            return true;
        }
        return false;
    }

    public interface OnPageTouchEventListener {
        void onMotionEvent(MotionEvent motionEvent);
    }
}
