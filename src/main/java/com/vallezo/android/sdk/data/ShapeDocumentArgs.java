package com.vallezo.android.sdk.data;

/**
 * One saved shape file of a note page: its document, page, revision and creation time (ms).
 * saveExportRecord asks the save to also record the file for export.
 */
public class ShapeDocumentArgs {
    private String documentId;
    private String pageId;
    private String revisionId;
    private long createAt;
    private boolean saveExportRecord;

    public String getDocumentId() {
        return documentId;
    }

    public ShapeDocumentArgs setDocumentId(String documentId) {
        this.documentId = documentId;
        return this;
    }

    public String getPageId() {
        return pageId;
    }

    public ShapeDocumentArgs setPageId(String pageId) {
        this.pageId = pageId;
        return this;
    }

    public String getRevisionId() {
        return revisionId;
    }

    public ShapeDocumentArgs setRevisionId(String revisionId) {
        this.revisionId = revisionId;
        return this;
    }

    public long getCreateAt() {
        return createAt;
    }

    public ShapeDocumentArgs setCreateAt(long createAt) {
        this.createAt = createAt;
        return this;
    }

    public boolean isSaveExportRecord() {
        return saveExportRecord;
    }

    public ShapeDocumentArgs setSaveExportRecord(boolean saveExportRecord) {
        this.saveExportRecord = saveExportRecord;
        return this;
    }
}
