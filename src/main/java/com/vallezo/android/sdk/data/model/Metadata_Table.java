/*
 * Maps Metadata objects to and from the SQLite table `Metadata` for the DBFlow library: it
 * declares the typed column properties, the SQL strings and the code that binds model fields to
 * statements or reads them back from cursors. On the way in, getters feed bindToInsertStatement,
 * bindToStatement, bindToUpdateStatement or the ContentValues methods, whose positional indices
 * must line up with the placeholders of the matching query string. On the way out, loadFromCursor
 * reads each column by name and calls the setters. Two converters held by the adapter instance
 * turn Date fields into INTEGER values and MetadataExtraInfo into TEXT, in both directions.
 */
package com.vallezo.android.sdk.data.model;

import android.content.ContentValues;

import com.vallezo.android.sdk.data.converter.MetadataExtraInfoConverter;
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

public final class Metadata_Table extends ModelAdapter<Metadata> {
  /**
   * Properties
   */
  public static final Property<String> name = new Property<String>(Metadata.class, "name");

  public static final Property<String> title = new Property<String>(Metadata.class, "title");

  public static final Property<String> authors = new Property<String>(Metadata.class, "authors");

  public static final Property<String> publisher = new Property<String>(Metadata.class, "publisher");

  public static final Property<String> language = new Property<String>(Metadata.class, "language");

  public static final Property<String> ISBN = new Property<String>(Metadata.class, "ISBN");

  public static final Property<String> description = new Property<String>(Metadata.class, "description");

  public static final Property<String> location = new Property<String>(Metadata.class, "location");

  public static final Property<String> nativeAbsolutePath = new Property<String>(Metadata.class, "nativeAbsolutePath");

  /**
   * The table declares this column COLLATE NOCASE, so SQLite compares it ignoring ASCII case: a
   * condition such as nocasePath.eq("BOOK.EPUB") also matches a stored "book.epub".
   */
  public static final Property<String> nocasePath = new Property<String>(Metadata.class, "nocasePath");

  public static final Property<Long> size = new Property<Long>(Metadata.class, "size");

  public static final Property<String> encoding = new Property<String>(Metadata.class, "encoding");

  /**
   * Long is the stored type and Date the model type. The getter looks the converter up on the
   * adapter instance registered with FlowManager when the property needs it, because a static
   * field cannot reach the instance field global_typeConverterDateConverter directly.
   */
  public static final TypeConvertedProperty<Long, Date> lastAccess = new TypeConvertedProperty<Long, Date>(Metadata.class, "lastAccess", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Metadata_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
      });

  public static final TypeConvertedProperty<Long, Date> lastModified = new TypeConvertedProperty<Long, Date>(Metadata.class, "lastModified", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Metadata_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
      });

  public static final Property<String> progress = new Property<String>(Metadata.class, "progress");

  public static final Property<Long> favorite = new Property<Long>(Metadata.class, "favorite");

  public static final Property<Integer> rating = new Property<Integer>(Metadata.class, "rating");

  public static final Property<String> tags = new Property<String>(Metadata.class, "tags");

  public static final Property<String> series = new Property<String>(Metadata.class, "series");

  public static final Property<String> extraAttributes = new Property<String>(Metadata.class, "extraAttributes");

  public static final Property<String> type = new Property<String>(Metadata.class, "type");

  public static final Property<String> cloudId = new Property<String>(Metadata.class, "cloudId");

  public static final Property<String> uniqueCloudId = new Property<String>(Metadata.class, "uniqueCloudId");

  public static final Property<String> parentId = new Property<String>(Metadata.class, "parentId");

  public static final Property<Integer> readingStatus = new Property<Integer>(Metadata.class, "readingStatus");

  public static final Property<String> hashTag = new Property<String>(Metadata.class, "hashTag");

  public static final Property<String> storageId = new Property<String>(Metadata.class, "storageId");

  public static final Property<Integer> fetchSource = new Property<Integer>(Metadata.class, "fetchSource");

  public static final Property<String> coverUrl = new Property<String>(Metadata.class, "coverUrl");

  public static final Property<Integer> ordinal = new Property<Integer>(Metadata.class, "ordinal");

  public static final Property<String> downloadInfo = new Property<String>(Metadata.class, "downloadInfo");

  public static final Property<Integer> encryptionType = new Property<Integer>(Metadata.class, "encryptionType");

  public static final Property<String> digest = new Property<String>(Metadata.class, "digest");

  public static final Property<Integer> drmType = new Property<Integer>(Metadata.class, "drmType");

  public static final Property<Long> fileOriginSize = new Property<Long>(Metadata.class, "fileOriginSize");

  public static final Property<Integer> fileSyncStatus = new Property<Integer>(Metadata.class, "fileSyncStatus");

  public static final Property<Integer> userDataSyncStatus = new Property<Integer>(Metadata.class, "userDataSyncStatus");

  public static final Property<Integer> status = new Property<Integer>(Metadata.class, "status");

  public static final Property<String> uuid = new Property<String>(Metadata.class, "uuid");

  /**
   * Stored as TEXT: the adapter's MetadataExtraInfoConverter turns the MetadataExtraInfo object
   * into a String on writes and back on reads.
   */
  public static final TypeConvertedProperty<String, MetadataExtraInfo> extraInfo = new TypeConvertedProperty<String, MetadataExtraInfo>(Metadata.class, "extraInfo", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Metadata_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterMetadataExtraInfoConverter;
        }
      });

  /**
   * The AUTOINCREMENT primary key, and the only column used to find a row in the update, delete
   * and exists paths.
   */
  public static final Property<Long> id = new Property<Long>(Metadata.class, "id");

  public static final Property<String> guid = new Property<String>(Metadata.class, "guid");

  public static final Property<String> idString = new Property<String>(Metadata.class, "idString");

  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(Metadata.class, "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Metadata_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
      });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(Metadata.class, "updatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Metadata_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
      });

  /**
   * The order here matches the column order of getCreationQuery, with id at index 40. Any
   * new column must be added here, to every query string, to each binding method, to getProperty
   * and to loadFromCursor.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {name,title,authors,publisher,language,ISBN,description,location,nativeAbsolutePath,nocasePath,size,encoding,lastAccess,lastModified,progress,favorite,rating,tags,series,extraAttributes,type,cloudId,uniqueCloudId,parentId,readingStatus,hashTag,storageId,fetchSource,coverUrl,ordinal,downloadInfo,encryptionType,digest,drmType,fileOriginSize,fileSyncStatus,userDataSyncStatus,status,uuid,extraInfo,id,guid,idString,createdAt,updatedAt};

  /**
   * Taken from the DatabaseHolder in the constructor and shared by all four Date columns
   * (lastAccess, lastModified, createdAt, updatedAt) for both writing and reading.
   */
  private final DateConverter global_typeConverterDateConverter;

  /**
   * Created per adapter instance and used only for the extraInfo column, in the three write paths
   * and in loadFromCursor.
   */
  private final MetadataExtraInfoConverter typeConverterMetadataExtraInfoConverter = new MetadataExtraInfoConverter();

  /**
   * The holder must have a converter registered for Date that is a DateConverter; any other type
   * makes the cast below throw ClassCastException when the adapter is built.
   */
  public Metadata_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    TypeConverter cacheAdapter = holder.getTypeConverterForClass(Date.class);
    global_typeConverterDateConverter = (DateConverter) cacheAdapter;
  }

  @Override
  public final Class<Metadata> getModelClass() {
    return Metadata.class;
  }

  @Override
  public final String getTableName() {
    // Quoted with backticks exactly as in the SQL strings below, so the name is used as written.
    return "`Metadata`";
  }

  @Override
  public final Number getAutoIncrementingId(Metadata model) {
    // Reports the current id; together with updateAutoIncrement it lets the saver read and set the
    // key that SQLite generates.
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Binds the 44 non-id columns in insert order at start+1 to start+44. With start 0 it fills
   * getInsertStatementQuery, where name is 1 and updatedAt is 44; bindToStatement passes start 1,
   * shifting them to 2..45 after id. The id column is never bound here.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Metadata model, int start) {
    statement.bindStringOrNull(start + 1, model.getName());
    statement.bindStringOrNull(start + 2, model.getTitle());
    statement.bindStringOrNull(start + 3, model.getAuthors());
    statement.bindStringOrNull(start + 4, model.getPublisher());
    statement.bindStringOrNull(start + 5, model.getLanguage());
    statement.bindStringOrNull(start + 6, model.getISBN());
    statement.bindStringOrNull(start + 7, model.getDescription());
    statement.bindStringOrNull(start + 8, model.getLocation());
    statement.bindStringOrNull(start + 9, model.getNativeAbsolutePath());
    statement.bindStringOrNull(start + 10, model.getNocasePath());
    // bindLong has no NULL form, unlike bindStringOrNull and bindNumberOrNull, so the numeric
    // fields bound this way always reach the statement as a number; int values such as rating are
    // widened to long.
    statement.bindLong(start + 11, model.getSize());
    statement.bindStringOrNull(start + 12, model.getEncoding());
    // A Date is converted only when present; DateConverter yields its millisecond time, so a Date
    // one second after the epoch is stored as 1000, and a null Date becomes SQL NULL through
    // bindNumberOrNull.
    Long refLastAccess = model.getLastAccess() != null ? global_typeConverterDateConverter.getDBValue(model.getLastAccess()) : null;
    statement.bindNumberOrNull(start + 13, refLastAccess);
    Long refLastModified = model.getLastModified() != null ? global_typeConverterDateConverter.getDBValue(model.getLastModified()) : null;
    statement.bindNumberOrNull(start + 14, refLastModified);
    statement.bindStringOrNull(start + 15, model.getProgress());
    statement.bindLong(start + 16, model.getFavorite());
    statement.bindLong(start + 17, model.getRating());
    statement.bindStringOrNull(start + 18, model.getTags());
    statement.bindStringOrNull(start + 19, model.getSeries());
    statement.bindStringOrNull(start + 20, model.getExtraAttributes());
    statement.bindStringOrNull(start + 21, model.getType());
    statement.bindStringOrNull(start + 22, model.getCloudId());
    statement.bindStringOrNull(start + 23, model.getUniqueCloudId());
    statement.bindStringOrNull(start + 24, model.getParentId());
    statement.bindLong(start + 25, model.getReadingStatus());
    statement.bindStringOrNull(start + 26, model.getHashTag());
    statement.bindStringOrNull(start + 27, model.getStorageId());
    statement.bindLong(start + 28, model.getFetchSource());
    statement.bindStringOrNull(start + 29, model.getCoverUrl());
    statement.bindLong(start + 30, model.getOrdinal());
    statement.bindStringOrNull(start + 31, model.getDownloadInfo());
    statement.bindLong(start + 32, model.getEncryptionType());
    statement.bindStringOrNull(start + 33, model.getDigest());
    statement.bindLong(start + 34, model.getDrmType());
    statement.bindLong(start + 35, model.getFileOriginSize());
    statement.bindLong(start + 36, model.getFileSyncStatus());
    statement.bindLong(start + 37, model.getUserDataSyncStatus());
    statement.bindLong(start + 38, model.getStatus());
    statement.bindStringOrNull(start + 39, model.getUuid());
    // A null MetadataExtraInfo bypasses the converter and is bound as NULL; otherwise the
    // converter's String is stored.
    String refExtraInfo = model.getExtraInfo() != null ? typeConverterMetadataExtraInfoConverter.getDBValue(model.getExtraInfo()) : null;
    statement.bindStringOrNull(start + 40, refExtraInfo);
    statement.bindStringOrNull(start + 41, model.getGuid());
    statement.bindStringOrNull(start + 42, model.getIdString());
    Long refCreatedAt = model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null;
    statement.bindNumberOrNull(start + 43, refCreatedAt);
    Long refUpdatedAt = model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null;
    statement.bindNumberOrNull(start + 44, refUpdatedAt);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, Metadata model) {
    // Puts id first and then all other columns, giving all 45 values. bindToInsertValues alone
    // leaves id out, so SQLite can assign the key.
    contentValues.put("`id`", model.getId());

    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, Metadata model) {
    // Keys are the backticked column names used in the SQL strings. Null values from getters or
    // from the converter ternaries are stored as SQL NULL.
    contentValues.put("`name`", model.getName());
    contentValues.put("`title`", model.getTitle());
    contentValues.put("`authors`", model.getAuthors());
    contentValues.put("`publisher`", model.getPublisher());
    contentValues.put("`language`", model.getLanguage());
    contentValues.put("`ISBN`", model.getISBN());
    contentValues.put("`description`", model.getDescription());
    contentValues.put("`location`", model.getLocation());
    contentValues.put("`nativeAbsolutePath`", model.getNativeAbsolutePath());
    contentValues.put("`nocasePath`", model.getNocasePath());
    contentValues.put("`size`", model.getSize());
    contentValues.put("`encoding`", model.getEncoding());
    Long refLastAccess = model.getLastAccess() != null ? global_typeConverterDateConverter.getDBValue(model.getLastAccess()) : null;
    contentValues.put("`lastAccess`", refLastAccess);
    Long refLastModified = model.getLastModified() != null ? global_typeConverterDateConverter.getDBValue(model.getLastModified()) : null;
    contentValues.put("`lastModified`", refLastModified);
    contentValues.put("`progress`", model.getProgress());
    contentValues.put("`favorite`", model.getFavorite());
    contentValues.put("`rating`", model.getRating());
    contentValues.put("`tags`", model.getTags());
    contentValues.put("`series`", model.getSeries());
    contentValues.put("`extraAttributes`", model.getExtraAttributes());
    contentValues.put("`type`", model.getType());
    contentValues.put("`cloudId`", model.getCloudId());
    contentValues.put("`uniqueCloudId`", model.getUniqueCloudId());
    contentValues.put("`parentId`", model.getParentId());
    contentValues.put("`readingStatus`", model.getReadingStatus());
    contentValues.put("`hashTag`", model.getHashTag());
    contentValues.put("`storageId`", model.getStorageId());
    contentValues.put("`fetchSource`", model.getFetchSource());
    contentValues.put("`coverUrl`", model.getCoverUrl());
    contentValues.put("`ordinal`", model.getOrdinal());
    contentValues.put("`downloadInfo`", model.getDownloadInfo());
    contentValues.put("`encryptionType`", model.getEncryptionType());
    contentValues.put("`digest`", model.getDigest());
    contentValues.put("`drmType`", model.getDrmType());
    contentValues.put("`fileOriginSize`", model.getFileOriginSize());
    contentValues.put("`fileSyncStatus`", model.getFileSyncStatus());
    contentValues.put("`userDataSyncStatus`", model.getUserDataSyncStatus());
    contentValues.put("`status`", model.getStatus());
    contentValues.put("`uuid`", model.getUuid());
    String refExtraInfo = model.getExtraInfo() != null ? typeConverterMetadataExtraInfoConverter.getDBValue(model.getExtraInfo()) : null;
    contentValues.put("`extraInfo`", refExtraInfo);
    contentValues.put("`guid`", model.getGuid());
    contentValues.put("`idString`", model.getIdString());
    Long refCreatedAt = model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null;
    contentValues.put("`createdAt`", refCreatedAt);
    Long refUpdatedAt = model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null;
    contentValues.put("`updatedAt`", refUpdatedAt);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Metadata model) {
    // Fills the placeholder for id at index 1, then passes start 1 so the remaining 44 columns
    // land at 2..45, matching the column list of getCompiledStatementQuery.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Metadata model) {
    // Uses fixed indices 1..45 in the SET order of getUpdateStatementQuery, which is table
    // creation order with id at 41. This differs from the insert order: guid is 42 here but
    // start+41 in bindToInsertStatement, so the two methods cannot share one index sequence.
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
    Long refLastAccess = model.getLastAccess() != null ? global_typeConverterDateConverter.getDBValue(model.getLastAccess()) : null;
    statement.bindNumberOrNull(13, refLastAccess);
    Long refLastModified = model.getLastModified() != null ? global_typeConverterDateConverter.getDBValue(model.getLastModified()) : null;
    statement.bindNumberOrNull(14, refLastModified);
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
    String refExtraInfo = model.getExtraInfo() != null ? typeConverterMetadataExtraInfoConverter.getDBValue(model.getExtraInfo()) : null;
    statement.bindStringOrNull(40, refExtraInfo);
    // SET also writes id back with its own value, keeping the row's key unchanged.
    statement.bindLong(41, model.getId());
    statement.bindStringOrNull(42, model.getGuid());
    statement.bindStringOrNull(43, model.getIdString());
    Long refCreatedAt = model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null;
    statement.bindNumberOrNull(44, refCreatedAt);
    Long refUpdatedAt = model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null;
    statement.bindNumberOrNull(45, refUpdatedAt);
    // Index 46 is the WHERE `id`=? placeholder, so only the row whose key equals the model's id is
    // updated.
    statement.bindLong(46, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Metadata model) {
    // The delete statement has a single placeholder, the id in its WHERE clause.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final boolean exists(Metadata model, DatabaseWrapper wrapper) {
    // A model whose id is 0 or negative is reported absent without any query, because && stops
    // before the count runs; only a positive id leads to a database lookup for a row with that
    // key.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(Metadata.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Metadata model) {
    // Builds a condition on the primary key alone: for a model with id 12 it reads `id`=12, the
    // same key the update and delete statements match.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded lets callers pass either "title" or "`title`". The switch compares exact
    // strings, so a name in a different case, such as "isbn", reaches the default branch.
    String quotedName = QueryBuilder.quoteIfNeeded(columnName);
    switch (quotedName) {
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
      default:
        // Any name that is not one of the 45 columns, including the empty string, ends here with
        // an IllegalArgumentException.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This compiled insert lists id first among its 45 columns, then the columns of the insert
    // below. It is therefore used when the id value itself is written.
    return "INSERT INTO `Metadata`(`id`,`name`,`title`,`authors`,`publisher`,`language`,`ISBN`,`description`,`location`,`nativeAbsolutePath`,`nocasePath`,`size`,`encoding`,`lastAccess`,`lastModified`,`progress`,`favorite`,`rating`,`tags`,`series`,`extraAttributes`,`type`,`cloudId`,`uniqueCloudId`,`parentId`,`readingStatus`,`hashTag`,`storageId`,`fetchSource`,`coverUrl`,`ordinal`,`downloadInfo`,`encryptionType`,`digest`,`drmType`,`fileOriginSize`,`fileSyncStatus`,`userDataSyncStatus`,`status`,`uuid`,`extraInfo`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves a table that is already present untouched, so a column added to this
    // string does not appear in a database created earlier. Date columns are INTEGER because they
    // hold the converter's millisecond values, and extraInfo is TEXT. AUTOINCREMENT makes SQLite
    // hand out keys that are not reused after rows are deleted.
    return "CREATE TABLE IF NOT EXISTS `Metadata`(`name` TEXT, `title` TEXT, `authors` TEXT, `publisher` TEXT, `language` TEXT, `ISBN` TEXT, `description` TEXT, `location` TEXT, `nativeAbsolutePath` TEXT, `nocasePath` TEXT COLLATE NOCASE, `size` INTEGER, `encoding` TEXT, `lastAccess` INTEGER, `lastModified` INTEGER, `progress` TEXT, `favorite` INTEGER, `rating` INTEGER, `tags` TEXT, `series` TEXT, `extraAttributes` TEXT, `type` TEXT, `cloudId` TEXT, `uniqueCloudId` TEXT, `parentId` TEXT, `readingStatus` INTEGER, `hashTag` TEXT, `storageId` TEXT, `fetchSource` INTEGER, `coverUrl` TEXT, `ordinal` INTEGER, `downloadInfo` TEXT, `encryptionType` INTEGER, `digest` TEXT, `drmType` INTEGER, `fileOriginSize` INTEGER, `fileSyncStatus` INTEGER, `userDataSyncStatus` INTEGER, `status` INTEGER, `uuid` TEXT, `extraInfo` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Lists the 44 columns without id, in the order bindToInsertStatement binds with start 0;
    // SQLite then assigns the id, which comes back through updateAutoIncrement.
    return "INSERT INTO `Metadata`(`name`,`title`,`authors`,`publisher`,`language`,`ISBN`,`description`,`location`,`nativeAbsolutePath`,`nocasePath`,`size`,`encoding`,`lastAccess`,`lastModified`,`progress`,`favorite`,`rating`,`tags`,`series`,`extraAttributes`,`type`,`cloudId`,`uniqueCloudId`,`parentId`,`readingStatus`,`hashTag`,`storageId`,`fetchSource`,`coverUrl`,`ordinal`,`downloadInfo`,`encryptionType`,`digest`,`drmType`,`fileOriginSize`,`fileSyncStatus`,`userDataSyncStatus`,`status`,`uuid`,`extraInfo`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // 45 SET placeholders in creation order plus one for WHERE, bound by bindToUpdateStatement at
    // indices 1..46.
    return "UPDATE `Metadata` SET `name`=?,`title`=?,`authors`=?,`publisher`=?,`language`=?,`ISBN`=?,`description`=?,`location`=?,`nativeAbsolutePath`=?,`nocasePath`=?,`size`=?,`encoding`=?,`lastAccess`=?,`lastModified`=?,`progress`=?,`favorite`=?,`rating`=?,`tags`=?,`series`=?,`extraAttributes`=?,`type`=?,`cloudId`=?,`uniqueCloudId`=?,`parentId`=?,`readingStatus`=?,`hashTag`=?,`storageId`=?,`fetchSource`=?,`coverUrl`=?,`ordinal`=?,`downloadInfo`=?,`encryptionType`=?,`digest`=?,`drmType`=?,`fileOriginSize`=?,`fileSyncStatus`=?,`userDataSyncStatus`=?,`status`=?,`uuid`=?,`extraInfo`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Matches bindToDeleteStatement, which fills only the single id placeholder.
    return "DELETE FROM `Metadata` WHERE `id`=?";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Metadata model) {
    // Each column is looked up by name, not position, so the column order of the cursor does not
    // matter and a query selecting only some columns still loads. Absent or NULL columns fall back
    // to the cursor's OrDefault values.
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
    // getColumnIndex gives -1 when the cursor lacks the column. The isNull check comes before
    // getLong so a NULL is never read as a number. Both cases pass null to the converter instead.
    int indexLastAccess = cursor.getColumnIndex("lastAccess");
    if (indexLastAccess != -1 && !cursor.isNull(indexLastAccess)) {
      model.setLastAccess(global_typeConverterDateConverter.getModelValue(cursor.getLong(indexLastAccess)));
    } else {
      model.setLastAccess(global_typeConverterDateConverter.getModelValue(null));
    }
    int indexLastModified = cursor.getColumnIndex("lastModified");
    if (indexLastModified != -1 && !cursor.isNull(indexLastModified)) {
      model.setLastModified(global_typeConverterDateConverter.getModelValue(cursor.getLong(indexLastModified)));
    } else {
      model.setLastModified(global_typeConverterDateConverter.getModelValue(null));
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
    int indexExtraInfo = cursor.getColumnIndex("extraInfo");
    // The same guard as for the Date columns: only a present, non-NULL column is read with
    // getString before conversion; otherwise the converter is given null.
    if (indexExtraInfo != -1 && !cursor.isNull(indexExtraInfo)) {
      model.setExtraInfo(typeConverterMetadataExtraInfoConverter.getModelValue(cursor.getString(indexExtraInfo)));
    } else {
      model.setExtraInfo(typeConverterMetadataExtraInfoConverter.getModelValue(null));
    }
    // Reading the key by name keeps it available for exists, update and delete on the loaded
    // model.
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    int indexCreatedAt = cursor.getColumnIndex("createdAt");
    if (indexCreatedAt != -1 && !cursor.isNull(indexCreatedAt)) {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(indexCreatedAt)));
    } else {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(null));
    }
    int indexUpdatedAt = cursor.getColumnIndex("updatedAt");
    if (indexUpdatedAt != -1 && !cursor.isNull(indexUpdatedAt)) {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(indexUpdatedAt)));
    } else {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(null));
    }
  }

  @Override
  public final void updateAutoIncrement(Metadata model, Number id) {
    // Stores the key SQLite produced for a new row as a long; if the insert yields 7, getId() then
    // returns 7, and later update, delete and exists calls target that row.
    model.setId(id.longValue());
  }

  @Override
  public final ModelSaver<Metadata> createSingleModelSaver() {
    // Returns a new saver on every call; it is the AutoIncrementModelSaver, which works with
    // getAutoIncrementingId and updateAutoIncrement to handle the generated id.
    return new AutoIncrementModelSaver<Metadata>();
  }

  @Override
  public final Metadata newInstance() {
    // Creates a fresh Metadata with no values from the database, for the library to fill, for
    // example through loadFromCursor.
    return new Metadata();
  }
}
