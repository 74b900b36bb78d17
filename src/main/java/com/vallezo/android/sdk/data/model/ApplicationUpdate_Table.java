/*
 * Maps ApplicationUpdate objects to and from rows of a SQLite table through DBFlow's ModelAdapter
 * contract. The static Property fields name each column for building queries, while two converters
 * turn the changeLogs map into text and Date values into long integers. The property converter
 * getters reach those converters by fetching the registered adapter instance from FlowManager. The
 * plain insert leaves out id so SQLite generates it; the other insert, the update and the delete
 * bind id either first or in the WHERE slot, and loadFromCursor reverses the binding column by
 * column.
 */
package com.vallezo.android.sdk.data.model;

import android.content.ContentValues;

import com.vallezo.android.sdk.data.converter.MapListStringConverter;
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
import java.util.Map;

public final class ApplicationUpdate_Table extends ModelAdapter<ApplicationUpdate> {
  /**
   * Holds a reference to a {@link MapListStringConverter}
   */
  private final MapListStringConverter typeConverterMapListStringConverter = new MapListStringConverter();

  /**
   * Holds a reference to a {@link DateConverter}
   */
  private final DateConverter typeConverterDateConverter;

  public static final Property<String> channel = new Property<String>(ApplicationUpdate.class, "channel");

  public static final Property<String> packageName = new Property<String>(ApplicationUpdate.class, "packageName");

  public static final Property<String> model = new Property<String>(ApplicationUpdate.class, "model");

  public static final TypeConvertedProperty<String, Map<String,List<String>>> changeLogs = new TypeConvertedProperty<String, Map<String,List<String>>>(ApplicationUpdate.class, "changeLogs", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(
          Class<?> modelClass) {
        // The cast assumes FlowManager has registered this class as the adapter for
        // ApplicationUpdate, so the lookup only works once the database holder has created it; a
        // different adapter type would throw ClassCastException.
        ApplicationUpdate_Table adapter = (ApplicationUpdate_Table)
            FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterMapListStringConverter;
      }
    });

  public static final Property<String> type = new Property<String>(ApplicationUpdate.class, "type");

  public static final Property<String> versionName = new Property<String>(ApplicationUpdate.class, "versionName");

  public static final Property<Integer> versionCode = new Property<Integer>(ApplicationUpdate.class, "versionCode");

  public static final Property<Integer> size = new Property<Integer>(ApplicationUpdate.class, "size");

  public static final Property<String> macAddress = new Property<String>(ApplicationUpdate.class, "macAddress");

  public static final Property<String> platform = new Property<String>(ApplicationUpdate.class, "platform");

  public static final Property<Long> id = new Property<Long>(ApplicationUpdate.class, "id");

  public static final Property<String> guid = new Property<String>(ApplicationUpdate.class, "guid");

  public static final Property<String> idString = new Property<String>(ApplicationUpdate.class, "idString");

  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(ApplicationUpdate.class, "createdAt", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(
          Class<?> modelClass) {
        ApplicationUpdate_Table adapter = (ApplicationUpdate_Table)
            FlowManager.getInstanceAdapter(modelClass);
        // createdAt and updatedAt share the single DateConverter instance that the constructor
        // takes from the holder.
        return adapter.typeConverterDateConverter;
      }
    });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(ApplicationUpdate.class, "updatedAt", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(
          Class<?> modelClass) {
        ApplicationUpdate_Table adapter = (ApplicationUpdate_Table)
            FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterDateConverter;
      }
    });

  /**
   * Order matches the column order of the CREATE TABLE statement. getAllColumnProperties hands out
   * this same array, so a caller that changes its elements changes them for every other caller.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{channel,packageName,model,changeLogs,type,versionName,versionCode,size,macAddress,platform,id,guid,idString,createdAt,updatedAt};

  public ApplicationUpdate_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The Date converter comes from the database holder rather than being created here, so the
    // converter registered for Date is the one used; if that registration is not a DateConverter,
    // the cast throws.
    typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<ApplicationUpdate> getModelClass() {
    return ApplicationUpdate.class;
  }

  @Override
  public final String getTableName() {
    return "`ApplicationUpdate`";
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both "size" and "`size`" reach the "`size`"
    // case and return size; any other name, including one from another table, falls to the
    // exception.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`channel`": {
        return channel;
      }
      case "`packageName`": {
        return packageName;
      }
      case "`model`": {
        return model;
      }
      case "`changeLogs`": {
        return changeLogs;
      }
      case "`type`": {
        return type;
      }
      case "`versionName`": {
        return versionName;
      }
      case "`versionCode`": {
        return versionCode;
      }
      case "`size`": {
        return size;
      }
      case "`macAddress`": {
        return macAddress;
      }
      case "`platform`": {
        return platform;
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
  public final String getCreationQuery() {
    // id is the only key and is generated by SQLite; the two dates are stored as INTEGER after
    // conversion, and the changeLogs map is stored as TEXT.
    return "CREATE TABLE IF NOT EXISTS `ApplicationUpdate`(`channel` TEXT, `packageName` TEXT, `model` TEXT, `changeLogs` TEXT, `type` TEXT, `versionName` TEXT, `versionCode` INTEGER, `size` INTEGER, `macAddress` TEXT, `platform` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out id, so SQLite assigns it; the 14 placeholders follow the order that
    // bindToInsertStatement and bindToInsertValues use.
    return "INSERT INTO `ApplicationUpdate`(`channel`,`packageName`,`model`,`changeLogs`,`type`,`versionName`,`versionCode`,`size`,`macAddress`,`platform`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Has 16 placeholders: 15 in SET, with id at position 11, plus id again in the WHERE clause at
    // 16, which matches bindToUpdateStatement.
    return "UPDATE `ApplicationUpdate` SET `channel`=?,`packageName`=?,`model`=?,`changeLogs`=?,`type`=?,`versionName`=?,`versionCode`=?,`size`=?,`macAddress`=?,`platform`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Rows are matched by id alone, so a model whose id was never set does not match a saved row.
    return "DELETE FROM `ApplicationUpdate` WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Unlike the plain insert, id comes first here, which is why bindToStatement binds id at 1 and
    // shifts every other column by one.
    return "INSERT INTO `ApplicationUpdate`(`id`,`channel`,`packageName`,`model`,`changeLogs`,`type`,`versionName`,`versionCode`,`size`,`macAddress`,`platform`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bindToContentValues(ContentValues values, ApplicationUpdate model) {
    // id is only present in the values map built here; bindToInsertValues alone leaves it out so
    // an insert lets SQLite generate it.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ApplicationUpdate model) {
    values.put("`channel`", model.channel);
    values.put("`packageName`", model.packageName);
    values.put("`model`", model.model);
    // A null map is stored as NULL without being passed to the converter; the same null guard is
    // repeated in every bind method for changeLogs and both dates.
    values.put("`changeLogs`", model.changeLogs != null ? typeConverterMapListStringConverter.getDBValue(model.changeLogs) : null);
    values.put("`type`", model.type);
    values.put("`versionName`", model.versionName);
    values.put("`versionCode`", model.versionCode);
    values.put("`size`", model.size);
    values.put("`macAddress`", model.macAddress);
    values.put("`platform`", model.platform);
    values.put("`guid`", model.getGuid());
    values.put("`idString`", model.getIdString());
    values.put("`createdAt`", model.getCreatedAt() != null ? typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ? typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement,
      ApplicationUpdate model, int start) {
    // Positions are 1-based plus start: with start 0, channel is at 1 and updatedAt at 14;
    // bindToStatement passes 1, so channel moves to 2 and updatedAt to 15 after id.
    databaseStatement.bindStringOrNull(1 + start, model.channel);
    databaseStatement.bindStringOrNull(2 + start, model.packageName);
    databaseStatement.bindStringOrNull(3 + start, model.model);
    databaseStatement.bindStringOrNull(4 + start, model.changeLogs != null ? typeConverterMapListStringConverter.getDBValue(model.changeLogs) : null);
    databaseStatement.bindStringOrNull(5 + start, model.type);
    databaseStatement.bindStringOrNull(6 + start, model.versionName);
    // versionCode and size are bound as plain numbers with no null branch, unlike the text and
    // date columns around them.
    databaseStatement.bindLong(7 + start, model.versionCode);
    databaseStatement.bindLong(8 + start, model.size);
    databaseStatement.bindStringOrNull(9 + start, model.macAddress);
    databaseStatement.bindStringOrNull(10 + start, model.platform);
    databaseStatement.bindStringOrNull(11 + start, model.getGuid());
    databaseStatement.bindStringOrNull(12 + start, model.getIdString());
    // Each date becomes a Long through the converter, and bindNumberOrNull writes NULL when the
    // Date is null.
    databaseStatement.bindNumberOrNull(13 + start, model.getCreatedAt() != null ? typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    databaseStatement.bindNumberOrNull(14 + start, model.getUpdatedAt() != null ? typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement, ApplicationUpdate model) {
    databaseStatement.bindLong(1 , model.getId());
    // Binding id at 1 first and then passing start 1 lines the columns up with the id-first column
    // list in getCompiledStatementQuery.
    bindToInsertStatement(databaseStatement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement,
      ApplicationUpdate model) {
    databaseStatement.bindStringOrNull(1, model.channel);
    databaseStatement.bindStringOrNull(2, model.packageName);
    databaseStatement.bindStringOrNull(3, model.model);
    databaseStatement.bindStringOrNull(4, model.changeLogs != null ? typeConverterMapListStringConverter.getDBValue(model.changeLogs) : null);
    databaseStatement.bindStringOrNull(5, model.type);
    databaseStatement.bindStringOrNull(6, model.versionName);
    databaseStatement.bindLong(7, model.versionCode);
    databaseStatement.bindLong(8, model.size);
    databaseStatement.bindStringOrNull(9, model.macAddress);
    databaseStatement.bindStringOrNull(10, model.platform);
    // id is written back into its own column at 11 with the same value that the WHERE clause
    // matches at 16, so the key does not change.
    databaseStatement.bindLong(11, model.getId());
    databaseStatement.bindStringOrNull(12, model.getGuid());
    databaseStatement.bindStringOrNull(13, model.getIdString());
    databaseStatement.bindNumberOrNull(14, model.getCreatedAt() != null ? typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    databaseStatement.bindNumberOrNull(15, model.getUpdatedAt() != null ? typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    databaseStatement.bindLong(16, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement,
      ApplicationUpdate model) {
    databaseStatement.bindLong(1, model.getId());
  }

  @Override
  public final boolean exists(ApplicationUpdate model, DatabaseWrapper wrapper) {
    // The short circuit skips the query for ids of 0 or below; for example, a BaseData that has
    // never been saved still holds -1 and is reported as missing without touching the database.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(ApplicationUpdate.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ApplicationUpdate model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The primary key condition uses id only; guid and idString play no part in finding the row.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final Number getAutoIncrementingId(ApplicationUpdate model) {
    // An unsaved model returns BaseData's INVALID_ID of -1 here.
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ApplicationUpdate model) {
    model.channel = cursor.getStringOrDefault("channel");
    model.packageName = cursor.getStringOrDefault("packageName");
    model.model = cursor.getStringOrDefault("model");
    // Unlike the bind methods, this line calls the converter even when the column yields no
    // string, so it receives null for a NULL or missing changeLogs column.
    model.changeLogs = typeConverterMapListStringConverter.getModelValue(cursor.getStringOrDefault("changeLogs"));
    model.type = cursor.getStringOrDefault("type");
    model.versionName = cursor.getStringOrDefault("versionName");
    // getIntOrDefault gives 0 when the column is NULL or absent from the cursor, so a missing
    // versionCode or size loads as 0, not null.
    model.versionCode = cursor.getIntOrDefault("versionCode");
    model.size = cursor.getIntOrDefault("size");
    model.macAddress = cursor.getStringOrDefault("macAddress");
    model.platform = cursor.getStringOrDefault("platform");
    // A missing id loads as 0, which exists() then treats as not stored because it requires an id
    // above 0.
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    // getColumnIndex returns -1 when the cursor does not contain this column, for example in a
    // select that names only some columns; that case and a NULL value both take the null branch.
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      model.setCreatedAt(typeConverterDateConverter.getModelValue(cursor.getLong(index_createdAt)));
    } else {
      // The (Long) cast picks the Long-taking getModelValue overload for the null literal, so the
      // converter decides the Date that an absent value becomes.
      model.setCreatedAt(typeConverterDateConverter.getModelValue((Long) null));
    }
    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if (index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
      model.setUpdatedAt(typeConverterDateConverter.getModelValue(cursor.getLong(index_updatedAt)));
    } else {
      model.setUpdatedAt(typeConverterDateConverter.getModelValue((Long) null));
    }
  }

  @Override
  public final void updateAutoIncrement(ApplicationUpdate model, Number id) {
    // Receives the key generated by an insert and narrows whatever Number type arrives to long
    // through longValue.
    model.setId(id.longValue());
  }

  @Override
  public final ApplicationUpdate newInstance() {
    return new ApplicationUpdate();
  }

  @Override
  public final ModelSaver<ApplicationUpdate> createSingleModelSaver() {
    // The auto-increment saver relies on getAutoIncrementingId and updateAutoIncrement above to
    // read and store the generated id.
    return new AutoIncrementModelSaver<ApplicationUpdate>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }
}
