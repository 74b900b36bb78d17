/*
 * Registers the shape store with DBFlow. The constructor adds table adapters for the handwriting
 * data, handwriting shape and shape models, then records exactly one migration for each version
 * from 2 to 16. The overrides report version 16 and three options that are all turned off. There
 * is no getDatabaseName override, so the name comes from the base class.
 */
package com.raizlabs.android.dbflow.config;

import com.vallezo.android.sdk.scribble.data.NewShapeDatabase;
import com.vallezo.android.sdk.scribble.data.NewShapeModel;
import com.vallezo.android.sdk.scribble.data.NewShapeModel_Table;
import com.vallezo.android.sdk.scribble.data.migration.Migration_10_NewShapeModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_11_NewShapeModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_12_NewShapeModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_13_NewShapeModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_14_NewShapeModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_15_NewShapeModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_16_NewShapeModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_2_NewShapeModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_3_NewShapeModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_4_NewShapeModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_5_HWRDataModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_6_NewShapeModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_7_NewShapeModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_8_HWRDataModel;
import com.vallezo.android.sdk.scribble.data.migration.Migration_9_NewShapeModel;
import com.vallezo.android.sdk.scribble.hwr.HWRDataModel;
import com.vallezo.android.sdk.scribble.hwr.HWRDataModel_Table;
import com.vallezo.android.sdk.scribble.hwr.HWRShapeModel;
import com.vallezo.android.sdk.scribble.hwr.HWRShapeModel_Table;

/**
 * This is generated code. Please do not modify
 * This is auto-generated. Please modify {@link NewShapeDatabase} instead.
 * This is generated code. Please do not modify
 * Creates the database for DBFlow to use. It backs all of the models specified in the {@link Database}
 * annotation.
 */
public final class NewShapeDatabaseNewShapeDatabase_Database extends DatabaseDefinition {

  /**
   * Used to create an instance of this database class via {@link Database}
   */
  public NewShapeDatabaseNewShapeDatabase_Database(DatabaseHolder holder) {
    // Each adapter receives the holder, for lookup by model class, and this definition as its
    // owning database.
    addModelAdapter(new HWRDataModel_Table(holder, this), holder);
    addModelAdapter(new HWRShapeModel_Table(holder, this), holder);
    addModelAdapter(new NewShapeModel_Table(holder, this), holder);

    // Entries are keyed by target version and run in ascending order on upgrade, one step per
    // version. For example, a file at 12 moving to 16 runs 13, 14, 15 and then 16.
    addMigration(16, new Migration_16_NewShapeModel(NewShapeModel.class));
    addMigration(15, new Migration_15_NewShapeModel(NewShapeModel.class));
    addMigration(14, new Migration_14_NewShapeModel(NewShapeModel.class));
    // Versions 13 and 11 are built without a model class, unlike their neighbours.
    addMigration(13, new Migration_13_NewShapeModel());
    addMigration(12, new Migration_12_NewShapeModel(NewShapeModel.class));
    addMigration(11, new Migration_11_NewShapeModel());
    addMigration(10, new Migration_10_NewShapeModel(NewShapeModel.class));
    // Versions 9, 8, 7 and 5 are given the handwriting model classes rather than NewShapeModel.
    addMigration(9, new Migration_9_NewShapeModel(HWRShapeModel.class));
    addMigration(8, new Migration_8_HWRDataModel(HWRDataModel.class));
    addMigration(7, new Migration_7_NewShapeModel(HWRDataModel.class));
    addMigration(6, new Migration_6_NewShapeModel(NewShapeModel.class));
    addMigration(5, new Migration_5_HWRDataModel(HWRDataModel.class));
    addMigration(4, new Migration_4_NewShapeModel(NewShapeModel.class));
    addMigration(3, new Migration_3_NewShapeModel(NewShapeModel.class));
    addMigration(2, new Migration_2_NewShapeModel(NewShapeModel.class));
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return NewShapeDatabase.class;
  }

  @Override
  public final int getDatabaseVersion() {
    // This must match the highest migration key, 16, or the top entries either never run or the
    // version moves forward with nothing applied.
    return 16;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    // Returning false leaves SQLite foreign key enforcement off for these tables.
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    // Returning false means DBFlow runs no integrity check when it opens the file.
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    // Returning false means DBFlow keeps no backup copy of this database.
    return false;
  }
}
