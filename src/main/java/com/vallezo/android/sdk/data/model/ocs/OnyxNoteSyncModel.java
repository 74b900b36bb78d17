/*
 * Holds sync bookkeeping for one document under an account: the document and account ids, when it
 * was last synced, the MD5 of the synced file and a PDF offset, with setters that return this so a
 * record can be filled in one chained expression.
 */
package com.vallezo.android.sdk.data.model.ocs;

import com.vallezo.android.sdk.data.model.BaseData;

import java.util.Date;

public class OnyxNoteSyncModel extends BaseData {
    private String accountId;
    private String documentId;
    /**
     * Stays null until setSyncAt is called, just as syncPdfOffset stays 0 until set.
     */
    private Date syncAt = null;
    private String syncFileMd5;
    private long syncPdfOffset;

    public String getAccountId() {
        return accountId;
    }

    public String getDocumentId() {
        return documentId;
    }

    public Date getSyncAt() {
        return syncAt;
    }

    public String getSyncFileMd5() {
        return syncFileMd5;
    }

    public long getSyncPdfOffset() {
        return syncPdfOffset;
    }

    public OnyxNoteSyncModel setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public OnyxNoteSyncModel setDocumentId(String documentId) {
        this.documentId = documentId;
        return this;
    }

    public OnyxNoteSyncModel setSyncAt(Date syncAt) {
        this.syncAt = syncAt;
        return this;
    }

    public OnyxNoteSyncModel setSyncFileMd5(String md5) {
        this.syncFileMd5 = md5;
        return this;
    }

    public OnyxNoteSyncModel setSyncPdfOffset(long syncPdfOffset) {
        this.syncPdfOffset = syncPdfOffset;
        return this;
    }
}
