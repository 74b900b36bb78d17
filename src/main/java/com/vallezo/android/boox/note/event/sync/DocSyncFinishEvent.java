/*
 * Event carrying a ReplicatorInfo from construction plus a success flag. The flag defaults to
 * false, so the event reports failure unless setSuccess(true), which returns this, is called.
 */
package com.vallezo.android.boox.note.event.sync;

import com.vallezo.android.boox.note.data.replicate.ReplicatorInfo;

public class DocSyncFinishEvent {

    private boolean success;
    private ReplicatorInfo replicatorInfo;

    public DocSyncFinishEvent(ReplicatorInfo replicatorInfo) {
        this.replicatorInfo = replicatorInfo;
    }

    public ReplicatorInfo getReplicatorInfo() {
        return replicatorInfo;
    }

    public boolean isSuccess() {
        return success;
    }

    public DocSyncFinishEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }
}
