/*
 * Maps CloudMetadata objects to and from rows of the `CloudMetadata` SQLite table through DBFlow's
 * ModelAdapter contract. Static Property columns let callers build typed queries, and getProperty
 * resolves a column name back to one of them. On writes, DBFlow prepares one of the SQL strings
 * returned near the end of the class and calls the matching bind method, so each bind method must
 * supply values in its SQL string's column order. Date and extraInfo fields pass through type
 * converters on the way in and out. Reads go through loadFromCursor, and the auto-increment `id`
 * column is the key for updates, deletes and existence checks.
 */
package com.vallezo.android.sdk.data.model.v2;

import android.content.ContentValues;

import com.vallezo.android.sdk.data.converter.MetadataExtraInfoConverter;
import com.vallezo.android.sdk.data.model.MetadataExtraInfo;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

/**
 * Every method here is an override that DBFlow calls; the adapter instance holds the two converter
 * objects, which the static converted properties reach through FlowManager.
 */
public final class CloudMetadata_Table extends ModelAdapter<CloudMetadata> {
    /**
     * Column handle for `name`; like the other Property fields it carries the model class and
     * column name, so query code can write conditions such as name.eq(value) without string
     * literals.
     */
    public static final Property<String> name = new Property<>(CloudMetadata.class, "name");

    public static final Property<String> title = new Property<>(CloudMetadata.class, "title");

    public static final Property<String> authors = new Property<>(CloudMetadata.class, "authors");

    public static final Property<String> publisher = new Property<>(CloudMetadata.class, "publisher");

    public static final Property<String> language = new Property<>(CloudMetadata.class, "language");

    public static final Property<String> ISBN = new Property<>(CloudMetadata.class, "ISBN");

    public static final Property<String> description = new Property<>(CloudMetadata.class, "description");

    public static final Property<String> location = new Property<>(CloudMetadata.class, "location");

    public static final Property<String> nativeAbsolutePath = new Property<>(CloudMetadata.class, "nativeAbsolutePath");

    /**
     * Declared COLLATE NOCASE in getCreationQuery, so SQLite equality and ordering on this column
     * ignore ASCII letter case, unlike the plain `location` and `nativeAbsolutePath` text columns.
     */
    public static final Property<String> nocasePath = new Property<>(CloudMetadata.class, "nocasePath");

    public static final Property<Long> size = new Property<>(CloudMetadata.class, "size");

    public static final Property<String> encoding = new Property<>(CloudMetadata.class, "encoding");

    /**
     * Stored as an INTEGER column but exposed as a Date. The converter is fetched on demand
     * through a getter rather than held statically, because the DateConverter lives on the adapter
     * instance and only exists once the constructor has run.
     */
    public static final TypeConvertedProperty<Long, Date> lastAccess = new TypeConvertedProperty<Long, Date>(CloudMetadata.class, "lastAccess", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(
                        Class<?> modelClass) {
                    // Looks up the registered adapter for the model class and casts it. This works
                    // only when the adapter FlowManager holds for CloudMetadata is this class; any
                    // other adapter type makes the cast throw ClassCastException.
                    CloudMetadata_Table adapter = (CloudMetadata_Table) FlowManager.getInstanceAdapter(modelClass);
                    return adapter.global_typeConverterDateConverter;
                }
            });

    /**
     * Same lookup as lastAccess, and it returns the same single DateConverter instance.
     */
    public static final TypeConvertedProperty<Long, Date> lastModified = new TypeConvertedProperty<Long, Date>(CloudMetadata.class, "lastModified", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(
                        Class<?> modelClass) {
                    CloudMetadata_Table adapter = (CloudMetadata_Table) FlowManager.getInstanceAdapter(modelClass);
                    return adapter.global_typeConverterDateConverter;
                }
            });

    public static final Property<String> progress = new Property<>(CloudMetadata.class, "progress");

    public static final Property<Long> favorite = new Property<>(CloudMetadata.class, "favorite");

    public static final Property<Integer> rating = new Property<>(CloudMetadata.class, "rating");

    public static final Property<String> tags = new Property<>(CloudMetadata.class, "tags");

    public static final Property<String> series = new Property<>(CloudMetadata.class, "series");

    public static final Property<String> extraAttributes = new Property<>(CloudMetadata.class, "extraAttributes");

    public static final Property<String> type = new Property<>(CloudMetadata.class, "type");

    public static final Property<String> cloudId = new Property<>(CloudMetadata.class, "cloudId");

    public static final Property<String> uniqueCloudId = new Property<>(CloudMetadata.class, "uniqueCloudId");

    public static final Property<String> parentId = new Property<>(CloudMetadata.class, "parentId");

    public static final Property<Integer> readingStatus = new Property<>(CloudMetadata.class, "readingStatus");

    public static final Property<String> hashTag = new Property<>(CloudMetadata.class, "hashTag");

    public static final Property<String> storageId = new Property<>(CloudMetadata.class, "storageId");

    public static final Property<Integer> fetchSource = new Property<>(CloudMetadata.class, "fetchSource");

    public static final Property<String> coverUrl = new Property<>(CloudMetadata.class, "coverUrl");

    public static final Property<Integer> ordinal = new Property<>(CloudMetadata.class, "ordinal");

    public static final Property<String> downloadInfo = new Property<>(CloudMetadata.class, "downloadInfo");

    public static final Property<Integer> encryptionType = new Property<>(CloudMetadata.class, "encryptionType");

    public static final Property<String> digest = new Property<>(CloudMetadata.class, "digest");

    public static final Property<Integer> drmType = new Property<>(CloudMetadata.class, "drmType");

    public static final Property<Long> fileOriginSize = new Property<>(CloudMetadata.class, "fileOriginSize");

    public static final Property<Integer> fileSyncStatus = new Property<>(CloudMetadata.class, "fileSyncStatus");

    public static final Property<Integer> userDataSyncStatus = new Property<>(CloudMetadata.class, "userDataSyncStatus");

    public static final Property<Integer> status = new Property<>(CloudMetadata.class, "status");

    public static final Property<String> uuid = new Property<>(CloudMetadata.class, "uuid");

    /**
     * Stored as TEXT and converted to and from MetadataExtraInfo by the adapter's own
     * MetadataExtraInfoConverter, rather than by a converter taken from the holder like the dates.
     */
    public static final TypeConvertedProperty<String, MetadataExtraInfo> extraInfo = new TypeConvertedProperty<String, MetadataExtraInfo>(CloudMetadata.class, "extraInfo", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(
                        Class<?> modelClass) {
                    CloudMetadata_Table adapter = (CloudMetadata_Table) FlowManager.getInstanceAdapter(modelClass);
                    return adapter.typeConverterMetadataExtraInfoConverter;
                }
            });

    /**
     * Primary key column, declared INTEGER PRIMARY KEY AUTOINCREMENT in getCreationQuery; deletes,
     * updates and exists all filter on it.
     */
    public static final Property<Long> id = new Property<>(CloudMetadata.class, "id");

    public static final Property<String> guid = new Property<>(CloudMetadata.class, "guid");

    public static final Property<String> idString = new Property<>(CloudMetadata.class, "idString");

    /**
     * createdAt and updatedAt use the same shared DateConverter, and the bind methods write a null
     * Date as SQL NULL.
     */
    public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(CloudMetadata.class, "createdAt", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(
                        Class<?> modelClass) {
                    CloudMetadata_Table adapter = (CloudMetadata_Table) FlowManager.getInstanceAdapter(modelClass);
                    return adapter.global_typeConverterDateConverter;
                }
            });

    public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(CloudMetadata.class, "updatedAt", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(
                        Class<?> modelClass) {
                    CloudMetadata_Table adapter = (CloudMetadata_Table) FlowManager.getInstanceAdapter(modelClass);
                    return adapter.global_typeConverterDateConverter;
                }
            });

    /**
     * Lists all 45 columns in the same order as getCreationQuery, with `id` in its declared place
     * between extraInfo and guid. getAllColumnProperties hands out this same array rather than a
     * copy.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {name, title, authors, publisher, language, ISBN, description, location, nativeAbsolutePath, nocasePath, size, encoding, lastAccess, lastModified, progress, favorite, rating, tags, series, extraAttributes, type, cloudId, uniqueCloudId, parentId, readingStatus, hashTag, storageId, fetchSource, coverUrl, ordinal, downloadInfo, encryptionType, digest, drmType, fileOriginSize, fileSyncStatus, userDataSyncStatus, status, uuid, extraInfo, id, guid, idString, createdAt, updatedAt};

    /**
     * Created once per adapter instance; the extraInfo property's getter reaches it through
     * FlowManager.
     */
    private final MetadataExtraInfoConverter typeConverterMetadataExtraInfoConverter = new MetadataExtraInfoConverter();

    /**
     * Supplied by the DatabaseHolder in the constructor instead of being built here, so every Date
     * column uses whichever Date converter the holder has registered.
     */
    private final DateConverter global_typeConverterDateConverter;

    /**
     * DBFlow builds this adapter while registering the database, so the holder must already have a
     * converter for Date.class at that point.
     */
    public CloudMetadata_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        TypeConverter typeConverterForClass;
        typeConverterForClass = holder.getTypeConverterForClass(Date.class);
        // The cast requires the holder's Date converter to be a DateConverter; a converter of
        // another type makes this line throw ClassCastException.
        global_typeConverterDateConverter = (DateConverter) typeConverterForClass;
    }

    @Override
    public final Class<CloudMetadata> getModelClass() {
        return CloudMetadata.class;
    }

    @Override
    public final String getTableName() {
        // Backtick-quoted so the name can be placed directly into SQL text.
        return "`CloudMetadata`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Resolves a column name, bare or backticked, to its Property.
     */
    @Override
    public final Property getProperty(String s) {
        final String columnName;
        // quoteIfNeeded wraps a bare name in backticks and leaves an already quoted one alone, so
        // both "title" and "`title`" reach the `title` case below. The String switch is
        // case-sensitive, so "Title" falls through to default.
        columnName = QueryBuilder.quoteIfNeeded(s);
        switch (columnName) {
            case "`name`": {
                return name;
            }
            case "`title`": {
                return title;
            }
            case "`authors`": {
                return authors;
            }
            case "`publisher`": {
                return publisher;
            }
            case "`language`": {
                return language;
            }
            case "`ISBN`": {
                return ISBN;
            }
            case "`description`": {
                return description;
            }
            case "`location`": {
                return location;
            }
            case "`nativeAbsolutePath`": {
                return nativeAbsolutePath;
            }
            case "`nocasePath`": {
                return nocasePath;
            }
            case "`size`": {
                return size;
            }
            case "`encoding`": {
                return encoding;
            }
            case "`lastAccess`": {
                return lastAccess;
            }
            case "`lastModified`": {
                return lastModified;
            }
            case "`progress`": {
                return progress;
            }
            case "`favorite`": {
                return favorite;
            }
            case "`rating`": {
                return rating;
            }
            case "`tags`": {
                return tags;
            }
            case "`series`": {
                return series;
            }
            case "`extraAttributes`": {
                return extraAttributes;
            }
            case "`type`": {
                return type;
            }
            case "`cloudId`": {
                return cloudId;
            }
            case "`uniqueCloudId`": {
                return uniqueCloudId;
            }
            case "`parentId`": {
                return parentId;
            }
            case "`readingStatus`": {
                return readingStatus;
            }
            case "`hashTag`": {
                return hashTag;
            }
            case "`storageId`": {
                return storageId;
            }
            case "`fetchSource`": {
                return fetchSource;
            }
            case "`coverUrl`": {
                return coverUrl;
            }
            case "`ordinal`": {
                return ordinal;
            }
            case "`downloadInfo`": {
                return downloadInfo;
            }
            case "`encryptionType`": {
                return encryptionType;
            }
            case "`digest`": {
                return digest;
            }
            case "`drmType`": {
                return drmType;
            }
            case "`fileOriginSize`": {
                return fileOriginSize;
            }
            case "`fileSyncStatus`": {
                return fileSyncStatus;
            }
            case "`userDataSyncStatus`": {
                return userDataSyncStatus;
            }
            case "`status`": {
                return status;
            }
            case "`uuid`": {
                return uuid;
            }
            case "`extraInfo`": {
                return extraInfo;
            }
            case "`id`": {
                return id;
            }
            case "`guid`": {
                return guid;
            }
            case "`idString`": {
                return idString;
            }
            case "`createdAt`": {
                return createdAt;
            }
            case "`updatedAt`": {
                return updatedAt;
            }
            // Any name not in this table, including a column from another model's table, ends here
            // rather than returning null.
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    /**
     * Binds the 44 non-id columns in the column order of getInsertStatementQuery. start is the
     * index just before the first parameter and each ++start advances it first, so start 0 fills
     * ?1 to ?44 and start 1 fills ?2 to ?45.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, CloudMetadata model, int start) {
        // Strings go through bindStringOrNull so a null field is bound as SQL NULL.
        statement.bindStringOrNull(++start, model.getName());
        statement.bindStringOrNull(++start, model.getTitle());
        statement.bindStringOrNull(++start, model.getAuthors());
        statement.bindStringOrNull(++start, model.getPublisher());
        statement.bindStringOrNull(++start, model.getLanguage());
        statement.bindStringOrNull(++start, model.getISBN());
        statement.bindStringOrNull(++start, model.getDescription());
        statement.bindStringOrNull(++start, model.getLocation());
        statement.bindStringOrNull(++start, model.getNativeAbsolutePath());
        statement.bindStringOrNull(++start, model.getNocasePath());
        // Numeric getters are bound with bindLong directly, so these columns always receive the
        // getter's value and never NULL.
        statement.bindLong(++start, model.getSize());
        statement.bindStringOrNull(++start, model.getEncoding());
        // A null Date binds NULL; otherwise getDBValue yields the stored number, which for
        // DBFlow's DateConverter is the Date's millisecond time, so a Date 1500 ms after the epoch
        // binds 1500.
        statement.bindNumberOrNull(++start, model.getLastAccess() != null ? global_typeConverterDateConverter.getDBValue(model.getLastAccess()) : null);
        statement.bindNumberOrNull(++start, model.getLastModified() != null ? global_typeConverterDateConverter.getDBValue(model.getLastModified()) : null);
        statement.bindStringOrNull(++start, model.getProgress());
        statement.bindLong(++start, model.getFavorite());
        statement.bindLong(++start, model.getRating());
        statement.bindStringOrNull(++start, model.getTags());
        statement.bindStringOrNull(++start, model.getSeries());
        statement.bindStringOrNull(++start, model.getExtraAttributes());
        statement.bindStringOrNull(++start, model.getType());
        statement.bindStringOrNull(++start, model.getCloudId());
        statement.bindStringOrNull(++start, model.getUniqueCloudId());
        statement.bindStringOrNull(++start, model.getParentId());
        statement.bindLong(++start, model.getReadingStatus());
        statement.bindStringOrNull(++start, model.getHashTag());
        statement.bindStringOrNull(++start, model.getStorageId());
        statement.bindLong(++start, model.getFetchSource());
        statement.bindStringOrNull(++start, model.getCoverUrl());
        statement.bindLong(++start, model.getOrdinal());
        statement.bindStringOrNull(++start, model.getDownloadInfo());
        statement.bindLong(++start, model.getEncryptionType());
        statement.bindStringOrNull(++start, model.getDigest());
        statement.bindLong(++start, model.getDrmType());
        statement.bindLong(++start, model.getFileOriginSize());
        statement.bindLong(++start, model.getFileSyncStatus());
        statement.bindLong(++start, model.getUserDataSyncStatus());
        statement.bindLong(++start, model.getStatus());
        statement.bindStringOrNull(++start, model.getUuid());
        // The converter runs only when extraInfo is present, so a null object stores NULL without
        // calling it.
        statement.bindStringOrNull(++start, model.getExtraInfo() != null ? typeConverterMetadataExtraInfoConverter.getDBValue(model.getExtraInfo()) : null);
        statement.bindStringOrNull(++start, model.getGuid());
        statement.bindStringOrNull(++start, model.getIdString());
        statement.bindNumberOrNull(++start, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(++start, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    /**
     * Positions 1 to 45 follow the SET list of getUpdateStatementQuery, which includes id at
     * position 41 between extraInfo and guid; position 46 is the WHERE id. Positions are
     * hard-coded, so adding a column means renumbering every later bind.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, CloudMetadata model) {
        statement.bindStringOrNull(1, model.getName());
        statement.bindStringOrNull(2, model.getTitle());
        statement.bindStringOrNull(3, model.getAuthors());
        statement.bindStringOrNull(4, model.getPublisher());
        statement.bindStringOrNull(5, model.getLanguage());
        statement.bindStringOrNull(6, model.getISBN());
        statement.bindStringOrNull(7, model.getDescription());
        statement.bindStringOrNull(8, model.getLocation());
        statement.bindStringOrNull(9, model.getNativeAbsolutePath());
        statement.bindStringOrNull(10, model.getNocasePath());
        statement.bindLong(11, model.getSize());
        statement.bindStringOrNull(12, model.getEncoding());
        statement.bindNumberOrNull(13, model.getLastAccess() != null ? global_typeConverterDateConverter.getDBValue(model.getLastAccess()) : null);
        statement.bindNumberOrNull(14, model.getLastModified() != null ? global_typeConverterDateConverter.getDBValue(model.getLastModified()) : null);
        statement.bindStringOrNull(15, model.getProgress());
        statement.bindLong(16, model.getFavorite());
        statement.bindLong(17, model.getRating());
        statement.bindStringOrNull(18, model.getTags());
        statement.bindStringOrNull(19, model.getSeries());
        statement.bindStringOrNull(20, model.getExtraAttributes());
        statement.bindStringOrNull(21, model.getType());
        statement.bindStringOrNull(22, model.getCloudId());
        statement.bindStringOrNull(23, model.getUniqueCloudId());
        statement.bindStringOrNull(24, model.getParentId());
        statement.bindLong(25, model.getReadingStatus());
        statement.bindStringOrNull(26, model.getHashTag());
        statement.bindStringOrNull(27, model.getStorageId());
        statement.bindLong(28, model.getFetchSource());
        statement.bindStringOrNull(29, model.getCoverUrl());
        statement.bindLong(30, model.getOrdinal());
        statement.bindStringOrNull(31, model.getDownloadInfo());
        statement.bindLong(32, model.getEncryptionType());
        statement.bindStringOrNull(33, model.getDigest());
        statement.bindLong(34, model.getDrmType());
        statement.bindLong(35, model.getFileOriginSize());
        statement.bindLong(36, model.getFileSyncStatus());
        statement.bindLong(37, model.getUserDataSyncStatus());
        statement.bindLong(38, model.getStatus());
        statement.bindStringOrNull(39, model.getUuid());
        statement.bindStringOrNull(40, model.getExtraInfo() != null ? typeConverterMetadataExtraInfoConverter.getDBValue(model.getExtraInfo()) : null);
        // id is written back onto itself in the SET clause; it must stay at 41 to line up with the
        // SQL text.
        statement.bindLong(41, model.getId());
        statement.bindStringOrNull(42, model.getGuid());
        statement.bindStringOrNull(43, model.getIdString());
        statement.bindNumberOrNull(44, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(45, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
        // Selects the row to change; an id that matches no row makes the update affect nothing.
        statement.bindLong(46, model.getId());
    }

    /**
     * Only the primary key is bound, matching the single placeholder of getDeleteStatementQuery.
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, CloudMetadata model) {
        statement.bindLong(1, model.getId());
    }

    /**
     * Produces every column including id, for writes that must target a known key; the insert
     * variant below leaves id out.
     */
    @Override
    public final void bindToContentValues(ContentValues values, CloudMetadata model) {
        // id is put here because bindToInsertValues omits it so that an insert can let the
        // database assign one.
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    /**
     * Keys are backtick-quoted column names. Null Dates and a null extraInfo are put as null
     * values rather than skipped, so writing them clears the column.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, CloudMetadata model) {
        values.put("`name`", model.getName());
        values.put("`title`", model.getTitle());
        values.put("`authors`", model.getAuthors());
        values.put("`publisher`", model.getPublisher());
        values.put("`language`", model.getLanguage());
        values.put("`ISBN`", model.getISBN());
        values.put("`description`", model.getDescription());
        values.put("`location`", model.getLocation());
        values.put("`nativeAbsolutePath`", model.getNativeAbsolutePath());
        values.put("`nocasePath`", model.getNocasePath());
        values.put("`size`", model.getSize());
        values.put("`encoding`", model.getEncoding());
        values.put("`lastAccess`", model.getLastAccess() != null ? global_typeConverterDateConverter.getDBValue(model.getLastAccess()) : null);
        values.put("`lastModified`", model.getLastModified() != null ? global_typeConverterDateConverter.getDBValue(model.getLastModified()) : null);
        values.put("`progress`", model.getProgress());
        values.put("`favorite`", model.getFavorite());
        values.put("`rating`", model.getRating());
        values.put("`tags`", model.getTags());
        values.put("`series`", model.getSeries());
        values.put("`extraAttributes`", model.getExtraAttributes());
        values.put("`type`", model.getType());
        values.put("`cloudId`", model.getCloudId());
        values.put("`uniqueCloudId`", model.getUniqueCloudId());
        values.put("`parentId`", model.getParentId());
        values.put("`readingStatus`", model.getReadingStatus());
        values.put("`hashTag`", model.getHashTag());
        values.put("`storageId`", model.getStorageId());
        values.put("`fetchSource`", model.getFetchSource());
        values.put("`coverUrl`", model.getCoverUrl());
        values.put("`ordinal`", model.getOrdinal());
        values.put("`downloadInfo`", model.getDownloadInfo());
        values.put("`encryptionType`", model.getEncryptionType());
        values.put("`digest`", model.getDigest());
        values.put("`drmType`", model.getDrmType());
        values.put("`fileOriginSize`", model.getFileOriginSize());
        values.put("`fileSyncStatus`", model.getFileSyncStatus());
        values.put("`userDataSyncStatus`", model.getUserDataSyncStatus());
        values.put("`status`", model.getStatus());
        values.put("`uuid`", model.getUuid());
        values.put("`extraInfo`", model.getExtraInfo() != null ? typeConverterMetadataExtraInfoConverter.getDBValue(model.getExtraInfo()) : null);
        values.put("`guid`", model.getGuid());
        values.put("`idString`", model.getIdString());
        values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    /**
     * Fills getCompiledStatementQuery, whose first placeholder is id.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, CloudMetadata model) {
        statement.bindLong(1, model.getId());
        // Because id already occupies ?1, passing start 1 shifts the other columns to ?2 through
        // ?45; passing 0 would overwrite id with name and leave the last placeholder unbound.
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final boolean exists(CloudMetadata model, DatabaseWrapper wrapper) {
        // The id > 0 test short-circuits, so a model with id 0 or below is reported absent without
        // running the query. For a positive id, a COUNT query filtered by
        // getPrimaryConditionClause decides whether a matching row exists.
        return model.getId() > 0 && SQLite.selectCountOf().from(CloudMetadata.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    /**
     * Builds the condition `id` = model id, used by exists and by any DBFlow call that must locate
     * this model's row.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(CloudMetadata model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    /**
     * Columns are looked up by name, not position, so the cursor may come from a projection with
     * fewer columns or a different order.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, CloudMetadata model) {
        int index;
        // The OrDefault readers return null for strings and 0 for numbers when the column is
        // absent or NULL, so a partial projection sets such fields to those defaults and
        // overwrites whatever the model held before.
        model.setName(cursor.getStringOrDefault("name"));
        model.setTitle(cursor.getStringOrDefault("title"));
        model.setAuthors(cursor.getStringOrDefault("authors"));
        model.setPublisher(cursor.getStringOrDefault("publisher"));
        model.setLanguage(cursor.getStringOrDefault("language"));
        model.setISBN(cursor.getStringOrDefault("ISBN"));
        model.setDescription(cursor.getStringOrDefault("description"));
        model.setLocation(cursor.getStringOrDefault("location"));
        model.setNativeAbsolutePath(cursor.getStringOrDefault("nativeAbsolutePath"));
        model.setNocasePath(cursor.getStringOrDefault("nocasePath"));
        model.setSize(cursor.getLongOrDefault("size"));
        model.setEncoding(cursor.getStringOrDefault("encoding"));
        // Converted columns need an explicit check: a missing column, where getColumnIndex gives
        // -1, or a NULL cell sends null to the converter, and only a real value is read as a long.
        index = cursor.getColumnIndex("lastAccess");
        if (index != -1 && !cursor.isNull(index)) {
            model.setLastAccess(global_typeConverterDateConverter.getModelValue(cursor.getLong(index)));
        } else {
            // The (Long) cast selects the converter's Long overload; DateConverter turns a null
            // input into a null Date.
            model.setLastAccess(global_typeConverterDateConverter.getModelValue((Long) null));
        }
        index = cursor.getColumnIndex("lastModified");
        if (index != -1 && !cursor.isNull(index)) {
            model.setLastModified(global_typeConverterDateConverter.getModelValue(cursor.getLong(index)));
        } else {
            model.setLastModified(global_typeConverterDateConverter.getModelValue((Long) null));
        }
        model.setProgress(cursor.getStringOrDefault("progress"));
        model.setFavorite(cursor.getLongOrDefault("favorite"));
        model.setRating(cursor.getIntOrDefault("rating"));
        model.setTags(cursor.getStringOrDefault("tags"));
        model.setSeries(cursor.getStringOrDefault("series"));
        model.setExtraAttributes(cursor.getStringOrDefault("extraAttributes"));
        model.setType(cursor.getStringOrDefault("type"));
        model.setCloudId(cursor.getStringOrDefault("cloudId"));
        model.setUniqueCloudId(cursor.getStringOrDefault("uniqueCloudId"));
        model.setParentId(cursor.getStringOrDefault("parentId"));
        model.setReadingStatus(cursor.getIntOrDefault("readingStatus"));
        model.setHashTag(cursor.getStringOrDefault("hashTag"));
        model.setStorageId(cursor.getStringOrDefault("storageId"));
        model.setFetchSource(cursor.getIntOrDefault("fetchSource"));
        model.setCoverUrl(cursor.getStringOrDefault("coverUrl"));
        model.setOrdinal(cursor.getIntOrDefault("ordinal"));
        model.setDownloadInfo(cursor.getStringOrDefault("downloadInfo"));
        model.setEncryptionType(cursor.getIntOrDefault("encryptionType"));
        model.setDigest(cursor.getStringOrDefault("digest"));
        model.setDrmType(cursor.getIntOrDefault("drmType"));
        model.setFileOriginSize(cursor.getLongOrDefault("fileOriginSize"));
        model.setFileSyncStatus(cursor.getIntOrDefault("fileSyncStatus"));
        model.setUserDataSyncStatus(cursor.getIntOrDefault("userDataSyncStatus"));
        model.setStatus(cursor.getIntOrDefault("status"));
        model.setUuid(cursor.getStringOrDefault("uuid"));
        // Same missing-or-NULL handling for the TEXT extraInfo column; the (String) cast selects
        // the converter's String overload.
        index = cursor.getColumnIndex("extraInfo");
        if (index != -1 && !cursor.isNull(index)) {
            model.setExtraInfo(typeConverterMetadataExtraInfoConverter.getModelValue(cursor.getString(index)));
        } else {
            model.setExtraInfo(typeConverterMetadataExtraInfoConverter.getModelValue((String) null));
        }
        // A missing or NULL id reads as 0, which exists treats as a row not yet stored.
        model.setId(cursor.getLongOrDefault("id"));
        model.setGuid(cursor.getStringOrDefault("guid"));
        model.setIdString(cursor.getStringOrDefault("idString"));
        index = cursor.getColumnIndex("createdAt");
        if (index != -1 && !cursor.isNull(index)) {
            model.setCreatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index)));
        } else {
            model.setCreatedAt(global_typeConverterDateConverter.getModelValue((Long) null));
        }
        index = cursor.getColumnIndex("updatedAt");
        if (index != -1 && !cursor.isNull(index)) {
            model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index)));
        } else {
            model.setUpdatedAt(global_typeConverterDateConverter.getModelValue((Long) null));
        }
    }

    /**
     * Gives DBFlow a blank model that loadFromCursor then fills.
     */
    @Override
    public final CloudMetadata newInstance() {
        return new CloudMetadata();
    }

    @Override
    public final String getCreationQuery() {
        // Column order matches ALL_COLUMN_PROPERTIES. IF NOT EXISTS makes repeated runs harmless
        // once the table exists, so column changes made here do not alter a table that was already
        // created.
        return "CREATE TABLE IF NOT EXISTS `CloudMetadata`(`name` TEXT, `title` TEXT, `authors` TEXT, `publisher` TEXT, `language` TEXT, `ISBN` TEXT, `description` TEXT, `location` TEXT, `nativeAbsolutePath` TEXT, `nocasePath` TEXT COLLATE NOCASE, `size` INTEGER, `encoding` TEXT, `lastAccess` INTEGER, `lastModified` INTEGER, `progress` TEXT, `favorite` INTEGER, `rating` INTEGER, `tags` TEXT, `series` TEXT, `extraAttributes` TEXT, `type` TEXT, `cloudId` TEXT, `uniqueCloudId` TEXT, `parentId` TEXT, `readingStatus` INTEGER, `hashTag` TEXT, `storageId` TEXT, `fetchSource` INTEGER, `coverUrl` TEXT, `ordinal` INTEGER, `downloadInfo` TEXT, `encryptionType` INTEGER, `digest` TEXT, `drmType` INTEGER, `fileOriginSize` INTEGER, `fileSyncStatus` INTEGER, `userDataSyncStatus` INTEGER, `status` INTEGER, `uuid` TEXT, `extraInfo` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
    }

    /**
     * Stores the row id generated by an insert that omitted id, so the in-memory model can
     * afterwards be updated, deleted or checked with exists.
     */
    @Override
    public final void updateAutoIncrement(CloudMetadata model, Number id) {
        model.setId(id.longValue());
    }

    /**
     * Insert that carries an explicit id as the first of 45 placeholders; filled by
     * bindToStatement.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `CloudMetadata`(`id`,`name`,`title`,`authors`,`publisher`,`language`,`ISBN`,`description`,`location`,`nativeAbsolutePath`,`nocasePath`,`size`,`encoding`,`lastAccess`,`lastModified`,`progress`,`favorite`,`rating`,`tags`,`series`,`extraAttributes`,`type`,`cloudId`,`uniqueCloudId`,`parentId`,`readingStatus`,`hashTag`,`storageId`,`fetchSource`,`coverUrl`,`ordinal`,`downloadInfo`,`encryptionType`,`digest`,`drmType`,`fileOriginSize`,`fileSyncStatus`,`userDataSyncStatus`,`status`,`uuid`,`extraInfo`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * 46 placeholders, the 45 SET values followed by the WHERE id; filled by
     * bindToUpdateStatement.
     */
    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `CloudMetadata` SET `name`=?,`title`=?,`authors`=?,`publisher`=?,`language`=?,`ISBN`=?,`description`=?,`location`=?,`nativeAbsolutePath`=?,`nocasePath`=?,`size`=?,`encoding`=?,`lastAccess`=?,`lastModified`=?,`progress`=?,`favorite`=?,`rating`=?,`tags`=?,`series`=?,`extraAttributes`=?,`type`=?,`cloudId`=?,`uniqueCloudId`=?,`parentId`=?,`readingStatus`=?,`hashTag`=?,`storageId`=?,`fetchSource`=?,`coverUrl`=?,`ordinal`=?,`downloadInfo`=?,`encryptionType`=?,`digest`=?,`drmType`=?,`fileOriginSize`=?,`fileSyncStatus`=?,`userDataSyncStatus`=?,`status`=?,`uuid`=?,`extraInfo`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
    }

    /**
     * Insert with 44 placeholders and no id, so AUTOINCREMENT chooses the key; filled by
     * bindToInsertStatement with start 0.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `CloudMetadata`(`name`,`title`,`authors`,`publisher`,`language`,`ISBN`,`description`,`location`,`nativeAbsolutePath`,`nocasePath`,`size`,`encoding`,`lastAccess`,`lastModified`,`progress`,`favorite`,`rating`,`tags`,`series`,`extraAttributes`,`type`,`cloudId`,`uniqueCloudId`,`parentId`,`readingStatus`,`hashTag`,`storageId`,`fetchSource`,`coverUrl`,`ordinal`,`downloadInfo`,`encryptionType`,`digest`,`drmType`,`fileOriginSize`,`fileSyncStatus`,`userDataSyncStatus`,`status`,`uuid`,`extraInfo`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Single placeholder filled by bindToDeleteStatement.
     */
    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `CloudMetadata` WHERE `id`=?";
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Returned unquoted, unlike the backticked names used as ContentValues keys and in
        // getProperty.
        return "id";
    }

    @Override
    public final Number getAutoIncrementingId(CloudMetadata model) {
        // The model's current id, 0 for one not yet inserted or loaded.
        return model.getId();
    }

    @Override
    public final ModelSaver<CloudMetadata> createSingleModelSaver() {
        // With AutoIncrementModelSaver, inserts consult getAutoIncrementingId to see whether the
        // model already carries an id, and the key the database produces comes back through
        // updateAutoIncrement.
        return new AutoIncrementModelSaver<>();
    }
}
