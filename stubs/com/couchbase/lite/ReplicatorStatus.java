// Replaces Couchbase Lite 3.x ReplicatorStatus: a snapshot of a replicator's state.
package com.couchbase.lite;

public final class ReplicatorStatus {
    private final ReplicatorActivityLevel activityLevel;
    private final ReplicatorProgress progress;
    private final CouchbaseLiteException error;

    ReplicatorStatus(ReplicatorActivityLevel activityLevel, ReplicatorProgress progress, CouchbaseLiteException error) {
        this.activityLevel = activityLevel;
        this.progress = progress;
        this.error = error;
    }

    public ReplicatorActivityLevel getActivityLevel() {
        return activityLevel;
    }

    public ReplicatorProgress getProgress() {
        return progress;
    }

    public CouchbaseLiteException getError() {
        return error;
    }

    @Override
    public String toString() {
        return "ReplicatorStatus{" + activityLevel + ", " + progress + (error == null ? "" : ", " + error) + "}";
    }
}
