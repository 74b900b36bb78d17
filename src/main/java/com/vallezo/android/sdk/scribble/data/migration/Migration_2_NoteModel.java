/*
 * Adds an INTEGER column for NoteModel's lineLayoutBackground field through DBFlow's alter-table
 * migration, queued in onPreMigrate.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.NoteModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_2_NoteModel extends AlterTableMigration<NoteModel> {

    public Migration_2_NoteModel(Class<NoteModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Existing NoteModel rows receive NULL in this column, since addColumn adds no default.
        addColumn(SQLiteType.INTEGER, NoteModel_Table.lineLayoutBackground.getNameAlias().name());
    }
}
