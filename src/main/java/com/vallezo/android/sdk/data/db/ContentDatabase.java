/*
 * Brings a DBFlow database named by NAME from older schemas up to VERSION through nested migration
 * classes. Subclasses of AlterTableMigration only queue new columns in onPreMigrate, and the base
 * class applies them as ALTER TABLE ADD COLUMN statements; subclasses of BaseMigration run data
 * changes directly on the DatabaseWrapper they are handed. Several data migrations fill columns
 * that an earlier schema migration added, so the column must exist before their UPDATE runs.
 * Others rewrite rows in place: labels are copied into tags, uuid and uniqueCloudId values are
 * derived per row in pages of 200, and a path column is copied into nocasePath.
 */
package com.vallezo.android.sdk.data.db;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.vallezo.android.sdk.data.compatability.HighLightColor;
import com.vallezo.android.sdk.data.model.Annotation;
import com.vallezo.android.sdk.data.model.Annotation_Table;
import com.vallezo.android.sdk.data.model.Bookmark;
import com.vallezo.android.sdk.data.model.Bookmark_Table;
import com.vallezo.android.sdk.data.model.Label;
import com.vallezo.android.sdk.data.model.LabelAnnotation;
import com.vallezo.android.sdk.data.model.Label_Table;
import com.vallezo.android.sdk.data.model.Library;
import com.vallezo.android.sdk.data.model.Library_Table;
import com.vallezo.android.sdk.data.model.Metadata;
import com.vallezo.android.sdk.data.model.MetadataCollection;
import com.vallezo.android.sdk.data.model.MetadataCollection_Table;
import com.vallezo.android.sdk.data.model.Metadata_Table;
import com.vallezo.android.sdk.data.model.Tag;
import com.vallezo.android.sdk.data.model.TagAnnotation;
import com.vallezo.android.sdk.data.model.Tag_Table;
import com.vallezo.android.sdk.data.model.Thumbnail;
import com.vallezo.android.sdk.data.model.Thumbnail_Table;
import com.vallezo.android.sdk.data.model.v2.CloudLibrary;
import com.vallezo.android.sdk.data.model.v2.CloudLibrary_Table;
import com.vallezo.android.sdk.data.model.v2.CloudMetadata;
import com.vallezo.android.sdk.data.model.v2.CloudMetadata_Table;
import com.vallezo.android.sdk.data.model.v2.DeviceBind;
import com.vallezo.android.sdk.data.model.v2.DeviceBind_Table;
import com.vallezo.android.sdk.data.utils.MetadataUtils;
import com.vallezo.android.sdk.data.utils.StoreUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.StringUtils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

import static com.raizlabs.android.dbflow.sql.SQLiteType.INTEGER;
import static com.raizlabs.android.dbflow.sql.SQLiteType.TEXT;

/**
 * Holder for the database identity constants and the migration classes; it has no instance state,
 * and its nested classes share nothing but the model tables they touch.
 */
public class ContentDatabase {
    public static final String NAME = "ContentDatabase";
    /**
     * Current schema version, matching the highest number in the class names below. A new column
     * or data change needs a new migration class together with a raise of this value, because an
     * unchanged version gives existing installs no upgrade step to run.
     */
    public static final int VERSION = 38;

    /**
     * Adds three columns to Metadata: readingStatus as INTEGER, and hashTag and storageId as TEXT.
     * Column names come from the generated Metadata_Table properties, so the SQL name matches the
     * one the model reads. No default is given, so rows already present hold NULL in the new
     * columns.
     */
    public static class Version2Migration extends AlterTableMigration<Metadata> {
        public Version2Migration(Class<Metadata> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, Metadata_Table.readingStatus.getNameAlias().name());
            addColumn(TEXT, Metadata_Table.hashTag.getNameAlias().name());
            addColumn(TEXT, Metadata_Table.storageId.getNameAlias().name());
        }
    }

    /**
     * Adds fetchSource (INTEGER) and coverUrl (TEXT) to Metadata. SQLite rejects ALTER TABLE for a
     * column name the table already has, so each column may be queued by only one class for a
     * given table.
     */
    public static class Version3Migration extends AlterTableMigration<Metadata> {
        public Version3Migration(Class<Metadata> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, Metadata_Table.fetchSource.getNameAlias().name());
            addColumn(TEXT, Metadata_Table.coverUrl.getNameAlias().name());
        }
    }

    /**
     * Adds the INTEGER ordinal column to Metadata. Version4CloudMetadataMigration adds a column of
     * the same name and type to CloudMetadata; they are separate classes because each
     * AlterTableMigration is bound to the one table class passed to its constructor.
     */
    public static class Version4MetadataMigration extends AlterTableMigration<Metadata> {
        public Version4MetadataMigration(Class<Metadata> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, Metadata_Table.ordinal.getNameAlias().name());
        }
    }

    /**
     * Counterpart of Version4MetadataMigration for the CloudMetadata table, queuing its INTEGER
     * ordinal column.
     */
    public static class Version4CloudMetadataMigration extends AlterTableMigration<CloudMetadata> {
        public Version4CloudMetadataMigration(Class<CloudMetadata> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, CloudMetadata_Table.ordinal.getNameAlias().name());
        }
    }

    /**
     * Queues a TEXT tag column on the DeviceBind table.
     */
    public static class Version4DeviceBindMigration extends AlterTableMigration<DeviceBind> {
        public Version4DeviceBindMigration(Class<DeviceBind> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, DeviceBind_Table.tag.getNameAlias().name());
        }
    }

    /**
     * Queues two TEXT columns on Thumbnail, originContentPath and _data, with names taken as they
     * stand from the generated Thumbnail_Table properties.
     */
    public static class Version4ThumbnailMigration extends AlterTableMigration<Thumbnail> {
        public Version4ThumbnailMigration(Class<Thumbnail> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, Thumbnail_Table.originContentPath.getNameAlias().name());
            addColumn(TEXT, Thumbnail_Table._data.getNameAlias().name());
        }
    }

    /**
     * Queues a TEXT storageId column on Library, the same name and type Version2Migration gave
     * Metadata.
     */
    public static class Version5LibraryMigration extends AlterTableMigration<Library> {
        public Version5LibraryMigration(Class<Library> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, Library_Table.storageId.getNameAlias().name());
        }
    }

    /**
     * Queues a TEXT downloadInfo column on Metadata.
     */
    public static class Version6Migration extends AlterTableMigration<Metadata> {
        public Version6Migration(Class<Metadata> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, Metadata_Table.downloadInfo.getNameAlias().name());
        }
    }

    /**
     * Queues an INTEGER fetchSource column on Library, matching the column Version3Migration added
     * to Metadata.
     */
    public static class Version8Migration extends AlterTableMigration<Library> {
        public Version8Migration(Class<Library> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, Library_Table.fetchSource.getNameAlias().name());
        }
    }

    /**
     * Queues three Annotation columns: oldLocationBegin and oldLocationEnd as TEXT and
     * positionType as INTEGER. Version9BookmarkMigration gives Bookmark the matching oldPosition
     * and positionType pair.
     */
    public static class Version9AnnotationMigration extends AlterTableMigration<Annotation> {
        public Version9AnnotationMigration(Class<Annotation> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, Annotation_Table.oldLocationBegin.getNameAlias().name());
            addColumn(TEXT, Annotation_Table.oldLocationEnd.getNameAlias().name());
            addColumn(INTEGER, Annotation_Table.positionType.getNameAlias().name());
        }
    }

    public static class Version9BookmarkMigration extends AlterTableMigration<Bookmark> {
        public Version9BookmarkMigration(Class<Bookmark> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, Bookmark_Table.oldPosition.getNameAlias().name());
            addColumn(INTEGER, Bookmark_Table.positionType.getNameAlias().name());
        }
    }

    /**
     * Queues INTEGER color and shape columns on Annotation. Existing rows hold NULL in both until
     * Version11AnnotationMigration writes a value into every row.
     */
    public static class Version10AnnotationMigration extends AlterTableMigration<Annotation> {
        public Version10AnnotationMigration(Class<Annotation> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, Annotation_Table.color.getNameAlias().name());
            addColumn(INTEGER, Annotation_Table.shape.getNameAlias().name());
        }
    }

    /**
     * Data migration that fills the color and shape columns for every stored annotation. The color
     * is a fixed default, while the shape is taken from a saved user setting.
     */
    public static class Version11AnnotationMigration extends BaseMigration {
        /**
         * Setting value that stands for the highlight style. It is also the fallback when the key
         * is absent, so a missing setting resolves to highlightShape.
         */
        private final String highlightStyle = "Highlight";
        private final String underlineStyle = "Underline";
        /**
         * Shape codes written into the shape column: 0 for the highlight style and 1 for
         * underline.
         */
        private final static int highlightShape = 0;
        private final static int underlineShape = 1;

        /**
         * Runs two UPDATE statements with no WHERE clause, so every Annotation row is overwritten,
         * including rows that already held a color or shape.
         */
        @Override
        public void migrate(@NonNull DatabaseWrapper databaseWrapper) {
            SQLite.update(Annotation.class)
                    .set(Annotation_Table.color.eq(HighLightColor.getDefaultColor()))
                    .execute(databaseWrapper);
            // The context comes from FlowManager.getContext(), so FlowManager must already hold a
            // context when this runs. The preference is read once, and the same shape goes to all
            // rows.
            SQLite.update(Annotation.class)
                    .set(Annotation_Table.shape.eq(getHighlightShapeFromSP(FlowManager.getContext())))
                    .execute(databaseWrapper);
        }

        /**
         * Maps the stored style string to a shape code. A stored value of Underline gives 1.
         * Highlight, a missing key, or any other string such as Squiggle gives 0. Any exception,
         * for instance from a null context, is logged and also yields 0.
         */
        public int getHighlightShapeFromSP(Context context) {
            int shape = highlightShape;
            try {
                // Opens the file named after the package with a _preferences suffix, which is the
                // file Android's default shared preferences use. MODE_MULTI_PROCESS makes the
                // values be reread, so changes written by another process are seen.
                SharedPreferences pref = context.getSharedPreferences(context.getPackageName() + "_preferences",
                        Context.MODE_MULTI_PROCESS);
                String style = pref.getString("settings_annotation_highlight_style_key", highlightStyle);
                if (StringUtils.isEquals(highlightStyle, style)) {
                    shape = highlightShape;
                } else if (StringUtils.isEquals(underlineStyle, style)) {
                    shape = underlineShape;
                }
            } catch (Exception e) {
                Debug.e(e);
            }
            return shape;
        }
    }

    /**
     * Queues a TEXT title column on Bookmark.
     */
    public static class Version12BookmarkMigration extends AlterTableMigration<Bookmark> {
        public Version12BookmarkMigration(Class<Bookmark> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, Bookmark_Table.title.getNameAlias().name());
        }
    }

    /**
     * Queues TEXT chapter and uuid columns on Annotation.
     */
    public static class Version14AnnotationMigration extends AlterTableMigration<Annotation> {
        public Version14AnnotationMigration(Class<Annotation> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, Annotation_Table.chapter.getNameAlias().name());
            addColumn(TEXT, Annotation_Table.uuid.getNameAlias().name());
        }
    }

    /**
     * Version 15 adds the same pair, encryptionType as INTEGER and digest as TEXT, to four tables.
     * This class covers CloudLibrary; Version15LibraryMigration, Version15MetadataMigration and
     * Version15CloudMetadataMigration cover the other three.
     */
    public static class Version15CloudLibraryMigration extends AlterTableMigration<CloudLibrary> {
        public Version15CloudLibraryMigration(Class<CloudLibrary> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, CloudLibrary_Table.encryptionType.getNameAlias().name());
            addColumn(TEXT, CloudLibrary_Table.digest.getNameAlias().name());
        }
    }

    public static class Version15LibraryMigration extends AlterTableMigration<Library> {
        public Version15LibraryMigration(Class<Library> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, Library_Table.encryptionType.getNameAlias().name());
            addColumn(TEXT, Library_Table.digest.getNameAlias().name());
        }
    }

    public static class Version15MetadataMigration extends AlterTableMigration<Metadata> {
        public Version15MetadataMigration(Class<Metadata> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, Metadata_Table.encryptionType.getNameAlias().name());
            addColumn(TEXT, Metadata_Table.digest.getNameAlias().name());
        }
    }

    public static class Version15CloudMetadataMigration extends AlterTableMigration<CloudMetadata> {
        public Version15CloudMetadataMigration(Class<CloudMetadata> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, CloudMetadata_Table.encryptionType.getNameAlias().name());
            addColumn(TEXT, CloudMetadata_Table.digest.getNameAlias().name());
        }
    }

    /**
     * Queues a TEXT tagStyleName column on the Label table. Version17AnnotationMigration later
     * copies this value from each Label into its new Tag.
     */
    public static class Version16TagMigration extends AlterTableMigration<Label> {
        public Version16TagMigration(Class<Label> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(TEXT, Label_Table.tagStyleName.getNameAlias().name());
        }
    }

    /**
     * Copies the Label and LabelAnnotation rows into the Tag and TagAnnotation tables. Both steps
     * share one try block, so a failure while converting labels skips the annotation step. Any
     * exception is logged instead of thrown, so migrate returns normally even when the data is
     * only partly converted. The source rows are only read and stay in their tables.
     */
    public static class Version17AnnotationMigration extends BaseMigration {

        @Override
        public void migrate(@NonNull DatabaseWrapper databaseWrapper) {
            try {
                convertLabels(databaseWrapper);
                convertLabelAnnotations(databaseWrapper);
            } catch (Exception e) {
                Debug.e(e);
            }
        }

        /**
         * Reads every Label and builds one Tag per label through Tag.createTag, copying ten fields
         * across. It then saves the whole list with a single StoreUtils.saveToLocal call on the
         * same wrapper. For example, three labels yield three tags in the same order.
         */
        private void convertLabels(@NonNull DatabaseWrapper databaseWrapper) {
            List<Label> labelList = SQLite.select().from(Label.class).queryList(databaseWrapper);
            // A null or empty result returns before anything is built, so saveToLocal is never
            // reached with an empty list.
            if (CollectionUtils.isNullOrEmpty(labelList)) {
                return;
            }
            List<Tag> tagList = new ArrayList<>();
            for (Label label : labelList) {
                Tag tag = Tag.createTag();
                tag.setLevel(label.getLevel());
                tag.setName(label.getName());
                tag.setParentId(label.getParentId());
                tag.setParentPath(label.getParentPath());
                tag.setTagStyleName(label.getTagStyleName());
                tag.setCreatedAt(label.getCreatedAt());
                tag.setGuid(label.getGuid());
                tag.setIdString(label.getIdString());
                tag.setUpdatedAt(label.getUpdatedAt());
                tag.setObjectId(label.getObjectId());
                tagList.add(tag);
            }
            StoreUtils.saveToLocal(databaseWrapper, tagList);
        }

        /**
         * Follows the same pattern for label annotations. Each LabelAnnotation becomes one
         * TagAnnotation made with its constructor rather than a factory, eleven fields are copied,
         * and the list is saved in one call.
         */
        private void convertLabelAnnotations(DatabaseWrapper databaseWrapper) {
            List<LabelAnnotation> labelAnnotations = SQLite.select().from(LabelAnnotation.class).queryList(databaseWrapper);
            if (CollectionUtils.isNullOrEmpty(labelAnnotations)) {
                return;
            }
            List<TagAnnotation> tagAnnotations = new ArrayList<>();
            for (LabelAnnotation labelAnnotation : labelAnnotations) {
                TagAnnotation tagAnnotation = new TagAnnotation();
                tagAnnotation.setAnchor(labelAnnotation.getAnchor());
                tagAnnotation.setNote(labelAnnotation.getNote());
                tagAnnotation.setPageNumber(labelAnnotation.getPageNumber());
                tagAnnotation.setPosition(labelAnnotation.getPosition());
                // The label id and label path are written unchanged into the tag fields. No lookup
                // against the converted tags is made, so the link depends on the identifiers
                // convertLabels copied into each Tag.
                tagAnnotation.setTagId(labelAnnotation.getLabelId());
                tagAnnotation.setTagPath(labelAnnotation.getLabelPath());
                tagAnnotation.setCreatedAt(labelAnnotation.getCreatedAt());
                tagAnnotation.setGuid(labelAnnotation.getGuid());
                tagAnnotation.setIdString(labelAnnotation.getIdString());
                tagAnnotation.setUpdatedAt(labelAnnotation.getUpdatedAt());
                tagAnnotation.setObjectId(labelAnnotation.getObjectId());
                tagAnnotations.add(tagAnnotation);
            }
            StoreUtils.saveToLocal(databaseWrapper, tagAnnotations);
        }
    }

    /**
     * Queues a TEXT tagStyleName column on the Tag table, the same column Version16TagMigration
     * gave Label.
     */
    public static class Version18TagMigration extends AlterTableMigration<Tag> {
        public Version18TagMigration(Class<Tag> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(TEXT, Tag_Table.tagStyleName.getNameAlias().name());
        }
    }

    /**
     * Queues INTEGER locationBeginInt and locationEndInt columns on Annotation. Nothing in this
     * class fills them, so existing rows keep NULL.
     */
    public static class Version19AnnotationMigration extends AlterTableMigration<Annotation> {
        public Version19AnnotationMigration(Class<Annotation> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, Annotation_Table.locationBeginInt.getNameAlias().name());
            addColumn(INTEGER, Annotation_Table.locationEndInt.getNameAlias().name());
        }
    }

    /**
     * Queues an INTEGER positionInt column on Bookmark.
     */
    public static class Version19BookmarkMigration extends AlterTableMigration<Bookmark> {
        public Version19BookmarkMigration(Class<Bookmark> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, Bookmark_Table.positionInt.getNameAlias().name());
        }
    }

    /**
     * Queues an INTEGER drmType column on Metadata.
     */
    public static class Version20MetadataMigration extends AlterTableMigration<Metadata> {
        public Version20MetadataMigration(Class<Metadata> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, Metadata_Table.drmType.getNameAlias().name());
        }
    }

    /**
     * Queues a TEXT linkNote column on Annotation.
     */
    public static class Version21AnnotationMigration extends AlterTableMigration<Annotation> {
        public Version21AnnotationMigration(Class<Annotation> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, Annotation_Table.linkNote.getNameAlias().name());
        }
    }

    /**
     * Queues four INTEGER columns on Metadata: fileOriginSize, fileSyncStatus, userDataSyncStatus
     * and status. Existing rows receive NULL in each, and Migration_23_Metadata replaces that with
     * 0.
     */
    public static class Version22MetadataMigration extends AlterTableMigration<Metadata> {
        public Version22MetadataMigration(Class<Metadata> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, Metadata_Table.fileOriginSize.getNameAlias().name());
            addColumn(INTEGER, Metadata_Table.fileSyncStatus.getNameAlias().name());
            addColumn(INTEGER, Metadata_Table.userDataSyncStatus.getNameAlias().name());
            addColumn(INTEGER, Metadata_Table.status.getNameAlias().name());
        }
    }

    /**
     * Writes 0 into the four Metadata columns queued by Version22MetadataMigration, with
     * fileOriginSize given the long 0L and the other three the int 0. No UPDATE here has a WHERE
     * clause, so rows that already had a value are reset too.
     */
    public static class Migration_23_Metadata extends BaseMigration {
        @Override
        public void migrate(@NonNull DatabaseWrapper databaseWrapper) {
            SQLite.update(Metadata.class)
                    .set(Metadata_Table.fileOriginSize.eq(0L))
                    .execute(databaseWrapper);
            SQLite.update(Metadata.class)
                    .set(Metadata_Table.fileSyncStatus.eq(0))
                    .execute(databaseWrapper);
            SQLite.update(Metadata.class)
                    .set(Metadata_Table.userDataSyncStatus.eq(0))
                    .execute(databaseWrapper);
            SQLite.update(Metadata.class)
                    .set(Metadata_Table.status.eq(0))
                    .execute(databaseWrapper);
        }
    }

    /**
     * Queues a TEXT uuid column on Bookmark.
     */
    public static class Version24BookmarkMigration extends AlterTableMigration<Bookmark> {
        public Version24BookmarkMigration(Class<Bookmark> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, Bookmark_Table.uuid.getNameAlias().name());
        }
    }

    /**
     * Queues a TEXT uuid column on Metadata. Migration_30 later fills it for rows that lack one.
     */
    public static class Version25MetadataMigration extends AlterTableMigration<Metadata> {
        public Version25MetadataMigration(Class<Metadata> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, Metadata_Table.uuid.getNameAlias().name());
        }
    }

    /**
     * Queues INTEGER syncStatus and status columns on Library; Migration_27_Library writes
     * starting values into both.
     */
    public static class Version26LibraryMigration extends AlterTableMigration<Library> {
        public Version26LibraryMigration(Class<Library> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, Library_Table.syncStatus.getNameAlias().name());
            addColumn(INTEGER, Library_Table.status.getNameAlias().name());
        }
    }

    /**
     * Queues a TEXT uuid column and an INTEGER status column on MetadataCollection.
     */
    public static class Version26MetadataCollectionMigration extends AlterTableMigration<MetadataCollection> {
        public Version26MetadataCollectionMigration(Class<MetadataCollection> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, MetadataCollection_Table.uuid.getNameAlias().name());
            addColumn(INTEGER, MetadataCollection_Table.status.getNameAlias().name());
        }
    }

    /**
     * Gives every Library row a syncStatus of 1 and a status of 0, and every MetadataCollection
     * row a status of 0, filling the columns added by the two Version26 classes. No WHERE clause
     * is used, so all rows are overwritten whatever their current value.
     */
    public static class Migration_27_Library extends BaseMigration {
        @Override
        public void migrate(@NonNull DatabaseWrapper databaseWrapper) {
            SQLite.update(Library.class)
                    .set(Library_Table.syncStatus.eq(1))
                    .execute(databaseWrapper);

            SQLite.update(Library.class)
                    .set(Library_Table.status.eq(0))
                    .execute(databaseWrapper);

            SQLite.update(MetadataCollection.class)
                    .set(MetadataCollection_Table.status.eq(0))
                    .execute(databaseWrapper);
        }
    }

    /**
     * Queues an INTEGER status column on Bookmark; Migration_29 sets it to 0.
     */
    public static class Version28BookmarkMigration extends AlterTableMigration<Bookmark> {
        public Version28BookmarkMigration(Class<Bookmark> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, Bookmark_Table.status.getNameAlias().name());
        }
    }

    /**
     * Queues an INTEGER status column on Annotation; Migration_29 sets it to 0.
     */
    public static class Version28AnnotationMigration extends AlterTableMigration<Annotation> {
        public Version28AnnotationMigration(Class<Annotation> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, Annotation_Table.status.getNameAlias().name());
        }
    }

    /**
     * Sets status to 0 on every Bookmark and every Annotation row, covering the columns the two
     * Version28 classes added.
     */
    public static class Migration_29 extends BaseMigration {
        @Override
        public void migrate(@NonNull DatabaseWrapper databaseWrapper) {
            SQLite.update(Bookmark.class)
                    .set(Bookmark_Table.status.eq(0))
                    .execute(databaseWrapper);

            SQLite.update(Annotation.class)
                    .set(Annotation_Table.status.eq(0))
                    .execute(databaseWrapper);
        }
    }

    /**
     * Gives each Metadata row that has no uuid the value of its hashTag. The table is read in
     * pages of batchSize rows, so it is never loaded whole.
     */
    public static class Migration_30 extends BaseMigration {
        /**
         * Page size for the offset-based scan. A larger value means fewer queries but more rows
         * held in memory per step.
         */
        private static final int batchSize = 200;

        @Override
        public void migrate(@NonNull DatabaseWrapper databaseWrapper) {
            // The offset grows by the number of rows actually returned, not by batchSize. With 450
            // rows, queries at offsets 0, 200 and 400 return 200, 200 and 50 rows, and the query
            // at offset 450 returns none and ends the loop.
            int offset = 0;
            while (true) {
                List<Metadata> list = SQLite.select()
                        .from(Metadata.class)
                        .offset(offset)
                        .limit(batchSize)
                        .queryList(databaseWrapper);

                offset += CollectionUtils.getSize(list);
                if (CollectionUtils.isNullOrEmpty(list)) {
                    break;
                }

                for (Metadata metadata : list) {
                    // Rows for which hasUUID reports true are skipped, so a uuid already present
                    // is never replaced.
                    if (metadata.hasUUID()) {
                        continue;
                    }
                    // The hashTag is passed through unchanged, so the new uuid is exactly that
                    // string. Each changed row is written back through rawSave on the same
                    // wrapper, one save per row.
                    metadata.setUuid(metadata.getHashTag());
                    metadata.rawSave(databaseWrapper);
                }
            }
        }
    }

    /**
     * Queues a TEXT xpath column on Bookmark.
     */
    public static class Version31BookmarkMigration extends AlterTableMigration<Bookmark> {
        public Version31BookmarkMigration(Class<Bookmark> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, Bookmark_Table.xpath.getNameAlias().name());
        }
    }

    /**
     * Queues three TEXT columns on Annotation: pageXPath, startXPath and endXPath.
     */
    public static class Version31AnnotationMigration extends AlterTableMigration<Annotation> {
        public Version31AnnotationMigration(Class<Annotation> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, Annotation_Table.pageXPath.getNameAlias().name());
            addColumn(TEXT, Annotation_Table.startXPath.getNameAlias().name());
            addColumn(TEXT, Annotation_Table.endXPath.getNameAlias().name());
        }
    }

    /**
     * Queues a TEXT uniqueCloudId column on the Metadata table; Migration_33 fills it.
     */
    public static class Version32AnnotationMigration extends AlterTableMigration<Metadata> {
        public Version32AnnotationMigration(Class<Metadata> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, Metadata_Table.uniqueCloudId.getNameAlias().name());
        }
    }

    /**
     * Computes uniqueCloudId for Metadata rows whose fetchSource is 5, 2 or 4, in pages of
     * batchSize rows. MetadataUtils.updateUniqueCloudIdByPath works on the loaded object, and an
     * UPDATE is issued for a row only when it returns true.
     */
    public static class Migration_33 extends BaseMigration {
        private static final int batchSize = 200;

        @Override
        public void migrate(@NonNull DatabaseWrapper databaseWrapper) {
            int offset = 0;

            while (true) {
                List<Metadata> list = SQLite.select()
                        .from(Metadata.class)
                        .where(Metadata_Table.fetchSource.in(5, 2, 4))
                        .offset(offset)
                        .limit(batchSize)
                        .queryList(databaseWrapper);

                // Paging stays aligned because the only column written is uniqueCloudId, which the
                // fetchSource filter does not read, so the set of matching rows keeps its size
                // while the loop runs. With 250 matching rows there are pages of 200 and 50, then
                // an empty page at offset 250.
                offset += CollectionUtils.getSize(list);
                if (CollectionUtils.isNullOrEmpty(list)) {
                    break;
                }

                for (Metadata metadata : list) {
                    if (MetadataUtils.updateUniqueCloudIdByPath(metadata)) {
                        // Only uniqueCloudId is written, keyed by id, instead of saving the whole
                        // model, so the row's other columns keep their stored values.
                        SQLite.update(Metadata.class)
                                .set(Metadata_Table.uniqueCloudId.eq(metadata.getUniqueCloudId()))
                                .where(Metadata_Table.id.eq(metadata.getId()))
                                .execute(databaseWrapper);
                    }
                }
            }
        }
    }

    /**
     * Queues a TEXT objId column on Annotation.
     */
    public static class Version34AnnotationMigration extends AlterTableMigration<Annotation> {
        public Version34AnnotationMigration(Class<Annotation> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, Annotation_Table.objId.getNameAlias().name());
        }
    }

    /**
     * Queues a TEXT customAttr column on Annotation.
     */
    public static class Version35AnnotationMigration extends AlterTableMigration<Annotation> {
        public Version35AnnotationMigration(Class<Annotation> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, Annotation_Table.customAttr.getNameAlias().name());
        }
    }

    /**
     * Queues a TEXT nocasePath column on Metadata, which Migration_37 fills.
     */
    public static class Version36Migration extends AlterTableMigration<Metadata> {
        public Version36Migration(Class<Metadata> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, Metadata_Table.nocasePath.getNameAlias().name());
        }
    }

    /**
     * Copies nativeAbsolutePath into nocasePath for every Metadata row in a single statement.
     */
    public static class Migration_37 extends BaseMigration {
        @Override
        public void migrate(@NonNull DatabaseWrapper wrapper) {
            // Passing the nativeAbsolutePath property to eq makes the SQL assign the other
            // column's value row by row instead of a fixed literal. Rows whose path is NULL get
            // NULL.
            SQLite.update(Metadata.class)
                    .set(Metadata_Table.nocasePath.eq(Metadata_Table.nativeAbsolutePath))
                    .execute(wrapper);
        }
    }

    /**
     * Queues a TEXT extraInfo column on Metadata. No class here writes a value into it, so
     * existing rows keep NULL.
     */
    public static class Version38Migration extends AlterTableMigration<Metadata> {
        public Version38Migration(Class<Metadata> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, Metadata_Table.extraInfo.getNameAlias().name());
        }
    }
}
