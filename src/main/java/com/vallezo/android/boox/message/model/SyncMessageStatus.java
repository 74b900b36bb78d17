package com.vallezo.android.boox.message.model;

public class SyncMessageStatus {

    // Unread status.
    public static final int UNREAD = 0;
    // Have read status.
    public static final int HAVE_READ = 1;
    /**
     * These values are stored in msgStatus and queried by number, so existing values must not
     * change.
     */
    public static final int PUSH_ERROR = 2;
}
