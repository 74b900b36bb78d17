/*
 * Event carrying one showOnlyUnread flag, set once by the constructor.
 */
package com.vallezo.android.boox.subscription.event;

public class ShowOnlyUnreadEvent {

    public boolean showOnlyUnread;

    public ShowOnlyUnreadEvent(boolean showOnlyUnread) {
        this.showOnlyUnread = showOnlyUnread;
    }
}
