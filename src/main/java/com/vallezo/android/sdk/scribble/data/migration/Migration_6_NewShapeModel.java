/*
 * Adds a TEXT column for NewShapeModel's resourceId field through a DBFlow alter-table migration
 * whose statement is queued in onPreMigrate.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.data.NewShapeModel;
import com.vallezo.android.sdk.scribble.data.NewShapeModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_6_NewShapeModel extends AlterTableMigration<NewShapeModel> {

    public Migration_6_NewShapeModel(Class<NewShapeModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Existing shape rows have NULL for resourceId, since addColumn gives no default.
        addColumn(SQLiteType.TEXT, NewShapeModel_Table.resourceId.getNameAlias().name());
    }
}
