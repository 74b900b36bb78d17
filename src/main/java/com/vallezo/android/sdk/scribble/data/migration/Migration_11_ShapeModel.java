/*
 * Adds a TEXT text column to the ShapeModel table.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.data.ShapeModel;
import com.vallezo.android.sdk.scribble.data.ShapeModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_11_ShapeModel extends AlterTableMigration<ShapeModel> {

    public Migration_11_ShapeModel(Class<ShapeModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Applied by DBFlow's alter-table step, so existing rows start with NULL in the new
        // column.
        addColumn(SQLiteType.TEXT, ShapeModel_Table.text.getNameAlias().name());
    }
}
