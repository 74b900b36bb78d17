/*
 * Handler for the touch provider. While active it is registered on the bus, so page gesture events
 * run PageNextAction or PagePrevAction against the NoteBundle. Finger single taps run
 * HitTestShapeAction at the tap point. Compared with BaseHandler, it turns zoom support on and
 * touch scribble off.
 */
package com.vallezo.android.boox.note.handler.common;

import android.view.MotionEvent;

import com.vallezo.android.boox.note.action.page.PageNextAction;
import com.vallezo.android.boox.note.action.page.PagePrevAction;
import com.vallezo.android.boox.note.action.shape.HitTestShapeAction;
import com.vallezo.android.boox.note.event.touch.NextPageGestureEvent;
import com.vallezo.android.boox.note.event.touch.PrevPageGestureEvent;
import com.vallezo.android.sdk.data.note.TouchPoint;
import com.vallezo.android.sdk.utils.TouchUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TouchHandler extends BaseHandler {

    public TouchHandler(EventBus bus) {
        super(bus);
    }

    public void onNextPage() {
        new PageNextAction(getDataBundle()).execute();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNextPageEvent(NextPageGestureEvent event) {
        onNextPage();
    }

    public void onPrevPage() {
        new PagePrevAction(getDataBundle()).execute();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrevPageEvent(PrevPageGestureEvent event) {
        onPrevPage();
    }

    @Override
    public void onSingleTapUp(TouchPoint touchPoint, MotionEvent motionEvent) {
        // Returns before hit testing when TouchUtils reports a multi-touch or pen-type event, so
        // only the remaining single taps reach HitTestShapeAction.
        if (TouchUtils.isMultiTouch(motionEvent) || TouchUtils.isPenTouchType(motionEvent)) return;
        new HitTestShapeAction(getDataBundle(), touchPoint).execute();
    }

    @Override
    public boolean supportZoom() {
        return true;
    }

    @Override
    public boolean useTouchScribble() {
        return false;
    }

}
