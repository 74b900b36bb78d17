/*
 * Event with no data; its type alone signals a request for help.
 */
package com.vallezo.android.boox.accessories.event;

public class RequestHelpEvent {

    public RequestHelpEvent() {
    }
}
