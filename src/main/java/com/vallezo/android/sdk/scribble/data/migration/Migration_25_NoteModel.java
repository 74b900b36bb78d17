/*
 * Adds a TEXT column named after NoteModel's noteSyncStatus field to the NoteModel table, using
 * DBFlow's alter-table migration, which runs the queued ALTER statement after onPreMigrate.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.NoteModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_25_NoteModel extends AlterTableMigration<NoteModel> {

    public Migration_25_NoteModel(Class<NoteModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Existing rows hold NULL in the new column, because no default is given.
        addColumn(SQLiteType.TEXT, NoteModel_Table.noteSyncStatus.getNameAlias().name());
    }
}
