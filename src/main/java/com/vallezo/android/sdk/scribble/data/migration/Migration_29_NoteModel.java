/*
 * Adds an INTEGER column for NoteModel's favorite field through a DBFlow alter-table migration
 * whose statement is queued in onPreMigrate.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.NoteModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_29_NoteModel extends AlterTableMigration<NoteModel> {
    public Migration_29_NoteModel(Class<NoteModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // No default is supplied, so existing notes read NULL here rather than 0.
        addColumn(SQLiteType.INTEGER, NoteModel_Table.favorite.getNameAlias().name());
    }
}
