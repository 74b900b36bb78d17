/*
 * Fixed name and schema version for the note config database, both compile-time constants.
 */
package com.vallezo.android.sdk.scribble.data.db;

public class NoteConfigDatabase {

    public static final String NAME = "NoteConfigDatabase";

    public static final int VERSION = 1;

}
