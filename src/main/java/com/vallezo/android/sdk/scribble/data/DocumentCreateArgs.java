/*
 * Collects the settings for creating a document, with setters that return this for chaining.
 * Unless set, associationType and encryptionType are 0, noteSyncStatus is 1, and the other fields
 * are null.
 */
package com.vallezo.android.sdk.scribble.data;

import com.vallezo.android.sdk.data.note.background.BKGroundConfig;
import com.vallezo.android.sdk.data.note.background.BkGroundRes;

public class DocumentCreateArgs {
    public String groupId;
    public String associationId;
    public String digest;
    public int encryptionType;
    public int associationType = 0;
    /**
     * Defaults to 1 and is private, so it changes only through setNoteSyncStatus.
     */
    private int noteSyncStatus = 1;

    private BkGroundRes background;
    private BKGroundConfig bkGroundConfig;

    public DocumentCreateArgs() {
    }

    public BkGroundRes getBackground() {
        return background;
    }

    public BKGroundConfig getBkGroundConfig() {
        return bkGroundConfig;
    }

    public int getNoteSyncStatus() {
        return noteSyncStatus;
    }

    public DocumentCreateArgs setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public DocumentCreateArgs setAssociationId(String associationId) {
        this.associationId = associationId;
        return this;
    }

    public DocumentCreateArgs setBkGroundConfig(BKGroundConfig bkGroundConfig) {
        this.bkGroundConfig = bkGroundConfig;
        return this;
    }

    public DocumentCreateArgs setBackground(BkGroundRes background) {
        this.background = background;
        return this;
    }

    public DocumentCreateArgs setNoteSyncStatus(int syncStatus) {
        this.noteSyncStatus = syncStatus;
        return this;
    }

    public DocumentCreateArgs setDigest(String digest) {
        this.digest = digest;
        return this;
    }

    public DocumentCreateArgs setEncryptionType(int encryptionType) {
        this.encryptionType = encryptionType;
        return this;
    }

    public DocumentCreateArgs setAssociationType(int associationType) {
        this.associationType = associationType;
        return this;
    }
}
