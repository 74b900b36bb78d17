/*
 * Alters the HWRShapeModel table, despite the class name, adding an INTEGER column for its color
 * field through a DBFlow alter-table migration.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.hwr.HWRShapeModel;
import com.vallezo.android.sdk.scribble.hwr.HWRShapeModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_9_NewShapeModel extends AlterTableMigration<HWRShapeModel> {

    public Migration_9_NewShapeModel(Class<HWRShapeModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // The column is typed INTEGER, and existing rows get NULL until written again.
        addColumn(SQLiteType.INTEGER, HWRShapeModel_Table.color.getNameAlias().name());
    }
}
