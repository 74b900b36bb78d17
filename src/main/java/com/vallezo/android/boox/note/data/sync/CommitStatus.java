/*
 * Integer codes for a commit's state: pending, complete or error.
 */
package com.vallezo.android.boox.note.data.sync;

public class CommitStatus {
    public static final int PENDING = 0;
    public static final int COMPLETE = 1;
    public static final int ERROR = 2;
}
