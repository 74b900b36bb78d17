/*
 * Writes 1 into noteSyncStatus for every existing NoteModel row with a single UPDATE, run on the
 * database wrapper that DBFlow passes to migrate.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import androidx.annotation.NonNull;

import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.NoteModel_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class Migration_26_NoteModel extends BaseMigration {

    @Override
    public void migrate(@NonNull DatabaseWrapper database) {
        // With no WHERE clause every row is changed, and the column must already exist or SQLite
        // rejects the statement.
        SQLite.update(NoteModel.class).set(NoteModel_Table.noteSyncStatus.eq(1)).execute(database);
    }
}
