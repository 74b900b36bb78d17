/*
 * Carries progress for a reader data sync: completed versus total counts, a separate
 * push-completed count, a list of integer error types and a finished flag. Each setter returns the
 * event, so a producer can chain the calls that build one event.
 */
package com.vallezo.android.boox.reader.event;

import java.util.List;

public class ReaderDataProgressEvent {

    private long completed;
    private long total;
    private long pushCompletedCount;
    private List<Integer> errorTypes;

    private boolean finished;

    public long getCompleted() {
        return completed;
    }

    public List<Integer> getErrorTypes() {
        return errorTypes;
    }

    public long getPushCompletedCount() {
        return pushCompletedCount;
    }

    public long getTotal() {
        return total;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Success only compares completed with total and ignores errorTypes and finished. A fresh
     * event with both counts at zero reports success, as does 5 of 5.
     */
    public boolean isSuccess() {
        return getCompleted() == getTotal();
    }

    public ReaderDataProgressEvent setCompleted(long completed) {
        this.completed = completed;
        return this;
    }

    public ReaderDataProgressEvent setErrorTypes(List<Integer> errorTypes) {
        this.errorTypes = errorTypes;
        return this;
    }

    public ReaderDataProgressEvent setFinished(boolean finished) {
        this.finished = finished;
        return this;
    }

    public ReaderDataProgressEvent setPushCompletedCount(long pushCompletedCount) {
        this.pushCompletedCount = pushCompletedCount;
        return this;
    }

    public ReaderDataProgressEvent setTotal(long total) {
        this.total = total;
        return this;
    }
}
