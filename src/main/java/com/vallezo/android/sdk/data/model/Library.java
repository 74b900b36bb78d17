/*
 * Holds one library's fields: name, description, query string, extra attributes, the parent's
 * unique id, storage id, fetch source, encryption type, digest, and two status ints. Every field
 * is private and is reached only through its getter and setter pair. The setters store what they
 * are given as is, with no checks, so null and empty strings pass through unchanged.
 */
package com.vallezo.android.sdk.data.model;

import java.util.Date;

/**
 * Stored in the `Library` table; the columns are those of Library_Table.
 */
public class Library extends BaseData {
    private String name;
    private String description;
    private String queryString;
    private String extraAttributes;
    private String parentUniqueId;
    private String storageId;
    /**
     * fetchSource, encryptionType, syncStatus and status are 0 until they are set.
     */
    private int fetchSource;
    private int encryptionType;
    private String digest;
    /**
     * The value is read here as a SyncStatus code. The default 0 matches none of the SyncStatus
     * constants (1, 2, 3, 4, 7), yet SyncStatus.isFinished(0) returns true, and
     * SyncStatus.toString(0) gives "0".
     */
    private int syncStatus;
    private int status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getQueryString() {
        return queryString;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    public String getExtraAttributes() {
        return extraAttributes;
    }

    public void setExtraAttributes(String extraAttributes) {
        this.extraAttributes = extraAttributes;
    }

    public String getParentUniqueId() {
        return parentUniqueId;
    }

    public void setParentUniqueId(String parentUniqueId) {
        this.parentUniqueId = parentUniqueId;
    }

    public String getStorageId() {
        return storageId;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public int getFetchSource() {
        return fetchSource;
    }

    public void setFetchSource(int fetchSource) {
        this.fetchSource = fetchSource;
    }

    public int getEncryptionType() {
        return encryptionType;
    }

    public void setEncryptionType(int encryptionType) {
        this.encryptionType = encryptionType;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
