package com.vallezo.android.boox.note.data.type;

/**
 * Kinds of locally recorded sync files: 1 point data, 4 resource file (md5 named), 5 document
 * thumbnail, 8 and 9 shape and resource documents.
 */
public class LocalRecordType {

    public static final int POINT = 1;

    public static final int RESOURCE = 4;

    public static final int THUMBNAIL = 5;

    /**
     * Resource and thumbnail files are the records pulled as resource files.
     */
    public static boolean isResourceRecord(int recordType) {
        return recordType == RESOURCE || recordType == THUMBNAIL;
    }

    public static boolean isThumbnailRecord(int recordType) {
        return recordType == THUMBNAIL;
    }
}
