/*
 * Adds an INTEGER eraserWidth column and a TEXT noteBackground column to the NoteModel table, both
 * queued in onPreMigrate for DBFlow's alter-table migration.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.NoteModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_6_NoteModel extends AlterTableMigration<NoteModel> {

    public Migration_6_NoteModel(Class<NoteModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // The two columns differ in SQLite type, and each is NULL on notes already stored.
        addColumn(SQLiteType.INTEGER, NoteModel_Table.eraserWidth.getNameAlias().name());
        addColumn(SQLiteType.TEXT, NoteModel_Table.noteBackground.getNameAlias().name());
    }
}
