// Replaces Couchbase Lite 3.x ReplicatorProgress: documents done of documents seen in this run.
package com.couchbase.lite;

public final class ReplicatorProgress {
    private final long completed;
    private final long total;

    ReplicatorProgress(long completed, long total) {
        this.completed = completed;
        this.total = total;
    }

    public long getCompleted() {
        return completed;
    }

    public long getTotal() {
        return total;
    }

    @Override
    public String toString() {
        return completed + "/" + total;
    }
}
