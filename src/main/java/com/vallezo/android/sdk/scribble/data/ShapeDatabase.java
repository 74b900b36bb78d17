package com.vallezo.android.sdk.scribble.data;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * The note database of notes, shapes, resources, tags and access history (tables in
 * ShapeDatabaseShapeDatabase_Database). Raise VERSION whenever one of their schemas changes.
 */
@Database(name = ShapeDatabase.NAME, version = ShapeDatabase.VERSION)
public class ShapeDatabase {
    public static final String NAME = "ShapeDatabase";

    public static final int VERSION = 36;
}
