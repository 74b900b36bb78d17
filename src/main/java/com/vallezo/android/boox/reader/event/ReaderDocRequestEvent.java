/*
 * Pairs a request id with an integer status. The status starts at 1 until setStatus changes it,
 * and setStatus returns the event for chaining.
 */
package com.vallezo.android.boox.reader.event;

public class ReaderDocRequestEvent {

    private String requestId;
    private int status = 1;

    public ReaderDocRequestEvent(String id) {
        this.requestId = id;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getStatus() {
        return status;
    }

    public ReaderDocRequestEvent setStatus(int status) {
        this.status = status;
        return this;
    }
}
