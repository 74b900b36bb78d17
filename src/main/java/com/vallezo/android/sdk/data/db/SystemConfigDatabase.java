/*
 * Declares the DBFlow system-config database at schema version 4 and registers two migrations,
 * each adding one TEXT column to the feedback table. DBFlow runs each migration whose version lies
 * above the installed one, so a device at version 2 gets the name column and then msgSeq.
 */
package com.vallezo.android.sdk.data.db;

import com.vallezo.android.sdk.data.model.FeedbackModel;
import com.vallezo.android.sdk.data.model.FeedbackModel_Table;
import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

@Database(version = SystemConfigDatabase.VERSION)
public class SystemConfigDatabase {
    public static final String NAME = "SystemConfigDatabase";

    /**
     * A new migration must carry a version no higher than this value, or DBFlow will not run it on
     * upgrade.
     */
    public static final int VERSION = 4;

    @Migration(version = 3, database = SystemConfigDatabase.class)
    public static class Version3Migration extends AlterTableMigration<FeedbackModel> {
        public Version3Migration(Class<FeedbackModel> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            // The column name comes from the generated table property, not a literal, so it stays
            // in step with the model field.
            addColumn(SQLiteType.TEXT, FeedbackModel_Table.name.getNameAlias().name());
        }
    }

    @Migration(version = 4, database = SystemConfigDatabase.class)
    public static class Version4Migration extends AlterTableMigration<FeedbackModel> {
        public Version4Migration(Class<FeedbackModel> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, FeedbackModel_Table.msgSeq.getNameAlias().name());
        }
    }
}
