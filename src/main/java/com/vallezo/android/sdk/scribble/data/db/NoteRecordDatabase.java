/*
 * Fixed name and schema version for the note record database, both compile-time constants.
 */
package com.vallezo.android.sdk.scribble.data.db;

public class NoteRecordDatabase {

    public static final String NAME = "NoteRecordDatabase";

    public static final int VERSION = 1;

}
