// Replaces DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: a small SQLite
// persistence layer over android.database.sqlite. Only the members the app calls.
package com.raizlabs.android.dbflow.annotation;

import android.database.sqlite.SQLiteDatabase;

/** What an INSERT / UPDATE does on a constraint clash. */
public enum ConflictAction {
    NONE, ROLLBACK, ABORT, FAIL, IGNORE, REPLACE;

    public static int getSQLiteDatabaseAlgorithmInt(ConflictAction conflictAction) {
        switch (conflictAction) {
            case ROLLBACK:
                return SQLiteDatabase.CONFLICT_ROLLBACK;
            case ABORT:
                return SQLiteDatabase.CONFLICT_ABORT;
            case FAIL:
                return SQLiteDatabase.CONFLICT_FAIL;
            case IGNORE:
                return SQLiteDatabase.CONFLICT_IGNORE;
            case REPLACE:
                return SQLiteDatabase.CONFLICT_REPLACE;
            default:
                return SQLiteDatabase.CONFLICT_NONE;
        }
    }
}
