/*
 * Wraps a long-press MotionEvent in a public field so it can travel as an event object.
 */
package com.vallezo.android.boox.note.event.touch;

import android.view.MotionEvent;

public class LongPressEvent {

    public MotionEvent motionEvent;

    public LongPressEvent(MotionEvent motionEvent) {
        this.motionEvent = motionEvent;
    }
}
