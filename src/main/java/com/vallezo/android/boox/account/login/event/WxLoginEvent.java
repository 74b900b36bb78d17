/*
 * Marker event without data; subscribers act on its type alone.
 */
package com.vallezo.android.boox.account.login.event;

public class WxLoginEvent {
    public WxLoginEvent() {
    }
}
