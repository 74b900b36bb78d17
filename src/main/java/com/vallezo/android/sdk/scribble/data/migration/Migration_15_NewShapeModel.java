/*
 * Adds a TEXT infoRevisionId column to the NewShapeModel table.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.data.NewShapeModel;
import com.vallezo.android.sdk.scribble.data.NewShapeModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_15_NewShapeModel extends AlterTableMigration<NewShapeModel> {

    public Migration_15_NewShapeModel(Class<NewShapeModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Queued for DBFlow's ALTER TABLE ADD COLUMN step, which leaves NULL in this column for
        // rows already stored.
        addColumn(SQLiteType.TEXT, NewShapeModel_Table.infoRevisionId.getNameAlias().name());
    }
}
