/*
 * Wraps a MotionEvent; TouchHandler answers this event by running PageNextAction and ignores the
 * wrapped MotionEvent.
 */
package com.vallezo.android.boox.note.event.touch;

import android.view.MotionEvent;

public class NextPageGestureEvent {

    public MotionEvent motionEvent;

    public NextPageGestureEvent(MotionEvent motionEvent) {
        this.motionEvent = motionEvent;
    }

}
