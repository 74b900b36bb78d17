// Replaces DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: a small SQLite
// persistence layer over android.database.sqlite. Only the members the app calls.
package com.raizlabs.android.dbflow.sql.migration;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Renames a table and / or adds columns (ALTER TABLE); a column the table already has is left
 * alone, so the migration can run on a table created with the newer schema.
 */
public class AlterTableMigration<TModel> extends BaseMigration {
    private final Class<TModel> table;
    private final List<String> columnNames = new ArrayList<>();
    private final List<String> columnDefinitions = new ArrayList<>();
    private String oldTableName;

    public AlterTableMigration(Class<TModel> table) {
        this.table = table;
    }

    public AlterTableMigration<TModel> renameFrom(String oldName) {
        oldTableName = oldName;
        return this;
    }

    public AlterTableMigration<TModel> addColumn(SQLiteType sqLiteType, String columnName) {
        columnNames.add(QueryBuilder.stripQuotes(columnName));
        columnDefinitions.add(QueryBuilder.quoteIfNeeded(columnName) + " " + sqLiteType.name());
        return this;
    }

    @Override
    public void migrate(DatabaseWrapper database) {
        String tableName = FlowManager.getTableName(table);
        if (oldTableName != null) {
            database.execSQL("ALTER TABLE " + QueryBuilder.quoteIfNeeded(oldTableName) + " RENAME TO " + tableName);
        }
        if (columnDefinitions.isEmpty()) {
            return;
        }
        Cursor cursor = database.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
        try {
            for (int i = 0; i < columnDefinitions.size(); i++) {
                if (cursor.getColumnIndex(columnNames.get(i)) == -1) {
                    database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + columnDefinitions.get(i));
                }
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    public void onPostMigrate() {
        columnNames.clear();
        columnDefinitions.clear();
    }
}
