/*
 * Event carrying one chat-item interaction: the click type, the item's adapter position and the
 * clicked view. IMActivity.onMessageClickEvent switches on clickType; it has no case for
 * HEADER_CLICK, so those events are ignored there.
 */
package com.vallezo.android.boox.feedback.event;

import android.view.View;

public class MessageClickEvent {

    public static final int HEADER_CLICK = 1;
    public static final int IMAGE_CLICK = 2;
    public static final int FILE_CLICK = 3;
    public static final int LINK_CLICK = 4;
    public static final int TEXT_LONG_CLICK = 5;
    public static final int FAIL_RESEND_CLICK = 6;

    public int clickType = HEADER_CLICK;
    public int position = 0;
    public View view;

    public MessageClickEvent(int clickType, int position, View view) {
        this.clickType = clickType;
        this.position = position;
        this.view = view;
    }

}
