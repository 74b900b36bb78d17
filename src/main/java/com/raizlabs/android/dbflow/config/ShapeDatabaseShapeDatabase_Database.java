/*
 * Registers the ShapeDatabase schema with DBFlow. The constructor adds one model adapter per table
 * (note access history, notes, resources, shapes, tags) and a migration object for each schema
 * step, all against the same holder. The remaining overrides give fixed answers to the
 * configuration questions DBFlow asks when it opens the database: which class it belongs to, that
 * foreign keys, consistency checks and backups are off, and that the schema is at version 36.
 * DBFlow compares that version with the stored one to pick which registered migrations run.
 */
package com.raizlabs.android.dbflow.config;

import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.NoteModel_Table;
import com.vallezo.android.sdk.scribble.data.ShapeDatabase;
import com.vallezo.android.sdk.scribble.data.ShapeModel;
import com.vallezo.android.sdk.scribble.data.ShapeModel_Table;
import com.vallezo.android.sdk.scribble.data.migration.Migration_10_ShapeModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_11_ShapeModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_13_NoteModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_14_NoteModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_15_NoteModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_16_NoteModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_17_NoteModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_18_NoteModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_20_NoteModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_21_NoteModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_22_NoteModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_23_NoteModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_24_ResourceModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_25_NoteModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_26_NoteModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_27_NoteModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_28_ResourceModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_29_NoteModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_2_NoteModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_2_ShapeModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_30_NoteModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_31_NoteModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_32_ResourceModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_33_NoteModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_34_NoteModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_35_NoteModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_3_NoteModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_4_ShapeModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_5_NoteModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_6_NoteModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_7_NoteModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_8_NoteModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_9_ShapeModel;
import com.vallezo.android.sdk.scribble.data.model.NoteAccessHistory_Table;
import com.vallezo.android.sdk.scribble.data.model.ResourceModel;
import com.vallezo.android.sdk.scribble.data.model.ResourceModel_Table;
import com.vallezo.android.sdk.scribble.data.model.TagModel_Table;

/**
 * This is generated code. Please do not modify. This database is attached to
 * ShapeDatabase, and is used by the internals of DBFlow.
 */
public final class ShapeDatabaseShapeDatabase_Database extends DatabaseDefinition {

    /**
     * Each adapter gets both the holder and this definition, and addModelAdapter also records in
     * the holder that this database owns the adapter's model class, so later lookups by model
     * class resolve here.
     */
    public ShapeDatabaseShapeDatabase_Database(DatabaseHolder holder) {
        addModelAdapter(new NoteAccessHistory_Table(holder, this), holder);
        addModelAdapter(new NoteModel_Table(holder, this), holder);
        addModelAdapter(new ResourceModel_Table(holder, this), holder);
        addModelAdapter(new ShapeModel_Table(holder, this), holder);
        addModelAdapter(new TagModel_Table(holder, this), holder);
        // Migrations are keyed by the version they bring the schema up to. The newest-to-oldest
        // order of these calls does not decide when they run; DBFlow applies versions in ascending
        // order. Entries built with a model class act on that model's table, while 34, 26, 17 and
        // 15 are built without one.
        addMigration(35, new Migration_35_NoteModel(NoteModel.class));
        addMigration(34, new Migration_34_NoteModel());
        addMigration(33, new Migration_33_NoteModel(NoteModel.class));
        addMigration(32, new Migration_32_ResourceModel(ResourceModel.class));
        addMigration(31, new Migration_31_NoteModel(NoteModel.class));
        addMigration(30, new Migration_30_NoteModel(NoteModel.class));
        addMigration(29, new Migration_29_NoteModel(NoteModel.class));
        addMigration(28, new Migration_28_ResourceModel(ResourceModel.class));
        addMigration(27, new Migration_27_NoteModel(NoteModel.class));
        addMigration(26, new Migration_26_NoteModel());
        addMigration(25, new Migration_25_NoteModel(NoteModel.class));
        addMigration(24, new Migration_24_ResourceModel(ResourceModel.class));
        addMigration(23, new Migration_23_NoteModel(NoteModel.class));
        addMigration(22, new Migration_22_NoteModel(NoteModel.class));
        addMigration(21, new Migration_21_NoteModel(NoteModel.class));
        addMigration(20, new Migration_20_NoteModel(NoteModel.class));
        // No migration is registered under 19 (nor under 12 further down), so an upgrade passing
        // those versions runs nothing from this list for them.
        addMigration(18, new Migration_18_NoteModel(NoteModel.class));
        addMigration(17, new Migration_17_NoteModel());
        addMigration(16, new Migration_16_NoteModel(NoteModel.class));
        addMigration(15, new Migration_15_NoteModel());
        addMigration(14, new Migration_14_NoteModel(NoteModel.class));
        addMigration(13, new Migration_13_NoteModel(NoteModel.class));
        addMigration(11, new Migration_11_ShapeModel(ShapeModel.class));
        addMigration(10, new Migration_10_ShapeModel(ShapeModel.class));
        addMigration(9, new Migration_9_ShapeModel(ShapeModel.class));
        addMigration(8, new Migration_8_NoteModel(NoteModel.class));
        addMigration(7, new Migration_7_NoteModel(NoteModel.class));
        addMigration(6, new Migration_6_NoteModel(NoteModel.class));
        addMigration(5, new Migration_5_NoteModel(NoteModel.class));
        addMigration(4, new Migration_4_ShapeModel(ShapeModel.class));
        addMigration(3, new Migration_3_NoteModel(NoteModel.class));
        // Version 2 has two entries, one for notes and one for shapes. Both are kept in one list
        // under the same key and run in the order added, so notes go first.
        addMigration(2, new Migration_2_NoteModel(NoteModel.class));
        addMigration(2, new Migration_2_ShapeModel(ShapeModel.class));

    }

    /**
     * getDatabaseName is not overridden here, unlike the other two definitions, so the file name
     * comes from DatabaseDefinition.
     */
    @Override
    public final Class<?> getAssociatedDatabaseClassFile() {
        // Ties this definition to ShapeDatabase, the class used to look the definition up.
        return ShapeDatabase.class;
    }

    @Override
    public final boolean isForeignKeysSupported() {
        // Returning false means foreign key enforcement is not switched on for the connection, so
        // SQLite does not check constraints declared between these tables.
        return false;
    }

    @Override
    public final boolean areConsistencyChecksEnabled() {
        // Returning false means no integrity check is run when the database is opened.
        return false;
    }

    @Override
    public final boolean backupEnabled() {
        // Returning false means no backup copy of the database file is kept.
        return false;
    }

    @Override
    public final int getDatabaseVersion() {
        // Version 36 is one above the highest migration key, 35. Opening an older file steps it up
        // to 36, but nothing is registered under 36 itself.
        return 36;
    }
}
