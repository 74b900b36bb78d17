/*
 * Adds two REAL columns, pageOriginWidth and pageOriginHeight, to the NoteModel table using a
 * DBFlow alter-table migration that queues both in onPreMigrate.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.NoteModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_5_NoteModel extends AlterTableMigration<NoteModel> {

    public Migration_5_NoteModel(Class<NoteModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Each addColumn call becomes its own ALTER statement, and old rows start with NULL.
        addColumn(SQLiteType.REAL, NoteModel_Table.pageOriginWidth.getNameAlias().name());
        addColumn(SQLiteType.REAL, NoteModel_Table.pageOriginHeight.getNameAlias().name());
    }
}
