/*
 * Adds a TEXT column for NoteModel's associateDate field through a DBFlow alter-table migration
 * whose ALTER statement is queued in onPreMigrate.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.NoteModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_31_NoteModel extends AlterTableMigration<NoteModel> {

    public Migration_31_NoteModel(Class<NoteModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // The value is stored as TEXT, and rows from before this step hold NULL.
        addColumn(SQLiteType.TEXT, NoteModel_Table.associateDate.getNameAlias().name());
    }
}
