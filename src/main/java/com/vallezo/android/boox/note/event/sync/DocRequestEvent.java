/*
 * Event pairing a request id with an integer status; the status starts at 1, and setStatus returns
 * this so calls can be chained.
 */
package com.vallezo.android.boox.note.event.sync;

public class DocRequestEvent {

    private final String requestId;
    private int status = 1;

    public DocRequestEvent(final String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getStatus() {
        return status;
    }

    public DocRequestEvent setStatus(final int status) {
        this.status = status;
        return this;
    }
}
