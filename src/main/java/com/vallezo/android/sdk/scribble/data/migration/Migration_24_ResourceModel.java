/*
 * Adds a TEXT title column and an INTEGER audioDuration column to the ResourceModel table.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.data.model.ResourceModel;
import com.vallezo.android.sdk.scribble.data.model.ResourceModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_24_ResourceModel extends AlterTableMigration<ResourceModel> {

    public Migration_24_ResourceModel(Class<ResourceModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Both are queued for DBFlow's alter-table step and run as separate ADD COLUMN statements
        // in this order. Existing resources get NULL in each until a value is written.
        addColumn(SQLiteType.TEXT, ResourceModel_Table.title.getNameAlias().name());
        addColumn(SQLiteType.INTEGER, ResourceModel_Table.audioDuration.getNameAlias().name());
    }
}
