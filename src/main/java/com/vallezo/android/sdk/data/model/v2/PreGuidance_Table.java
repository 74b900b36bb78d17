/*
 * Maps PreGuidance objects to and from rows of the `PreGuidance` SQLite table for DBFlow, with
 * thirteen columns keyed by an auto-incrementing `id`. The static properties describe each column
 * for building queries. Converters held on the adapter instance turn the detail object, the two
 * string lists and the two dates into stored text or numbers. Each write path binds placeholders
 * in the column order of its own SQL string below, and reads go through loadFromCursor. After an
 * insert, the new key reaches the model through updateAutoIncrement.
 */
package com.vallezo.android.sdk.data.model.v2;

import android.content.ContentValues;

import com.vallezo.android.sdk.data.converter.ListStringConverter;
import com.vallezo.android.sdk.data.converter.PreGuidanceDetailConverter;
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

/**
 * Each SQL string is paired with a bind method, so adding or moving a column means changing the
 * creation query, the statement strings, the bind methods, getProperty, ALL_COLUMN_PROPERTIES and
 * loadFromCursor together.
 */
public final class PreGuidance_Table extends ModelAdapter<PreGuidance> {
  public static final Property<String> _id = new Property<String>(PreGuidance.class, "_id");

  public static final Property<String> parent = new Property<String>(PreGuidance.class, "parent");

  /**
   * The converter is an instance field, not a static one, so the getter looks up the adapter
   * registered for the model class and casts it to this class to reach it.
   */
  public static final TypeConvertedProperty<String, PreGuidanceDetail> child = new TypeConvertedProperty<String, PreGuidanceDetail>(PreGuidance.class, "child", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((PreGuidance_Table)FlowManager.getInstanceAdapter(modelClass)).typeConverterPreGuidanceDetailConverter;
        }
      });

  public static final Property<String> ref = new Property<String>(PreGuidance.class, "ref");

  /**
   * Shares the one list converter with category, so both columns store their lists in the same
   * text form.
   */
  public static final TypeConvertedProperty<String, List<String>> refChapters = new TypeConvertedProperty<String, List<String>>(PreGuidance.class, "refChapters", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((PreGuidance_Table)FlowManager.getInstanceAdapter(modelClass)).typeConverterListStringConverter;
        }
      });

  public static final TypeConvertedProperty<String, List<String>> category = new TypeConvertedProperty<String, List<String>>(PreGuidance.class, "category", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((PreGuidance_Table)FlowManager.getInstanceAdapter(modelClass)).typeConverterListStringConverter;
        }
      });

  public static final Property<Integer> ordinal = new Property<Integer>(PreGuidance.class, "ordinal");

  public static final Property<Integer> status = new Property<Integer>(PreGuidance.class, "status");

  public static final Property<Long> id = new Property<Long>(PreGuidance.class, "id");

  public static final Property<String> guid = new Property<String>(PreGuidance.class, "guid");

  public static final Property<String> idString = new Property<String>(PreGuidance.class, "idString");

  /**
   * The Long type parameter is the stored INTEGER form and Date is the model form; the converter
   * comes from the database holder, not from this class.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(PreGuidance.class, "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((PreGuidance_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
      });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(PreGuidance.class, "updatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((PreGuidance_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
      });

  /**
   * Follows the column order of the creation query, with `id` ninth; getCompiledStatementQuery
   * instead puts `id` first.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{_id, parent, child, ref, refChapters, category, ordinal, status, id, guid, idString, createdAt, updatedAt};

  /**
   * One instance serves both refChapters and category, in every bind method and in loadFromCursor.
   */
  private final ListStringConverter typeConverterListStringConverter = new ListStringConverter();

  /**
   * Set once in the constructor, so createdAt and updatedAt both use whatever Date converter the
   * database setup registered.
   */
  private final DateConverter global_typeConverterDateConverter;

  private final PreGuidanceDetailConverter typeConverterPreGuidanceDetailConverter = new PreGuidanceDetailConverter();

  public PreGuidance_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    TypeConverter local_global_typeConverterDateConverter;
    // The cast on the next step requires the converter registered for Date to be a DateConverter.
    local_global_typeConverterDateConverter = holder.getTypeConverterForClass(Date.class);
    global_typeConverterDateConverter = (DateConverter)local_global_typeConverterDateConverter;
  }

  @Override
  public final Class<PreGuidance> getModelClass() {
    return PreGuidance.class;
  }

  @Override
  public final String getTableName() {
    return "`PreGuidance`";
  }

  @Override
  public final ModelSaver<PreGuidance> createSingleModelSaver() {
    // DBFlow's auto-increment saver lets SQLite assign the key on insert and then passes it to
    // updateAutoIncrement.
    return new AutoIncrementModelSaver<PreGuidance>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Binds the twelve non-key columns to slots start+1 through start+12 in the order of
   * getInsertStatementQuery. start is 0 for that query, and 1 when bindToStatement has already put
   * `id` in slot 1.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PreGuidance model, int start) {
    // One scratch variable is reused for each converted text column; a null field skips its
    // converter and binds SQL NULL.
    String tempRef = null;
    statement.bindStringOrNull(1 + start, model._id);
    statement.bindStringOrNull(2 + start, model.parent);
    tempRef = model.child != null ? typeConverterPreGuidanceDetailConverter.getDBValue(model.child) : null;
    statement.bindStringOrNull(3 + start, tempRef);
    statement.bindStringOrNull(4 + start, model.ref);
    tempRef = model.refChapters != null ? typeConverterListStringConverter.getDBValue(model.refChapters) : null;
    statement.bindStringOrNull(5 + start, tempRef);
    tempRef = model.category != null ? typeConverterListStringConverter.getDBValue(model.category) : null;
    statement.bindStringOrNull(6 + start, tempRef);
    // ordinal and status have no null branch, unlike the text and date columns, and are always
    // bound as numbers.
    statement.bindLong(7 + start, model.ordinal);
    statement.bindLong(8 + start, model.status);
    statement.bindStringOrNull(9 + start, model.getGuid());
    statement.bindStringOrNull(10 + start, model.getIdString());
    statement.bindNumberOrNull(11 + start, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(12 + start, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  /**
   * Writes the same twelve non-key columns as bindToInsertStatement, keyed by quoted column name.
   * `id` is left out so the database assigns it.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, PreGuidance model) {
    String tempRef = null;
    values.put("`_id`", model._id);
    values.put("`parent`", model.parent);
    tempRef = model.child != null ? typeConverterPreGuidanceDetailConverter.getDBValue(model.child) : null;
    values.put("`child`", tempRef);
    values.put("`ref`", model.ref);
    tempRef = model.refChapters != null ? typeConverterListStringConverter.getDBValue(model.refChapters) : null;
    values.put("`refChapters`", tempRef);
    tempRef = model.category != null ? typeConverterListStringConverter.getDBValue(model.category) : null;
    values.put("`category`", tempRef);
    values.put("`ordinal`", model.ordinal);
    values.put("`status`", model.status);
    values.put("`guid`", model.getGuid());
    values.put("`idString`", model.getIdString());
    java.util.Date refCreatedAt = model.getCreatedAt();
    values.put("`createdAt`", refCreatedAt != null ? global_typeConverterDateConverter.getDBValue(refCreatedAt) : null);
    java.util.Date refUpdatedAt = model.getUpdatedAt();
    values.put("`updatedAt`", refUpdatedAt != null ? global_typeConverterDateConverter.getDBValue(refUpdatedAt) : null);
  }

  /**
   * Adds the key in front of the twelve insert values, so the ContentValues carries all thirteen
   * columns.
   */
  @Override
  public final void bindToContentValues(ContentValues values, PreGuidance model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, PreGuidance model) {
    // `id` takes slot 1 to match getCompiledStatementQuery, and start 1 shifts the other columns
    // to slots 2 through 13; for example `_id` lands at 2 and `updatedAt` at 13.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Fills fourteen slots for getUpdateStatementQuery: thirteen SET values in that query's order,
   * where `id` comes ninth between status and guid, then the key for the WHERE clause.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, PreGuidance model) {
    String tempRef = null;
    statement.bindStringOrNull(1, model._id);
    statement.bindStringOrNull(2, model.parent);
    tempRef = model.child != null ? typeConverterPreGuidanceDetailConverter.getDBValue(model.child) : null;
    statement.bindStringOrNull(3, tempRef);
    statement.bindStringOrNull(4, model.ref);
    tempRef = model.refChapters != null ? typeConverterListStringConverter.getDBValue(model.refChapters) : null;
    statement.bindStringOrNull(5, tempRef);
    tempRef = model.category != null ? typeConverterListStringConverter.getDBValue(model.category) : null;
    statement.bindStringOrNull(6, tempRef);
    statement.bindLong(7, model.ordinal);
    statement.bindLong(8, model.status);
    // The SET list includes `id`, so the key is rewritten with its own current value.
    statement.bindLong(9, model.getId());
    statement.bindStringOrNull(10, model.getGuid());
    statement.bindStringOrNull(11, model.getIdString());
    java.util.Date refCreatedAt = model.getCreatedAt();
    statement.bindNumberOrNull(12, refCreatedAt != null ? global_typeConverterDateConverter.getDBValue(refCreatedAt) : null);
    java.util.Date refUpdatedAt = model.getUpdatedAt();
    statement.bindNumberOrNull(13, refUpdatedAt != null ? global_typeConverterDateConverter.getDBValue(refUpdatedAt) : null);
    // Slot 14 is the WHERE `id`=? key that picks the row; if no row has that id, nothing changes.
    statement.bindLong(14, model.getId());
  }

  /**
   * A key of zero or less counts as never saved, and the && short-circuit then skips the count
   * query. Otherwise rows matching getPrimaryConditionClause are counted.
   */
  @Override
  public final boolean exists(PreGuidance model, DatabaseWrapper wrapper) {
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(PreGuidance.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * A row is identified by `id` alone; exists uses this clause.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(PreGuidance model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final Property getProperty(String name) {
    // Adds backticks to a bare name when needed, so both "parent" and "`parent`" reach the same
    // case.
    name = QueryBuilder.quoteIfNeeded(name);
    switch (name) {
      case "`_id`": {
        return _id;
      }
      case "`parent`": {
        return parent;
      }
      case "`child`": {
        return child;
      }
      case "`ref`": {
        return ref;
      }
      case "`refChapters`": {
        return refChapters;
      }
      case "`category`": {
        return category;
      }
      case "`ordinal`": {
        return ordinal;
      }
      case "`status`": {
        return status;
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
      // Any name that is not one of these thirteen columns throws, including columns of other
      // tables.
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Returned unquoted, unlike the names in the SQL strings and in getProperty.
    return "id";
  }

  @Override
  public final Number getAutoIncrementingId(PreGuidance model) {
    return model.getId();
  }

  /**
   * Stores the key the database assigned; longValue() converts any Number type to the long id.
   */
  @Override
  public final void updateAutoIncrement(PreGuidance model, Number id) {
    model.setId(id.longValue());
  }

  @Override
  public final String getCreationQuery() {
    // Only `id` has a constraint. The other columns accept NULL, which the null branches in the
    // bind methods rely on.
    return "CREATE TABLE IF NOT EXISTS `PreGuidance`(`_id` TEXT, `parent` TEXT, `child` TEXT, `ref` TEXT, `refChapters` TEXT, `category` TEXT, `ordinal` INTEGER, `status` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Twelve slots cover every column except `id`, filled one to one by bindToInsertStatement with
    // start 0.
    return "INSERT INTO `PreGuidance`(`_id`,`parent`,`child`,`ref`,`refChapters`,`category`,`ordinal`,`status`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `PreGuidance` SET `_id`=?,`parent`=?,`child`=?,`ref`=?,`refChapters`=?,`category`=?,`ordinal`=?,`status`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // `id` is the primary key, so this deletes at most one row.
    return "DELETE FROM `PreGuidance` WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Lists all 13 columns, `id` first, where bindToStatement binds it.
    return "INSERT INTO `PreGuidance`(`id`,`_id`,`parent`,`child`,`ref`,`refChapters`,`category`,`ordinal`,`status`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Fills an existing model from the cursor's current row. Plain columns use the OrDefault
   * getters, which fall back to a default value, and converted columns are read by index.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, PreGuidance model) {
    model._id = cursor.getStringOrDefault("_id");
    model.parent = cursor.getStringOrDefault("parent");
    // getColumnIndex gives -1 when the query did not select the column, so a partial projection
    // goes to the null branch instead of failing.
    int indexChild = cursor.getColumnIndex("child");
    if(indexChild != -1 && !cursor.isNull(indexChild)) {
      model.child = typeConverterPreGuidanceDetailConverter.getModelValue(cursor.getString(indexChild));
    } else {
      // The converter still runs with null, so the field takes whatever it returns for a missing
      // value and loses its old content.
      model.child = typeConverterPreGuidanceDetailConverter.getModelValue(null);
    }
    model.ref = cursor.getStringOrDefault("ref");
    int indexRefChapters = cursor.getColumnIndex("refChapters");
    if(indexRefChapters != -1 && !cursor.isNull(indexRefChapters)) {
      model.refChapters = typeConverterListStringConverter.getModelValue(cursor.getString(indexRefChapters));
    } else {
      model.refChapters = typeConverterListStringConverter.getModelValue(null);
    }
    int indexCategory = cursor.getColumnIndex("category");
    if(indexCategory != -1 && !cursor.isNull(indexCategory)) {
      model.category = typeConverterListStringConverter.getModelValue(cursor.getString(indexCategory));
    } else {
      model.category = typeConverterListStringConverter.getModelValue(null);
    }
    model.ordinal = cursor.getIntOrDefault("ordinal");
    model.status = cursor.getIntOrDefault("status");
    // The key goes through setId rather than a field, as do guid, idString and both dates.
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if(index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      // The stored INTEGER is read as a long and turned back into a Date by the same converter
      // that wrote it.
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

  @Override
  public final PreGuidance newInstance() {
    // Returns a new model with no row data; loadFromCursor is what fills a model from a row.
    return new PreGuidance();
  }
}
