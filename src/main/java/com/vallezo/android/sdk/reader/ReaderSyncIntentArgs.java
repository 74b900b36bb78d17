/*
 * Holds the fields of a document sync as a Parcelable that can cross Binder: a path, two document
 * ids, pull and push flags, an optional file descriptor, a data type, a result code and a message.
 * Callers build an instance with chained setters, since each setter returns this. writeToParcel
 * and the Parcel constructor copy the same nine fields in the same order. The two static helpers
 * turn dataType and result codes into readable names for getDebugInfo.
 */
package com.vallezo.android.sdk.reader;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

public class ReaderSyncIntentArgs implements Parcelable {
    public static final Parcelable.Creator<ReaderSyncIntentArgs> CREATOR = new Parcelable.Creator<ReaderSyncIntentArgs>() {
        @Override // android.os.Parcelable.Creator
        public ReaderSyncIntentArgs createFromParcel(Parcel source) {
            return new ReaderSyncIntentArgs(source);
        }

        @Override // android.os.Parcelable.Creator
        public ReaderSyncIntentArgs[] newArray(int size) {
            return new ReaderSyncIntentArgs[size];
        }
    };
    /**
     * getDataTypeString names only NONE, REQUEST_SYNC_DOCUMENT and RESULT_SYNC_DOCUMENT; the two
     * START values print as plain numbers.
     */
    public static final int DATA_TYPE_NONE = 0;
    public static final int DATA_TYPE_REQUEST_START = 10000;
    public static final int DATA_TYPE_REQUEST_SYNC_DOCUMENT = 10001;
    public static final int DATA_TYPE_RESULT_START = 20000;
    public static final int DATA_TYPE_RESULT_SYNC_DOCUMENT = 20001;
    public static final int RESULT_ERROR = 2;
    public static final int RESULT_FINALLY = 3;
    public static final int RESULT_NONE = 0;
    public static final int RESULT_SUCCESS = 1;
    private int dataType;
    private String docId;
    private boolean needPull;
    private boolean needPush;
    private String path;
    private ParcelFileDescriptor pfd;
    private int result;
    private String message;
    private String toDocId;

    /**
     * Any other code falls through to its own number: 10001 gives
     * "DATA_TYPE_REQUEST_SYNC_DOCUMENT", but 10000 gives "10000".
     */
    public static String getDataTypeString(int dataType) {
        if (dataType == DATA_TYPE_NONE) {
            return "DATA_TYPE_NONE";
        }
        if (dataType == DATA_TYPE_REQUEST_SYNC_DOCUMENT) {
            return "DATA_TYPE_REQUEST_SYNC_DOCUMENT";
        }
        if (dataType != DATA_TYPE_RESULT_SYNC_DOCUMENT) {
            return String.valueOf(dataType);
        }
        return "DATA_TYPE_RESULT_SYNC_DOCUMENT";
    }

    public static String getResultString(int result) {
        if (result == RESULT_NONE) {
            return "RESULT_NONE";
        }
        if (result == RESULT_SUCCESS) {
            return "RESULT_SUCCESS";
        }
        if (result != RESULT_ERROR) {
            // Handles the rest: 3 gives "RESULT_FINALLY", and any other value, such as 7 or -1,
            // gives its decimal text.
            return result != RESULT_FINALLY ? String.valueOf(result) : "RESULT_FINALLY";
        }
        return "RESULT_ERROR";
    }

    /**
     * A new instance defaults to pull and push with no data type and no result. An instance built
     * from a Parcel takes all of these from the stream instead.
     */
    public ReaderSyncIntentArgs() {
        this.needPull = true;
        this.needPush = true;
        this.dataType = 0;
        this.result = 0;
    }

    public int getDataType() {
        return this.dataType;
    }

    /**
     * Includes every field except pfd; a null string shows as null inside the quotes.
     */
    public String getDebugInfo() {
        StringBuilder builder = new StringBuilder("ReaderSyncIntentArgs{path='");
        builder.append(this.path);
        builder.append('\'');
        builder.append(", docId='");
        builder.append(this.docId);
        builder.append('\'');
        builder.append(", needPull='");
        builder.append(this.needPull);
        builder.append('\'');
        builder.append(", needPush='");
        builder.append(this.needPush);
        builder.append('\'');
        builder.append(", dataType=");
        builder.append(getDataTypeString(this.dataType));
        builder.append(", result=");
        builder.append(getResultString(this.result));
        builder.append(", message='");
        builder.append(this.message);
        builder.append('\'');
        builder.append(", toDocId='");
        builder.append(this.toDocId);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }

    public String getDocId() {
        return this.docId;
    }

    public String getMessage() {
        return this.message;
    }

    public String getPath() {
        return this.path;
    }

    public ParcelFileDescriptor getPfd() {
        return this.pfd;
    }

    public int getResult() {
        return this.result;
    }

    public String getToDocId() {
        return this.toDocId;
    }

    public boolean isNeedPull() {
        return this.needPull;
    }

    public boolean isNeedPush() {
        return this.needPush;
    }

    /**
     * Each setter returns this, so a request can be built in one expression, for example new
     * ReaderSyncIntentArgs().setDocId(id).setNeedPush(false).
     */
    public ReaderSyncIntentArgs setDataType(int dataType) {
        this.dataType = dataType;
        return this;
    }

    public ReaderSyncIntentArgs setDocId(String docId) {
        this.docId = docId;
        return this;
    }

    public ReaderSyncIntentArgs setMessage(String message) {
        this.message = message;
        return this;
    }

    public ReaderSyncIntentArgs setNeedPull(boolean needPull) {
        this.needPull = needPull;
        return this;
    }

    public ReaderSyncIntentArgs setNeedPush(boolean needPush) {
        this.needPush = needPush;
        return this;
    }

    public ReaderSyncIntentArgs setPath(String path) {
        this.path = path;
        return this;
    }

    public ReaderSyncIntentArgs setPfd(ParcelFileDescriptor pfd) {
        this.pfd = pfd;
        return this;
    }

    public ReaderSyncIntentArgs setResult(int result) {
        this.result = result;
        return this;
    }

    public ReaderSyncIntentArgs setToDocId(String toDocId) {
        this.toDocId = toDocId;
        return this;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format. The Parcel constructor must read the same nine fields
        // with the same types in the same order, or every field after the first mismatch is
        // misread.
        dest.writeString(this.path);
        dest.writeString(this.docId);
        // Each boolean goes as one byte, 1 or 0, and the constructor reads any non-zero byte as
        // true.
        dest.writeByte(this.needPull ? (byte) 1 : 0);
        dest.writeByte(this.needPush ? (byte) 1 : 0);
        // writeParcelable writes a null marker for a null pfd, so it arrives as null.
        dest.writeParcelable(this.pfd, flags);
        dest.writeInt(this.dataType);
        dest.writeInt(this.result);
        dest.writeString(this.message);
        dest.writeString(this.toDocId);
    }

    public ReaderSyncIntentArgs(Parcel in) {
        this.path = in.readString();
        this.docId = in.readString();
        this.needPull = in.readByte() != 0;
        this.needPush = in.readByte() != 0;
        this.pfd = (ParcelFileDescriptor) in.readParcelable(ParcelFileDescriptor.class.getClassLoader());
        this.dataType = in.readInt();
        this.result = in.readInt();
        this.message = in.readString();
        this.toDocId = in.readString();
    }
}
