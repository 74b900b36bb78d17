/*
 * Event object carrying a numeric message type and its text content.
 */
package com.vallezo.android.boox.message.event;

public class IMMessageEvent {
    public int type;
    public String content;
}
