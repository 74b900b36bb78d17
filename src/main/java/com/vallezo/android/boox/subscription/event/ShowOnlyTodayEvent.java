/*
 * Event carrying one showOnlyToday flag, set by the constructor.
 */
package com.vallezo.android.boox.subscription.event;

public class ShowOnlyTodayEvent {

    public boolean showOnlyToday;

    public ShowOnlyTodayEvent(boolean showOnlyToday) {
        this.showOnlyToday = showOnlyToday;
    }
}
