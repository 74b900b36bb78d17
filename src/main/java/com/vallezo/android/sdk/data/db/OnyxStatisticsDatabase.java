/*
 * Declares the statistics database version and brings its table up to date on upgrade. The column
 * list is read, when a migration runs, from the creation query that the model adapter reports.
 * Each column that query names, other than id, is added with its SQL type. Every version migration
 * shares this one behavior through CurrentColumnsMigration, so a new column needs no new column
 * list, only a version bump and a migration class.
 */
package com.vallezo.android.sdk.data.db;

import com.vallezo.android.sdk.data.model.OnyxStatisticsModel;
import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The database of the reading statistics. Its table grew column by column over the versions; each
 * migration brings an older table up to every column of the current one (columns it already has
 * are left alone), so an upgrade from any version ends with the current schema.
 */
@Database(version = OnyxStatisticsDatabase.VERSION)
public class OnyxStatisticsDatabase {
    public static final String NAME = "OnyxStatisticsModel";
    public static final int VERSION = 10;

    /**
     * Matches one column definition and captures its name and type word. For example, "`eventTime`
     * INTEGER" gives group 1 "eventTime" and group 2 "INTEGER".
     */
    private static final Pattern COLUMN = Pattern.compile("`(\\w+)` (INTEGER|TEXT|REAL|BLOB)");

    /**
     * Adds every column of the current table, with its type, to the migration.
     */
    public static void addCurrentColumns(AlterTableMigration<OnyxStatisticsModel> migration) {
        String creation = FlowManager.getModelAdapter(OnyxStatisticsModel.class).getCreationQuery();
        // Matching starts at the first '(', so only the column list is scanned and the backticked
        // table name before it is never read as a column.
        Matcher matcher = COLUMN.matcher(creation.substring(creation.indexOf('(')));
        while (matcher.find()) {
            // The id column is never added; every other matched column is.
            if (!"id".equals(matcher.group(1))) {
                // The regex allows only INTEGER, TEXT, REAL or BLOB, and each is the name of a
                // SQLiteType constant, so valueOf maps the captured word straight to it. For
                // example, REAL becomes SQLiteType.REAL.
                migration.addColumn(SQLiteType.valueOf(matcher.group(2)), matcher.group(1));
            }
        }
    }

    public static class CurrentColumnsMigration extends AlterTableMigration<OnyxStatisticsModel> {
        public CurrentColumnsMigration(Class<OnyxStatisticsModel> table) {
            super(table);
        }

        /**
         * The columns are gathered here, just before the migration runs, so the list always
         * follows the current model's creation query instead of a fixed list per version.
         */
        @Override
        public void onPreMigrate() {
            addCurrentColumns(this);
        }
    }

    /**
     * Version3Migration through Version9Migration and Migration_10 add no behavior of their own.
     * Version6Migration and Migration_10 take no argument and pass OnyxStatisticsModel.class
     * themselves; the others take the table class from their caller.
     */
    public static class Version3Migration extends CurrentColumnsMigration {
        public Version3Migration(Class<OnyxStatisticsModel> table) {
            super(table);
        }
    }

    public static class Version4Migration extends CurrentColumnsMigration {
        public Version4Migration(Class<OnyxStatisticsModel> table) {
            super(table);
        }
    }

    public static class Version5Migration extends CurrentColumnsMigration {
        public Version5Migration(Class<OnyxStatisticsModel> table) {
            super(table);
        }
    }

    public static class Version6Migration extends CurrentColumnsMigration {
        public Version6Migration() {
            super(OnyxStatisticsModel.class);
        }
    }

    public static class Version7Migration extends CurrentColumnsMigration {
        public Version7Migration(Class<OnyxStatisticsModel> table) {
            super(table);
        }
    }

    public static class Version8Migration extends CurrentColumnsMigration {
        public Version8Migration(Class<OnyxStatisticsModel> table) {
            super(table);
        }
    }

    public static class Version9Migration extends CurrentColumnsMigration {
        public Version9Migration(Class<OnyxStatisticsModel> table) {
            super(table);
        }
    }

    public static class Migration_10 extends CurrentColumnsMigration {
        public Migration_10() {
            super(OnyxStatisticsModel.class);
        }
    }
}
