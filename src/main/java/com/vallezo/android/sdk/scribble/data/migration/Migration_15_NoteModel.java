/*
 * Sets associationType and encryptionType to 0 on every NoteModel row.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import androidx.annotation.NonNull;

import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.NoteModel_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class Migration_15_NoteModel extends BaseMigration {

    @Override
    public void migrate(@NonNull DatabaseWrapper database) {
        // Neither update has a where clause, so each overwrites its column in all rows, NULL or
        // not; a row holding NULL for both ends with 0 and 0. The two statements write different
        // columns, so their order does not matter.
        SQLite.update(NoteModel.class)
                .set(NoteModel_Table.associationType.eq(0))
                .execute(database);

        SQLite.update(NoteModel.class)
                .set(NoteModel_Table.encryptionType.eq(0))
                .execute(database);
    }
}
