/*
 * Carries one public boolean flag, copied from the constructor argument and read directly.
 */
package com.vallezo.android.boox.account.event;

public class NewFeedbackMsgEvent {
    public boolean show;
    public NewFeedbackMsgEvent(boolean showTip) {
        show = showTip;
    }
}
