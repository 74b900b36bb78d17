/*
 * Registers the DBFlow database NewShapeDatabase at schema version 16 for shape model tables.
 */
package com.vallezo.android.sdk.scribble.data;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = NewShapeDatabase.NAME, version = NewShapeDatabase.VERSION)
public class NewShapeDatabase {
    public static final String NAME = "NewShapeDatabase";

    public static final int VERSION = 16;
}
