/*
 * Maps Category objects to and from rows of the SQLite table `Category` for DBFlow. The static
 * Property fields name each column for building queries. The adapter instance supplies the SQL
 * text, binds model fields to statement placeholders, and reads cursor rows back into a model. The
 * id column is autoincrementing, so inserts may leave it out, while updates, deletes and existence
 * checks select the row by it. The children list and the two Date columns pass through converters
 * held by the adapter instance, and the static properties reach those converters through the
 * adapter registered with FlowManager.
 */
package com.vallezo.android.sdk.data.model;

import android.content.ContentValues;

import com.vallezo.android.sdk.data.converter.ListCategoryConverter;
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
import java.util.List;

public final class Category_Table extends ModelAdapter<Category> {
  public static final Property<String> name = new Property<String>(Category.class, "name");

  public static final Property<String> value = new Property<String>(Category.class, "value");

  public static final Property<Long> count = new Property<Long>(Category.class, "count");

  public static final Property<String> parentGuid = new Property<String>(Category.class, "parentGuid");

  /**
   * Stored as TEXT. The getter looks up the registered adapter when it is called, so this static
   * property uses that instance's ListCategoryConverter instead of owning one.
   */
  public static final TypeConvertedProperty<String, List<Category>> children = new TypeConvertedProperty<String, List<Category>>(Category.class, "children", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((Category_Table)FlowManager.getInstanceAdapter(modelClass)).typeConverterListCategoryConverter;
    }
  });

  public static final Property<Long> id = new Property<Long>(Category.class, "id");

  public static final Property<String> guid = new Property<String>(Category.class, "guid");

  public static final Property<String> idString = new Property<String>(Category.class, "idString");

  /**
   * Holds the schema column name for the time data was created
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(Category.class, "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Category_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
      });

  /**
   * Holds the schema column name for the time data was updated
   */
  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(Category.class, "updatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Category_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
      });

  /**
   * The order matches the column order of getCreationQuery; getAllColumnProperties returns this
   * same array.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{name,value,count,parentGuid,children,id,guid,idString,createdAt,updatedAt};

  /**
   * Converts the children list to and from its TEXT form on every insert, update and load.
   */
  private final ListCategoryConverter typeConverterListCategoryConverter = new ListCategoryConverter();

  /**
   * Taken from the DatabaseHolder rather than created here, so the Date-to-Long mapping comes from
   * whatever converter the holder registered for Date.
   */
  private final DateConverter global_typeConverterDateConverter;

  public Category_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast requires that the holder's converter for Date is a DateConverter.
    global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Category> getModelClass() {
    return Category.class;
  }

  @Override
  public final String getTableName() {
    return "`Category`";
  }

  @Override
  public final Number getAutoIncrementingId(Category model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `Category`(`name` TEXT, `value` TEXT, `count` INTEGER, `parentGuid` TEXT, `children` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  /**
   * Leaves out id so that SQLite assigns it; its nine placeholders are filled in this order by
   * bindToInsertStatement with start 0.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Category`(`name`,`value`,`count`,`parentGuid`,`children`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Includes id as the first placeholder. bindToStatement binds id at 1 and then calls
   * bindToInsertStatement with start 1, which shifts the other nine columns to positions 2 to 10.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Category`(`id`,`name`,`value`,`count`,`parentGuid`,`children`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Every index is offset by start: with start 0, name goes to placeholder 1; with start 1, it
   * goes to 2. A null children list or null date binds SQL NULL without calling the converter.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Category model, int start) {
    statement.bindStringOrNull(1 + start, model.name);
    statement.bindStringOrNull(2 + start, model.value);
    statement.bindLong(3 + start, model.count);
    statement.bindStringOrNull(4 + start, model.parentGuid);
    statement.bindStringOrNull(5 + start, model.children != null ? typeConverterListCategoryConverter.getDBValue(model.children) : null);
    statement.bindStringOrNull(6 + start, model.getGuid());
    statement.bindStringOrNull(7 + start, model.getIdString());
    statement.bindNumberOrNull(8 + start, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(9 + start, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Rewrites every column, including id, and selects the row by id; placeholder 11 is the WHERE
    // key.
    return "UPDATE `Category` SET `name`=?,`value`=?,`count`=?,`parentGuid`=?,`children`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Category model) {
    statement.bindStringOrNull(1, model.name);
    statement.bindStringOrNull(2, model.value);
    statement.bindLong(3, model.count);
    statement.bindStringOrNull(4, model.parentGuid);
    statement.bindStringOrNull(5, model.children != null ? typeConverterListCategoryConverter.getDBValue(model.children) : null);
    statement.bindLong(6, model.getId());
    statement.bindStringOrNull(7, model.getGuid());
    statement.bindStringOrNull(8, model.getIdString());
    statement.bindNumberOrNull(9, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(10, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    // Binding the same id here as at placeholder 6 keeps the row's key unchanged while selecting
    // it.
    statement.bindLong(11, model.getId());
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Category` WHERE `id`=?";
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Category model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Writes the row id that SQLite assigned back into the model, so later updates, deletes and
   * exists checks find the row.
   */
  @Override
  public final void updateAutoIncrement(Category model, Number id) {
    model.setId(id.longValue());
  }

  /**
   * The primary key is id alone, so the clause is a single id equality; exists uses it.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(Category model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  /**
   * Reads columns by name, so the cursor may hold a subset of the columns in any order. The
   * getXOrDefault calls supply a default when a column is absent. For converted columns, a missing
   * or NULL value still calls getModelValue(null), which leaves the result for null to the
   * converter.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, Category model) {
    model.name = cursor.getStringOrDefault("name");
    model.value = cursor.getStringOrDefault("value");
    model.count = cursor.getLongOrDefault("count");
    model.parentGuid = cursor.getStringOrDefault("parentGuid");
    // getColumnIndex returns -1 when the result set lacks the column, for example in a query that
    // selects only some columns.
    int index_children = cursor.getColumnIndex("children");
    if(index_children != -1 && !cursor.isNull(index_children)) {
      model.children = typeConverterListCategoryConverter.getModelValue(cursor.getString(index_children));
    } else {
      model.children = typeConverterListCategoryConverter.getModelValue(null);
    }
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if(index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_createdAt)));
    } else {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(null));
    }
    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if(index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_updatedAt)));
    } else {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(null));
    }
  }

  /**
   * An id of zero or below counts as not stored and runs no query; otherwise a COUNT query on the
   * id clause decides.
   */
  @Override
  public final boolean exists(Category model, DatabaseWrapper wrapper) {
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(Category.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * The autoincrement saver writes the generated row id back through updateAutoIncrement after an
   * insert.
   */
  @Override
  public final ModelSaver<Category> createSingleModelSaver() {
    return new AutoIncrementModelSaver<Category>();
  }

  @Override
  public final Category newInstance() {
    return new Category();
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Category model) {
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Puts the quoted id key and then the same nine columns as bindToInsertValues; the insert-values
   * form omits id so that SQLite can assign it.
   */
  @Override
  public final void bindToContentValues(ContentValues contentValues, Category model) {
    contentValues.put("`id`", model.getId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Category model) {
    values.put("`name`", model.name);
    values.put("`value`", model.value);
    values.put("`count`", model.count);
    values.put("`parentGuid`", model.parentGuid);
    values.put("`children`", model.children != null ? typeConverterListCategoryConverter.getDBValue(model.children) : null);
    values.put("`guid`", model.getGuid());
    values.put("`idString`", model.getIdString());
    values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both name and `name` match the same case below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`name`": {
        return name;
      }
      case "`value`": {
        return value;
      }
      case "`count`": {
        return count;
      }
      case "`parentGuid`": {
        return parentGuid;
      }
      case "`children`": {
        return children;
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
      // Unknown column names throw rather than returning null.
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
