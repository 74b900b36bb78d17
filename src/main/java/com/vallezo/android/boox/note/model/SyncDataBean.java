/*
 * Wraps a record for syncing: the record object itself plus its id, type, sync status, a local
 * save path and a remote file key. createFromLocalRecord fills all six fields from a
 * LocalRecordModel and derives the two paths through DirUtils and NoteSyncOssUtils. isV2SyncData
 * tells whether such a record object is attached.
 */
package com.vallezo.android.boox.note.model;

import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.boox.note.utils.NoteSyncOssUtils;

public class SyncDataBean {
    private Object recordObject;
    private String ossFilePath;
    private String recordId;
    private String localSavePath;
    private int syncStatus = 0;
    private int recordType = 0;

    /**
     * Sets the record object first, so a bean built here always reports isV2SyncData as true; a
     * null argument fails with a NullPointerException on the first getter call.
     */
    public static SyncDataBean createFromLocalRecord(LocalRecordModel localRecordModel) {
        return new SyncDataBean().setRecordObject(localRecordModel)
                .setRecordType(localRecordModel.getRecordType())
                .setRecordId(localRecordModel.getRecordId())
                .setSyncStatus(localRecordModel.getSyncStatus())
                .setLocalSavePath(DirUtils.getLocalDataFilePath(localRecordModel))
                .setOssFilePath(NoteSyncOssUtils.getV2OssFileKey(localRecordModel));
    }

    public String getLocalSavePath() {
        return localSavePath;
    }

    public String getOssFilePath() {
        return ossFilePath;
    }

    public String getRecordId() {
        return recordId;
    }

    public Object getRecordObject() {
        return recordObject;
    }

    public int getRecordType() {
        return recordType;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    /**
     * True only when a record object is attached; beans assembled through the setters alone,
     * without setRecordObject, report false.
     */
    public boolean isV2SyncData() {
        return getRecordObject() != null;
    }

    public SyncDataBean setLocalSavePath(String localSavePath) {
        this.localSavePath = localSavePath;
        return this;
    }

    public SyncDataBean setOssFilePath(String ossFilePath) {
        this.ossFilePath = ossFilePath;
        return this;
    }

    public SyncDataBean setRecordId(String recordId) {
        this.recordId = recordId;
        return this;
    }

    /**
     * Typed as Object, so any record kind can be attached, and callers must cast when reading it
     * back.
     */
    public SyncDataBean setRecordObject(Object obj) {
        recordObject = obj;
        return this;
    }

    public SyncDataBean setRecordType(int recordType) {
        this.recordType = recordType;
        return this;
    }

    public SyncDataBean setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SyncDataBean{recordObject=").append(recordObject)
                .append(", recordId='");
        sb.append(recordId).append('\'').append(", localSavePath='");
        sb.append(localSavePath).append('\'').append(", ossFilePath='");
        sb.append(ossFilePath).append('\'').append(", syncStatus=");
        return sb.append(syncStatus)
                .append(", recordType=").append(recordType).append('}').toString();
    }
}
