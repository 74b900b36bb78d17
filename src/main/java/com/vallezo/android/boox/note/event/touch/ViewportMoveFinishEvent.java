/*
 * An event type with no fields, so only its class distinguishes it to subscribers.
 */
package com.vallezo.android.boox.note.event.touch;

public class ViewportMoveFinishEvent {

    public ViewportMoveFinishEvent() {
    }

}
