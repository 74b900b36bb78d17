/*
 * Field-name strings for Couchbase documents, used as keys when building and reading records and
 * queries. Several constants share a value, so they name the same field.
 */
package com.vallezo.android.boox.note.couch;

public class CouchFieldKey {

    public static final String KEY_COUNT = "count";

    public static final String KEY_RECORD_TYPE = "recordType";
    public static final String KEY_UNIQUE_ID = "uniqueId";
    /**
     * The stored field is "parentUniqueId", not "parentId".
     */
    public static final String KEY_PARENT_ID = "parentUniqueId";
    /**
     * This is a separate field from KEY_SYNC_STATUS, which is "syncStatus".
     */
    public static final String KEY_USER_DATA_SYNC_STATUS = "userDataSyncStatus";
    public static final String KEY_STATUS = "status";

    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String KEY_GROUP_ID = "groupId";
    public static final String KEY_LIBRARY_ID = "libraryUniqueId";

    public static final String KEY_PAGE_ID = "pageUniqueId";
    /**
     * This is "documentUniqueId". The DOCUMENT_ID_AS, READER and TAG keys below are all
     * "documentId", which is a different field.
     */
    public static final String KEY_DOCUMENT_ID = "documentUniqueId";
    /**
     * Its value matches KEY_READER_DOCUMENT_ID and KEY_TAG_DOCUMENT_ID, so all three refer to the
     * same field.
     */
    public static final String KEY_DOCUMENT_ID_AS = "documentId";
    public static final String KEY_READER_DOCUMENT_ID = "documentId";

    public final static String KEY_CONTENT = "content";

    public final static String KEY_TYPE = "type";
    public final static String KEY_TITLE = "title";
    public final static String KEY_QUOTE = "quote";
    public final static String KEY_NOTE = "note";

    public final static String KEY_CHANNEL_ID = "channelId";

    public final static String KEY_USER = "user";
    public final static String KEY_COMMIT_STATUS = "commitStatus";
    public final static String KEY_MESSAGE_TYPE = "msgType";
    public final static String KEY_MESSAGE_STATUS = "msgStatus";
    public final static String KEY_CLUSTER_LANG = "clusterLang";
    public final static String KEY_KEY = "key";
    public final static String KEY_NAME = "name";


    public final static String KEY_COMMIT_TYPE = "commitType";
    public final static String KEY_RECORD_ID = "recordId";


    public final static String KEY_ASSOCIATION = "association";
    public final static String KEY_ASSOCIATION_TYPE = "associationType";

    public final static String KEY_SUBPAGE_NAME = "subPageName";
    public final static String KEY_PAGE_NAME_LIST = "pageNameList";

    public final static String KEY_NATIVE_ABSOLUTE_PATH = "nativeAbsolutePath";

    public final static String KEY_NOTE_BACKGROUND = "noteBackground";
    public final static String KEY_SHAPE_TYPE = "shapeType";

    public final static String KEY_NOTE_POINT_SIZE = "notePointSize";

    public final static String KEY_MODE_TYPE = "modeType";

    public static final String KEY_ID_STRING = "idString";

    /**
     * This is distinct from the generic KEY_STATUS field, "status".
     */
    public static final String KEY_SHAPE_STATUS = "shapeStatus";

    public static final String KEY_SYNC_STATUS = "syncStatus";

    public static final String KEY_REVISION_ID = "revisionId";

    public static final String KEY_TEXT = "text";

    public static final String KEY_HASH_TAG = "hashTag";

    public static final String KEY_FAVORITE = "favorite";

    /**
     * This is the same field as KEY_DOCUMENT_ID_AS, not KEY_DOCUMENT_ID.
     */
    public static final String KEY_TAG_DOCUMENT_ID = "documentId";
}
