/*
 * Maps CloudGroup objects to rows of the SQLite table CloudGroup and back, as a DBFlow
 * ModelAdapter. The static Property objects name each column for query building, and the
 * type-converted ones fetch their converter from the adapter instance that FlowManager has
 * registered. loadFromCursor fills a model from a row, while the bind methods copy model fields
 * into statements or ContentValues in the exact placeholder order of the matching SQL strings. The
 * list fields are stored as TEXT and the two dates as INTEGER, each through a converter. The
 * integer id column is the autoincrement primary key, and it alone identifies a row for update,
 * delete and exists.
 */
package com.vallezo.android.sdk.data.model.v2;

import android.content.ContentValues;

import com.vallezo.android.sdk.data.converter.ListCloudGroupConverter;
import com.vallezo.android.sdk.data.converter.ListStringConverter;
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

public final class CloudGroup_Table extends ModelAdapter<CloudGroup> {
  /**
   * Text column _id, separate from the integer autoincrement key id; it takes no part in row
   * identity.
   */
  public static final Property<String> _id = new Property<String>(CloudGroup.class, "_id");

  public static final Property<String> name = new Property<String>(CloudGroup.class, "name");

  public static final Property<String> parent = new Property<String>(CloudGroup.class, "parent");

  /**
   * List of child groups held in one TEXT column; the getter resolves the converter lazily, so the
   * adapter must already be registered with FlowManager when this property is first used in a
   * query.
   */
  public static final TypeConvertedProperty<String, List<CloudGroup>> children = new TypeConvertedProperty<String, List<CloudGroup>>(CloudGroup.class, "children", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        // The cast requires that the adapter registered for modelClass is this class; any other
        // adapter would throw ClassCastException.
        CloudGroup_Table adapter = (CloudGroup_Table) FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterListCloudGroupConverter;
      }
    });

  /**
   * List of ancestor strings held in one TEXT column through ListStringConverter, resolved the
   * same lazy way as children.
   */
  public static final TypeConvertedProperty<String, List<String>> ancestors = new TypeConvertedProperty<String, List<String>>(CloudGroup.class, "ancestors", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        CloudGroup_Table adapter = (CloudGroup_Table) FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterListStringConverter;
      }
    });

  public static final Property<String> library = new Property<String>(CloudGroup.class, "library");

  public static final Property<Integer> uniqueTypeId = new Property<Integer>(CloudGroup.class, "uniqueTypeId");

  /**
   * Autoincrement primary key
   */
  public static final Property<Long> id = new Property<Long>(CloudGroup.class, "id");

  public static final Property<String> guid = new Property<String>(CloudGroup.class, "guid");

  public static final Property<String> idString = new Property<String>(CloudGroup.class, "idString");

  /**
   * Date stored as an INTEGER column through the shared DateConverter taken from the database
   * holder.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(CloudGroup.class, "createdAt", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        CloudGroup_Table adapter = (CloudGroup_Table) FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterDateConverter;
      }
    });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(CloudGroup.class, "updatedAt", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        CloudGroup_Table adapter = (CloudGroup_Table) FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterDateConverter;
      }
    });

  /**
   * Order matches the column order of getCreationQuery and getAllColumnProperties callers.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{_id,name,parent,children,ancestors,library,uniqueTypeId,id,guid,idString,createdAt,updatedAt};

  /**
   * Created per adapter in the constructor and reached by the ancestors property getter.
   */
  private final ListStringConverter typeConverterListStringConverter;

  /**
   * Created per adapter and reached by the children property getter.
   */
  private final ListCloudGroupConverter typeConverterListCloudGroupConverter;

  /**
   * Shared Date converter from the holder's registry, used for both createdAt and updatedAt.
   */
  private final DateConverter global_typeConverterDateConverter;

  /**
   * The list converters are built here, but the date converter is looked up from the holder, so
   * the holder must already contain a converter for Date.
   */
  public CloudGroup_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    typeConverterListStringConverter = new ListStringConverter();
    typeConverterListCloudGroupConverter = new ListCloudGroupConverter();

    // The cast requires the holder's converter for Date to be a DateConverter.
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<CloudGroup> getModelClass() {
    return CloudGroup.class;
  }

  @Override
  public final String getTableName() {
    // Backtick quoting matches the quoted names used in every SQL string below.
    return "`CloudGroup`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final CloudGroup newInstance() {
    return new CloudGroup();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets a bare name and a quoted one both match; for example, name becomes `name`
    // and hits the name case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`_id`": {
        return _id;
      }
      case "`name`": {
        return name;
      }
      case "`parent`": {
        return parent;
      }
      case "`children`": {
        return children;
      }
      case "`ancestors`": {
        return ancestors;
      }
      case "`library`": {
        return library;
      }
      case "`uniqueTypeId`": {
        return uniqueTypeId;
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
        // Unknown columns throw instead of returning null, so a column from another table fails
        // fast.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CloudGroup model) {
    // getStringOrDefault gives null when the column is absent from the cursor or holds NULL.
    model._id = cursor.getStringOrDefault("_id");
    model.name = cursor.getStringOrDefault("name");
    model.parent = cursor.getStringOrDefault("parent");
    // A missing column gives index -1, so the check guards both a projection without children and
    // a NULL value.
    int index_children = cursor.getColumnIndex("children");
    if (index_children != -1 && !cursor.isNull(index_children)) {
      model.children = typeConverterListCloudGroupConverter.getModelValue(cursor.getString(index_children));
    } else {
      // The converter is still called with null, so the field gets whatever the converter returns
      // for null rather than keeping its prior value.
      model.children = typeConverterListCloudGroupConverter.getModelValue(null);
    }
    int index_ancestors = cursor.getColumnIndex("ancestors");
    if (index_ancestors != -1 && !cursor.isNull(index_ancestors)) {
      model.ancestors = typeConverterListStringConverter.getModelValue(cursor.getString(index_ancestors));
    } else {
      model.ancestors = typeConverterListStringConverter.getModelValue(null);
    }
    model.library = cursor.getStringOrDefault("library");
    // getIntOrDefault gives 0 when the column is absent or NULL.
    model.uniqueTypeId = cursor.getIntOrDefault("uniqueTypeId");
    // An absent or NULL id becomes 0, which exists() treats as an unsaved row.
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      // The stored long passes through DateConverter to rebuild the Date.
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
  public final void bindToContentValues(ContentValues values, CloudGroup model) {
    // Only this ContentValues form adds id; bindToInsertValues leaves it out so the database can
    // assign one.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CloudGroup model, int start) {
    // start shifts every position; with start 0 name lands on placeholder 2 of the 11-column
    // insert, and with start 1 it lands on 3 of the 12-column compiled insert, after id.
    statement.bindStringOrNull(1 + start, model._id);
    statement.bindStringOrNull(2 + start, model.name);
    statement.bindStringOrNull(3 + start, model.parent);
    // A null list is bound as NULL without calling the converter.
    statement.bindStringOrNull(4 + start, model.children != null ? typeConverterListCloudGroupConverter.getDBValue(model.children) : null);
    statement.bindStringOrNull(5 + start, model.ancestors != null ? typeConverterListStringConverter.getDBValue(model.ancestors) : null);
    statement.bindStringOrNull(6 + start, model.library);
    // Bound with bindLong and no null check, unlike the other columns.
    statement.bindLong(7 + start, model.uniqueTypeId);
    statement.bindStringOrNull(8 + start, model.getGuid());
    statement.bindStringOrNull(9 + start, model.getIdString());
    // A null date is bound as NULL; otherwise the DateConverter's long value is bound.
    statement.bindNumberOrNull(10 + start, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(11 + start, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, CloudGroup model) {
    values.put("`_id`", model._id);
    values.put("`name`", model.name);
    values.put("`parent`", model.parent);
    values.put("`children`", model.children != null ? typeConverterListCloudGroupConverter.getDBValue(model.children) : null);
    values.put("`ancestors`", model.ancestors != null ? typeConverterListStringConverter.getDBValue(model.ancestors) : null);
    values.put("`library`", model.library);
    values.put("`uniqueTypeId`", model.uniqueTypeId);
    values.put("`guid`", model.getGuid());
    values.put("`idString`", model.getIdString());
    values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, CloudGroup model) {
    // Fills position 1 with id for getCompiledStatementQuery, then shifts the other eleven columns
    // by one.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, CloudGroup model) {
    // Positions 1 to 12 follow the SET list, which, unlike the insert, includes id at position 8.
    statement.bindStringOrNull(1, model._id);
    statement.bindStringOrNull(2, model.name);
    statement.bindStringOrNull(3, model.parent);
    statement.bindStringOrNull(4, model.children != null ? typeConverterListCloudGroupConverter.getDBValue(model.children) : null);
    statement.bindStringOrNull(5, model.ancestors != null ? typeConverterListStringConverter.getDBValue(model.ancestors) : null);
    statement.bindStringOrNull(6, model.library);
    statement.bindLong(7, model.uniqueTypeId);
    statement.bindLong(8, model.getId());
    statement.bindStringOrNull(9, model.getGuid());
    statement.bindStringOrNull(10, model.getIdString());
    statement.bindNumberOrNull(11, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(12, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    // Position 13 fills the WHERE clause, so the row is found by id and its id is rewritten to the
    // same value.
    statement.bindLong(13, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, CloudGroup model) {
    // Fills the single placeholder of getDeleteStatementQuery, so only id decides which row is
    // removed.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final boolean exists(CloudGroup model, DatabaseWrapper wrapper) {
    // An id of 0 or less short-circuits to false with no query; otherwise a count query keyed on
    // id decides.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(CloudGroup.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(CloudGroup model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Identity rests only on id; _id and guid do not take part.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    // id is left out, so SQLite assigns the next autoincrement value on insert.
    return "INSERT INTO `CloudGroup`(`_id`,`name`,`parent`,`children`,`ancestors`,`library`,`uniqueTypeId`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes id at position 1, for writes that keep an existing id.
    return "INSERT INTO `CloudGroup`(`id`,`_id`,`name`,`parent`,`children`,`ancestors`,`library`,`uniqueTypeId`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Thirteen placeholders, filled in this order by bindToUpdateStatement.
    return "UPDATE `CloudGroup` SET `_id`=?,`name`=?,`parent`=?,`children`=?,`ancestors`=?,`library`=?,`uniqueTypeId`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `CloudGroup` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS means an existing table keeps its schema; a column added here would not reach
    // it without a migration.
    return "CREATE TABLE IF NOT EXISTS `CloudGroup`(`_id` TEXT, `name` TEXT, `parent` TEXT, `children` TEXT, `ancestors` TEXT, `library` TEXT, `uniqueTypeId` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  @Override
  public final void updateAutoIncrement(CloudGroup model, Number id) {
    // Writes the generated key back into the model after an insert, so later updates and deletes
    // can find the row.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(CloudGroup model) {
    // Reads the current key, which stays 0 until the model is saved or loaded.
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Must name the same column as the PRIMARY KEY AUTOINCREMENT in getCreationQuery.
    return "id";
  }

  @Override
  public final ModelSaver<CloudGroup> createSingleModelSaver() {
    // The saver uses getAutoIncrementingId and updateAutoIncrement to hand the database-assigned
    // id back to the model.
    return new AutoIncrementModelSaver<CloudGroup>();
  }
}
