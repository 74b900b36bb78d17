/*
 * Maps OnyxNoteSyncModel objects to and from the `OnyxNoteSyncModel` SQLite table as a DBFlow
 * ModelAdapter. The static properties name each column for query building, and getProperty
 * resolves a column name back to one of them. The bind methods copy model fields into
 * ContentValues or prepared statements in the placeholder order of the matching query strings, and
 * loadFromCursor reads rows back into a model. All three Date columns pass through the one
 * DateConverter taken from the DatabaseHolder in the constructor. The `id` column is an
 * autoincrement key: inserts leave it out, and AutoIncrementModelSaver writes the generated value
 * back through updateAutoIncrement.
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

public final class OnyxNoteSyncModel_Table extends ModelAdapter<OnyxNoteSyncModel> {
  public static final Property<String> documentId = new Property<>(OnyxNoteSyncModel.class, "documentId");

  public static final Property<String> accountId = new Property<>(OnyxNoteSyncModel.class, "accountId");

  /**
   * The converter is looked up only when the getter runs, by fetching the registered adapter
   * instance from FlowManager and reading its dateConverter, so it needs the adapter to be set up
   * first; createdAt and updatedAt use the same lookup.
   */
  public static final TypeConvertedProperty<Long, Date> syncAt = new TypeConvertedProperty<Long, Date>(OnyxNoteSyncModel.class, "syncAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((OnyxNoteSyncModel_Table) FlowManager.getInstanceAdapter(modelClass)).dateConverter;
        }
      });

  public static final Property<Long> syncPdfOffset = new Property<>(OnyxNoteSyncModel.class, "syncPdfOffset");

  public static final Property<String> syncFileMd5 = new Property<>(OnyxNoteSyncModel.class, "syncFileMd5");

  public static final Property<Long> id = new Property<>(OnyxNoteSyncModel.class, "id");

  public static final Property<String> guid = new Property<>(OnyxNoteSyncModel.class, "guid");

  public static final Property<String> idString = new Property<>(OnyxNoteSyncModel.class, "idString");

  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(OnyxNoteSyncModel.class, "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((OnyxNoteSyncModel_Table) FlowManager.getInstanceAdapter(modelClass)).dateConverter;
        }
      });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(OnyxNoteSyncModel.class, "updatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((OnyxNoteSyncModel_Table) FlowManager.getInstanceAdapter(modelClass)).dateConverter;
        }
      });

  /**
   * The order matches the column order in getCreationQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{documentId,accountId,syncAt,syncPdfOffset,syncFileMd5,id,guid,idString,createdAt,updatedAt};

  /**
   * Shared by the bind methods, loadFromCursor and the static properties' converter getters.
   */
  private final DateConverter dateConverter;

  public OnyxNoteSyncModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast needs the holder to have registered a DateConverter for Date; any other converter
    // type makes the constructor throw ClassCastException.
    dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<OnyxNoteSyncModel> getModelClass() {
    return OnyxNoteSyncModel.class;
  }

  @Override
  public final String getTableName() {
    return "`OnyxNoteSyncModel`";
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both `id` and its backticked form hit the same case, since every case
    // label is backticked; a name that is not one of the ten columns throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`documentId`": {
        return documentId;
      }
      case "`accountId`": {
        return accountId;
      }
      case "`syncAt`": {
        return syncAt;
      }
      case "`syncPdfOffset`": {
        return syncPdfOffset;
      }
      case "`syncFileMd5`": {
        return syncFileMd5;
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
  public final String getAutoIncrementingColumnName() {
    // Unquoted, unlike the backticked names used in the query strings and ContentValues keys.
    return "id";
  }

  @Override
  public final Number getAutoIncrementingId(OnyxNoteSyncModel model) {
    return model.getId();
  }

  @Override
  public final void updateAutoIncrement(OnyxNoteSyncModel model, Number id) {
    // Gets the row id SQLite generated on insert and stores it as a long.
    model.setId(id.longValue());
  }

  @Override
  public final void bindToInsertValues(ContentValues values,
      OnyxNoteSyncModel model) {
    // Leaves `id` out so SQLite assigns it; null strings and dates go in as SQL NULL, and non-null
    // dates are first turned into Long by dateConverter.
    values.put("`documentId`", model.getDocumentId() != null ? model.getDocumentId() : null);
    values.put("`accountId`", model.getAccountId() != null ? model.getAccountId() : null);
    values.put("`syncAt`", model.getSyncAt() != null ? dateConverter.getDBValue(model.getSyncAt()) : null);
    // A primitive long, so a value is always written and there is no null branch.
    values.put("`syncPdfOffset`", model.getSyncPdfOffset());
    values.put("`syncFileMd5`", model.getSyncFileMd5() != null ? model.getSyncFileMd5() : null);
    values.put("`guid`", model.getGuid() != null ? model.getGuid() : null);
    values.put("`idString`", model.getIdString() != null ? model.getIdString() : null);
    values.put("`createdAt`", model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToContentValues(ContentValues values,
      OnyxNoteSyncModel model) {
    // Unlike bindToInsertValues, this version also writes the current id.
    values.put("`id`", model.getId());
    values.put("`documentId`", model.getDocumentId() != null ? model.getDocumentId() : null);
    values.put("`accountId`", model.getAccountId() != null ? model.getAccountId() : null);
    values.put("`syncAt`", model.getSyncAt() != null ? dateConverter.getDBValue(model.getSyncAt()) : null);
    values.put("`syncPdfOffset`", model.getSyncPdfOffset());
    values.put("`syncFileMd5`", model.getSyncFileMd5() != null ? model.getSyncFileMd5() : null);
    values.put("`guid`", model.getGuid() != null ? model.getGuid() : null);
    values.put("`idString`", model.getIdString() != null ? model.getIdString() : null);
    values.put("`createdAt`", model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqlStatement,
      OnyxNoteSyncModel model) {
    // The id goes at index 1, and the other fields are shifted by start = 1 to indexes 2–10,
    // matching the ten placeholders of getCompiledStatementQuery; documentId lands at 1 + 1 = 2.
    sqlStatement.bindLong(1, model.getId());
    bindToInsertStatement(sqlStatement, model, 1);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqlStatement,
      OnyxNoteSyncModel model, int start) {
    // Positions run from 1 + start to 9 + start; with start 0 they fill the nine placeholders of
    // getInsertStatementQuery, which has no id.
    sqlStatement.bindStringOrNull(1 + start, model.getDocumentId() != null ? model.getDocumentId() : null);
    sqlStatement.bindStringOrNull(2 + start, model.getAccountId() != null ? model.getAccountId() : null);
    sqlStatement.bindNumberOrNull(3 + start, model.getSyncAt() != null ? dateConverter.getDBValue(model.getSyncAt()) : null);
    sqlStatement.bindLong(4 + start, model.getSyncPdfOffset());
    sqlStatement.bindStringOrNull(5 + start, model.getSyncFileMd5() != null ? model.getSyncFileMd5() : null);
    sqlStatement.bindStringOrNull(6 + start, model.getGuid() != null ? model.getGuid() : null);
    sqlStatement.bindStringOrNull(7 + start, model.getIdString() != null ? model.getIdString() : null);
    sqlStatement.bindNumberOrNull(8 + start, model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
    sqlStatement.bindNumberOrNull(9 + start, model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqlStatement,
      OnyxNoteSyncModel model) {
    // Indexes follow the SET order of getUpdateStatementQuery, where `id` is the sixth column, and
    // index 11 is the WHERE `id`, so the id is bound twice.
    sqlStatement.bindStringOrNull(1, model.getDocumentId() != null ? model.getDocumentId() : null);
    sqlStatement.bindStringOrNull(2, model.getAccountId() != null ? model.getAccountId() : null);
    sqlStatement.bindNumberOrNull(3, model.getSyncAt() != null ? dateConverter.getDBValue(model.getSyncAt()) : null);
    sqlStatement.bindLong(4, model.getSyncPdfOffset());
    sqlStatement.bindStringOrNull(5, model.getSyncFileMd5() != null ? model.getSyncFileMd5() : null);
    sqlStatement.bindLong(6, model.getId());
    sqlStatement.bindStringOrNull(7, model.getGuid() != null ? model.getGuid() : null);
    sqlStatement.bindStringOrNull(8, model.getIdString() != null ? model.getIdString() : null);
    sqlStatement.bindNumberOrNull(9, model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
    sqlStatement.bindNumberOrNull(10, model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
    sqlStatement.bindLong(11, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqlStatement,
      OnyxNoteSyncModel model) {
    // Fills the single placeholder of getDeleteStatementQuery.
    sqlStatement.bindLong(1, model.getId());
  }

  @Override
  public final boolean exists(OnyxNoteSyncModel model,
      DatabaseWrapper wrapper) {
    // An id of 0 or less counts as unsaved without querying, so a fresh model with id 0 returns
    // false; otherwise a count on the primary key clause decides.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(OnyxNoteSyncModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(
      OnyxNoteSyncModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The row is matched on `id` alone.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // Only `id` has a constraint; all other columns accept NULL.
    return "CREATE TABLE IF NOT EXISTS `OnyxNoteSyncModel`(`documentId` TEXT, `accountId` TEXT, `syncAt` INTEGER, `syncPdfOffset` INTEGER, `syncFileMd5` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  @Override
  public final OnyxNoteSyncModel newInstance() {
    return new OnyxNoteSyncModel();
  }

  @Override
  public final ModelSaver<OnyxNoteSyncModel> createSingleModelSaver() {
    // This saver inserts through the statement without an id and then passes the new row id to
    // updateAutoIncrement.
    return new AutoIncrementModelSaver<OnyxNoteSyncModel>();
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The SET list also assigns `id`, so the bound id must equal the one in the WHERE clause or
    // the row's key changes.
    return "UPDATE `OnyxNoteSyncModel` SET `documentId`=?,`accountId`=?,`syncAt`=?,`syncPdfOffset`=?,`syncFileMd5`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Nine placeholders without `id`, filled by bindToInsertStatement with start 0.
    return "INSERT INTO `OnyxNoteSyncModel`(`documentId`,`accountId`,`syncAt`,`syncPdfOffset`,`syncFileMd5`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, OnyxNoteSyncModel model) {
    // The OrDefault readers give the type's default, null for strings and 0 for longs, when a
    // column is absent or NULL.
    model.setDocumentId(cursor.getStringOrDefault("documentId"));
    model.setAccountId(cursor.getStringOrDefault("accountId"));
    // getColumnIndex returns -1 when the cursor's projection lacks the column, and that case is
    // handled like a NULL value.
    int index_syncAt = cursor.getColumnIndex("syncAt");
    if (index_syncAt != -1 && !cursor.isNull(index_syncAt)) {
      model.setSyncAt(dateConverter.getModelValue(cursor.getLong(index_syncAt)));
    } else {
      // A missing or NULL timestamp is passed to the converter as null, which gives a null Date.
      model.setSyncAt(dateConverter.getModelValue((Long) null));
    }
    // A missing value becomes 0, the same as a stored offset of 0.
    model.setSyncPdfOffset(cursor.getLongOrDefault("syncPdfOffset"));
    model.setSyncFileMd5(cursor.getStringOrDefault("syncFileMd5"));
    // If the projection leaves out `id`, the model gets 0 and exists then reports false for it.
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      model.setCreatedAt(dateConverter.getModelValue(cursor.getLong(index_createdAt)));
    } else {
      model.setCreatedAt(dateConverter.getModelValue((Long) null));
    }
    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if (index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
      model.setUpdatedAt(dateConverter.getModelValue(cursor.getLong(index_updatedAt)));
    } else {
      model.setUpdatedAt(dateConverter.getModelValue((Long) null));
    }
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `OnyxNoteSyncModel` WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Unlike getInsertStatementQuery, this form writes an explicit `id`, so it pairs with
    // bindToStatement, which binds the id first.
    return "INSERT INTO `OnyxNoteSyncModel`(`id`,`documentId`,`accountId`,`syncAt`,`syncPdfOffset`,`syncFileMd5`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }
}
