/*
 * Alters the HWRDataModel table, despite the class name, adding a TEXT column for its placeId
 * field through a DBFlow alter-table migration.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.hwr.HWRDataModel;
import com.vallezo.android.sdk.scribble.hwr.HWRDataModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_7_NewShapeModel extends AlterTableMigration<HWRDataModel> {

    public Migration_7_NewShapeModel(Class<HWRDataModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // The generic type and this property both point at HWRDataModel, and old rows get NULL.
        addColumn(SQLiteType.TEXT, HWRDataModel_Table.placeId.getNameAlias().name());
    }
}
