/*
 * DBFlow model adapter that maps CloudStorageModel to the `CloudStorageModel` SQLite table. It
 * declares one typed Property per column, supplies the CREATE, INSERT, UPDATE and DELETE SQL, and
 * binds model fields into statements or ContentValues and back from cursors. Date fields pass
 * through one shared DateConverter as longs. Each SQL string's column order must match the bind
 * indexes of its bind method, and id is assigned by SQLite autoincrement and written back through
 * updateAutoIncrement.
 */
package com.vallezo.android.sdk.data.model.ocs;

import android.content.ContentValues;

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

public final class CloudStorageModel_Table extends ModelAdapter<CloudStorageModel> {

  /**
   * Column references for queries; the string in each must equal the column name used in the SQL
   * below.
   */
  public static final Property<String> uniqueId = new Property<>(CloudStorageModel.class, "uniqueId");

  public static final Property<String> parentUniqueId = new Property<>(CloudStorageModel.class, "parentUniqueId");

  public static final Property<String> metadataId = new Property<>(CloudStorageModel.class, "metadataId");

  public static final Property<String> title = new Property<>(CloudStorageModel.class, "title");

  public static final Property<String> source = new Property<>(CloudStorageModel.class, "source");

  public static final Property<Integer> type = new Property<>(CloudStorageModel.class, "type");

  public static final Property<Long> originSize = new Property<>(CloudStorageModel.class, "originSize");

  public static final Property<String> originMd5 = new Property<>(CloudStorageModel.class, "originMd5");

  /**
   * Date column whose converter is fetched on demand from the registered adapter instance, so the
   * static field never holds the converter itself; the cast assumes FlowManager returns this
   * adapter type for CloudStorageModel.
   */
  public static final TypeConvertedProperty<Long, Date> lastSyncTime = new TypeConvertedProperty<Long, Date>(CloudStorageModel.class, "lastSyncTime", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        return ((CloudStorageModel_Table) FlowManager.getInstanceAdapter(modelClass)).dateConverter;
      }
    });

  public static final Property<Long> lastSyncSize = new Property<>(CloudStorageModel.class, "lastSyncSize");

  /**
   * id, guid, idString, createdAt and updatedAt are not declared in CloudStorageModel; the model
   * reaches them through accessors inherited from BaseData.
   */
  public static final Property<Long> id = new Property<>(CloudStorageModel.class, "id");

  public static final Property<String> guid = new Property<>(CloudStorageModel.class, "guid");

  public static final Property<String> idString = new Property<>(CloudStorageModel.class, "idString");

  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(CloudStorageModel.class, "createdAt", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        return ((CloudStorageModel_Table) FlowManager.getInstanceAdapter(modelClass)).dateConverter;
      }
    });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(CloudStorageModel.class, "updatedAt", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        return ((CloudStorageModel_Table) FlowManager.getInstanceAdapter(modelClass)).dateConverter;
      }
    });

  /**
   * Order matches the column order of getCreationQuery, with id placed after lastSyncSize.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{uniqueId, parentUniqueId, metadataId, title, source, type, originSize, originMd5, lastSyncTime, lastSyncSize, id, guid, idString, createdAt, updatedAt};

  /**
   * Shared Date converter, set once in the constructor and used for every date bind and cursor
   * read.
   */
  private final DateConverter dateConverter;

  public CloudStorageModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // If the holder maps Date to some other converter type, this cast throws ClassCastException
    // while the adapter is built.
    dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<CloudStorageModel> getModelClass() {
    return CloudStorageModel.class;
  }

  @Override
  public final String getTableName() {
    // Returned with backticks so the name can be placed into SQL as is.
    return "`CloudStorageModel`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first lets callers pass either title or `title`; both reach the same case.
    name = QueryBuilder.quoteIfNeeded(name);
    switch (name) {
      case "`uniqueId`": {
        return uniqueId;
      }
      case "`parentUniqueId`": {
        return parentUniqueId;
      }
      case "`metadataId`": {
        return metadataId;
      }
      case "`title`": {
        return title;
      }
      case "`source`": {
        return source;
      }
      case "`type`": {
        return type;
      }
      case "`originSize`": {
        return originSize;
      }
      case "`originMd5`": {
        return originMd5;
      }
      case "`lastSyncTime`": {
        return lastSyncTime;
      }
      case "`lastSyncSize`": {
        return lastSyncSize;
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
      default: {
        // Any unknown name, including a wrong case such as Title, ends here.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final CloudStorageModel newInstance() {
    return new CloudStorageModel();
  }

  @Override
  public final ModelSaver<CloudStorageModel> createSingleModelSaver() {
    // The auto-increment saver works with getAutoIncrementingId, getAutoIncrementingColumnName and
    // updateAutoIncrement below, which read and set the id column.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final boolean exists(CloudStorageModel model, DatabaseWrapper database) {
    // A model with id 0 or below counts as unsaved and returns false without querying; otherwise a
    // COUNT on the id clause decides.
    return (model.getId() > 0)
    && SQLite.selectCountOf().from(CloudStorageModel.class).where(getPrimaryConditionClause(model)).hasData(database);
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, CloudStorageModel model) {
    // Binds id at position 1 of getCompiledStatementQuery, then shifts every other field by start
    // 1, so uniqueId lands at 2 and updatedAt at 15.
    sqLiteStatement.bindLong(1, model.getId());
    bindToInsertStatement(sqLiteStatement, model, 1);
  }

  @Override
  public final Number getAutoIncrementingId(CloudStorageModel o) {
    // The saver reads this id; 0 means none assigned yet, as exists also treats it.
    return o.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final void updateAutoIncrement(CloudStorageModel o, Number id) {
    // The Number is narrowed with longValue, so an Integer key is stored the same as a Long.
    o.setId(id.longValue());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, CloudStorageModel model, int start) {
    // Position is offset plus start: with start 0 the fourteen values fill the fourteen
    // placeholders of getInsertStatementQuery, e.g. originMd5 at 8; with start 1 they follow the
    // id bound by bindToStatement.
    sqLiteStatement.bindStringOrNull(1 + start, model.getUniqueId());
    sqLiteStatement.bindStringOrNull(2 + start, model.getParentUniqueId());
    sqLiteStatement.bindStringOrNull(3 + start, model.getMetadataId());
    sqLiteStatement.bindStringOrNull(4 + start, model.getTitle());
    sqLiteStatement.bindStringOrNull(5 + start, model.getSource());
    sqLiteStatement.bindLong(6 + start, model.getType());
    sqLiteStatement.bindLong(7 + start, model.getOriginSize());
    sqLiteStatement.bindStringOrNull(8 + start, model.getOriginMd5());
    // A null Date binds SQL NULL; otherwise the converter turns it into a long.
    sqLiteStatement.bindNumberOrNull(9 + start, model.getLastSyncTime() != null ? dateConverter.getDBValue(model.getLastSyncTime()) : null);
    sqLiteStatement.bindLong(10 + start, model.getLastSyncSize());
    // id is skipped between lastSyncSize and guid, since this insert lets SQLite assign it.
    sqLiteStatement.bindStringOrNull(11 + start, model.getGuid());
    sqLiteStatement.bindStringOrNull(12 + start, model.getIdString());
    // createdAt and updatedAt come from BaseData and follow the same null-to-NULL rule as
    // lastSyncTime.
    sqLiteStatement.bindNumberOrNull(13 + start, model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
    sqLiteStatement.bindNumberOrNull(14 + start, model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, CloudStorageModel model) {
    // Indexes follow getUpdateStatementQuery: 1 to 15 are the SET values, including id at 11 after
    // lastSyncSize, and 16 is the WHERE id.
    sqLiteStatement.bindStringOrNull(1, model.getUniqueId());
    sqLiteStatement.bindStringOrNull(2, model.getParentUniqueId());
    sqLiteStatement.bindStringOrNull(3, model.getMetadataId());
    sqLiteStatement.bindStringOrNull(4, model.getTitle());
    sqLiteStatement.bindStringOrNull(5, model.getSource());
    sqLiteStatement.bindLong(6, model.getType());
    sqLiteStatement.bindLong(7, model.getOriginSize());
    sqLiteStatement.bindStringOrNull(8, model.getOriginMd5());
    sqLiteStatement.bindNumberOrNull(9, model.getLastSyncTime() != null ? dateConverter.getDBValue(model.getLastSyncTime()) : null);
    sqLiteStatement.bindLong(10, model.getLastSyncSize());
    sqLiteStatement.bindLong(11, model.getId());
    sqLiteStatement.bindStringOrNull(12, model.getGuid());
    sqLiteStatement.bindStringOrNull(13, model.getIdString());
    sqLiteStatement.bindNumberOrNull(14, model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
    sqLiteStatement.bindNumberOrNull(15, model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
    // Same id as position 11, so the update rewrites id to its own value and targets that row.
    sqLiteStatement.bindLong(16, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, CloudStorageModel model) {
    // Only parameter of the WHERE clause in getDeleteStatementQuery.
    sqLiteStatement.bindLong(1, model.getId());
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, CloudStorageModel model) {
    // Adds id, which bindToInsertValues leaves out so an insert can let SQLite generate it.
    contentValues.put("`id`", model.getId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, CloudStorageModel model) {
    // Keys are backtick-quoted column names, matching the quoted form the SQL uses.
    contentValues.put("`uniqueId`", model.getUniqueId());
    contentValues.put("`parentUniqueId`", model.getParentUniqueId());
    contentValues.put("`metadataId`", model.getMetadataId());
    contentValues.put("`title`", model.getTitle());
    contentValues.put("`source`", model.getSource());
    contentValues.put("`type`", model.getType());
    contentValues.put("`originSize`", model.getOriginSize());
    contentValues.put("`originMd5`", model.getOriginMd5());
    // Dates are stored as their converted long values, or null when unset.
    contentValues.put("`lastSyncTime`", model.getLastSyncTime() != null ? dateConverter.getDBValue(model.getLastSyncTime()) : null);
    contentValues.put("`lastSyncSize`", model.getLastSyncSize());
    contentValues.put("`guid`", model.getGuid());
    contentValues.put("`idString`", model.getIdString());
    contentValues.put("`createdAt`", model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
    contentValues.put("`updatedAt`", model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CloudStorageModel model) {
    // Columns absent from the cursor or holding NULL fall back to FlowCursor's defaults instead of
    // throwing.
    model.setUniqueId(cursor.getStringOrDefault("uniqueId"));
    model.setParentUniqueId(cursor.getStringOrDefault("parentUniqueId"));
    model.setMetadataId(cursor.getStringOrDefault("metadataId"));
    model.setTitle(cursor.getStringOrDefault("title"));
    // A NULL column here overwrites the LOCAL and 1 field defaults with the cursor's default
    // instead of keeping them.
    model.setSource(cursor.getStringOrDefault("source"));
    model.setType(cursor.getIntOrDefault("type"));
    model.setOriginSize(cursor.getLongOrDefault("originSize"));
    model.setOriginMd5(cursor.getStringOrDefault("originMd5"));
    // Dates are read by index because a missing column (-1) or NULL must reach the converter as
    // null rather than be read as a long 0.
    int index_lastSyncTime = cursor.getColumnIndex("lastSyncTime");
    if (index_lastSyncTime != -1 && !cursor.isNull(index_lastSyncTime)) {
      model.setLastSyncTime(dateConverter.getModelValue(cursor.getLong(index_lastSyncTime)));
    } else {
      model.setLastSyncTime(dateConverter.getModelValue(null));
    }
    model.setLastSyncSize(cursor.getLongOrDefault("lastSyncSize"));
    // id is read after lastSyncSize, following the table's column order; exists and update both
    // rely on it being set.
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      model.setCreatedAt(dateConverter.getModelValue(cursor.getLong(index_createdAt)));
    } else {
      model.setCreatedAt(dateConverter.getModelValue(null));
    }
    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if (index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
      model.setUpdatedAt(dateConverter.getModelValue(cursor.getLong(index_updatedAt)));
    } else {
      model.setUpdatedAt(dateConverter.getModelValue(null));
    }
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(CloudStorageModel model) {
    // The primary key is id alone, so exists, update and delete all match rows by id only.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out id so SQLite's AUTOINCREMENT chooses it; paired with bindToInsertStatement at
    // start 0.
    return "INSERT INTO `CloudStorageModel`(`uniqueId`,`parentUniqueId`,`metadataId`,`title`,`source`,`type`,`originSize`,`originMd5`,`lastSyncTime`,`lastSyncSize`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes id at position 1, where bindToStatement binds it.
    return "INSERT INTO `CloudStorageModel`(`id`,`uniqueId`,`parentUniqueId`,`metadataId`,`title`,`source`,`type`,`originSize`,`originMd5`,`lastSyncTime`,`lastSyncSize`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Sixteen placeholders: fifteen SET columns, with id set again among them, and the WHERE id
    // last.
    return "UPDATE `CloudStorageModel` SET `uniqueId`=?,`parentUniqueId`=?,`metadataId`=?,`title`=?,`source`=?,`type`=?,`originSize`=?,`originMd5`=?,`lastSyncTime`=?,`lastSyncSize`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `CloudStorageModel` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // uniqueId is UNIQUE ON CONFLICT FAIL, so inserting or updating to a duplicate non-null
    // uniqueId aborts that statement with a constraint error, while SQLite still allows many NULLs
    // there. IF NOT EXISTS keeps an existing table, so a schema change here does not alter one
    // already created.
    return "CREATE TABLE IF NOT EXISTS `CloudStorageModel`(`uniqueId` TEXT UNIQUE ON CONFLICT FAIL, `parentUniqueId` TEXT, `metadataId` TEXT, `title` TEXT, `source` TEXT, `type` INTEGER, `originSize` INTEGER, `originMd5` TEXT, `lastSyncTime` INTEGER, `lastSyncSize` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }
}
