/*
 * Stores DownloadTask objects in the SQLite table `DownloadTask` through DBFlow's ModelAdapter.
 * The static Property fields name the ten columns for typed queries. The bind methods write model
 * fields into ContentValues or statement placeholders, in the exact order of the SQL strings
 * below, and loadFromCursor reads a row back by column name. The three Date fields, finishedAt,
 * createdAt and updatedAt, pass through the one DateConverter loaded in the constructor, and every
 * update, delete and exists check keys on the auto-increment `id`.
 */
package com.vallezo.android.sdk.data.model;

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

public final class DownloadTask_Table extends ModelAdapter<DownloadTask> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<>(DownloadTask.class, "id");

  /**
   * Stored as INTEGER beside the row key `id`; the two are separate columns, and rows are found by
   * `id` alone.
   */
  public static final Property<Integer> taskId = new Property<>(DownloadTask.class, "taskId");

  public static final Property<String> name = new Property<>(DownloadTask.class, "name");

  public static final Property<String> url = new Property<>(DownloadTask.class, "url");

  public static final Property<String> path = new Property<>(DownloadTask.class, "path");

  /**
   * Although the field is static, its getter fetches the DownloadTask_Table instance from
   * FlowManager and returns that instance's converter. Queries on finishedAt therefore convert
   * Dates the same way the bind methods do.
   */
  public static final TypeConvertedProperty<Long, Date> finishedAt = new TypeConvertedProperty<Long, Date>(DownloadTask.class, "finishedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> typeConverterClass) {
          return ((DownloadTask_Table)FlowManager.getInstanceAdapter(typeConverterClass)).global_typeConverterDateConverter;
        }
      });

  public static final Property<String> guid = new Property<>(DownloadTask.class, "guid");

  public static final Property<String> idString = new Property<>(DownloadTask.class, "idString");

  /**
   * Resolves its converter the same way as finishedAt.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(DownloadTask.class, "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> typeConverterClass) {
          return ((DownloadTask_Table)FlowManager.getInstanceAdapter(typeConverterClass)).global_typeConverterDateConverter;
        }
      });

  /**
   * Resolves its converter the same way as finishedAt.
   */
  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(DownloadTask.class, "updatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> typeConverterClass) {
          return ((DownloadTask_Table)FlowManager.getInstanceAdapter(typeConverterClass)).global_typeConverterDateConverter;
        }
      });

  /**
   * This order (taskId … finishedAt, id, guid …) matches the column order of the creation query;
   * the compiled insert query puts id first. Keep these lists in step when adding a column.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{taskId,name,url,path,finishedAt,id,guid,idString,createdAt,updatedAt};

  /**
   * Shared by the three date columns in binding, in loading and in the static properties' getters.
   */
  private final DateConverter global_typeConverterDateConverter;

  public DownloadTask_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // A Date converter of any other class in the holder would fail this cast when the adapter is
    // created.
    global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<DownloadTask> getModelClass() {
    return DownloadTask.class;
  }

  @Override
  public final String getTableName() {
    return "`DownloadTask`";
  }

  @Override
  public final Property getProperty(String columnName) {
    // After quoting, "path" and "`path`" both match case `path`; names are compared
    // case-sensitively, and an unknown one throws rather than returning null.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`taskId`": {
        return taskId;
      }
      case "`name`": {
        return name;
      }
      case "`url`": {
        return url;
      }
      case "`path`": {
        return path;
      }
      case "`finishedAt`": {
        return finishedAt;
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
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(DownloadTask model, Number id) {
    // Stores the key SQLite assigned after an insert; longValue narrows whatever Number the saver
    // passes.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(DownloadTask model) {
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

  @Override
  public final void bindToInsertValues(ContentValues values, DownloadTask model) {
    // taskId is a column of its own and is separate from the `id` key. `id` is absent from these
    // values, so an insert through ContentValues lets AUTOINCREMENT choose it.
    values.put("`taskId`", model.taskId);
    values.put("`name`", model.name);
    values.put("`url`", model.url);
    values.put("`path`", model.path);
    // finishedAt is read as a field, not through a getter; when it is null it is stored as SQL
    // NULL without reaching the converter.
    values.put("`finishedAt`", model.finishedAt != null ? global_typeConverterDateConverter.getDBValue(model.finishedAt) : null);
    values.put("`guid`", model.getGuid());
    values.put("`idString`", model.getIdString());
    values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToContentValues(ContentValues values, DownloadTask model) {
    // Puts `id` first and then the nine insert columns, for callers that need the full row in
    // ContentValues.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, DownloadTask model) {
    // Fills placeholder 1 of getCompiledStatementQuery with id, then shifts the rest by one:
    // taskId at 1 + 1 = 2, up to updatedAt at 9 + 1 = 10.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, DownloadTask model,
      int start) {
    // taskId goes through bindLong, so the column always receives a number; the text and date
    // columns, which may be null, use the OrNull binds.
    statement.bindLong(1 + start, model.taskId);
    statement.bindStringOrNull(2 + start, model.name);
    statement.bindStringOrNull(3 + start, model.url);
    statement.bindStringOrNull(4 + start, model.path);
    statement.bindNumberOrNull(5 + start, model.finishedAt != null ? global_typeConverterDateConverter.getDBValue(model.finishedAt) : null);
    statement.bindStringOrNull(6 + start, model.getGuid());
    statement.bindStringOrNull(7 + start, model.getIdString());
    statement.bindNumberOrNull(8 + start, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(9 + start, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, DownloadTask model) {
    // Eleven placeholders of getUpdateStatementQuery: taskId to finishedAt at 1 to 5, id at 6,
    // guid to updatedAt at 7 to 10, and the WHERE key at 11.
    statement.bindLong(1, model.taskId);
    statement.bindStringOrNull(2, model.name);
    statement.bindStringOrNull(3, model.url);
    statement.bindStringOrNull(4, model.path);
    statement.bindNumberOrNull(5, model.finishedAt != null ? global_typeConverterDateConverter.getDBValue(model.finishedAt) : null);
    statement.bindLong(6, model.getId());
    statement.bindStringOrNull(7, model.getGuid());
    statement.bindStringOrNull(8, model.getIdString());
    statement.bindNumberOrNull(9, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(10, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    // Binding model.getId() here and again at 6 keeps the row on its key through the update.
    statement.bindLong(11, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, DownloadTask model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final String getCompiledStatementQuery() {
    return (
        "INSERT INTO `DownloadTask`(`id`,`taskId`,`name`,`url`,`path`,`finishedAt`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?)");
  }

  @Override
  public final boolean exists(DownloadTask model, DatabaseWrapper wrapper) {
    boolean exists = false;
    // An id of 0 or less counts as not stored and skips the query; a positive id checks whether a
    // row with that key exists.
    if(model.getId() > 0) {
      exists = SQLite.selectCountOf()
             .from(DownloadTask.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    return exists;
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(DownloadTask model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The condition tests only `id`, so exists matches on the key whatever the other columns hold.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits `id` so that SQLite assigns it; bindToInsertStatement fills it with start 0.
    return (
        "INSERT INTO `DownloadTask`(`taskId`,`name`,`url`,`path`,`finishedAt`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?)");
  }

  @Override
  public final String getUpdateStatementQuery() {
    return (
        "UPDATE `DownloadTask` SET `taskId`=?,`name`=?,`url`=?,`path`=?,`finishedAt`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?");
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `DownloadTask` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // `id` INTEGER PRIMARY KEY AUTOINCREMENT lets SQLite pick keys for inserts that leave id out.
    // IF NOT EXISTS keeps a table already on the device as it is, so edits to this string do not
    // change that table.
    return "CREATE TABLE IF NOT EXISTS `DownloadTask`(`taskId` INTEGER, `name` TEXT, `url` TEXT, `path` TEXT, `finishedAt` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, DownloadTask model) {
    // Each read looks the column up by name; taskId falls back to the cursor's int default when
    // the column is missing or NULL.
    model.taskId = cursor.getIntOrDefault("taskId");
    model.name = cursor.getStringOrDefault("name");
    model.url = cursor.getStringOrDefault("url");
    model.path = cursor.getStringOrDefault("path");
    // A missing column (index -1) or a SQL NULL hands the converter null instead of calling
    // getLong on an absent value.
    int index_finishedAt = cursor.getColumnIndex("finishedAt");
    if(index_finishedAt != -1 && !cursor.isNull(index_finishedAt)) {
      model.finishedAt = global_typeConverterDateConverter.getModelValue((cursor.getLong(index_finishedAt)));
    } else {
      model.finishedAt = global_typeConverterDateConverter.getModelValue((null));
    }

    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if(index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue((cursor.getLong(index_createdAt))));
    } else {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue((null)));
    }

    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if(index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue((cursor.getLong(index_updatedAt))));
    } else {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue((null)));
    }

  }

  @Override
  public final DownloadTask newInstance() {
    // Empty instance that loadFromCursor fills when rows are turned into objects.
    return new DownloadTask();
  }

  @Override
  public final ModelSaver<DownloadTask> createSingleModelSaver() {
    // Returns a fresh saver per call, working with getAutoIncrementingId and updateAutoIncrement
    // to manage `id` on save.
    return new AutoIncrementModelSaver<>();
  }
}
