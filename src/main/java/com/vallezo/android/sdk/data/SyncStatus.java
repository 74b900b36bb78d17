package com.vallezo.android.sdk.data;

/**
 * The sync states a document or library goes through, as int codes.
 */
public class SyncStatus {
    public static final int SYNCING = 1;
    public static final int SUCCESS = 2;
    public static final int FAILED = 3;
    public static final int STOPPED = 4;
    public static final int DISABLED = 7;

    /**
     * Only a running sync is unfinished; a document that never synced counts as finished.
     */
    public static boolean isFinished(int status) {
        return status != SYNCING;
    }

    public static String toString(int status) {
        switch (status) {
            case SYNCING:
                return "syncing";
            case SUCCESS:
                return "success";
            case FAILED:
                return "failed";
            case STOPPED:
                return "stopped";
            case DISABLED:
                return "disabled";
            default:
                return String.valueOf(status);
        }
    }
}
