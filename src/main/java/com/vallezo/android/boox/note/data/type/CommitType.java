/*
 * Integer codes for commit kinds; the values are not contiguous, and no constant equals 2.
 */
package com.vallezo.android.boox.note.data.type;

public class CommitType {

    public static final int NOTE_DOCUMENT = 1;

    public static final int NOTE_RESOURCE = 3;

    public static final int READER_DOCUMENT = 4;

    public static final int NOTE_TREE = 0;
}
