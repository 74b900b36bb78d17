/*
 * Sets NoteModel's version column to 0 on every existing row with a single UPDATE, executed on the
 * DBFlow database wrapper handed to migrate.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import androidx.annotation.NonNull;

import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.NoteModel_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class Migration_34_NoteModel extends BaseMigration {

    @Override
    public void migrate(@NonNull DatabaseWrapper database) {
        // Without a WHERE clause this overwrites all rows, and it fails if the version column is
        // absent.
        SQLite.update(NoteModel.class).set(NoteModel_Table.version.eq(0)).execute(database);
    }
}
