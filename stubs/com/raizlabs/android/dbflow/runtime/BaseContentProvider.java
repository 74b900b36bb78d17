// Replaces DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: a small SQLite
// persistence layer over android.database.sqlite. Only the members the app calls.
package com.raizlabs.android.dbflow.runtime;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * A content provider over one database (the generated *_Provider classes). The application
 * initializes FlowManager; a bulk insert goes row by row in one transaction.
 */
public abstract class BaseContentProvider extends ContentProvider {

    protected abstract String getDatabaseName();

    /** Inserts one row; the count of rows it inserted. */
    public abstract int bulkInsert(Uri uri, ContentValues contentValues);

    protected DatabaseDefinition getDatabase() {
        return FlowManager.getDatabase(getDatabaseName());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public int bulkInsert(final Uri uri, final ContentValues[] values) {
        final int[] count = {0};
        getDatabase().executeTransaction(databaseWrapper -> {
            for (ContentValues contentValues : values) {
                count[0] += bulkInsert(uri, contentValues);
            }
        });
        if (getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count[0];
    }
}
