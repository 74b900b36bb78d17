package com.raizlabs.android.dbflow.config;

import com.vallezo.android.sdk.data.db.AccountDatabase;
import com.vallezo.android.sdk.data.model.account.IMAccountModel_Table;
import com.vallezo.android.sdk.data.model.account.OnyxAccountModel;
import com.vallezo.android.sdk.data.model.account.OnyxAccountModel_Table;
import com.vallezo.android.sdk.data.model.v2.EduAccount;
import com.vallezo.android.sdk.data.model.v2.EduAccount_Table;

/**
 * This is generated code. Please do not modify
 * This is auto-generated. Please modify {@link AccountDatabase} instead.
 * This is generated code. Please do not modify
 * Creates the database for DBFlow to use. It backs all of the models specified in the {@link Database}
 * annotation.
 */
public final class AccountDatabaseAccountDatabase_Database extends DatabaseDefinition {

  /**
   * Used to create an instance of this database class via {@link Database}
   */
  public AccountDatabaseAccountDatabase_Database(DatabaseHolder holder) {
    addModelAdapter(new EduAccount_Table(holder, this), holder);
    addModelAdapter(new IMAccountModel_Table(holder, this), holder);
    addModelAdapter(new OnyxAccountModel_Table(holder, this), holder);

    // The library runs migrations upward from the installed version, so this descending order does
    // not set the run order. No migration is registered for 3 or 6, so those steps change no
    // schema here.
    addMigration(8, new AccountDatabase.Version8Migration(OnyxAccountModel.class));
    addMigration(7, new AccountDatabase.Version7Migration(OnyxAccountModel.class));
    addMigration(5, new AccountDatabase.Version5Migration(OnyxAccountModel.class));
    addMigration(4, new AccountDatabase.Version4Migration(OnyxAccountModel.class));
    addMigration(2, new AccountDatabase.Version2Migration(EduAccount.class));
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return AccountDatabase.class;
  }

  @Override
  public final String getDatabaseName() {
    // This string names the database file on the device. Changing it opens a new, empty database
    // and leaves the existing data unread.
    return "AccountDatabase";
  }

  @Override
  public final int getDatabaseVersion() {
    // Must be at least 8, the highest migration key, or that migration never runs.
    return 8;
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
