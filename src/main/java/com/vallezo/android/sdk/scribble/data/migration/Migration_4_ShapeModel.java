/*
 * Adds three REAL columns, orientation, rotationPointXCoordinate and rotationPointYCoordinate, to
 * the ShapeModel table; DBFlow runs each queued ALTER statement in turn after onPreMigrate.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.data.ShapeModel;
import com.vallezo.android.sdk.scribble.data.ShapeModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_4_ShapeModel extends AlterTableMigration<ShapeModel> {

    public Migration_4_ShapeModel(Class<ShapeModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // SQLite adds one column per ALTER statement, hence three calls, and existing rows hold
        // NULL in each new column.
        addColumn(SQLiteType.REAL, ShapeModel_Table.orientation.getNameAlias().name());
        addColumn(SQLiteType.REAL, ShapeModel_Table.rotationPointXCoordinate.getNameAlias().name());
        addColumn(SQLiteType.REAL, ShapeModel_Table.rotationPointYCoordinate.getNameAlias().name());
    }
}
