/*
 * Maps the Tag model to the SQLite table `Tag` for DBFlow, so the framework can create, insert,
 * update, delete and read rows without reflection. The static Property fields serve typed queries,
 * and the bind methods fill prepared statements by position in the exact column order of the SQL
 * strings returned below. createdAt and updatedAt are stored as INTEGER, converted from and to
 * Date by the DateConverter the constructor takes from the DatabaseHolder. The id column is
 * auto-incremented: inserts leave it out, and the saver writes the new row id back through
 * updateAutoIncrement.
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

/**
 * Adapter for the Tag model; each bind method must keep its positions in step with the matching
 * query string, or values land in the wrong columns.
 */
public final class Tag_Table extends ModelAdapter<Tag> {
  /**
   * Column properties used to build typed conditions; their order in ALL_COLUMN_PROPERTIES follows
   * the creation query.
   */
  public static final Property<Long> parentId = new Property<>(Tag.class, "parentId");

  public static final Property<Integer> level = new Property<>(Tag.class, "level");

  public static final Property<String> parentPath = new Property<>(Tag.class, "parentPath");

  public static final Property<String> name = new Property<>(Tag.class, "name");

  public static final Property<String> tagStyleName = new Property<>(Tag.class, "tagStyleName");

  public static final Property<Long> id = new Property<>(Tag.class, "id");

  public static final Property<String> guid = new Property<>(Tag.class, "guid");

  public static final Property<String> idString = new Property<>(Tag.class, "idString");

  /**
   * The converter getter looks up the registered Tag_Table through FlowManager when asked, so it
   * can use the instance's DateConverter from a static field.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(Tag.class, "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      Tag_Table adapter = (Tag_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterDateConverter;
    }
  });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(Tag.class, "updatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      Tag_Table adapter = (Tag_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterDateConverter;
    }
  });

  /**
   * Lists every column once, in the same order as the CREATE TABLE statement.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{parentId,level,parentPath,name,tagStyleName,id,guid,idString,createdAt,updatedAt};

  /**
   * Shared by every date binding and by cursor loading, so stored values and loaded values go
   * through the same conversion.
   */
  private final DateConverter global_typeConverterDateConverter;

  public Tag_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast assumes the holder registered a DateConverter for Date; any other converter type
    // would fail here with a ClassCastException.
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final ModelSaver<Tag> createSingleModelSaver() {
    // The auto-increment saver lets inserts omit id and then stores the generated key on the
    // model.
    return new AutoIncrementModelSaver<Tag>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Class<Tag> getModelClass() {
    return Tag.class;
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so "name" and "`name`" both match the quoted
    // case labels below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`parentId`": {
        return parentId;
      }
      case "`level`": {
        return level;
      }
      case "`parentPath`": {
        return parentPath;
      }
      case "`name`": {
        return name;
      }
      case "`tagStyleName`": {
        return tagStyleName;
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
      // Any name outside the ten columns, including one from another table, is rejected rather
      // than mapped to null.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, Tag model) {
    // The id goes in first; the remaining nine columns come from bindToInsertValues, so
    // ContentValues holds all ten columns.
    contentValues.put("`id`", model.getId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, Tag model) {
    // Position 1 is the only placeholder in getDeleteStatementQuery.
    databaseStatement.bindLong(1, model.getId());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, Tag model,
      int start) {
    // Positions are offset by start: with start 0 they run 1 to 9 and match
    // getInsertStatementQuery, and with start 1 they run 2 to 10, after the id at position 1.
    databaseStatement.bindLong(start + 1, model.parentId);
    databaseStatement.bindLong(start + 2, model.level);
    // Strings that are null are bound as SQL NULL rather than passed to bindString.
    if (model.parentPath != null) {
      databaseStatement.bindString(start + 3, model.parentPath);
    } else {
      databaseStatement.bindNull(start + 3);
    }
    if (model.name != null) {
      databaseStatement.bindString(start + 4, model.name);
    } else {
      databaseStatement.bindNull(start + 4);
    }
    if (model.tagStyleName != null) {
      databaseStatement.bindString(start + 5, model.tagStyleName);
    } else {
      databaseStatement.bindNull(start + 5);
    }
    if (model.getGuid() != null) {
      databaseStatement.bindString(start + 6, model.getGuid());
    } else {
      databaseStatement.bindNull(start + 6);
    }
    if (model.getIdString() != null) {
      databaseStatement.bindString(start + 7, model.getIdString());
    } else {
      databaseStatement.bindNull(start + 7);
    }
    // A Date is converted to its Long database value only when present; a missing date binds NULL
    // at position start + 8.
    Long refcreatedAt = model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null;
    if (refcreatedAt != null) {
      databaseStatement.bindLong(start + 8, refcreatedAt);
    } else {
      databaseStatement.bindNull(start + 8);
    }
    Long refupdatedAt = model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null;
    if (refupdatedAt != null) {
      databaseStatement.bindLong(start + 9, refupdatedAt);
    } else {
      databaseStatement.bindNull(start + 9);
    }
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Tag model) {
    // The keys are backtick-quoted column names, the same form used by the SQL strings.
    values.put("`parentId`", model.parentId);
    values.put("`level`", model.level);
    if (model.parentPath != null) {
      values.put("`parentPath`", model.parentPath);
    } else {
      values.putNull("`parentPath`");
    }
    if (model.name != null) {
      values.put("`name`", model.name);
    } else {
      values.putNull("`name`");
    }
    if (model.tagStyleName != null) {
      values.put("`tagStyleName`", model.tagStyleName);
    } else {
      values.putNull("`tagStyleName`");
    }
    if (model.getGuid() != null) {
      values.put("`guid`", model.getGuid());
    } else {
      values.putNull("`guid`");
    }
    if (model.getIdString() != null) {
      values.put("`idString`", model.getIdString());
    } else {
      values.putNull("`idString`");
    }
    // Dates are stored through the same DateConverter as in statement binding, so both paths write
    // identical values.
    Long refcreatedAt = model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null;
    if (refcreatedAt != null) {
      values.put("`createdAt`", refcreatedAt);
    } else {
      values.putNull("`createdAt`");
    }
    Long refupdatedAt = model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null;
    if (refupdatedAt != null) {
      values.put("`updatedAt`", refupdatedAt);
    } else {
      values.putNull("`updatedAt`");
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement, Tag model) {
    // With start 1, id takes position 1 and the other nine columns take positions 2 to 10,
    // matching the column order of getCompiledStatementQuery.
    int start = 1;
    databaseStatement.bindLong(start + 0, model.getId());
    bindToInsertStatement(databaseStatement, model, start);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, Tag model) {
    // Positions 1 to 10 follow the SET list of getUpdateStatementQuery, which puts id sixth,
    // between tagStyleName and guid.
    databaseStatement.bindLong(1, model.parentId);
    databaseStatement.bindLong(2, model.level);
    if (model.parentPath != null) {
      databaseStatement.bindString(3, model.parentPath);
    } else {
      databaseStatement.bindNull(3);
    }
    if (model.name != null) {
      databaseStatement.bindString(4, model.name);
    } else {
      databaseStatement.bindNull(4);
    }
    if (model.tagStyleName != null) {
      databaseStatement.bindString(5, model.tagStyleName);
    } else {
      databaseStatement.bindNull(5);
    }
    // The row's id is rewritten to its own value here and bound again at position 11 for the WHERE
    // clause.
    databaseStatement.bindLong(6, model.getId());
    if (model.getGuid() != null) {
      databaseStatement.bindString(7, model.getGuid());
    } else {
      databaseStatement.bindNull(7);
    }
    if (model.getIdString() != null) {
      databaseStatement.bindString(8, model.getIdString());
    } else {
      databaseStatement.bindNull(8);
    }
    Long refcreatedAt = model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null;
    if (refcreatedAt != null) {
      databaseStatement.bindLong(9, refcreatedAt);
    } else {
      databaseStatement.bindNull(9);
    }
    Long refupdatedAt = model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null;
    if (refupdatedAt != null) {
      databaseStatement.bindLong(10, refupdatedAt);
    } else {
      databaseStatement.bindNull(10);
    }
    // This last placeholder selects the row to update; if it did not match position 11, the update
    // would hit a different row or none.
    databaseStatement.bindLong(11, model.getId());
  }

  @Override
  public final boolean exists(Tag model, DatabaseWrapper databaseWrapper) {
    // An id of zero or less counts as never saved and returns false without a query; otherwise a
    // count query on the primary key decides, e.g. id 0 gives false at once, and id 7 gives true
    // only if a row with id 7 exists.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(Tag.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
  }

  @Override
  public final Number getAutoIncrementingId(Tag model) {
    // Gives the saver the current id so it can tell whether the model already has a key.
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Tag model) {
    // The primary key is the single id column, so the clause has one equality.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // id is declared INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns increasing keys when an
    // insert omits it.
    return "CREATE TABLE IF NOT EXISTS `Tag`(`parentId` INTEGER, `level` INTEGER, `parentPath` TEXT, `name` TEXT, `tagStyleName` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // id is left out here so that SQLite generates it; nine placeholders match
    // bindToInsertStatement with start 0.
    return "INSERT INTO `Tag`(`parentId`,`level`,`parentPath`,`name`,`tagStyleName`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Unlike the plain insert, this form includes id first, for binding through bindToStatement.
    return "INSERT INTO `Tag`(`id`,`parentId`,`level`,`parentPath`,`name`,`tagStyleName`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`Tag`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Tag` SET `parentId`=?,`level`=?,`parentPath`=?,`name`=?,`tagStyleName`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Tag` WHERE `id`=?";
  }

  @Override
  public final void updateAutoIncrement(Tag model, Number id) {
    // Called after an insert with the generated key; the Number is narrowed to long for the
    // model's id.
    model.setId(id.longValue());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Tag model) {
    // The OrDefault getters return a default value when the column is absent or NULL instead of
    // throwing, so a partial projection still loads.
    model.parentId = cursor.getLongOrDefault("parentId");
    model.level = cursor.getIntOrDefault("level");
    model.parentPath = cursor.getStringOrDefault("parentPath");
    model.name = cursor.getStringOrDefault("name");
    model.tagStyleName = cursor.getStringOrDefault("tagStyleName");
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    // A date column is converted only when it is present and not NULL; a column index of -1 means
    // it is absent from the cursor.
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_createdAt)));
    } else {
      // When the column is absent or NULL, null is passed through the converter, so the model
      // takes whatever the converter returns for null.
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(null));
    }
    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if (index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_updatedAt)));
    } else {
      // updatedAt follows the same absent-or-NULL rule as createdAt.
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(null));
    }
  }

  @Override
  public final Tag newInstance() {
    // Creates the empty model that loadFromCursor then fills.
    return new Tag();
  }
}
