/*
 * Pans the zoomed note viewport with one finger, and hands a page-turn swipe to a listener when
 * the viewport already sits at a horizontal edge. onTouchEvent sends DOWN to startGesture, MOVE to
 * onMove and UP to endGesture, and it defers CANCEL by TOUCH_CANCEL_THROTTLE_TIME; any multi-touch
 * event sets multiTouchActive and closes forwarding. onMove filters each move through
 * shouldIgnoreMove, then either translates the viewport while adding to accumulatedDx/Dy or, once
 * forwarding, passes the move to the listener. endGesture applies the last position, then
 * finishViewPortMove decides whether the canvas may grow and posts ViewportMoveFinishEvent.
 */
package com.vallezo.android.boox.note.touch;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.note.action.base.SimpleNoteAction;
import com.vallezo.android.boox.note.action.zoom.TranslateViewPortAction;
import com.vallezo.android.boox.note.event.touch.ViewportMoveFinishEvent;
import com.vallezo.android.boox.note.request.note.shape.RedrawScreenRequest;
import com.vallezo.android.sdk.data.Size;
import com.vallezo.android.sdk.data.note.PageInfo;
import com.vallezo.android.sdk.rx.RxFilter;
import com.vallezo.android.sdk.scribble.data.RenderMeasure;
import com.vallezo.android.sdk.scribble.utils.NotePageInfoUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.MathUtils;
import com.vallezo.android.sdk.utils.ResManager;

import io.reactivex.functions.Consumer;

public class MoveGestureDetector extends BaseTouchDetector {

    /**
     * Delay in ms before the deferred end after ACTION_CANCEL; a new ACTION_DOWN within it
     * disposes the pending end.
     */
    public static final int TOUCH_CANCEL_THROTTLE_TIME = 100;
    public static final int APPLY_FAST_MODE_THROTTLE_TIME = 1000;

    // movement distance smaller than MOVE_ENABLED_DISTANCE_THRESHOLD at the beginning will be ignored.
    private static final int MOVE_ENABLED_DISTANCE_THRESHOLD = ResManager.getDimens(R.dimen.move_enabled_distance_threshold);
    /**
     * Serves both as the leftward or upward drag needed before the canvas may grow and as the
     * amount it grows by in finishViewPortMove.
     */
    private static final int EXPAND_MOVE_DISTANCE_THRESHOLD = ResManager.getInteger(R.integer.expand_move_distance_threshold);
    /**
     * After the first accepted move, steps shorter than this many pixels from the last accepted
     * point are dropped. Because lastX/lastY stay put, small steps add up until one passes.
     */
    private static final int MIN_MOVE_DISTANCE = 5;
    /**
     * At most one accepted move per 80 ms, measured from lastMoveTime; that time starts at
     * construction and is not reset per gesture.
     */
    private static final int MIN_MOVE_INTERVAL_MS = 80;
    private long lastMoveTime = System.currentTimeMillis();

    /**
     * Id of the tracked finger, or -1 when no gesture is active. Moves look the pointer up by id
     * because its index can change within a gesture.
     */
    private int pointerId = -1;
    private float lastX;
    private float lastY;
    private float startX;
    private float startY;
    private float accumulatedDx;
    private float accumulatedDy;
    private boolean moveStarted;
    /**
     * Set by the first translation attempt even when shouldTranslateViewPort refuses it, so
     * finishViewPortMove still runs at the end of such a gesture.
     */
    private boolean viewportTranslated;
    private boolean multiTouchActive;
    /**
     * True while a TranslateViewPortAction is in flight; shouldIgnoreMove drops moves until
     * onTranslateFinished clears it.
     */
    private boolean translating;
    private PageGestureDetector.OnPageTouchEventListener pageTouchEventListener;
    /**
     * Viewport at ACTION_DOWN, copied so that later translations don't move it; finishViewPortMove
     * measures the total drag against it.
     */
    private RectF startViewPortRect = new RectF();
    private final RxFilter<Boolean> throttleFilter = new RxFilter<>();

    /**
     * True once an edge swipe has been handed to pageTouchEventListener. While it is set, moves go
     * to the listener and the viewport no longer translates.
     */
    private boolean forwarding = false;

    /**
     * The width toast wins when both apply: it shows when no width room remains and the drag asked
     * to grow rightward (dx > 0); the height toast shows only otherwise.
     */
    private void showMaxSizeToast(int dx, int dy, Size expandSize) {
        if (expandSize.width <= 0 && dx > 0) {
            ToastUtils.show(R.string.canvas_width_reached_maximum);
        } else if (expandSize.height <= 0 && dy > 0) {
            ToastUtils.show(R.string.canvas_height_reached_maximum);
        }
    }

    private boolean supportsZoom() {
        return this.getNoteBundle().getHandlerManager().supportZoom();
    }

    @SuppressLint("CheckResult")
    private void translateViewPort(float dx, float dy) {
        viewportTranslated = true;
        if (!shouldTranslateViewPort()) {
            return;
        }
        translating = true;
        new TranslateViewPortAction(getNoteBundle(), dx, dy)
                .build()
                .subscribe(this::onTranslateFinished);
    }

    /**
     * A viewport zoomed out below fit-screen stays put, except in custom canvas expand mode, where
     * translation is always allowed.
     */
    private boolean shouldTranslateViewPort() {
        return !isLessThanFitScreen() || isCustomCanvasExpand();
    }

    private void onTranslateFinished(TranslateViewPortAction translateViewPortAction) throws Exception {
        translating = false;
    }

    /**
     * Sends the listener a copy of the caller's event as ACTION_UP so it sees its gesture close
     * before multi-touch takes over; the caller's event is left as it is for the other detectors.
     */
    private void cancelPageForwarding(MotionEvent motionEvent) {
        if (forwarding) {
            MotionEvent upEvent = MotionEvent.obtain(motionEvent);
            upEvent.setAction(MotionEvent.ACTION_UP);
            forwardToListener(upEvent);
            upEvent.recycle();
        }
        forwarding = false;
    }

    private void finishViewPortMove(MotionEvent motionEvent) {
        Size expandSize;
        int dx = 0;
        int dy = 0;
        RectF zoomRect = getNoteBundle().getNoteInfo().getZoomRect();
        // accumulatedDx is negative for a leftward drag. Example with a threshold of 100:
        // accumulatedDx -150, startViewPortRect.right 1000 and zoomRect.right 1020 give 1000 + 150
        // - 1020 = 130 > 100, so dx becomes 100; a drag of -90 proposes nothing.
        if (-accumulatedDx >= EXPAND_MOVE_DISTANCE_THRESHOLD &&
                startViewPortRect.right - accumulatedDx - zoomRect.right > EXPAND_MOVE_DISTANCE_THRESHOLD) {
            dx = EXPAND_MOVE_DISTANCE_THRESHOLD;
        }
        // The same rule applies vertically, for an upward drag past the bottom of zoomRect.
        if (-accumulatedDy >= EXPAND_MOVE_DISTANCE_THRESHOLD &&
                startViewPortRect.bottom - accumulatedDy - zoomRect.bottom > EXPAND_MOVE_DISTANCE_THRESHOLD) {
            dy = EXPAND_MOVE_DISTANCE_THRESHOLD;
        }
        // The clamped size only decides whether to redraw; when neither axis has room left, the
        // edge-test result is logged instead.
        expandSize = clampExpandSize(zoomRect, dx, dy);
        if (expandSize.width > 0 || expandSize.height > 0) {
            redrawScreen();
        } else {
            Debug.i(getClass(), "hitTestPageEdge:" + isPageEdgeReached(motionEvent));
        }
        // Posted after every finished viewport move, whether or not a redraw was requested.
        getNoteManager().post(new ViewportMoveFinishEvent());
    }

    private boolean shouldIgnoreMove(float curX, float curY, float previousX, float previousY) {
        float distance = (float) MathUtils.distance(curX, curY, previousX, previousY);
        // Until one move clears MOVE_ENABLED_DISTANCE_THRESHOLD from the DOWN point, nothing
        // counts. moveStarted then latches for the rest of the gesture, even if a later check
        // below rejects this same move.
        if (!moveStarted && distance < MOVE_ENABLED_DISTANCE_THRESHOLD) {
            return true;
        }
        moveStarted = true;
        if (distance < MIN_MOVE_DISTANCE) {
            return true;
        }
        if (System.currentTimeMillis() - lastMoveTime < MIN_MOVE_INTERVAL_MS) {
            return true;
        }
        if (multiTouchActive) {
            return true;
        }
        return translating;

    }

    private boolean hasNoPointer() {
        return pointerId == -1;
    }

    private void onMove(MotionEvent motionEvent) {
        if (hasNoPointer()) {
            return;
        }
        // The pointer is looked up by id; if the event no longer holds it (index < 0), the event
        // is dropped.
        int pointerIndex = motionEvent.findPointerIndex(pointerId);
        if (pointerIndex < 0) {
            return;
        }
        float curX = motionEvent.getX(pointerIndex);
        float curY = motionEvent.getY(pointerIndex);
        // A rejected move leaves lastX, lastY and lastMoveTime as they were, so its distance
        // carries into the next accepted move instead of being lost.
        if (shouldIgnoreMove(curX, curY, lastX, lastY)) {
            return;
        }
        // Once forwarding, the drag belongs to the page turn, so the viewport neither translates
        // nor accumulates.
        if (!forwarding) {
            float dx = curX - lastX;
            float dy = curY - lastY;
            accumulatedDx += dx;
            accumulatedDy += dy;
            translateViewPort(dx, dy);
        }
        // On the first accepted move this check runs after the translation above has already been
        // started.
        checkPageForwarding(motionEvent);
        // These are updated only for accepted moves; isStationaryMove relies on lastX/lastY still
        // equalling the DOWN point until the first one.
        lastMoveTime = System.currentTimeMillis();
        lastX = curX;
        lastY = curY;
    }

    private void forwardToListener(MotionEvent motionEvent) {
        if (pageTouchEventListener == null) {
            return;
        }
        // Nothing is forwarded while zoomed out below fit-screen, which is also when
        // shouldTranslateViewPort refuses to pan outside custom canvas expand mode.
        if (isLessThanFitScreen()) {
            return;
        }
        pageTouchEventListener.onMotionEvent(motionEvent);
    }

    private void checkPageForwarding(MotionEvent motionEvent) {
        if (forwarding) {
            // Only MOVE events are passed on here; endGesture sends the UP itself, so the UP is
            // not delivered twice.
            if (motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE) {
                forwardToListener(motionEvent);
            }
            return;
        }
        if (!isAtEdge()) {
            return;
        }
        // Forwarding can begin only on the first accepted move of the gesture, while lastX/lastY
        // still equal startX/startY.
        if (!isStationaryMove(motionEvent)) {
            return;
        }
        // Compares the event's first-pointer x with the DOWN x: at the right edge a leftward drag
        // turns to the next page, and at the left edge a rightward drag turns to the previous one.
        boolean turnNext = isAtRightEdge() && (motionEvent.getX() - startX) < 0;
        boolean turnPrevious = isAtLeftEdge() && (motionEvent.getX() - startX) > 0;
        if (turnNext || turnPrevious) {
            forwarding = true;
            forwardToListener(motionEvent);
        }
    }

    private void redrawScreen() {
        new SimpleNoteAction<>(getNoteBundle(), new RedrawScreenRequest(getNoteManager())).execute();
    }

    private void startGesture(MotionEvent motionEvent) {
        // A pending end from an earlier cancelled gesture must not touch this gesture's state; the
        // flags it would have cleared are cleared here.
        throttleFilter.dispose();
        multiTouchActive = false;
        forwarding = false;
        startViewPortRect = new RectF(getNoteBundle().getNoteInfo().getViewPortRect());
        accumulatedDx = 0;
        accumulatedDy = 0;
        lastX = motionEvent.getX();
        lastY = motionEvent.getY();
        startX = lastX;
        startY = lastY;
        moveStarted = false;
        viewportTranslated = false;
        // Index 0 is the only pointer present at ACTION_DOWN.
        pointerId = motionEvent.getPointerId(0);
        // The listener receives the DOWN of every gesture that passes forwardToListener's checks,
        // so a swipe forwarded later already has its start.
        forwardToListener(motionEvent);
    }

    private void scheduleEndGesture(MotionEvent motionEvent) {
        throttleFilter.dispose();
        // A copy is kept because the delayed callback runs after this dispatch has returned.
        final MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
        // throttleLast with a single onNext runs endGesture once, TOUCH_CANCEL_THROTTLE_TIME ms
        // later, unless startGesture disposes the filter first.
        throttleFilter.subscribeThrottleLast(TOUCH_CANCEL_THROTTLE_TIME, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                endGesture(cancelEvent);
                cancelEvent.recycle();
            }
        });
        throttleFilter.onNext(true);
    }

    private void endGesture(MotionEvent motionEvent) {
        // Cleared before the onMove call below, which would otherwise drop the final position as
        // part of a multi-touch gesture.
        multiTouchActive = false;
        if (hasNoPointer()) {
            return;
        }
        // The UP or CANCEL position passes through the same filters as a move; isStationaryMove
        // rejects non-MOVE actions, so this call cannot start forwarding.
        onMove(motionEvent);
        if (viewportTranslated) {
            finishViewPortMove(motionEvent);
        }
        if (forwarding) {
            forwardToListener(motionEvent);
        }
        // Clearing pointerId turns later moves and a second end call into no-ops until the next
        // DOWN.
        forwarding = false;
        pointerId = -1;
    }

    /**
     * Offset of the tracked pointer from the last accepted point, or null when the event doesn't
     * hold that pointer.
     */
    private PointF getPointerDelta(MotionEvent motionEvent) {
        int pointerIndex = motionEvent.findPointerIndex(pointerId);
        if (pointerIndex < 0) {
            return null;
        }
        float x = motionEvent.getX(pointerIndex);
        float y = motionEvent.getY(pointerIndex);
        return new PointF(x - lastX, y - lastY);
    }

    /**
     * Rounds the normalized zoomRect size up and limits each proposed growth to the room left on
     * the page. Example: page width 2000, width 1950 and candidateDx 100 give 1950 + 100 > 2000,
     * so dx becomes 50; at width 2000 it becomes 0.
     */
    private Size clampExpandSize(RectF zoomRect, int candidateDx, int candidateDy) {
        double width = Math.ceil(getNoteBundle().getRenderMeasure().getNormalizeSize(zoomRect.width()));
        double height = Math.ceil(getNoteBundle().getRenderMeasure().getNormalizeSize(zoomRect.height()));
        Rect pageBounds = getPageBounds();

        if (Math.ceil(width) >= pageBounds.width()) {
            candidateDx = 0;
        }
        if (Math.ceil(height) >= pageBounds.height()) {
            candidateDy = 0;
        }
        if (candidateDx > 0 && candidateDx + width > pageBounds.width()) {
            candidateDx = (int) Math.max(0, (pageBounds.width() - width));
        }
        if (candidateDy > 0 && candidateDy + height > pageBounds.height()) {
            candidateDy = (int) Math.max(0, pageBounds.height() - height);
        }
        return new Size(candidateDx, candidateDy);
    }

    /**
     * Custom canvas expand mode measures against the largest expandable page; otherwise the bounds
     * are the current page's size, anchored at the origin.
     */
    private Rect getPageBounds() {
        if (getNoteBundle().getDrawingArgs().isCustomCanvasExpandType()) {
            return NotePageInfoUtils.getMaxExpandPageRect();
        }
        PageInfo pageInfo = getNoteBundle().getNoteInfo().getCurrentPageInfo();
        return new Rect(0, 0, pageInfo.getWidth(), pageInfo.getHeight());
    }

    /**
     * Its result is only logged by finishViewPortMove. The dominant axis of the accumulated drag
     * picks the edge: a next-page drag (leftward or upward) tests the normalized viewport's right
     * or bottom edge, and a previous-page drag tests its left or top edge, each shifted by the
     * pointer delta and compared with the page bounds.
     */
    private boolean isPageEdgeReached(MotionEvent motionEvent) {
        RectF rectF = getNoteBundle().getRenderMeasure().getNormalizeRect(getNoteBundle().getRenderMeasure().getViewPortRect());
        Rect maxPageRect = getPageBounds();
        int turnDirection = PageGestureDetector.detectDirection(motionEvent, this.startX, startY);
        // -1: no turning direction detected
        if (turnDirection == -1) {
            return false;
        }
        PointF pointerDelta = getPointerDelta(motionEvent);
        if (pointerDelta == null) {
            return false;
        }
        // 1: turning to the next page
        if (turnDirection == 1) {
            if (Math.abs(accumulatedDx) > Math.abs(accumulatedDy)) {
                return accumulatedDx < 0 && rectF.right - pointerDelta.x >= maxPageRect.right;
            }
            return accumulatedDy < 0 && rectF.bottom - pointerDelta.y >= maxPageRect.bottom;
        }
        if (Math.abs(accumulatedDx) > Math.abs(accumulatedDy)) {
            return accumulatedDx > 0 && rectF.left - pointerDelta.x <= maxPageRect.left;
        }
        return accumulatedDy > 0 && rectF.top - pointerDelta.y <= maxPageRect.top;
    }

    private boolean isCustomCanvasExpand() {
        return getNoteBundle().getDrawingArgs().isCustomCanvasExpandType();
    }

    /**
     * True only for a MOVE while no move has been accepted yet in this gesture. Exact float
     * equality holds because lastX/lastY are copies of startX/startY, and any accepted move is at
     * least MIN_MOVE_DISTANCE away.
     */
    private boolean isStationaryMove(MotionEvent motionEvent) {
        return motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE && lastX == startX && lastY == startY;
    }

    /**
     * The viewport counts as at the left edge when it is at or past the zoom rectangle's left
     * side; isAtRightEdge mirrors this on the right.
     */
    private boolean isAtLeftEdge() {
        RenderMeasure renderMeasure = getNoteBundle().getRenderMeasure();
        return renderMeasure.getViewPortRect().left <= renderMeasure.getZoomRect().left;
    }

    private boolean isAtEdge() {
        return isAtLeftEdge() || isAtRightEdge();
    }

    private boolean isAtRightEdge() {
        RenderMeasure renderMeasure = getNoteBundle().getRenderMeasure();
        return renderMeasure.getViewPortRect().right >= renderMeasure.getZoomRect().right;
    }

    private boolean isLessThanFitScreen() {
        return getNoteBundle().getRenderMeasure().isLessThanFitScreenScale();
    }

    public void setPageTouchEventListener(PageGestureDetector.OnPageTouchEventListener pageTouchEventListener) {
        this.pageTouchEventListener = pageTouchEventListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Without zoom support every event is declined and no state changes.
        if (!supportsZoom()) {
            return false;
        }
        // A second pointer blocks accepted moves until endGesture or startGesture clears the flag;
        // pointerId is kept, so the final UP still goes through endGesture.
        if (isMultiTouch(motionEvent)) {
            multiTouchActive = true;
            cancelPageForwarding(motionEvent);
            return false;
        }
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(motionEvent);
                break;
            case MotionEvent.ACTION_MOVE:
                onMove(motionEvent);
                break;
            case MotionEvent.ACTION_UP:
                endGesture(motionEvent);
                break;
            case MotionEvent.ACTION_CANCEL:
                scheduleEndGesture(motionEvent);
                break;
        }
        // Returns true for every single-pointer event, including actions not handled above.
        return true;
    }
}
