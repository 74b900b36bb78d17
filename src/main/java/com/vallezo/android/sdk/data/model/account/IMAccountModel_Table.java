/*
 * Maps IMAccountModel objects to and from the SQLite table IMAccountModel for the DBFlow library.
 * Static Property fields name each column for building queries, and the instance methods supply
 * the SQL strings and bind model values to the matching placeholders in the same column order. The
 * id column auto-increments: inserts leave it out, the assigned id is written back through
 * updateAutoIncrement, and updates and deletes key on it. Dates go through a DateConverter taken
 * from the database holder at construction, which the static date properties reach through
 * FlowManager.
 */
package com.vallezo.android.sdk.data.model.account;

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

public final class IMAccountModel_Table extends ModelAdapter<IMAccountModel> {
  /**
   * Column handles used to build typed queries; each string must match the column name in the
   * creation query exactly, since getProperty and loadFromCursor look columns up by the same
   * names.
   */
  public static final Property<String> userName = new Property<String>(IMAccountModel.class, "userName");

  public static final Property<String> bindAccountId = new Property<String>(IMAccountModel.class, "bindAccountId");

  public static final Property<Boolean> active = new Property<Boolean>(IMAccountModel.class, "active");

  public static final Property<Long> id = new Property<Long>(IMAccountModel.class, "id");

  public static final Property<String> guid = new Property<String>(IMAccountModel.class, "guid");

  public static final Property<String> idString = new Property<String>(IMAccountModel.class, "idString");

  /**
   * Date columns are stored as INTEGER; the converter is an instance field set in the constructor,
   * so this static property fetches it at use time from the adapter FlowManager holds for the
   * table.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(IMAccountModel.class, "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> table) {
          return ((IMAccountModel_Table)FlowManager.getInstanceAdapter(table)).global_typeConverterDateConverter;
        }
      });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(IMAccountModel.class, "updatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> table) {
          return ((IMAccountModel_Table)FlowManager.getInstanceAdapter(table)).global_typeConverterDateConverter;
        }
      });

  /**
   * Shared by every bind and load method to turn Date into a long and back; the cast fails if the
   * holder has a converter of another type registered for Date.
   */
  private final DateConverter global_typeConverterDateConverter;

  public IMAccountModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<IMAccountModel> getModelClass() {
    return IMAccountModel.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getTableName() {
    return "`IMAccountModel`";
  }

  @Override
  public final String getCreationQuery() {
    // Column order here is the order of ALL_COLUMN_PROPERTIES; active holds 0 or 1 and the two
    // dates hold the converter's long value.
    return "CREATE TABLE IF NOT EXISTS `IMAccountModel`(`userName` TEXT, `bindAccountId` TEXT, `active` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  /**
   * Binds the seven non-id columns to placeholders start+1 to start+7; with start 0 this fills the
   * insert query, and bindToStatement passes 1 so the id can sit at position 1.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, IMAccountModel model,
      int start) {
    statement.bindStringOrNull(1 + start, model.getUserName());
    statement.bindStringOrNull(2 + start, model.getBindAccountId());
    // SQLite has no boolean type, so true is stored as 1 and false as 0.
    statement.bindLong(3 + start, model.isActive() ? 1L : 0L);
    statement.bindStringOrNull(4 + start, model.getGuid());
    statement.bindStringOrNull(5 + start, model.getIdString());
    // A null date binds SQL NULL; otherwise the converter turns it into a number.
    statement.bindNumberOrNull(6 + start, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(7 + start, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, IMAccountModel model) {
    // Same columns as bindToInsertStatement but keyed by quoted column name; id is left out so
    // SQLite assigns it.
    values.put("`userName`", model.getUserName());
    values.put("`bindAccountId`", model.getBindAccountId());
    values.put("`active`", model.isActive() ? 1 : 0);
    values.put("`guid`", model.getGuid());
    values.put("`idString`", model.getIdString());
    values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToContentValues(ContentValues values, IMAccountModel model) {
    // Adds id ahead of the other seven columns, giving a full row.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, IMAccountModel model) {
    // Fills the compiled query: id at 1, then bindToInsertStatement with start 1 puts userName at
    // 2 through updatedAt at 8, matching its eight placeholders.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, IMAccountModel model) {
    // Positions follow the SET list of the update query, where id comes fourth, so id is bound at
    // 4 and again at 9 for the WHERE clause; reordering either side breaks the update.
    statement.bindStringOrNull(1, model.getUserName());
    statement.bindStringOrNull(2, model.getBindAccountId());
    statement.bindLong(3, model.isActive() ? 1L : 0L);
    statement.bindLong(4, model.getId());
    statement.bindStringOrNull(5, model.getGuid());
    statement.bindStringOrNull(6, model.getIdString());
    statement.bindNumberOrNull(7, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(8, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    statement.bindLong(9, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, IMAccountModel model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final boolean exists(IMAccountModel model, DatabaseWrapper wrapper) {
    // An id of 0 or less means the row was never inserted, so the count query is skipped and false
    // is returned.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(IMAccountModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(IMAccountModel model) {
    // The primary key is id alone, so the clause is a single equality on it.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    // id is left out so the AUTOINCREMENT column assigns it.
    return "INSERT INTO `IMAccountModel`(`userName`,`bindAccountId`,`active`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes id as the first placeholder, which bindToStatement fills.
    return "INSERT INTO `IMAccountModel`(`id`,`userName`,`bindAccountId`,`active`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Sets every column, id included, and matches the row by the model's id.
    return "UPDATE `IMAccountModel` SET `userName`=?,`bindAccountId`=?,`active`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `IMAccountModel` WHERE `id`=?";
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final Number getAutoIncrementingId(IMAccountModel model) {
    return model.getId();
  }

  /**
   * Writes the id assigned on insert back into the model, so later updates and deletes, which key
   * on id, reach the right row.
   */
  @Override
  public final void updateAutoIncrement(IMAccountModel model, Number id) {
    model.setId(id.longValue());
  }

  @Override
  public final IMAccountModel newInstance() {
    return new IMAccountModel();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both userName and `userName` match the backticked case labels; any other
    // name, including a column of another table, throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`userName`": {
        return userName;
      }
      case "`bindAccountId`": {
        return bindAccountId;
      }
      case "`active`": {
        return active;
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
  public final void loadFromCursor(FlowCursor cursor, IMAccountModel model) {
    model.setUserName(cursor.getStringOrDefault("userName"));
    model.setBindAccountId(cursor.getStringOrDefault("bindAccountId"));
    int index_active = cursor.getColumnIndex("active");
    if (index_active != -1 && !cursor.isNull(index_active)) {
      model.setActive(cursor.getBoolean(index_active));
    } else {
      model.setActive(false);
    }
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      // Stored longs are turned back into Date by the same converter used when binding.
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_createdAt)));
    } else {
      // A missing or NULL date column is still passed to the converter as null and set on the
      // model, so a value left from an earlier load is replaced.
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
  public final ModelSaver<IMAccountModel> createSingleModelSaver() {
    // Pairs with the auto-incrementing id column named by getAutoIncrementingColumnName.
    return new AutoIncrementModelSaver<IMAccountModel>();
  }

  /**
   * Declared after the Property fields because static fields initialize in textual order, and an
   * earlier declaration would capture nulls; the order matches the creation query.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{userName,bindAccountId,active,id,guid,idString,createdAt,updatedAt};
}
