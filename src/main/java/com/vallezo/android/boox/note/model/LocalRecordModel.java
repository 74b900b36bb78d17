/*
 * Holds one locally stored record tied to a user, a document and optionally a page, with its file
 * path, original file size, record type and sync status. The create factories build a POINT-type
 * record with sync status 1 and a fresh unique id, and most setters return this so calls chain.
 * Equality and hashing both go through toString, so two instances match exactly when all eight
 * fields declared here print the same, whatever unique id BaseModel holds.
 */
package com.vallezo.android.boox.note.model;

import com.vallezo.android.boox.common.data.model.BaseModel;
import com.vallezo.android.boox.note.data.type.LocalRecordType;
import com.vallezo.android.sdk.base.utils.UUIDUtils;

import java.util.Objects;

public class LocalRecordModel extends BaseModel {

    private String recordId;
    private String user;
    private String recordFilePath;
    private String pageUniqueId;
    private String documentId;
    private long fileOriginSize;
    private int recordType = 0;
    private int syncStatus = 0;

    /**
     * Sets the record type to LocalRecordType.POINT and the sync status to 1, then gives the model
     * a new id from UUIDUtils.randomRawUUID; recordFilePath stays null and fileOriginSize stays 0.
     */
    public static LocalRecordModel create(String user, String pageUniqueId,
                                          String documentId, String recordId) {
        LocalRecordModel localRecordModel = new LocalRecordModel().setRecordType(LocalRecordType.POINT).setUser(user)
                .setPageUniqueId(pageUniqueId).setDocumentId(documentId)
                .setSyncStatus(1).setRecordId(recordId);
        localRecordModel.setUniqueId(UUIDUtils.randomRawUUID());
        return localRecordModel;
    }

    /**
     * Page-less variant: passes a null pageUniqueId, which toString then prints as null.
     */
    public static LocalRecordModel create(String user, String documentId, String recordId) {
        return create(user, null, documentId, recordId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocalRecordModel)) {
            return false;
        }
        LocalRecordModel other = (LocalRecordModel) obj;
        // Compares the toString text, which covers every field declared in this class, so a
        // difference in path or size alone makes two records unequal.
        return Objects.equals(toString(), other.toString());
    }

    public String getDocumentId() {
        return documentId;
    }

    public long getFileOriginSize() {
        return fileOriginSize;
    }

    public String getPageUniqueId() {
        return pageUniqueId;
    }

    public String getRecordFilePath() {
        return recordFilePath;
    }

    public String getRecordId() {
        return recordId;
    }

    public int getRecordType() {
        return recordType;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public String getUser() {
        return user;
    }

    @Override
    public int hashCode() {
        // Hashes the same string that equals compares, which keeps the two consistent; since every
        // setter changes that string, a record must not be modified while it sits in a hash-based
        // collection.
        return Objects.hash(toString());
    }

    public LocalRecordModel setDocumentId(String documentId) {
        this.documentId = documentId;
        return this;
    }

    /**
     * Unlike the other setters this returns nothing, so it cannot sit inside a setter chain.
     */
    public void setFileOriginSize(long fileOriginSize) {
        this.fileOriginSize = fileOriginSize;
    }

    public LocalRecordModel setPageUniqueId(String pageUniqueId) {
        this.pageUniqueId = pageUniqueId;
        return this;
    }

    public LocalRecordModel setRecordFilePath(String recordFilePath) {
        this.recordFilePath = recordFilePath;
        return this;
    }

    public LocalRecordModel setRecordId(String recordId) {
        this.recordId = recordId;
        return this;
    }

    public LocalRecordModel setRecordType(int recordType) {
        this.recordType = recordType;
        return this;
    }

    public LocalRecordModel setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
        return this;
    }

    public LocalRecordModel setUser(String user) {
        this.user = user;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("LocalRecordModel{")
                .append("documentId='");
        sb.append(documentId).append('\'').append(", pageUniqueId='");
        sb.append(pageUniqueId).append('\'').append(", recordId='");
        sb.append(recordId).append('\'').append(", user='");
        sb.append(user).append('\'').append(", recordType=");
        sb.append(recordType).append(", syncStatus=").append(syncStatus)
                .append(", recordFilePath=")
                .append('\'');
        sb.append(recordFilePath).append('\'').append(", fileOriginSize=");
        return sb.append(fileOriginSize).append('}').toString();
    }
}
