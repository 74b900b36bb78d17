/*
 * Turns GestureDetector callbacks into NoteBundle event-bus posts: a single tap-up and a long
 * press each post an event carrying the MotionEvent, while scroll and fling are left alone.
 */
package com.vallezo.android.boox.note.touch;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.event.touch.LongPressEvent;
import com.vallezo.android.boox.note.event.touch.SingleTapUpEvent;

import org.greenrobot.eventbus.EventBus;

public class SimpleGestureListener implements GestureDetector.OnGestureListener {

    private NoteBundle getNoteBundle() {
        return NoteBundle.getInstance();
    }

    public EventBus getEventBus() {
        return getNoteBundle().getEventBus();
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // Claims every down so GestureDetector reports the gesture as handled.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        getEventBus().post(new SingleTapUpEvent(motionEvent));
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        // Scrolling is not handled here; one-finger panning goes through MoveGestureDetector in
        // ScribbleTouchDistributor.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        getEventBus().post(new LongPressEvent(motionEvent));
    }

    @Override
    public boolean onFling(MotionEvent downEvent, MotionEvent upEvent, float velocityX, float velocityY) {
        // Flings are declined, so no inertial movement follows a swipe.
        return false;
    }

}
