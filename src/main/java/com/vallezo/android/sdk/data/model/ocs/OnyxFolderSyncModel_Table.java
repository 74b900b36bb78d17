/*
 * Maps OnyxFolderSyncModel objects to and from the `OnyxFolderSyncModel` SQLite table through
 * DBFlow's ModelAdapter contract. The static Property fields let callers build typed queries,
 * while the binding methods copy model fields into SQL statements or ContentValues, and
 * loadFromCursor copies a result row back into a model. Five Date fields are stored as INTEGER
 * columns and converted both ways by the one DateConverter taken from the DatabaseHolder at
 * construction. The auto-incrementing `id` is the primary key: plain inserts leave it out so
 * SQLite assigns it, and update, delete and existence checks all match rows on it.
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

public final class OnyxFolderSyncModel_Table extends ModelAdapter<OnyxFolderSyncModel> {
  public static final Property<String> uniqueId = new Property<String>(OnyxFolderSyncModel.class, "uniqueId");

  public static final Property<String> accountId = new Property<String>(OnyxFolderSyncModel.class, "accountId");

  /**
   * Date column stored as a Long. The getter finds its converter lazily, by looking up this
   * table's registered adapter through FlowManager and reading that adapter's DateConverter, so
   * the conversion only works once the adapter is registered. The other four Date properties use
   * the same lookup.
   */
  public static final TypeConvertedProperty<Long, Date> cloudCreateAt = new TypeConvertedProperty<Long, Date>(OnyxFolderSyncModel.class, "cloudCreateAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((OnyxFolderSyncModel_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
    }
  });

  public static final TypeConvertedProperty<Long, Date> cloudUpdateAt = new TypeConvertedProperty<Long, Date>(OnyxFolderSyncModel.class, "cloudUpdateAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((OnyxFolderSyncModel_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
    }
  });

  public static final TypeConvertedProperty<Long, Date> localUpdateAt = new TypeConvertedProperty<Long, Date>(OnyxFolderSyncModel.class, "localUpdateAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((OnyxFolderSyncModel_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
    }
  });

  public static final Property<Long> id = new Property<Long>(OnyxFolderSyncModel.class, "id");

  public static final Property<String> guid = new Property<String>(OnyxFolderSyncModel.class, "guid");

  public static final Property<String> idString = new Property<String>(OnyxFolderSyncModel.class, "idString");

  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(OnyxFolderSyncModel.class, "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((OnyxFolderSyncModel_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
    }
  });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(OnyxFolderSyncModel.class, "updatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((OnyxFolderSyncModel_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
    }
  });

  /**
   * The order here matches the column order of the creation and update queries, with `id` sixth.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{uniqueId,accountId,cloudCreateAt,cloudUpdateAt,localUpdateAt,id,guid,idString,createdAt,updatedAt};

  /**
   * Shared by every Date column for both writing and reading. If the holder registers a converter
   * for Date that is not a DateConverter, the cast in the constructor throws ClassCastException.
   */
  private final DateConverter global_typeConverterDateConverter;

  public OnyxFolderSyncModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<OnyxFolderSyncModel> getModelClass() {
    return OnyxFolderSyncModel.class;
  }

  @Override
  public final String getTableName() {
    return "`OnyxFolderSyncModel`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so "guid" and "`guid`" both reach the `guid`
    // case; any name not in this table, including a column from another table, falls to the
    // default and throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`uniqueId`": {
        return uniqueId;
      }
      case "`accountId`": {
        return accountId;
      }
      case "`cloudCreateAt`": {
        return cloudCreateAt;
      }
      case "`cloudUpdateAt`": {
        return cloudUpdateAt;
      }
      case "`localUpdateAt`": {
        return localUpdateAt;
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
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(OnyxFolderSyncModel model, Number id) {
    // Receives the row id SQLite assigned after an insert; longValue turns whatever Number type
    // arrives into the model's long id.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(OnyxFolderSyncModel model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out `id` so SQLite's AUTOINCREMENT assigns it; bindToInsertStatement called with
    // start 0 fills these nine placeholders in this column order.
    return "INSERT INTO `OnyxFolderSyncModel`(`uniqueId`,`accountId`,`cloudCreateAt`,`cloudUpdateAt`,`localUpdateAt`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Unlike the insert query, this one carries an explicit id, at position 1, for a total of 10
    // placeholders.
    return "INSERT INTO `OnyxFolderSyncModel`(`id`,`uniqueId`,`accountId`,`cloudCreateAt`,`cloudUpdateAt`,`localUpdateAt`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Eleven placeholders: the ten SET values in table column order, then the WHERE id.
    // bindToUpdateStatement binds the model's id at both 6 and 11, so an update writes the id back
    // unchanged and only touches the row that already has it.
    return "UPDATE `OnyxFolderSyncModel` SET `uniqueId`=?,`accountId`=?,`cloudCreateAt`=?,`cloudUpdateAt`=?,`localUpdateAt`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `OnyxFolderSyncModel` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // `uniqueId` is UNIQUE ON CONFLICT FAIL, so an insert or update that gives a row a uniqueId
    // another row already holds makes that statement fail; SQLite's UNIQUE still allows several
    // rows with NULL there. IF NOT EXISTS means running this against an existing table does not
    // alter its columns.
    return "CREATE TABLE IF NOT EXISTS `OnyxFolderSyncModel`(`uniqueId` TEXT UNIQUE ON CONFLICT FAIL, `accountId` TEXT, `cloudCreateAt` INTEGER, `cloudUpdateAt` INTEGER, `localUpdateAt` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  /**
   * Binds the nine non-id columns at positions start+1 through start+9, so one method serves both
   * insert forms: start 0 fills placeholders 1 to 9 of the insert query, and start 1 fills 2 to 10
   * of the compiled query after bindToStatement has put the id at 1. Null Strings and null Dates
   * are bound as SQL NULL.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, OnyxFolderSyncModel model,
      int start) {
    statement.bindStringOrNull(1 + start, model.getUniqueId());
    statement.bindStringOrNull(2 + start, model.getAccountId());
    Date cloudCreateAt = model.getCloudCreateAt();
    // A null Date skips the converter and binds NULL; otherwise the converter yields the Long kept
    // in the INTEGER column.
    Long refcloudCreateAt = cloudCreateAt != null ? global_typeConverterDateConverter.getDBValue(cloudCreateAt) : null;
    statement.bindNumberOrNull(3 + start, refcloudCreateAt);
    Date cloudUpdateAt = model.getCloudUpdateAt();
    Long refcloudUpdateAt = cloudUpdateAt != null ? global_typeConverterDateConverter.getDBValue(cloudUpdateAt) : null;
    statement.bindNumberOrNull(4 + start, refcloudUpdateAt);
    Date localUpdateAt = model.getLocalUpdateAt();
    Long reflocalUpdateAt = localUpdateAt != null ? global_typeConverterDateConverter.getDBValue(localUpdateAt) : null;
    statement.bindNumberOrNull(5 + start, reflocalUpdateAt);
    statement.bindStringOrNull(6 + start, model.getGuid());
    statement.bindStringOrNull(7 + start, model.getIdString());
    Date createdAt = model.getCreatedAt();
    Long refcreatedAt = createdAt != null ? global_typeConverterDateConverter.getDBValue(createdAt) : null;
    statement.bindNumberOrNull(8 + start, refcreatedAt);
    Date updatedAt = model.getUpdatedAt();
    Long refupdatedAt = updatedAt != null ? global_typeConverterDateConverter.getDBValue(updatedAt) : null;
    statement.bindNumberOrNull(9 + start, refupdatedAt);
  }

  @Override
  public final boolean exists(OnyxFolderSyncModel model, DatabaseWrapper wrapper) {
    // The id > 0 test short-circuits, so a model with an id of 0 or below counts as absent without
    // any query; otherwise a SELECT COUNT filtered by the primary key clause decides.
    return model.getId() > 0 && SQLite.selectCountOf().from(OnyxFolderSyncModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, OnyxFolderSyncModel model) {
    // The id goes in first, then the same nine columns an insert would carry, giving all ten
    // columns.
    contentValues.put("`id`", model.getId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, OnyxFolderSyncModel model) {
    // Fills placeholder 1 of the compiled query with the explicit id; the offset 1 passed below
    // shifts the other nine columns to positions 2 to 10, so both calls must keep to that query's
    // column order.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, OnyxFolderSyncModel model) {
    // Keys are the backtick-quoted column names; a null String, or a null Date left unconverted,
    // is stored as a null value under its key.
    values.put("`uniqueId`", model.getUniqueId());
    values.put("`accountId`", model.getAccountId());
    Date cloudCreateAt = model.getCloudCreateAt();
    Long refcloudCreateAt = cloudCreateAt != null ? global_typeConverterDateConverter.getDBValue(cloudCreateAt) : null;
    values.put("`cloudCreateAt`", refcloudCreateAt);
    Date cloudUpdateAt = model.getCloudUpdateAt();
    Long refcloudUpdateAt = cloudUpdateAt != null ? global_typeConverterDateConverter.getDBValue(cloudUpdateAt) : null;
    values.put("`cloudUpdateAt`", refcloudUpdateAt);
    Date localUpdateAt = model.getLocalUpdateAt();
    Long reflocalUpdateAt = localUpdateAt != null ? global_typeConverterDateConverter.getDBValue(localUpdateAt) : null;
    values.put("`localUpdateAt`", reflocalUpdateAt);
    values.put("`guid`", model.getGuid());
    values.put("`idString`", model.getIdString());
    Date createdAt = model.getCreatedAt();
    Long refcreatedAt = createdAt != null ? global_typeConverterDateConverter.getDBValue(createdAt) : null;
    values.put("`createdAt`", refcreatedAt);
    Date updatedAt = model.getUpdatedAt();
    Long refupdatedAt = updatedAt != null ? global_typeConverterDateConverter.getDBValue(updatedAt) : null;
    values.put("`updatedAt`", refupdatedAt);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, OnyxFolderSyncModel model) {
    statement.bindStringOrNull(1, model.getUniqueId());
    statement.bindStringOrNull(2, model.getAccountId());
    Date cloudCreateAt = model.getCloudCreateAt();
    Long refcloudCreateAt = cloudCreateAt != null ? global_typeConverterDateConverter.getDBValue(cloudCreateAt) : null;
    statement.bindNumberOrNull(3, refcloudCreateAt);
    Date cloudUpdateAt = model.getCloudUpdateAt();
    Long refcloudUpdateAt = cloudUpdateAt != null ? global_typeConverterDateConverter.getDBValue(cloudUpdateAt) : null;
    statement.bindNumberOrNull(4, refcloudUpdateAt);
    Date localUpdateAt = model.getLocalUpdateAt();
    Long reflocalUpdateAt = localUpdateAt != null ? global_typeConverterDateConverter.getDBValue(localUpdateAt) : null;
    statement.bindNumberOrNull(5, reflocalUpdateAt);
    // Position 6 is `id` in the SET list, matching its place among the table's columns.
    statement.bindLong(6, model.getId());
    statement.bindStringOrNull(7, model.getGuid());
    statement.bindStringOrNull(8, model.getIdString());
    Date createdAt = model.getCreatedAt();
    Long refcreatedAt = createdAt != null ? global_typeConverterDateConverter.getDBValue(createdAt) : null;
    statement.bindNumberOrNull(9, refcreatedAt);
    Date updatedAt = model.getUpdatedAt();
    Long refupdatedAt = updatedAt != null ? global_typeConverterDateConverter.getDBValue(updatedAt) : null;
    statement.bindNumberOrNull(10, refupdatedAt);
    // Position 11 is the WHERE `id`=? placeholder, so the statement touches only the row carrying
    // the model's id.
    statement.bindLong(11, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, OnyxFolderSyncModel model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(OnyxFolderSyncModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Matches the row by `id` alone; exists uses this clause for its count query.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, OnyxFolderSyncModel model) {
    // getStringOrDefault yields null when the column is absent from the cursor or holds NULL, so a
    // partial result row leaves such fields null.
    model.setUniqueId(cursor.getStringOrDefault("uniqueId"));
    model.setAccountId(cursor.getStringOrDefault("accountId"));
    // A column missing from the cursor (index -1) and a NULL value both take the else branch,
    // which never reads the column and passes null to the converter instead.
    int index_cloudCreateAt = cursor.getColumnIndex("cloudCreateAt");
    if (index_cloudCreateAt != -1 && !cursor.isNull(index_cloudCreateAt)) {
      model.setCloudCreateAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_cloudCreateAt)));
    } else {
      // DateConverter maps a null input to a null Date, so the field ends up null.
      model.setCloudCreateAt(global_typeConverterDateConverter.getModelValue(null));
    }
    int index_cloudUpdateAt = cursor.getColumnIndex("cloudUpdateAt");
    if (index_cloudUpdateAt != -1 && !cursor.isNull(index_cloudUpdateAt)) {
      model.setCloudUpdateAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_cloudUpdateAt)));
    } else {
      model.setCloudUpdateAt(global_typeConverterDateConverter.getModelValue(null));
    }
    int index_localUpdateAt = cursor.getColumnIndex("localUpdateAt");
    if (index_localUpdateAt != -1 && !cursor.isNull(index_localUpdateAt)) {
      model.setLocalUpdateAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_localUpdateAt)));
    } else {
      model.setLocalUpdateAt(global_typeConverterDateConverter.getModelValue(null));
    }
    // getLongOrDefault gives 0 for a missing or NULL id, which exists then treats as not stored.
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_createdAt)));
    } else {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(null));
    }
    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if (index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_updatedAt)));
    } else {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(null));
    }
  }

  @Override
  public final OnyxFolderSyncModel newInstance() {
    return new OnyxFolderSyncModel();
  }

  @Override
  public final ModelSaver<OnyxFolderSyncModel> createSingleModelSaver() {
    // AutoIncrementModelSaver lets SQLite assign the id on insert and then writes it back into the
    // model through updateAutoIncrement.
    return new AutoIncrementModelSaver<OnyxFolderSyncModel>();
  }
}
