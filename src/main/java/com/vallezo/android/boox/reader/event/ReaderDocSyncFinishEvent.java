/*
 * Reports the end of a reader document sync. It holds the ReplicatorInfo given at construction and
 * a success flag that stays false unless setSuccess(true) is called, and setSuccess returns the
 * event for chaining.
 */
package com.vallezo.android.boox.reader.event;

import com.vallezo.android.boox.note.data.replicate.ReplicatorInfo;

public class ReaderDocSyncFinishEvent {

    private ReplicatorInfo replicatorInfo;
    private boolean success;

    public ReaderDocSyncFinishEvent(ReplicatorInfo info) {
        this.replicatorInfo = info;
    }

    public ReplicatorInfo getReplicatorInfo() {
        return replicatorInfo;
    }

    public boolean isSuccess() {
        return success;
    }

    public ReaderDocSyncFinishEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }
}
