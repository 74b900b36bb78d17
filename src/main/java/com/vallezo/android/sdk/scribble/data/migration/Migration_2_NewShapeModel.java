/*
 * Gives the NewShapeModel table a TEXT column for its matrixValues field via a DBFlow alter-table
 * migration queued in onPreMigrate.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.data.NewShapeModel;
import com.vallezo.android.sdk.scribble.data.NewShapeModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_2_NewShapeModel extends AlterTableMigration<NewShapeModel> {

    public Migration_2_NewShapeModel(Class<NewShapeModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // The name is read from the generated NewShapeModel_Table property instead of a literal,
        // matching the model's mapped column.
        addColumn(SQLiteType.TEXT, NewShapeModel_Table.matrixValues.getNameAlias().name());
    }
}
