/*
 * Mutable progress report for a document data sync, built with chained setters and read through
 * getters. Counts are longs that start at zero, finished starts false, and errorTypes stays null
 * until it is set.
 */
package com.vallezo.android.boox.note.event.sync;

import java.util.List;

public class DocDataSyncProgressEvent {

    private long total;
    private long completed;
    private boolean finished;
    private List<Integer> errorTypes;
    private long pushCompletedCount;
    private long pullCompletedCount;

    public long getCompleted() {
        return completed;
    }

    public List<Integer> getErrorTypes() {
        return errorTypes;
    }

    public long getPullCompletedCount() {
        return pullCompletedCount;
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
     * Success means completed equals total, whatever finished says; total 10 with completed 9
     * gives false, and a fresh event with both counts at zero counts as successful.
     */
    public boolean isSuccess() {
        return getCompleted() == getTotal();
    }

    public DocDataSyncProgressEvent setCompleted(final long completed) {
        this.completed = completed;
        return this;
    }

    public DocDataSyncProgressEvent setErrorTypes(final List<Integer> errorTypes) {
        this.errorTypes = errorTypes;
        return this;
    }

    public DocDataSyncProgressEvent setFinished(final boolean finished) {
        this.finished = finished;
        return this;
    }

    public DocDataSyncProgressEvent setPushCompletedCount(final long pushCompletedCount) {
        this.pushCompletedCount = pushCompletedCount;
        return this;
    }

    /**
     * Unlike the other setters this returns void, so it cannot sit inside a setter chain and must
     * be called as its own statement.
     */
    public void setPullCompletedCount(long pullCompletedCount) {
        this.pullCompletedCount = pullCompletedCount;
    }

    public DocDataSyncProgressEvent setTotal(final long total) {
        this.total = total;
        return this;
    }

    @Override
    public String toString() {
        // pullCompletedCount is left out of this text, so logs show only the push count.
        return "DocDataSyncProgressEvent{" +
                "total=" + total +
                ", completed=" + completed +
                ", finished=" + finished +
                ", errorTypes=" + errorTypes +
                ", pushCompletedCount=" + pushCompletedCount +
                '}';
    }
}
