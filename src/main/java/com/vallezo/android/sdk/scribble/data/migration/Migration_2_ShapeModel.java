/*
 * Adds one INTEGER column to the ShapeModel table, named by the generated
 * ShapeModel_Table.layoutType property so the column name follows the model.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.data.ShapeModel;
import com.vallezo.android.sdk.scribble.data.ShapeModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_2_ShapeModel extends AlterTableMigration<ShapeModel> {

    public Migration_2_ShapeModel(Class<ShapeModel> table) {
        super(table);
    }

    /**
     * addColumn only queues the column; AlterTableMigration issues the ALTER TABLE statement when
     * it migrates.
     */
    @Override
    public void onPreMigrate() {
        // Shapes stored before this migration hold NULL in layoutType.
        addColumn(SQLiteType.INTEGER, ShapeModel_Table.layoutType.getNameAlias().name());
    }
}
