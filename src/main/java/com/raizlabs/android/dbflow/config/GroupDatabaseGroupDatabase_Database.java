package com.raizlabs.android.dbflow.config;

import com.vallezo.android.sdk.scribble.data.db.GroupDatabase;
import com.vallezo.android.sdk.scribble.data.model.GroupInfoModel_Table;
import com.vallezo.android.sdk.scribble.data.model.GroupUserModel_Table;

/**
 * This is generated code. Please do not modify
 * This is auto-generated. Please modify {@link GroupDatabase} instead.
 * This is generated code. Please do not modify
 * Creates the database for DBFlow to use. It backs all of the models specified in the {@link Database}
 * annotation.
 */
public final class GroupDatabaseGroupDatabase_Database extends DatabaseDefinition {

  /**
   * Used to create an instance of this database class via {@link Database}
   */
  public GroupDatabaseGroupDatabase_Database(DatabaseHolder holder) {
    // The version is 1 and no migration is registered. A schema change to either model therefore
    // needs a version raise and a migration.
    addModelAdapter(new GroupInfoModel_Table(holder, this), holder);
    addModelAdapter(new GroupUserModel_Table(holder, this), holder);
  }

  /**
   * No name is set here, so the file name is whatever the base class derives.
   */
  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return GroupDatabase.class;
  }

  @Override
  public final int getDatabaseVersion() {
    return 1;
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
