package com.vallezo.android.sdk.scribble.data.bean;

/**
 * Origin codes for a synced note. Only CLOUD_CREATE and RESTORE have helper checks.
 */
public class SyncFrom {

    // Create from the local.
    public static final int LOCAL_CREATE = 0;

    // Create from the cloud.
    public static final int CLOUD_CREATE = 1;

    // Update from the cloud.
    public static final int CLOUD_UPDATE = 2;

    // From restore.
    public static final int RESTORE = 3;

    public static boolean isFromCloudCreate(int syncFrom) {
        return syncFrom == CLOUD_CREATE;
    }

    public static boolean isFromRestore(int syncFrom) {
        return syncFrom == RESTORE;
    }
}
