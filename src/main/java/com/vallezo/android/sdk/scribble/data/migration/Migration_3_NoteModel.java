/*
 * Adds one INTEGER column to the NoteModel table, named by the generated NoteModel_Table.position
 * property so the column name follows the model.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.NoteModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_3_NoteModel extends AlterTableMigration<NoteModel> {

    public Migration_3_NoteModel(Class<NoteModel> table) {
        super(table);
    }

    /**
     * addColumn only queues the column; AlterTableMigration issues the ALTER TABLE statement when
     * it migrates.
     */
    @Override
    public void onPreMigrate() {
        // Notes stored before this migration hold NULL in position.
        addColumn(SQLiteType.INTEGER, NoteModel_Table.position.getNameAlias().name());
    }
}
