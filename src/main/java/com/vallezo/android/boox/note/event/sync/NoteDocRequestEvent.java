/*
 * Event holding a request id and a status that starts at 1; setStatus returns the same event, so a
 * status can be set inline while the event is built or posted.
 */
package com.vallezo.android.boox.note.event.sync;

public class NoteDocRequestEvent {
    private final String requestId;
    private int status = 1;

    public NoteDocRequestEvent(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getStatus() {
        return status;
    }

    public NoteDocRequestEvent setStatus(int status) {
        this.status = status;
        return this;
    }
}
