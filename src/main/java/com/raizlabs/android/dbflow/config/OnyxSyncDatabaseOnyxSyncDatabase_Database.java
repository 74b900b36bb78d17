package com.raizlabs.android.dbflow.config;

import com.vallezo.android.sdk.data.db.OnyxSyncDatabase;
import com.vallezo.android.sdk.data.db.migration.Migration_2_OnyxNoteSyncModel;
import com.vallezo.android.sdk.data.model.ocs.OnyxFolderSyncModel_Table;
import com.vallezo.android.sdk.data.model.ocs.OnyxNoteSyncModel;
import com.vallezo.android.sdk.data.model.ocs.OnyxNoteSyncModel_Table;

/**
 * This is generated code. Please do not modify
 * This is auto-generated. Please modify {@link OnyxSyncDatabase} instead.
 * This is generated code. Please do not modify
 * Creates the database for DBFlow to use. It backs all of the models specified in the {@link Database}
 * annotation.
 */
public final class OnyxSyncDatabaseOnyxSyncDatabase_Database extends DatabaseDefinition {

  /**
   * Used to create an instance of this database class via {@link Database}
   */
  public OnyxSyncDatabaseOnyxSyncDatabase_Database(DatabaseHolder holder) {
    addModelAdapter(new OnyxFolderSyncModel_Table(holder, this), holder);
    addModelAdapter(new OnyxNoteSyncModel_Table(holder, this), holder);

    // Only version 2 has a migration, and it touches only the note sync table. The folder sync
    // table is never migrated here.
    addMigration(2, new Migration_2_OnyxNoteSyncModel(OnyxNoteSyncModel.class));
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return OnyxSyncDatabase.class;
  }

  @Override
  public final String getDatabaseName() {
    // Names the database file. Changing it leaves the synced records in the old file.
    return "OnyxSyncDatabase";
  }

  @Override
  public final int getDatabaseVersion() {
    // Must be at least 2 so that the migration above runs on an upgrade from 1.
    return 2;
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
