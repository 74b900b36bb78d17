package com.raizlabs.android.dbflow.config;

import com.vallezo.android.sdk.scribble.data.db.NoteRecordDatabase;
import com.vallezo.android.sdk.scribble.data.model.PBDocRecordModel_Table;

/**
 * This is generated code. Please do not modify
 * This is auto-generated. Please modify {@link NoteRecordDatabase} instead.
 * This is generated code. Please do not modify
 * Creates the database for DBFlow to use. It backs all of the models specified in the {@link Database}
 * annotation.
 */
public final class NoteRecordDatabaseNoteRecordDatabase_Database extends DatabaseDefinition {

  /**
   * Used to create an instance of this database class via {@link Database}
   */
  public NoteRecordDatabaseNoteRecordDatabase_Database(DatabaseHolder holder) {
    // This is the only table in this database. With version 1 and no migrations, a change to the
    // PBDocRecordModel schema needs a version raise and a migration.
    addModelAdapter(new PBDocRecordModel_Table(holder, this), holder);
  }

  /**
   * No name is set here, so the file name is whatever the base class derives rather than a fixed
   * string.
   */
  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return NoteRecordDatabase.class;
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
