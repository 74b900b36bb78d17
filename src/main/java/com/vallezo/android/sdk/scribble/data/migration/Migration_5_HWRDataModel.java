/*
 * Adds a TEXT column for HWRDataModel's lang field to that table through a DBFlow alter-table
 * migration queued in onPreMigrate.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.hwr.HWRDataModel;
import com.vallezo.android.sdk.scribble.hwr.HWRDataModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_5_HWRDataModel extends AlterTableMigration<HWRDataModel> {

    public Migration_5_HWRDataModel(Class<HWRDataModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Records stored before this step read NULL for lang, because no default is set.
        addColumn(SQLiteType.TEXT, HWRDataModel_Table.lang.getNameAlias().name());
    }
}
