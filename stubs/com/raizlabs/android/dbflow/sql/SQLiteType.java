// Replaces DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: a small SQLite
// persistence layer over android.database.sqlite. Only the members the app calls.
package com.raizlabs.android.dbflow.sql;

/** Column storage classes of SQLite. */
public enum SQLiteType {
    INTEGER, REAL, TEXT, BLOB
}
