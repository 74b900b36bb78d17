/*
 * Adds a TEXT associationId column and an INTEGER associationType column to the NoteModel table.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.NoteModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_14_NoteModel extends AlterTableMigration<NoteModel> {

    public Migration_14_NoteModel(Class<NoteModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Queued for DBFlow's alter-table step, one statement per column, so existing rows hold
        // NULL in both until a later write.
        addColumn(SQLiteType.TEXT, NoteModel_Table.associationId.getNameAlias().name());
        addColumn(SQLiteType.INTEGER, NoteModel_Table.associationType.getNameAlias().name());
    }
}
