/*
 * Maps ConfigKeyValueItem objects to and from the ConfigKeyValueItem SQLite table for the
 * ModelAdapter base class. Static Property fields name the three columns for query building, the
 * bind methods copy model fields into statements or ContentValues in column order, loadFromCursor
 * copies a row back, and the query strings give the SQL those binds fill. The id column
 * autoincrements, so the insert query leaves it out and AutoIncrementModelSaver writes the
 * assigned row id back through updateAutoIncrement.
 */
package com.vallezo.android.sdk.scribble.data.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class ConfigKeyValueItem_Table extends ModelAdapter<ConfigKeyValueItem> {
  public static final Property<Long> id = new Property<Long>(ConfigKeyValueItem.class, "id");

  public static final Property<String> key = new Property<String>(ConfigKeyValueItem.class, "key");

  public static final Property<String> value = new Property<String>(ConfigKeyValueItem.class, "value");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,key,value};

  public ConfigKeyValueItem_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ConfigKeyValueItem> getModelClass() {
    return ConfigKeyValueItem.class;
  }

  @Override
  public final String getTableName() {
    return "`ConfigKeyValueItem`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Property getProperty(String columnName) {
    // Names match with or without backticks, e.g. "key" and "`key`" both reach the key case; any
    // other name throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`key`": {
        return key;
      }
      case "`value`": {
        return value;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  public final void bindToContentValues(ContentValues values, ConfigKeyValueItem model) {
    // The id is added here and the other two columns through bindToInsertValues, so these
    // ContentValues carry all three fields while bindToInsertValues alone carries only key and
    // value.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  public final void bindToDeleteStatement(DatabaseStatement statement, ConfigKeyValueItem model) {
    statement.bindLong(1, model.getId());
  }

  public final void bindToInsertStatement(DatabaseStatement statement, ConfigKeyValueItem model, int start) {
    // Positions are offset by start: the two-placeholder insert query uses start 0, putting key at
    // 1 and value at 2, while bindToStatement passes 1 so they land at 2 and 3 after the id.
    statement.bindStringOrNull(start + 1, model.key);
    statement.bindStringOrNull(start + 2, model.value);
  }

  public final void bindToInsertValues(ContentValues values, ConfigKeyValueItem model) {
    values.put("`key`", model.key);
    values.put("`value`", model.value);
  }

  public final void bindToStatement(DatabaseStatement statement, ConfigKeyValueItem model) {
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  public final void bindToUpdateStatement(DatabaseStatement statement, ConfigKeyValueItem model) {
    // Index 1 fills the id in the SET list and index 4 fills the WHERE id=? match, lining up with
    // the four placeholders of the update query.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.key);
    statement.bindStringOrNull(3, model.value);
    statement.bindLong(4, model.getId());
  }

  public final boolean exists(ConfigKeyValueItem model, DatabaseWrapper wrapper) {
    long oldId = model.getId();
    // An id of 0 or below, including the unsaved -1, is reported absent without running a query;
    // only a positive id is looked up by count.
    return oldId > 0 && SQLite.selectCountOf()
    .from(ConfigKeyValueItem.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  public final OperatorGroup getPrimaryConditionClause(ConfigKeyValueItem model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  public final void loadFromCursor(FlowCursor cursor, ConfigKeyValueItem model) {
    model.setId(cursor.getLongOrDefault("id"));
    model.key = cursor.getStringOrDefault("key");
    model.value = cursor.getStringOrDefault("value");
  }

  public final ConfigKeyValueItem newInstance() {
    return new ConfigKeyValueItem();
  }

  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  public final Number getAutoIncrementingId(ConfigKeyValueItem model) {
    return model.getId();
  }

  public final void updateAutoIncrement(ConfigKeyValueItem model, Number id) {
    // Stores the row id the database assigned on insert, replacing the unsaved -1 with a valid id.
    model.setId(id.longValue());
  }

  @Override
  @SuppressWarnings("unchecked")
  public final ModelSaver<ConfigKeyValueItem> createSingleModelSaver() {
    return new AutoIncrementModelSaver<ConfigKeyValueItem>();
  }

  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ConfigKeyValueItem`(`id`,`key`,`value`) VALUES (?,?,?)";
  }

  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `ConfigKeyValueItem`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `key` TEXT, `value` TEXT)";
  }

  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ConfigKeyValueItem` WHERE `id`=?";
  }

  public final String getInsertStatementQuery() {
    return "INSERT INTO `ConfigKeyValueItem`(`key`,`value`) VALUES (?,?)";
  }

  public final String getUpdateStatementQuery() {
    return "UPDATE `ConfigKeyValueItem` SET `id`=?,`key`=?,`value`=? WHERE `id`=?";
  }
}
