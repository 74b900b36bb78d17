/*
 * Reports whether fetching server info succeeded; the flag is fixed at construction.
 */
package com.vallezo.android.sdk.data.event;

public class GetServerInfosResultEvent {
    private boolean success;

    public GetServerInfosResultEvent(boolean flag) {
        success = flag;
    }

    public boolean isSuccess() {
        return success;
    }
}
