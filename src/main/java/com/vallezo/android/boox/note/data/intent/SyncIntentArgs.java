/*
 * Holds the values passed between Android components as a Parcelable: a KSyncContext, a text
 * payload, an optional file descriptor, a status code, count and offset numbers, two JSON id
 * strings and two flags. Callers start with create and chain the setters, which return the same
 * instance. writeToParcel and the Parcel constructor must visit the fields in the same order,
 * because a Parcel stores values by position and has no field names. A fresh instance has status
 * 2, which isSyncSuccess reports as success.
 */
package com.vallezo.android.boox.note.data.intent;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.vallezo.android.boox.note.KSyncContext;

public class SyncIntentArgs implements Parcelable {

    private KSyncContext syncContext;
    private String content;
    private ParcelFileDescriptor pfd;
    /**
     * Starts at 2, so a new or copied instance reports isSyncSuccess as true until setSyncStatus
     * changes it.
     */
    private int syncStatus = 2;
    private boolean completed;
    private int dataCount;
    private int dataOffset;
    private String deleteIdJson;
    private String recordIdJson;
    private boolean syncFailDoc;

    public SyncIntentArgs() {
    }

    public static SyncIntentArgs create(final KSyncContext syncContext) {
        return new SyncIntentArgs().setSyncContext(syncContext);
    }

    /**
     * Builds the new instance from only the context, offset, completed flag, count and content.
     * The file descriptor, both id JSON strings and the fail flag stay null or false, and the
     * status goes back to the default 2. The context and content references are shared with the
     * source.
     */
    public SyncIntentArgs copy() {
        return new SyncIntentArgs().setSyncContext(getSyncContext()).setDataOffset(getDataOffset())
                .setCompleted(isCompleted()).setDataCount(getDataCount()).setContent(getContent());
    }

    public String getContent() {
        return content;
    }

    public int getDataCount() {
        return dataCount;
    }

    public int getDataOffset() {
        return dataOffset;
    }

    public String getDeleteIdJson() {
        return deleteIdJson;
    }

    public ParcelFileDescriptor getPfd() {
        return pfd;
    }

    public String getRecordIdJson() {
        return recordIdJson;
    }

    public KSyncContext getSyncContext() {
        return syncContext;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isSyncFailDoc() {
        return syncFailDoc;
    }

    /**
     * Compares against the same code 2 that syncStatus starts with; any other value, including 0,
     * counts as not successful.
     */
    public boolean isSyncSuccess() {
        return getSyncStatus() == 2;
    }

    public SyncIntentArgs setCompleted(boolean completed) {
        this.completed = completed;
        return this;
    }

    public SyncIntentArgs setContent(final String content) {
        this.content = content;
        return this;
    }

    public SyncIntentArgs setDataCount(final int dataCount) {
        this.dataCount = dataCount;
        return this;
    }

    public SyncIntentArgs setDataOffset(final int dataOffset) {
        this.dataOffset = dataOffset;
        return this;
    }

    public SyncIntentArgs setDeleteIdJson(final String deleteIdJson) {
        this.deleteIdJson = deleteIdJson;
        return this;
    }

    public SyncIntentArgs setPfd(final ParcelFileDescriptor pfd) {
        this.pfd = pfd;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it cannot be placed inside a setter chain.
     */
    public void setRecordIdJson(final String recordIdJson) {
        this.recordIdJson = recordIdJson;
    }

    public SyncIntentArgs setSyncContext(final KSyncContext syncContext) {
        this.syncContext = syncContext;
        return this;
    }

    public SyncIntentArgs setSyncFailDoc(final boolean syncFailDoc) {
        this.syncFailDoc = syncFailDoc;
        return this;
    }

    public SyncIntentArgs setSyncStatus(final int syncStatus) {
        this.syncStatus = syncStatus;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is a contract with the Parcel constructor below. Adding, removing
        // or reordering a field in only one of the two places shifts every later read.
        dest.writeParcelable(this.syncContext, flags);
        dest.writeString(this.content);
        dest.writeParcelable(this.pfd, flags);
        dest.writeInt(this.syncStatus);
        // The flag travels as one byte, 1 for true and 0 for false; the constructor treats any
        // nonzero byte as true.
        dest.writeByte(this.completed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.dataCount);
        dest.writeInt(this.dataOffset);
        dest.writeString(this.deleteIdJson);
        dest.writeString(this.recordIdJson);
        dest.writeByte(this.syncFailDoc ? (byte) 1 : (byte) 0);
    }

    public SyncIntentArgs(Parcel in) {
        // Each parcelable is read with its own class's loader so its concrete type can be rebuilt;
        // reads must follow writeToParcel's order exactly.
        this.syncContext = in.readParcelable(KSyncContext.class.getClassLoader());
        this.content = in.readString();
        this.pfd = in.readParcelable(ParcelFileDescriptor.class.getClassLoader());
        this.syncStatus = in.readInt();
        this.completed = in.readByte() != 0;
        this.dataCount = in.readInt();
        this.dataOffset = in.readInt();
        this.deleteIdJson = in.readString();
        this.recordIdJson = in.readString();
        this.syncFailDoc = in.readByte() != 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild single instances
     * and arrays when unmarshalling.
     */
    public static final Creator<SyncIntentArgs> CREATOR = new Creator<SyncIntentArgs>() {
        @Override
        public SyncIntentArgs createFromParcel(Parcel source) {
            return new SyncIntentArgs(source);
        }

        @Override
        public SyncIntentArgs[] newArray(int size) {
            return new SyncIntentArgs[size];
        }
    };
}
