/*
 * Maps PushFileEvent objects to rows of the PushFileEvent SQLite table for DBFlow. It holds the
 * table's parameterized create, insert, update and delete SQL, binds model fields into statements
 * or ContentValues in the same column order as that SQL, and rebuilds models from cursor rows. The
 * INTEGER column id is the autoincrement primary key: inserts leave it out so SQLite assigns it,
 * updateAutoIncrement writes it back to the model, and update, delete and exists all find the row
 * by it. Both date columns pass through one DateConverter taken from the database holder, so each
 * Date is stored as an INTEGER and read back as a Date.
 */
package com.vallezo.android.sdk.data.model.v2;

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

public final class PushFileEvent_Table extends ModelAdapter<PushFileEvent> {
  /**
   * Static column handles for building typed queries against this table, such as the id.eq(...)
   * condition below; each name must match a column in getCreationQuery.
   */
  public static final Property<String> url = new Property<String>(PushFileEvent.class, "url");

  public static final Property<String> name = new Property<String>(PushFileEvent.class, "name");

  public static final Property<String> type = new Property<String>(PushFileEvent.class, "type");

  public static final Property<String> filePath = new Property<String>(PushFileEvent.class, "filePath");

  public static final Property<String> md5 = new Property<String>(PushFileEvent.class, "md5");

  public static final Property<Long> id = new Property<Long>(PushFileEvent.class, "id");

  public static final Property<String> guid = new Property<String>(PushFileEvent.class, "guid");

  public static final Property<String> idString = new Property<String>(PushFileEvent.class, "idString");

  /**
   * The converter is looked up on use: the getter fetches this adapter's registered instance from
   * FlowManager and returns its DateConverter, so the property can convert Date values only once
   * the adapter has been constructed and registered.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(PushFileEvent.class, "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> table) {
          return ((PushFileEvent_Table)FlowManager.getInstanceAdapter(table)).global_typeConverterDateConverter;
        }
      });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(PushFileEvent.class, "updatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> table) {
          return ((PushFileEvent_Table)FlowManager.getInstanceAdapter(table)).global_typeConverterDateConverter;
        }
      });

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{url,name,type,filePath,md5,id,guid,idString,createdAt,updatedAt};

  /**
   * Shared by every date bind and load in this adapter; the holder must map Date to a
   * DateConverter, otherwise the cast in the constructor throws.
   */
  private final DateConverter global_typeConverterDateConverter;

  public PushFileEvent_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<PushFileEvent> getModelClass() {
    return PushFileEvent.class;
  }

  @Override
  public final String getTableName() {
    return "`PushFileEvent`";
  }

  @Override
  public final PushFileEvent newInstance(){
    return new PushFileEvent();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both url and `url` reach the same case; any
    // other name, such as a column of another table, throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`url`": {
        return url;
      }
      case "`name`": {
        return name;
      }
      case "`type`": {
        return type;
      }
      case "`filePath`": {
        return filePath;
      }
      case "`md5`": {
        return md5;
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
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PushFileEvent model,
      int start) {
    // Positions start+1 to start+9 fill the nine placeholders of getInsertStatementQuery, which
    // omits id, when start is 0; bindToStatement passes 1 after putting id at position 1, so url
    // lands at 2 as in getCompiledStatementQuery. Reordering these calls breaks both queries.
    statement.bindStringOrNull(start + 1, model.url);
    statement.bindStringOrNull(start + 2, model.name);
    statement.bindStringOrNull(start + 3, model.type);
    statement.bindStringOrNull(start + 4, model.filePath);
    statement.bindStringOrNull(start + 5, model.md5);
    statement.bindStringOrNull(start + 6, model.getGuid());
    statement.bindStringOrNull(start + 7, model.getIdString());
    // A null date binds SQL NULL; otherwise the converter turns the Date into the Long stored in
    // the INTEGER column.
    statement.bindNumberOrNull(start + 8, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(start + 9, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, PushFileEvent model) {
    // Positions 1 to 10 follow the SET list of getUpdateStatementQuery, including id at 6, which
    // sets the key to its own value.
    statement.bindStringOrNull(1, model.url);
    statement.bindStringOrNull(2, model.name);
    statement.bindStringOrNull(3, model.type);
    statement.bindStringOrNull(4, model.filePath);
    statement.bindStringOrNull(5, model.md5);
    statement.bindLong(6, model.getId());
    statement.bindStringOrNull(7, model.getGuid());
    statement.bindStringOrNull(8, model.getIdString());
    statement.bindNumberOrNull(9, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(10, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    // Position 11 is the WHERE id placeholder, so only the row with this model's id changes.
    statement.bindLong(11, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, PushFileEvent model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PushFileEvent model) {
    // Keys are quoted like the column names in the SQL; id is left out so an insert from these
    // values lets SQLite assign it.
    values.put("`url`", model.url);
    values.put("`name`", model.name);
    values.put("`type`", model.type);
    values.put("`filePath`", model.filePath);
    values.put("`md5`", model.md5);
    values.put("`guid`", model.getGuid());
    values.put("`idString`", model.getIdString());
    values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToContentValues(ContentValues values, PushFileEvent model) {
    // Adds id and then reuses the insert values, giving every column including the key.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, PushFileEvent model) {
    // Fills the full-column insert of getCompiledStatementQuery: id at 1, then the other nine
    // fields shifted by one through bindToInsertStatement.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void updateAutoIncrement(PushFileEvent model, Number id) {
    // Stores the row id the database assigned on insert, so later update, delete and exists calls,
    // which all key on id, address the new row.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(PushFileEvent model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, PushFileEvent model) {
    // Columns are read by name, so their order in the cursor does not matter; the OrDefault reads
    // fall back to a default when a column is absent or NULL.
    model.url = cursor.getStringOrDefault("url");
    model.name = cursor.getStringOrDefault("name");
    model.type = cursor.getStringOrDefault("type");
    model.filePath = cursor.getStringOrDefault("filePath");
    model.md5 = cursor.getStringOrDefault("md5");
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    // getColumnIndex returns -1 when the projection lacks the column; the NULL check comes before
    // getLong so a NULL date is not read as a number, and the else branch passes null to the
    // converter so the date stays empty.
    int index = cursor.getColumnIndex("createdAt");
    if(index != -1 && !cursor.isNull(index)) {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index)));
    } else {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue((Long) null));
    }
    index = cursor.getColumnIndex("updatedAt");
    if(index != -1 && !cursor.isNull(index)) {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index)));
    } else {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue((Long) null));
    }
  }

  @Override
  public final boolean exists(PushFileEvent model, DatabaseWrapper wrapper) {
    // An id of 0 or less marks a model that was never inserted, so the check returns false without
    // querying; otherwise it counts rows matching the id clause.
    return model.getId() > 0
    && SQLite.selectCountOf()
    .from(PushFileEvent.class).where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PushFileEvent model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run against a database that already has the table; the dates are
    // INTEGER columns holding the converter's Long values.
    return "CREATE TABLE IF NOT EXISTS `PushFileEvent`(`url` TEXT, `name` TEXT, `type` TEXT, `filePath` TEXT, `md5` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `PushFileEvent`(`url`,`name`,`type`,`filePath`,`md5`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `PushFileEvent` SET `url`=?,`name`=?,`type`=?,`filePath`=?,`md5`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `PushFileEvent` WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Unlike getInsertStatementQuery this lists id first, matching bindToStatement, so the row is
    // written with the id the model carries.
    return "INSERT INTO `PushFileEvent`(`id`,`url`,`name`,`type`,`filePath`,`md5`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final ModelSaver<PushFileEvent> createSingleModelSaver() {
    // The autoincrement saver matches the id column declared AUTOINCREMENT.
    return new AutoIncrementModelSaver<PushFileEvent>();
  }
}
