/*
 * Event carrying one boolean, show, fixed when the event is built.
 */
package com.vallezo.android.boox.account.common.event;

public class NewFeedbackMsgEvent {

    public boolean show;

    public NewFeedbackMsgEvent(boolean show) {
        this.show = show;
    }
}
