/*
 * Persisted record of one cloud-storage entry, adding identity, parent link, size, checksum and
 * last-sync details to the fields inherited from BaseData. CloudStorageModel_Table maps each
 * getter and setter pair to a column, so a field added here needs a matching column and bind
 * there.
 */
package com.vallezo.android.sdk.data.model.ocs;

import com.vallezo.android.sdk.data.model.BaseData;

import java.util.Date;

public class CloudStorageModel extends BaseData {

    /**
     * Stored in a UNIQUE column, so two saved rows can't share a non-null uniqueId.
     */
    private String uniqueId;

    private String parentUniqueId;

    private String metadataId;

    private String title;

    /**
     * New instances start as LOCAL and type 1; loading a row replaces both with the stored values.
     */
    private String source = "LOCAL";

    private int type = 1;

    private long originSize;

    private String originMd5;

    /**
     * Null until a sync is recorded; saved as SQL NULL, not zero, when absent.
     */
    private Date lastSyncTime = null;

    private long lastSyncSize;

    public long getLastSyncSize() {
        return lastSyncSize;
    }

    public Date getLastSyncTime() {
        return lastSyncTime;
    }

    public String getMetadataId() {
        return metadataId;
    }

    public String getOriginMd5() {
        return originMd5;
    }

    public long getOriginSize() {
        return originSize;
    }

    public String getParentUniqueId() {
        return parentUniqueId;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setLastSyncSize(long lastSyncSize) {
        this.lastSyncSize = lastSyncSize;
    }

    public void setLastSyncTime(Date lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public void setMetadataId(String metadataId) {
        this.metadataId = metadataId;
    }

    public void setOriginMd5(String originMd5) {
        this.originMd5 = originMd5;
    }

    public void setOriginSize(long originSize) {
        this.originSize = originSize;
    }

    public void setParentUniqueId(String parentUniqueId) {
        this.parentUniqueId = parentUniqueId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
