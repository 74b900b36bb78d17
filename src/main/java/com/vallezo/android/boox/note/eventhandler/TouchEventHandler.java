/*
 * Receives single-tap events on the main thread and forwards them to whichever note handler
 * HandlerManager reports as active. A tap is dropped when its raw view coordinates fall outside
 * the page render rectangle. Otherwise its point is converted through the note's RenderMeasure,
 * and the handler gets both that point and the original MotionEvent. All state is read from the
 * NoteBundle singleton on each call.
 */
package com.vallezo.android.boox.note.eventhandler;

import android.graphics.Rect;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.boox.note.event.touch.SingleTapUpEvent;
import com.vallezo.android.boox.note.handler.Handler;
import com.vallezo.android.boox.note.handler.HandlerManager;
import com.vallezo.android.sdk.data.note.TouchPoint;
import com.vallezo.android.sdk.scribble.data.NoteDrawingArgs;
import com.vallezo.android.sdk.scribble.data.RenderMeasure;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.EventBusHolder;
import com.vallezo.android.sdk.utils.RectUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TouchEventHandler extends BaseEventHandler {

    public TouchEventHandler(EventBusHolder bus) {
        super(bus);
    }

    @NonNull
    private Handler getActiveHandler() {
        return getHandlerManager().getActiveHandler();
    }

    private HandlerManager getHandlerManager() {
        return getDataBundle().getHandlerManager();
    }

    private RenderMeasure getRenderMeasure() {
        return getDataBundle().getNoteInfo().getRenderMeasure();
    }

    /**
     * The offset normalization is always applied first. The second normalizePoint step runs only
     * when the active handler's normalizePoint() returns true, which is BaseHandler's default.
     * Otherwise a new TouchPoint copied from the offset result is returned.
     */
    private TouchPoint normalizeTouchPoint(TouchPoint touchPoint) {
        TouchPoint normalizeWithOffsetPoint = getRenderMeasure().normalizeWithOffset(touchPoint);
        if (!getActiveHandler().normalizePoint()) {
            return new TouchPoint(normalizeWithOffsetPoint);
        }
        return getRenderMeasure().normalizePoint(normalizeWithOffsetPoint);
    }

    /**
     * When RenderMeasure has a non-empty first offset-disable rect, the page rect is moved along y
     * by that rect's height before the test. For example, a rect of height 40 moves a page rect
     * spanning y 0..1000 to y 40..1040. Coordinates are truncated to int for the containment
     * check.
     */
    private boolean isOutsidePageRender(float x, float y) {
        Rect renderRect = getRenderMeasure().getPageRenderRect();
        Rect offsetDisableRect = CollectionUtils.getFirst(getRenderMeasure().getOffsetDisableRect());
        if (!RectUtils.isNullOrEmpty(offsetDisableRect)) {
            RectUtils.offset(renderRect, 0, offsetDisableRect.height());
        }
        return !renderRect.contains((int) x, (int) y);
    }

    public NoteBundle getDataBundle() {
        return NoteBundle.getInstance();
    }

    public NoteDrawingArgs getDrawingArgs() {
        return getDataBundle().getDrawingArgs();
    }

    public NoteManager getNoteManager() {
        return getDataBundle().getNoteManager();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSingleTapUpEvent(SingleTapUpEvent event) {
        MotionEvent motionEvent = event.motionEvent;
        // The containment test uses the raw event coordinates, before any normalization.
        if (isOutsidePageRender(motionEvent.getX(), motionEvent.getY())) {
            return;
        }

        getActiveHandler().onSingleTapUp(
                normalizeTouchPoint(new TouchPoint(motionEvent.getX(), motionEvent.getY())), motionEvent);
    }

}
