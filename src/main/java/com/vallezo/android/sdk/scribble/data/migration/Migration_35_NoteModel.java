/*
 * Adds a TEXT column for NoteModel's groupId field to the NoteModel table using a DBFlow
 * alter-table migration set up in onPreMigrate.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.NoteModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_35_NoteModel extends AlterTableMigration<NoteModel> {

    public Migration_35_NoteModel(Class<NoteModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // No default is given, so notes stored earlier read NULL for groupId.
        addColumn(SQLiteType.TEXT, NoteModel_Table.groupId.getNameAlias().name());
    }
}
