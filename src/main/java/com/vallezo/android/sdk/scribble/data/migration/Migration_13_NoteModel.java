/*
 * Adds an INTEGER encryptionType column and a TEXT digest column to the NoteModel table.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.NoteModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_13_NoteModel extends AlterTableMigration<NoteModel> {

    public Migration_13_NoteModel(Class<NoteModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Both are queued for DBFlow's alter-table step, which runs one ADD COLUMN statement each,
        // and rows already present get NULL in both.
        addColumn(SQLiteType.INTEGER, NoteModel_Table.encryptionType.getNameAlias().name());
        addColumn(SQLiteType.TEXT, NoteModel_Table.digest.getNameAlias().name());
    }
}
