/*
 * Sync record for one commit point. It ties a document and page unique id to a commit id, integer
 * status, commit type and record type, plus the path and extension of a record file. Timestamps,
 * unique id and user come from BaseSyncModel. Setters return this so a record can be built in one
 * chained expression, and toString gives a one-line log form.
 */
package com.vallezo.android.boox.note.model;

public class CommitPointModel extends BaseSyncModel {

    public String commitId;
    /**
     * New instances start with commitStatus 1, commitType 0 and recordType 1 until a setter
     * changes them.
     */
    public int commitStatus = 1;
    public int commitType = 0;
    public String documentUniqueId;
    public String pageUniqueId;
    public int recordType = 1;
    public String recordFileExtension;
    public String recordFilePath;

    public String getCommitId() {
        return commitId;
    }

    public int getCommitStatus() {
        return commitStatus;
    }

    public int getCommitType() {
        return commitType;
    }

    public String getDocumentUniqueId() {
        return documentUniqueId;
    }

    public String getPageUniqueId() {
        return pageUniqueId;
    }

    public String getRecordFileExtension() {
        return recordFileExtension;
    }

    public String getRecordFilePath() {
        return recordFilePath;
    }

    public int getRecordType() {
        return recordType;
    }

    public CommitPointModel setCommitId(String commitId) {
        this.commitId = commitId;
        return this;
    }

    public CommitPointModel setCommitStatus(int commitStatus) {
        this.commitStatus = commitStatus;
        return this;
    }

    public CommitPointModel setCommitType(int commitType) {
        this.commitType = commitType;
        return this;
    }

    public CommitPointModel setDocumentUniqueId(String documentUniqueId) {
        this.documentUniqueId = documentUniqueId;
        return this;
    }

    public CommitPointModel setPageUniqueId(String pageUniqueId) {
        this.pageUniqueId = pageUniqueId;
        return this;
    }

    public CommitPointModel setRecordFileExtension(String recordFileExtension) {
        this.recordFileExtension = recordFileExtension;
        return this;
    }

    public CommitPointModel setRecordFilePath(String recordFilePath) {
        this.recordFilePath = recordFilePath;
        return this;
    }

    public CommitPointModel setRecordType(int recordType) {
        this.recordType = recordType;
        return this;
    }

    @Override
    public String toString() {
        // The label reads NoteCommitPointModel rather than the class name, and the inherited
        // unique id, timestamps and user are left out of the text.
        return "NoteCommitPointModel{" +
                "documentUniqueId='" + documentUniqueId + '\'' +
                ", pageUniqueId='" + pageUniqueId + '\'' +
                ", commitId='" + commitId + '\'' +
                ", commitStatus=" + commitStatus +
                ", commitType=" + commitType +
                ", recordType=" + recordType +
                ", recordFilePath='" + recordFilePath + '\'' +
                ", recordFileExtension='" + recordFileExtension + '\'' +
                '}';
    }
}
