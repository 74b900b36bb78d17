/*
 * Adds two TEXT columns, revisionId and relativePath, to the ResourceModel table; DBFlow runs one
 * ALTER statement per addColumn call after onPreMigrate queues them.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.data.model.ResourceModel;
import com.vallezo.android.sdk.scribble.data.model.ResourceModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_32_ResourceModel  extends AlterTableMigration<ResourceModel> {

    public Migration_32_ResourceModel(Class<ResourceModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // The statements run in the order queued, and each new column starts as NULL on existing
        // rows.
        addColumn(SQLiteType.TEXT, ResourceModel_Table.revisionId.getNameAlias().name());
        addColumn(SQLiteType.TEXT, ResourceModel_Table.relativePath.getNameAlias().name());
    }
}
