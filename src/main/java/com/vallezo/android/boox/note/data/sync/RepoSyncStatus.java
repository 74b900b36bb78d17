/*
 * Integer codes for a repository's sync state: done, or new changes from the cloud or from local.
 */
package com.vallezo.android.boox.note.data.sync;

public class RepoSyncStatus {
    public static final int DONE = 0;
    public static final int NEW_FROM_CLOUD = 1;
    public static final int NEW_FROM_LOCAL = 2;
}
