/*
 * Wraps the tap's MotionEvent; TouchEventHandler reads its raw coordinates to route the tap.
 */
package com.vallezo.android.boox.note.event.touch;

import android.view.MotionEvent;

public class SingleTapUpEvent {

    public MotionEvent motionEvent;

    public SingleTapUpEvent(MotionEvent motionEvent) {
        this.motionEvent = motionEvent;
    }

}
