/*
 * Adds five columns to the NewShapeModel table: TEXT shapeLineStyle and revisionId, and INTEGER
 * syncStatus, coordType and pointSaveType.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.data.NewShapeModel;
import com.vallezo.android.sdk.scribble.data.NewShapeModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_12_NewShapeModel extends AlterTableMigration<NewShapeModel> {

    public Migration_12_NewShapeModel(Class<NewShapeModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // SQLite adds one column per ALTER TABLE statement, so DBFlow issues a separate statement
        // for each queued call, in this order. All five columns start as NULL for rows already
        // stored.
        addColumn(SQLiteType.TEXT, NewShapeModel_Table.shapeLineStyle.getNameAlias().name());
        addColumn(SQLiteType.TEXT, NewShapeModel_Table.revisionId.getNameAlias().name());
        addColumn(SQLiteType.INTEGER, NewShapeModel_Table.syncStatus.getNameAlias().name());
        addColumn(SQLiteType.INTEGER, NewShapeModel_Table.coordType.getNameAlias().name());
        addColumn(SQLiteType.INTEGER, NewShapeModel_Table.pointSaveType.getNameAlias().name());
    }
}
