/*
 * Extends the NewShapeModel table with a TEXT column for its text field via a DBFlow alter-table
 * migration queued in onPreMigrate.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.data.NewShapeModel;
import com.vallezo.android.sdk.scribble.data.NewShapeModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_4_NewShapeModel extends AlterTableMigration<NewShapeModel> {

    public Migration_4_NewShapeModel(Class<NewShapeModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Shapes saved before this migration have NULL in the new text column.
        addColumn(SQLiteType.TEXT, NewShapeModel_Table.text.getNameAlias().name());
    }
}
