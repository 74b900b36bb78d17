/*
 * Pairs one document's unique id with one library's unique id, together with the pairing's own
 * uuid and a status int. The fields are private and reached through getter and setter pairs that
 * store values without checks. status is 0 until set, and the strings are null until set.
 */
package com.vallezo.android.sdk.data.model;

import java.util.Date;

/**
 * Stored in the `MetadataCollection` table; the columns are those of MetadataCollection_Table.
 */
public class MetadataCollection extends BaseData {
    private String documentUniqueId;
    private String libraryUniqueId;
    private String uuid;
    private int status;

    public String getDocumentUniqueId() {
        return documentUniqueId;
    }

    public void setDocumentUniqueId(String documentUniqueId) {
        this.documentUniqueId = documentUniqueId;
    }

    public String getLibraryUniqueId() {
        return libraryUniqueId;
    }

    public void setLibraryUniqueId(String libraryUniqueId) {
        this.libraryUniqueId = libraryUniqueId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
