/*
 * Adds an INTEGER status column to the NewShapeModel table.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.data.NewShapeModel;
import com.vallezo.android.sdk.scribble.data.NewShapeModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_10_NewShapeModel extends AlterTableMigration<NewShapeModel> {

    public Migration_10_NewShapeModel(Class<NewShapeModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // DBFlow applies the queued column in its migrate step as ALTER TABLE ADD COLUMN, and
        // existing rows hold NULL there until something writes a value. The name is read from the
        // generated property, so it matches that property's column.
        addColumn(SQLiteType.INTEGER, NewShapeModel_Table.status.getNameAlias().name());
    }
}
