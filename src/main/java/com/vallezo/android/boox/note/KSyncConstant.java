/*
 * Collects the shared names, separators, batch sizes, retry limits and delays of the note sync
 * code as public static final fields; the class keeps no state and has no methods, so callers read
 * the values directly.
 */
package com.vallezo.android.boox.note;

public class KSyncConstant {

    /**
     * These String and primitive fields are compile-time constants, so Java copies their values
     * into each class that reads them; a changed value only takes effect in classes that are
     * compiled again.
     */
    public static final String CONFIG_DB_NAME = "CONFIG";
    public static final String NOTE_TREE_DB_NAME = "NOTE_TREE";
    public static final String RECORD_DB_NAME = "RECORD";

    public static final String COUCH_SYNC_COOKIE_DEFAULT_NAME = "SyncGatewaySession";
    public static final String COUCH_ID_SPLIT_CHAR = "#";

    public static final String KSYNC_COUCH_DATABASE_DIR_NAME = "couch";
    public static final String KSYNC_OSS_RESOURCE_DIR_NAME = "resource";
    public static final String KSYNC_OSS_THUMBNAIL_DIR_NAME = "thumbnail";
    public static final String KSYNC_LOCAL_RESOURCE_DIR_NAME = "resource";
    public static final String FEEDBACK_DIR_NAME = "feedback";
    public static final String FAQ_FOLDER_NAME = "faq";
    public static final String PUSH_DIR_NAME = "push";
    public static final String FONTS_DIR_NAME = "fonts";
    /**
     * Holds a slash, so it is a relative path whose first part equals PUSH_DIR_NAME rather than a
     * single folder name.
     */
    public static final String SCREENSAVER_DIR_NAME = "push/screensaver";

    public static final String EXPORT_DIR_NAME = "export";
    public static final String WIFI_TRANSFER_DIR_NAME = "wifi-transfer";
    public static final String LOGS_DIR_NAME = "logs";
    public static final int LOAD_SPLIT_BATCH = 150;
    public static final int DELAY_WAIT_REPLICATOR_TIME_MS = 1000;
    public static final int DELAY_START_REPLICATOR_TIME_MS = 1000;
    public static final String COUCH_DB_FULL_NAME_SPLIT_CHAR = "-";
    public static final float RECOMPUTE_SHAPE_RECT_SIZE_THRESHOLD = 3f;
    public static final int MAX_NOTE_SHAPE_SYNC_COUNT = 3;
    public static final String SHARE_USER = "share_user";
    public static final String KEY_UPDATE_AT = "updatedAt";

    public static final int NOTE_DOC_REPLICATE_RETRY_LIMIT_COUNT = 3;
    public static final int POST_PULL_SHAPE_LIMIT_COUNT_ONCE = 1000;
    public static final long NOT_MIGRATE_NOTE_FILE_SIZE_VALUE = -1;
}
