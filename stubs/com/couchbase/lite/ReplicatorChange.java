// Replaces Couchbase Lite 3.x ReplicatorChange: a status change a replicator reports.
package com.couchbase.lite;

public final class ReplicatorChange {
    private final Replicator replicator;
    private final ReplicatorStatus status;

    ReplicatorChange(Replicator replicator, ReplicatorStatus status) {
        this.replicator = replicator;
        this.status = status;
    }

    public Replicator getReplicator() {
        return replicator;
    }

    public ReplicatorStatus getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "ReplicatorChange{" + status + "}";
    }
}
