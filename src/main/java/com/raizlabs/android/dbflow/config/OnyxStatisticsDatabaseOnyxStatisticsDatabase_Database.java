package com.raizlabs.android.dbflow.config;

import com.vallezo.android.sdk.data.db.OnyxStatisticsDatabase;
import com.vallezo.android.sdk.data.model.Migration_2_OnyxStatisticsModel;
import com.vallezo.android.sdk.data.model.OnyxStatisticsModel;
import com.vallezo.android.sdk.data.model.OnyxStatisticsModel_Table;

/**
 * This is generated code. Please do not modify
 * This is auto-generated. Please modify {@link OnyxStatisticsDatabase} instead.
 * This is generated code. Please do not modify
 * Creates the database for DBFlow to use. It backs all of the models specified in the {@link Database}
 * annotation.
 */
public final class OnyxStatisticsDatabaseOnyxStatisticsDatabase_Database extends DatabaseDefinition {

  /**
   * Used to create an instance of this database class via {@link Database}
   */
  public OnyxStatisticsDatabaseOnyxStatisticsDatabase_Database(DatabaseHolder holder) {
    addModelAdapter(new OnyxStatisticsModel_Table(holder, this), holder);

    // Each version from 2 to 10 has one migration. An install at 6 runs 7, 8, 9 and then 10.
    addMigration(10, new OnyxStatisticsDatabase.Migration_10());
    addMigration(9, new OnyxStatisticsDatabase.Version9Migration(OnyxStatisticsModel.class));
    addMigration(8, new OnyxStatisticsDatabase.Version8Migration(OnyxStatisticsModel.class));
    addMigration(7, new OnyxStatisticsDatabase.Version7Migration(OnyxStatisticsModel.class));
    addMigration(6, new OnyxStatisticsDatabase.Version6Migration());
    addMigration(5, new OnyxStatisticsDatabase.Version5Migration(OnyxStatisticsModel.class));
    addMigration(4, new OnyxStatisticsDatabase.Version4Migration(OnyxStatisticsModel.class));
    addMigration(3, new OnyxStatisticsDatabase.Version3Migration(OnyxStatisticsModel.class));
    addMigration(2, new Migration_2_OnyxStatisticsModel(OnyxStatisticsModel.class));
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return OnyxStatisticsDatabase.class;
  }

  @Override
  public final String getDatabaseName() {
    // The file is named after the model, not the database class. Renaming this string would open a
    // new, empty file and leave the recorded statistics behind.
    return "OnyxStatisticsModel";
  }

  @Override
  public final int getDatabaseVersion() {
    // Must be raised together with any migration keyed above 10.
    return 10;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }
}
