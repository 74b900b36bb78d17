/*
 * Adds an INTEGER column for NoteModel's version field through a DBFlow alter-table migration
 * queued in onPreMigrate.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.NoteModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_33_NoteModel extends AlterTableMigration<NoteModel> {

    public Migration_33_NoteModel(Class<NoteModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Existing rows hold NULL here, and Migration_34_NoteModel writes 0 into every row.
        addColumn(SQLiteType.INTEGER, NoteModel_Table.version.getNameAlias().name());
    }
}
