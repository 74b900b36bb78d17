/*
 * Holds one record that ties a record id to a document and page, with a timestamp and a numeric
 * status; its id and created and updated dates are inherited. The fields are public, and the table
 * adapter reads and writes them directly. The setters return this, so calls can be chained.
 */
package com.vallezo.android.sdk.scribble.data.model;

public class PBDocRecordModel extends BaseNoteModel {

    public String recordId;

    public String documentId;

    public String pageId;

    public long timeStamp;

    // 0: none, 1: imported, 2: exported, 3: embedded
    public int status = 0;

    public String getDocumentId() {
        return documentId;
    }

    public String getPageId() {
        return pageId;
    }

    public String getRecordId() {
        return recordId;
    }

    public int getStatus() {
        return status;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public boolean isEmbedded() {
        return status == 3;
    }

    public boolean isExported() {
        return status == 2;
    }

    public boolean isImported() {
        return status == 1;
    }

    /**
     * True only for status 1 or 2. An embedded record (3) or one with status 0 does not count as
     * synced.
     */
    public boolean isSynced() {
        return isImported() || isExported();
    }

    public PBDocRecordModel setDocumentId(String documentId) {
        this.documentId = documentId;
        return this;
    }

    public PBDocRecordModel setPageId(String pageId) {
        this.pageId = pageId;
        return this;
    }

    public PBDocRecordModel setRecordId(String recordId) {
        this.recordId = recordId;
        return this;
    }

    public PBDocRecordModel setStatus(int status) {
        this.status = status;
        return this;
    }

    public PBDocRecordModel setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }
}
