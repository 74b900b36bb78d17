package com.vallezo.android.sdk.data;

/**
 * One saved resource file of a document: its document, revision and creation time (ms).
 * saveExportRecord asks the save to also record the file for export.
 */
public class ResourceDocumentArgs {
    private String documentId;
    private String revisionId;
    private long createAt;
    private boolean saveExportRecord;

    public String getDocumentId() {
        return documentId;
    }

    public ResourceDocumentArgs setDocumentId(String documentId) {
        this.documentId = documentId;
        return this;
    }

    public String getRevisionId() {
        return revisionId;
    }

    public ResourceDocumentArgs setRevisionId(String revisionId) {
        this.revisionId = revisionId;
        return this;
    }

    public long getCreateAt() {
        return createAt;
    }

    public ResourceDocumentArgs setCreateAt(long createAt) {
        this.createAt = createAt;
        return this;
    }

    public boolean isSaveExportRecord() {
        return saveExportRecord;
    }

    public ResourceDocumentArgs setSaveExportRecord(boolean saveExportRecord) {
        this.saveExportRecord = saveExportRecord;
        return this;
    }
}
