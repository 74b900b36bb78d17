/*
 * Declares the DBFlow database SubscriptionDatabase at version 2, whose single migration adds the
 * TEXT column bindingFromId to the Feed table when an older database is upgraded.
 */
package com.vallezo.android.boox.subscription.model;

import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

@Database(name = SubscriptionDatabase.NAME, version = SubscriptionDatabase.VERSION)
public class SubscriptionDatabase {
    public static final String NAME = "SubscriptionDatabase";

    public static final int VERSION = 2;

    @Migration(version = SubscriptionDatabase.VERSION, database = SubscriptionDatabase.class)
    public static class Version2Migration extends AlterTableMigration<Feed> {

        public Version2Migration(Class<Feed> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            // The column name is read from the table's property, so it stays the same as the name
            // Feed_Table's queries use.
            addColumn(SQLiteType.TEXT, Feed_Table.bindingFromId.getNameAlias().name());
        }
    }
}
