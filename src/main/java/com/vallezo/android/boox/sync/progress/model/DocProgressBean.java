/*
 * Fluent value object describing one sync status change for one document and one sync target. Its
 * setters return this so callers can chain them, as KSyncProgressManager does.
 */
package com.vallezo.android.boox.sync.progress.model;

import com.vallezo.android.boox.note.data.sync.KSyncStatus;
import com.vallezo.android.boox.sync.model.KSyncType;

public class DocProgressBean {

    private boolean forceSave;
    private String scope;
    private String documentId;
    /**
     * Stays ONYX_SYNC unless setSyncType is called.
     */
    private int syncType = KSyncType.ONYX_SYNC;
    private KSyncStatus syncStatus;

    /**
     * Builds a one-line log text, with the type rendered by KSyncType.toString. It dereferences
     * syncStatus, so call it only after setSyncStatus has stored a non-null value.
     */
    public String getDebugInfo() {
        return new StringBuilder("DocProgressBean{scope='")
                .append(scope).append('\'')
                .append(", documentId='").append(documentId).append('\'')
                .append(", syncType=").append(KSyncType.toString(syncType))
                .append(", syncStatus=").append(syncStatus.getDebugInfoString())
                .append(", forceSave=").append(forceSave)
                .append('}').toString();
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getScope() {
        return scope;
    }

    public KSyncStatus getSyncStatus() {
        return syncStatus;
    }

    public int getSyncType() {
        return syncType;
    }

    public boolean isForceSave() {
        return forceSave;
    }

    public DocProgressBean setDocumentId(String documentId) {
        this.documentId = documentId;
        return this;
    }

    public DocProgressBean setForceSave(boolean forceSave) {
        this.forceSave = forceSave;
        return this;
    }

    public DocProgressBean setScope(String scope) {
        this.scope = scope;
        return this;
    }

    public DocProgressBean setSyncStatus(KSyncStatus syncStatus) {
        this.syncStatus = syncStatus;
        return this;
    }

    public DocProgressBean setSyncType(int syncType) {
        this.syncType = syncType;
        return this;
    }
}
