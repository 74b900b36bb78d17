package com.raizlabs.android.dbflow.config;

import com.vallezo.android.sdk.scribble.data.db.NoteConfigDatabase;
import com.vallezo.android.sdk.scribble.data.model.ConfigKeyValueItem_Table;

/**
 * This is generated code. Please do not modify
 * This is auto-generated. Please modify {@link NoteConfigDatabase} instead.
 * This is generated code. Please do not modify
 * Creates the database for DBFlow to use. It backs all of the models specified in the {@link Database}
 * annotation.
 */
public final class NoteConfigDatabaseNoteConfigDatabase_Database extends DatabaseDefinition {

  /**
   * Used to create an instance of this database class via {@link Database}
   */
  public NoteConfigDatabaseNoteConfigDatabase_Database(DatabaseHolder holder) {
    // Unlike the other adapters, this one is built without the holder.
    addModelAdapter(new ConfigKeyValueItem_Table(this), holder);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return NoteConfigDatabase.class;
  }

  @Override
  public final int getDatabaseVersion() {
    // Version 1 with no migrations. A change to the ConfigKeyValueItem schema needs a version
    // raise and a migration, or existing files keep the old table.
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
