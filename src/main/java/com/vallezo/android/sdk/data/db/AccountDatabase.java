/*
 * Describes the account database for DBFlow: its name, its schema version of 8, and nested
 * AlterTableMigration subclasses that each add one or two columns to an existing table. Every
 * migration queues its columns in onPreMigrate through addColumn and takes each column name from
 * the matching _Table property, so renaming a model field also changes the column its migration
 * adds. SQLite fills the new columns with NULL for rows already stored.
 */
package com.vallezo.android.sdk.data.db;

import com.vallezo.android.sdk.data.model.account.OnyxAccountModel;
import com.vallezo.android.sdk.data.model.account.OnyxAccountModel_Table;
import com.vallezo.android.sdk.data.model.v2.EduAccount;
import com.vallezo.android.sdk.data.model.v2.EduAccount_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class AccountDatabase {
    public static final String NAME = "AccountDatabase";
    public static final int VERSION = 8;

    /**
     * Adds the _id text column to EduAccount; it is the only migration here aimed at that table,
     * and every other one alters OnyxAccountModel.
     */
    public static class Version2Migration extends AlterTableMigration<EduAccount> {
        public Version2Migration(Class<EduAccount> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, EduAccount_Table._id.getNameAlias().name());
        }
    }

    public static class Version4Migration extends AlterTableMigration<OnyxAccountModel> {
        public Version4Migration(Class<OnyxAccountModel> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, OnyxAccountModel_Table.wechat.getNameAlias().name());
        }
    }

    public static class Version5Migration extends AlterTableMigration<OnyxAccountModel> {
        public Version5Migration(Class<OnyxAccountModel> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, OnyxAccountModel_Table.uid.getNameAlias().name());
        }
    }

    public static class Version7Migration extends AlterTableMigration<OnyxAccountModel> {
        public Version7Migration(Class<OnyxAccountModel> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, OnyxAccountModel_Table.clusterId.getNameAlias().name());
        }
    }

    public static class Version8Migration extends AlterTableMigration<OnyxAccountModel> {
        public Version8Migration(Class<OnyxAccountModel> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            // Both INTEGER columns are queued before the ALTER statements run, so rows that exist
            // at upgrade read NULL for logoutReason and tokenExpiredAt until they are written
            // again.
            addColumn(SQLiteType.INTEGER, OnyxAccountModel_Table.logoutReason.getNameAlias().name());
            addColumn(SQLiteType.INTEGER, OnyxAccountModel_Table.tokenExpiredAt.getNameAlias().name());

        }
    }
}
