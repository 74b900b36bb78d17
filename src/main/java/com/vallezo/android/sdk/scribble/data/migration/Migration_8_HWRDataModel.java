/*
 * Adds a TEXT column for HWRDataModel's editText field through a DBFlow alter-table migration
 * whose ALTER statement is queued in onPreMigrate.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.hwr.HWRDataModel;
import com.vallezo.android.sdk.scribble.hwr.HWRDataModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_8_HWRDataModel extends AlterTableMigration<HWRDataModel> {

    public Migration_8_HWRDataModel(Class<HWRDataModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Existing handwriting data rows hold NULL for editText after this step runs.
        addColumn(SQLiteType.TEXT, HWRDataModel_Table.editText.getNameAlias().name());
    }
}
