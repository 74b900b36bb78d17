/*
 * Adds a TEXT column for NoteModel's userId field to the NoteModel table using a DBFlow
 * alter-table migration set up in onPreMigrate.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.NoteModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_30_NoteModel extends AlterTableMigration<NoteModel> {

    public Migration_30_NoteModel(Class<NoteModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Notes that already exist keep NULL for userId until some later write sets it.
        addColumn(SQLiteType.TEXT, NoteModel_Table.userId.getNameAlias().name());
    }
}
