/*
 * Maps PushNotification objects to rows of the PushNotification SQLite table for DBFlow, with
 * parameterized SQL for create, insert, update and delete, binders that fill those statements or
 * ContentValues in the SQL's column order, and a cursor loader that rebuilds a model. The table
 * has two identifiers: the TEXT column _id, stored like any other field, and the INTEGER id, the
 * autoincrement primary key that inserts omit, updateAutoIncrement writes back, and update, delete
 * and exists match on. The read flag is kept as INTEGER 1 or 0 and turned back into a boolean on
 * load, and both dates pass through one DateConverter from the database holder.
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

public final class PushNotification_Table extends ModelAdapter<PushNotification> {
  /**
   * _id is a plain TEXT column, not the key; the primary key is the id property below, and
   * getPrimaryConditionClause uses only that.
   */
  public static final Property<String> _id = new Property<String>(PushNotification.class, "_id");

  public static final Property<String> productId = new Property<String>(PushNotification.class, "productId");

  public static final Property<String> title = new Property<String>(PushNotification.class, "title");

  public static final Property<String> content = new Property<String>(PushNotification.class, "content");

  public static final Property<String> type = new Property<String>(PushNotification.class, "type");

  public static final Property<Integer> status = new Property<Integer>(PushNotification.class, "status");

  /**
   * Boolean column stored as INTEGER 1 or 0, since SQLite has no boolean type; the binders convert
   * it and loadFromCursor converts it back.
   */
  public static final Property<Boolean> isReaded = new Property<Boolean>(PushNotification.class, "isReaded");

  public static final Property<Long> id = new Property<Long>(PushNotification.class, "id");

  public static final Property<String> guid = new Property<String>(PushNotification.class, "guid");

  public static final Property<String> idString = new Property<String>(PushNotification.class, "idString");

  /**
   * The getter resolves this adapter's registered instance through FlowManager on each lookup, so
   * queries on this date column need the adapter to have been constructed with its holder.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(PushNotification.class, "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> table) {
          return ((PushNotification_Table)FlowManager.getInstanceAdapter(table)).global_typeConverterDateConverter;
        }
      });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(PushNotification.class, "updatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> table) {
          return ((PushNotification_Table)FlowManager.getInstanceAdapter(table)).global_typeConverterDateConverter;
        }
      });

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{_id,productId,title,content,type,status,isReaded,id,guid,idString,createdAt,updatedAt};

  /**
   * Taken from the holder in the constructor and used for every date bind and load; the holder
   * must map Date to a DateConverter or the cast throws.
   */
  private final DateConverter global_typeConverterDateConverter;

  public PushNotification_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<PushNotification> getModelClass() {
    return PushNotification.class;
  }

  @Override
  public final String getTableName() {
    return "`PushNotification`";
  }

  @Override
  public final PushNotification newInstance(){
    return new PushNotification();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass title or `title`; a name not in this table reaches default
    // and throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`_id`": {
        return _id;
      }
      case "`productId`": {
        return productId;
      }
      case "`title`": {
        return title;
      }
      case "`content`": {
        return content;
      }
      case "`type`": {
        return type;
      }
      case "`status`": {
        return status;
      }
      case "`isReaded`": {
        return isReaded;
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
  public final void bindToInsertStatement(DatabaseStatement statement, PushNotification model,
      int start) {
    // Positions start+1 to start+11 match getInsertStatementQuery when start is 0; with start 1
    // from bindToStatement, _id moves to 2 and updatedAt to 12, behind id, as
    // getCompiledStatementQuery lists them.
    statement.bindStringOrNull(start + 1, model._id);
    statement.bindStringOrNull(start + 2, model.productId);
    statement.bindStringOrNull(start + 3, model.title);
    statement.bindStringOrNull(start + 4, model.content);
    statement.bindStringOrNull(start + 5, model.type);
    statement.bindLong(start + 6, model.status);
    // isReaded becomes 1 or 0, the same mapping as in bindToUpdateStatement and
    // bindToInsertValues; loadFromCursor reads it back with getBoolean.
    statement.bindLong(start + 7, model.isReaded ? 1L : 0L);
    statement.bindStringOrNull(start + 8, model.getGuid());
    statement.bindStringOrNull(start + 9, model.getIdString());
    statement.bindNumberOrNull(start + 10, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(start + 11, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, PushNotification model) {
    // Positions 1 to 12 follow the SET list, with id at 8 set to its current value; position 13
    // fills WHERE id, so only the row with this id is changed.
    statement.bindStringOrNull(1, model._id);
    statement.bindStringOrNull(2, model.productId);
    statement.bindStringOrNull(3, model.title);
    statement.bindStringOrNull(4, model.content);
    statement.bindStringOrNull(5, model.type);
    statement.bindLong(6, model.status);
    statement.bindLong(7, model.isReaded ? 1L : 0L);
    statement.bindLong(8, model.getId());
    statement.bindStringOrNull(9, model.getGuid());
    statement.bindStringOrNull(10, model.getIdString());
    statement.bindNumberOrNull(11, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(12, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    statement.bindLong(13, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, PushNotification model) {
    // Only the key is bound; the delete matches on id alone.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PushNotification model) {
    // The same eleven columns as the insert statement, keyed by quoted names; id stays out so
    // SQLite numbers the new row.
    values.put("`_id`", model._id);
    values.put("`productId`", model.productId);
    values.put("`title`", model.title);
    values.put("`content`", model.content);
    values.put("`type`", model.type);
    values.put("`status`", model.status);
    // The boolean is stored as an int so the entry fits the INTEGER column.
    values.put("`isReaded`", model.isReaded ? 1 : 0);
    values.put("`guid`", model.getGuid());
    values.put("`idString`", model.getIdString());
    values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToContentValues(ContentValues values, PushNotification model) {
    // Adds the key ahead of the insert values, giving every column.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, PushNotification model) {
    // Binds id at position 1 and shifts the rest by one, matching the id-first column list of
    // getCompiledStatementQuery.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void updateAutoIncrement(PushNotification model, Number id) {
    // Writes the id SQLite assigned back into the model; without it the model keeps its previous
    // id, and later updates or deletes by id miss the inserted row.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(PushNotification model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, PushNotification model) {
    // Columns are read by name, so their order in the cursor does not matter; absent or NULL text
    // columns fall back to the cursor's default.
    model._id = cursor.getStringOrDefault("_id");
    model.productId = cursor.getStringOrDefault("productId");
    model.title = cursor.getStringOrDefault("title");
    model.content = cursor.getStringOrDefault("content");
    model.type = cursor.getStringOrDefault("type");
    model.status = cursor.getIntOrDefault("status");
    // isReaded is read only when the column is present and not NULL; otherwise it is set to false,
    // so a row with no flag counts as unread.
    int index = cursor.getColumnIndex("isReaded");
    if(index != -1 && !cursor.isNull(index)) {
      model.isReaded = cursor.getBoolean(index);
    } else {
      model.isReaded = false;
    }
    // exists treats any id of 0 or less as unsaved, so a row loaded without its id column cannot
    // later be found by exists.
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    // Each date uses the same guard: a missing or NULL column yields a null Date through the
    // converter instead of a number read from NULL.
    index = cursor.getColumnIndex("createdAt");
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
  public final boolean exists(PushNotification model, DatabaseWrapper wrapper) {
    // Returns false at once for ids of 0 or less; only a positive id runs the count query on the
    // primary condition.
    return model.getId() > 0
    && SQLite.selectCountOf()
    .from(PushNotification.class).where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PushNotification model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Builds the single condition id = model id that exists uses.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table untouched; status and isReaded are INTEGER, and the
    // dates are INTEGER to hold the converter's Long values.
    return "CREATE TABLE IF NOT EXISTS `PushNotification`(`_id` TEXT, `productId` TEXT, `title` TEXT, `content` TEXT, `type` TEXT, `status` INTEGER, `isReaded` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Lists no id, so SQLite assigns it; its eleven placeholders are the ones
    // bindToInsertStatement fills.
    return "INSERT INTO `PushNotification`(`_id`,`productId`,`title`,`content`,`type`,`status`,`isReaded`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The thirteenth placeholder, in WHERE, is bound to the same id as the eighth.
    return "UPDATE `PushNotification` SET `_id`=?,`productId`=?,`title`=?,`content`=?,`type`=?,`status`=?,`isReaded`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `PushNotification` WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Carries id as the first column, unlike getInsertStatementQuery, so the model's own id is
    // written.
    return "INSERT INTO `PushNotification`(`id`,`_id`,`productId`,`title`,`content`,`type`,`status`,`isReaded`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final ModelSaver<PushNotification> createSingleModelSaver() {
    return new AutoIncrementModelSaver<PushNotification>();
  }
}
