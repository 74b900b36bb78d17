/*
 * Declares the OnyxCloud database name, its schema version of 3, and two AlterTableMigration steps
 * on PushProduct. Both steps queue new columns in onPreMigrate and take the column names from
 * PushProduct_Table.
 */
package com.vallezo.android.sdk.data.db;

import com.vallezo.android.sdk.data.model.PushProduct;
import com.vallezo.android.sdk.data.model.PushProduct_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class OnyxCloudDatabase {
    public static final String NAME = "OnyxCloud";
    public static final int VERSION = 3;

    public static class Version3PushProductMigration extends AlterTableMigration<PushProduct> {

        public Version3PushProductMigration(Class<PushProduct> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            // Adds two INTEGER columns, book_type and ebook_id; existing PushProduct rows read
            // NULL in both after the upgrade.
            addColumn(SQLiteType.INTEGER, PushProduct_Table.book_type.getNameAlias().name());
            addColumn(SQLiteType.INTEGER, PushProduct_Table.ebook_id.getNameAlias().name());
        }
    }

    public static class Version2PushProductMigration extends AlterTableMigration<PushProduct> {

        public Version2PushProductMigration(Class<PushProduct> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, PushProduct_Table.recordId.getNameAlias().name());
        }
    }
}
