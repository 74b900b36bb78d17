package com.raizlabs.android.dbflow.config;

import com.vallezo.android.sdk.data.db.OnyxCloudDatabase;
import com.vallezo.android.sdk.data.model.AppProduct_Table;
import com.vallezo.android.sdk.data.model.ApplicationUpdate_Table;
import com.vallezo.android.sdk.data.model.Category_Table;
import com.vallezo.android.sdk.data.model.Comment_Table;
import com.vallezo.android.sdk.data.model.Dictionary_Table;
import com.vallezo.android.sdk.data.model.DownloadLink_Table;
import com.vallezo.android.sdk.data.model.DownloadTask_Table;
import com.vallezo.android.sdk.data.model.Member_Table;
import com.vallezo.android.sdk.data.model.OnyxGroup_Table;
import com.vallezo.android.sdk.data.model.Product_Table;
import com.vallezo.android.sdk.data.model.PushBroadcast_Table;
import com.vallezo.android.sdk.data.model.PushProduct;
import com.vallezo.android.sdk.data.model.PushProduct_Table;

/**
 * This is generated code. Please do not modify
 * This is auto-generated. Please modify {@link OnyxCloudDatabase} instead.
 * This is generated code. Please do not modify
 * Creates the database for DBFlow to use. It backs all of the models specified in the {@link Database}
 * annotation.
 */
public final class OnyxCloudDatabaseOnyxCloudDatabase_Database extends DatabaseDefinition {

  /**
   * Used to create an instance of this database class via {@link Database}
   */
  public OnyxCloudDatabaseOnyxCloudDatabase_Database(DatabaseHolder holder) {
    addModelAdapter(new AppProduct_Table(holder, this), holder);
    addModelAdapter(new ApplicationUpdate_Table(holder, this), holder);
    addModelAdapter(new Category_Table(holder, this), holder);
    addModelAdapter(new Comment_Table(holder, this), holder);
    addModelAdapter(new Dictionary_Table(holder, this), holder);
    addModelAdapter(new DownloadLink_Table(holder, this), holder);
    addModelAdapter(new DownloadTask_Table(holder, this), holder);
    addModelAdapter(new Member_Table(holder, this), holder);
    addModelAdapter(new OnyxGroup_Table(holder, this), holder);
    addModelAdapter(new Product_Table(holder, this), holder);
    addModelAdapter(new PushBroadcast_Table(holder, this), holder);
    addModelAdapter(new PushProduct_Table(holder, this), holder);

    // Both migrations alter the PushProduct table. An install at version 1 runs 2 and then 3; an
    // install at 2 runs only 3.
    addMigration(3, new OnyxCloudDatabase.Version3PushProductMigration(PushProduct.class));
    addMigration(2, new OnyxCloudDatabase.Version2PushProductMigration(PushProduct.class));
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return OnyxCloudDatabase.class;
  }

  @Override
  public final String getDatabaseName() {
    // The file name differs from the class name. Renaming it to match would open a new, empty
    // database and leave the existing data unread.
    return "OnyxCloud";
  }

  @Override
  public final int getDatabaseVersion() {
    // Equals the highest migration key. It must be raised together with any new migration, or that
    // migration never runs.
    return 3;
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
