/*
 * Progress event holding total and completed counts as longs. Both stay zero until they are set
 * through chainable setters, and nothing here relates the two values.
 */
package com.vallezo.android.boox.note.event.sync;

public class DocShapeSyncProgressEvent {
    private long total;
    private long completed;

    public DocShapeSyncProgressEvent() {
    }

    public long getCompleted() {
        return completed;
    }

    public long getTotal() {
        return total;
    }

    public DocShapeSyncProgressEvent setCompleted(final long completed) {
        this.completed = completed;
        return this;
    }

    public DocShapeSyncProgressEvent setTotal(final long total) {
        this.total = total;
        return this;
    }
}
