/*
 * Fixed name and schema version for the group database, both compile-time constants.
 */
package com.vallezo.android.sdk.scribble.data.db;

public class GroupDatabase {

    public static final String NAME = "GroupDatabase";

    public static final int VERSION = 1;

}
