/*
 * Extends the ResourceModel table with a TEXT column for its documentId field; DBFlow executes the
 * ALTER statement that onPreMigrate queues.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.data.model.ResourceModel;
import com.vallezo.android.sdk.scribble.data.model.ResourceModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_28_ResourceModel extends AlterTableMigration<ResourceModel> {

    public Migration_28_ResourceModel(Class<ResourceModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Rows stored before this migration get NULL for documentId, because addColumn sets no
        // default value.
        addColumn(SQLiteType.TEXT, ResourceModel_Table.documentId.getNameAlias().name());
    }
}
