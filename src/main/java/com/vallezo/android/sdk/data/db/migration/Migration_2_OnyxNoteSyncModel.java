/*
 * Adds a TEXT column for the sync file MD5 to the note-sync table on upgrade; the column is queued
 * in onPreMigrate so the alter statement is ready when the migration runs.
 */
package com.vallezo.android.sdk.data.db.migration;

import com.vallezo.android.sdk.data.model.ocs.OnyxNoteSyncModel;
import com.vallezo.android.sdk.data.model.ocs.OnyxNoteSyncModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_2_OnyxNoteSyncModel extends AlterTableMigration<OnyxNoteSyncModel> {
    public Migration_2_OnyxNoteSyncModel(Class<OnyxNoteSyncModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, OnyxNoteSyncModel_Table.syncFileMd5.getNameAlias().name());
    }
}
