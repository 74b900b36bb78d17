/*
 * Registers the content store's schema with DBFlow. The constructor hands every table adapter and
 * the one query adapter to the shared holder, then records schema migrations keyed by the version
 * they upgrade to. The overrides give the file name, the current version 38 and three options that
 * are all turned off. DBFlow reads these values when it opens or upgrades the database, so this
 * definition has to be built before any of these tables is used.
 */
package com.raizlabs.android.dbflow.config;

import com.vallezo.android.sdk.data.db.ContentDatabase;
import com.vallezo.android.sdk.data.model.Annotation;
import com.vallezo.android.sdk.data.model.Annotation_Table;
import com.vallezo.android.sdk.data.model.BookAnnotationCount_QueryTable;
import com.vallezo.android.sdk.data.model.Bookmark;
import com.vallezo.android.sdk.data.model.Bookmark_Table;
import com.vallezo.android.sdk.data.model.History_Table;
import com.vallezo.android.sdk.data.model.Label;
import com.vallezo.android.sdk.data.model.LabelAnnotation_Table;
import com.vallezo.android.sdk.data.model.Label_Table;
import com.vallezo.android.sdk.data.model.Library;
import com.vallezo.android.sdk.data.model.Library_Table;
import com.vallezo.android.sdk.data.model.Metadata;
import com.vallezo.android.sdk.data.model.MetadataCollection;
import com.vallezo.android.sdk.data.model.MetadataCollection_Table;
import com.vallezo.android.sdk.data.model.Metadata_Table;
import com.vallezo.android.sdk.data.model.SearchHistory_Table;
import com.vallezo.android.sdk.data.model.Tag;
import com.vallezo.android.sdk.data.model.TagAnnotation_Table;
import com.vallezo.android.sdk.data.model.Tag_Table;
import com.vallezo.android.sdk.data.model.Thumbnail;
import com.vallezo.android.sdk.data.model.Thumbnail_Table;
import com.vallezo.android.sdk.data.model.ocs.CloudStorageModel_Table;
import com.vallezo.android.sdk.data.model.v2.CloudGroup_Table;
import com.vallezo.android.sdk.data.model.v2.CloudLibrary;
import com.vallezo.android.sdk.data.model.v2.CloudLibrary_Table;
import com.vallezo.android.sdk.data.model.v2.CloudMetadata;
import com.vallezo.android.sdk.data.model.v2.CloudMetadataCollection_Table;
import com.vallezo.android.sdk.data.model.v2.CloudMetadata_Table;
import com.vallezo.android.sdk.data.model.v2.DeviceBind;
import com.vallezo.android.sdk.data.model.v2.DeviceBind_Table;
import com.vallezo.android.sdk.data.model.v2.PreGuidance_Table;

/**
 * This is generated code. Please do not modify
 * This is auto-generated. Please modify {@link ContentDatabase} instead.
 * This is generated code. Please do not modify
 * Creates the database for DBFlow to use. It backs all of the models specified in the {@link Database}
 * annotation.
 */
public final class ContentDatabaseContentDatabase_Database extends DatabaseDefinition {

  /**
   * Used to create an instance of this database class via {@link Database}
   */
  public ContentDatabaseContentDatabase_Database(DatabaseHolder holder) {
    // Each adapter gets both the holder and this definition, so the holder can find the table by
    // its model class and the table knows which database owns it.
    addModelAdapter(new Annotation_Table(holder, this), holder);
    addModelAdapter(new Bookmark_Table(holder, this), holder);
    addModelAdapter(new CloudGroup_Table(holder, this), holder);
    addModelAdapter(new CloudLibrary_Table(holder, this), holder);
    addModelAdapter(new CloudMetadataCollection_Table(holder, this), holder);
    addModelAdapter(new CloudMetadata_Table(holder, this), holder);
    addModelAdapter(new CloudStorageModel_Table(holder, this), holder);
    addModelAdapter(new DeviceBind_Table(holder, this), holder);
    addModelAdapter(new History_Table(holder, this), holder);
    addModelAdapter(new LabelAnnotation_Table(holder, this), holder);
    addModelAdapter(new Label_Table(holder, this), holder);
    addModelAdapter(new Library_Table(holder, this), holder);
    addModelAdapter(new MetadataCollection_Table(holder, this), holder);
    addModelAdapter(new Metadata_Table(holder, this), holder);
    addModelAdapter(new PreGuidance_Table(holder, this), holder);
    addModelAdapter(new SearchHistory_Table(holder, this), holder);
    addModelAdapter(new TagAnnotation_Table(holder, this), holder);
    addModelAdapter(new Tag_Table(holder, this), holder);
    addModelAdapter(new Thumbnail_Table(holder, this), holder);

    // A query adapter maps the rows of a query result onto a model rather than backing a table of
    // its own, so it is registered apart from the table adapters above.
    addQueryModelAdapter(new BookAnnotationCount_QueryTable(holder, this), holder);

    // Keys are the versions a migration upgrades to. On upgrade from a stored version N, DBFlow
    // runs the entries for N+1 up to getDatabaseVersion in ascending order, so the descending
    // order here does not decide run order. For example, a file at 35 moving to 38 runs 36, then
    // 37, then 38.
    addMigration(38, new ContentDatabase.Version38Migration(Metadata.class));
    // Migrations built with no model class, like this one, are not tied to a table through their
    // constructor; the others receive the model class they work on.
    addMigration(37, new ContentDatabase.Migration_37());
    addMigration(36, new ContentDatabase.Version36Migration(Metadata.class));
    addMigration(35, new ContentDatabase.Version35AnnotationMigration(Annotation.class));
    addMigration(34, new ContentDatabase.Version34AnnotationMigration(Annotation.class));
    addMigration(33, new ContentDatabase.Migration_33());
    addMigration(32, new ContentDatabase.Version32AnnotationMigration(Metadata.class));
    // Versions 31, 28, 26, 19, 15, 9 and 4 each have more than one migration. They share one list
    // for that version and run in the order added, so here the bookmark step runs before the
    // annotation step.
    addMigration(31, new ContentDatabase.Version31BookmarkMigration(Bookmark.class));
    addMigration(31, new ContentDatabase.Version31AnnotationMigration(Annotation.class));
    addMigration(30, new ContentDatabase.Migration_30());
    addMigration(29, new ContentDatabase.Migration_29());
    addMigration(28, new ContentDatabase.Version28BookmarkMigration(Bookmark.class));
    addMigration(28, new ContentDatabase.Version28AnnotationMigration(Annotation.class));
    addMigration(27, new ContentDatabase.Migration_27_Library());
    addMigration(26, new ContentDatabase.Version26LibraryMigration(Library.class));
    addMigration(26, new ContentDatabase.Version26MetadataCollectionMigration(MetadataCollection.class));
    addMigration(25, new ContentDatabase.Version25MetadataMigration(Metadata.class));
    addMigration(24, new ContentDatabase.Version24BookmarkMigration(Bookmark.class));
    addMigration(23, new ContentDatabase.Migration_23_Metadata());
    addMigration(22, new ContentDatabase.Version22MetadataMigration(Metadata.class));
    addMigration(21, new ContentDatabase.Version21AnnotationMigration(Annotation.class));
    addMigration(20, new ContentDatabase.Version20MetadataMigration(Metadata.class));
    addMigration(19, new ContentDatabase.Version19BookmarkMigration(Bookmark.class));
    addMigration(19, new ContentDatabase.Version19AnnotationMigration(Annotation.class));
    addMigration(18, new ContentDatabase.Version18TagMigration(Tag.class));
    addMigration(17, new ContentDatabase.Version17AnnotationMigration());
    addMigration(16, new ContentDatabase.Version16TagMigration(Label.class));
    addMigration(15, new ContentDatabase.Version15MetadataMigration(Metadata.class));
    // Version 15 has four entries, covering both the local and cloud metadata and library models,
    // and all of them run in this order within the single step to 15.
    addMigration(15, new ContentDatabase.Version15CloudMetadataMigration(CloudMetadata.class));
    addMigration(15, new ContentDatabase.Version15LibraryMigration(Library.class));
    addMigration(15, new ContentDatabase.Version15CloudLibraryMigration(CloudLibrary.class));
    addMigration(14, new ContentDatabase.Version14AnnotationMigration(Annotation.class));
    // Nothing is registered for 13, so an upgrade passing through 13 finds no entry there and
    // moves straight on to 14.
    addMigration(12, new ContentDatabase.Version12BookmarkMigration(Bookmark.class));
    addMigration(11, new ContentDatabase.Version11AnnotationMigration());
    addMigration(10, new ContentDatabase.Version10AnnotationMigration(Annotation.class));
    addMigration(9, new ContentDatabase.Version9AnnotationMigration(Annotation.class));
    addMigration(9, new ContentDatabase.Version9BookmarkMigration(Bookmark.class));
    addMigration(8, new ContentDatabase.Version8Migration(Library.class));
    // Version 7 likewise has no entry, so the step from 6 to 8 only runs the version 8 migration.
    addMigration(6, new ContentDatabase.Version6Migration(Metadata.class));
    addMigration(5, new ContentDatabase.Version5LibraryMigration(Library.class));
    addMigration(4, new ContentDatabase.Version4MetadataMigration(Metadata.class));
    addMigration(4, new ContentDatabase.Version4CloudMetadataMigration(CloudMetadata.class));
    addMigration(4, new ContentDatabase.Version4DeviceBindMigration(DeviceBind.class));
    addMigration(4, new ContentDatabase.Version4ThumbnailMigration(Thumbnail.class));
    addMigration(3, new ContentDatabase.Version3Migration(Metadata.class));
    // Version 1 has no entry, so the lowest upgrade step handled here is the one to 2.
    addMigration(2, new ContentDatabase.Version2Migration(Metadata.class));
  }

  /**
   * DBFlow uses this class to find this definition when other code names the database by its
   * annotated class.
   */
  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return ContentDatabase.class;
  }

  @Override
  public final String getDatabaseName() {
    // This is the name of the SQLite file. Changing it makes DBFlow open a different file, so data
    // kept under the old name would no longer be found.
    return "ContentDatabase";
  }

  @Override
  public final int getDatabaseVersion() {
    // This must equal the highest migration key, 38. A migration keyed above it would never run.
    // Raising it without a matching migration moves the stored version forward with no schema
    // change.
    return 38;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    // Returning false leaves SQLite foreign key enforcement off, so no constraint rejects a row
    // whose referenced row is missing.
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    // Returning false means DBFlow skips its integrity check when it opens the file.
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    // Returning false means DBFlow keeps no backup copy of the file to restore from.
    return false;
  }
}
