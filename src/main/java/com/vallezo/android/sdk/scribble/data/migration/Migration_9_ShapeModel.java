/*
 * Adds a TEXT column for ShapeModel's matrixValues field to the ShapeModel table through a DBFlow
 * alter-table migration queued in onPreMigrate.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.data.ShapeModel;
import com.vallezo.android.sdk.scribble.data.ShapeModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_9_ShapeModel extends AlterTableMigration<ShapeModel> {

    public Migration_9_ShapeModel(Class<ShapeModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Shapes stored before this migration hold NULL in matrixValues, since no default is
        // given.
        addColumn(SQLiteType.TEXT, ShapeModel_Table.matrixValues.getNameAlias().name());
    }
}
