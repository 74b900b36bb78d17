/*
 * Adds a TEXT notePageInfo column to the NoteModel table.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.NoteModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_21_NoteModel extends AlterTableMigration<NoteModel> {

    public Migration_21_NoteModel(Class<NoteModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Applied by DBFlow as ALTER TABLE ADD COLUMN, so existing rows hold NULL in this column
        // until written.
        addColumn(SQLiteType.TEXT, NoteModel_Table.notePageInfo.getNameAlias().name());
    }
}
