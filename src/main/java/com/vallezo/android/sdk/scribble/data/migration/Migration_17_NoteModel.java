/*
 * Sets the status column to 1 on every NoteModel row.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import androidx.annotation.NonNull;

import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.NoteModel_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class Migration_17_NoteModel extends BaseMigration {

    @Override
    public void migrate(@NonNull DatabaseWrapper database) {
        // With no where clause, the value 1 replaces whatever each row held, not just NULLs. A row
        // with status 0 and a row with status NULL both end at 1.
        SQLite.update(NoteModel.class)
                .set(NoteModel_Table.status.eq(1))
                .execute(database);
    }
}
