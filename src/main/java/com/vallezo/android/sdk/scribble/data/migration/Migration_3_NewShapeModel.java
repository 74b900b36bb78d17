/*
 * Adds a TEXT column for NewShapeModel's textStyle field through DBFlow's alter-table migration,
 * whose statement onPreMigrate queues.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.data.NewShapeModel;
import com.vallezo.android.sdk.scribble.data.NewShapeModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_3_NewShapeModel extends AlterTableMigration<NewShapeModel> {

    public Migration_3_NewShapeModel(Class<NewShapeModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // The column name is read from the generated property, and existing shape rows get NULL.
        addColumn(SQLiteType.TEXT, NewShapeModel_Table.textStyle.getNameAlias().name());
    }
}
