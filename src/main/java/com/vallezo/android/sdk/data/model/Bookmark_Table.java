/*
 * Maps Bookmark objects to and from the SQLite table `Bookmark` for the DBFlow library. The static
 * Property fields are typed column references that queries can build on. The binding methods copy
 * model fields into prepared statements or ContentValues by position, and that order must match
 * the SQL strings returned beside them; loadFromCursor reads rows back by column name. The two
 * Date fields are stored as numbers through one DateConverter, which the constructor takes from
 * the holder. Rows are keyed by the auto-increment `id`, and both existence checks and deletes use
 * only that key.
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
 * One instance of this adapter holds the converter that the static date properties below reach
 * through FlowManager, so these properties only work once this adapter is registered for Bookmark.
 */
public final class Bookmark_Table extends ModelAdapter<Bookmark> {
  public static final Property<String> title = new Property<String>(Bookmark.class, "title");

  public static final Property<String> quote = new Property<String>(Bookmark.class, "quote");

  public static final Property<String> application = new Property<String>(Bookmark.class, "application");

  public static final Property<String> position = new Property<String>(Bookmark.class, "position");

  public static final Property<Integer> positionInt = new Property<Integer>(Bookmark.class, "positionInt");

  public static final Property<Integer> pageNumber = new Property<Integer>(Bookmark.class, "pageNumber");

  public static final Property<String> oldPosition = new Property<String>(Bookmark.class, "oldPosition");

  public static final Property<Integer> positionType = new Property<Integer>(Bookmark.class, "positionType");

  public static final Property<String> uuid = new Property<String>(Bookmark.class, "uuid");

  public static final Property<Integer> status = new Property<Integer>(Bookmark.class, "status");

  public static final Property<String> xpath = new Property<String>(Bookmark.class, "xpath");

  public static final Property<Long> id = new Property<Long>(Bookmark.class, "id");

  public static final Property<String> guid = new Property<String>(Bookmark.class, "guid");

  public static final Property<String> idString = new Property<String>(Bookmark.class, "idString");

  /**
   * The converter lives on the adapter instance, not on this static field, so the getter looks up
   * the registered Bookmark_Table at use time and reads its converter.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(Bookmark.class, "createdAt", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> getterClass) {
        return ((Bookmark_Table) FlowManager.getInstanceAdapter(getterClass)).global_typeConverterDateConverter;
      }
    });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(Bookmark.class, "updatedAt", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> getterClass) {
        return ((Bookmark_Table) FlowManager.getInstanceAdapter(getterClass)).global_typeConverterDateConverter;
      }
    });

  /**
   * Set once in the constructor and shared by every bind and load method for both createdAt and
   * updatedAt.
   */
  private final DateConverter global_typeConverterDateConverter;

  public Bookmark_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast assumes the holder's converter for Date is a DateConverter; any other registered
    // type fails here with a ClassCastException.
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Bookmark> getModelClass() {
    return Bookmark.class;
  }

  @Override
  public final String getTableName() {
    return "`Bookmark`";
  }

  @Override
  public final Bookmark newInstance() {
    return new Bookmark();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass either form, so "title" and "`title`" both become "`title`"
    // and match the same case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`title`": {
        return title;
      }
      case "`quote`": {
        return quote;
      }
      case "`application`": {
        return application;
      }
      case "`position`": {
        return position;
      }
      case "`positionInt`": {
        return positionInt;
      }
      case "`pageNumber`": {
        return pageNumber;
      }
      case "`oldPosition`": {
        return oldPosition;
      }
      case "`positionType`": {
        return positionType;
      }
      case "`uuid`": {
        return uuid;
      }
      case "`status`": {
        return status;
      }
      case "`xpath`": {
        return xpath;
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
      // Any name that is not one of the sixteen columns lands here, including a known name with
      // different letter case.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Returned unquoted, unlike the backticked names used in the SQL strings and ContentValues
    // keys.
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Unlike getInsertStatementQuery, this statement also writes `id`, as its first placeholder,
    // so it has 16 slots; bindToStatement fills it.
    return "INSERT INTO `Bookmark`(`id`,`title`,`quote`,`application`,`position`,`positionInt`,`pageNumber`,`oldPosition`,`positionType`,`uuid`,`status`,`xpath`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The table's column order, with `id` twelfth, differs from the insert and update column
    // orders, so binding positions follow the query strings, not this definition.
    return "CREATE TABLE IF NOT EXISTS `Bookmark`(`title` TEXT, `quote` TEXT, `application` TEXT, `position` TEXT, `positionInt` INTEGER, `pageNumber` INTEGER, `oldPosition` TEXT, `positionType` INTEGER, `uuid` TEXT, `status` INTEGER, `xpath` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Bookmark model, int start) {
    // Slots are 1 + start through 15 + start, so start 0 fills the 15 placeholders of
    // getInsertStatementQuery and start 1 fills slots 2 to 16 of the compiled query.
    statement.bindStringOrNull(1 + start, model.getTitle());
    statement.bindStringOrNull(2 + start, model.getQuote());
    statement.bindStringOrNull(3 + start, model.getApplication());
    statement.bindStringOrNull(4 + start, model.getPosition());
    statement.bindLong(5 + start, model.getPositionInt());
    statement.bindLong(6 + start, model.getPageNumber());
    statement.bindStringOrNull(7 + start, model.getOldPosition());
    statement.bindLong(8 + start, model.positionType);
    statement.bindStringOrNull(9 + start, model.uuid);
    statement.bindLong(10 + start, model.status);
    statement.bindStringOrNull(11 + start, model.xpath);
    statement.bindStringOrNull(12 + start, model.getGuid());
    statement.bindStringOrNull(13 + start, model.getIdString());
    // A null date is bound as SQL NULL; otherwise the converter supplies the numeric value that
    // the INTEGER column stores.
    statement.bindNumberOrNull(14 + start, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(15 + start, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Bookmark model) {
    // Keys carry backticks to match the quoted column names, and `id` is left out so an insert
    // from these values lets SQLite assign the key.
    values.put("`title`", model.getTitle());
    values.put("`quote`", model.getQuote());
    values.put("`application`", model.getApplication());
    values.put("`position`", model.getPosition());
    values.put("`positionInt`", model.getPositionInt());
    values.put("`pageNumber`", model.getPageNumber());
    values.put("`oldPosition`", model.getOldPosition());
    values.put("`positionType`", model.positionType);
    values.put("`uuid`", model.uuid);
    values.put("`status`", model.status);
    values.put("`xpath`", model.xpath);
    values.put("`guid`", model.getGuid());
    values.put("`idString`", model.getIdString());
    values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Bookmark model) {
    // Adds the key first, then reuses the insert values for the other fifteen columns.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Bookmark model) {
    // Slot 1 takes `id`, and start 1 shifts the rest, so title goes to slot 2 and updatedAt to
    // slot 16, matching getCompiledStatementQuery.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Bookmark model) {
    // Positions follow the SET list of getUpdateStatementQuery, where `id` is twelfth, so this
    // order differs from bindToInsertStatement after xpath. Any change to that query string must
    // be mirrored here.
    statement.bindStringOrNull(1, model.getTitle());
    statement.bindStringOrNull(2, model.getQuote());
    statement.bindStringOrNull(3, model.getApplication());
    statement.bindStringOrNull(4, model.getPosition());
    statement.bindLong(5, model.getPositionInt());
    statement.bindLong(6, model.getPageNumber());
    statement.bindStringOrNull(7, model.getOldPosition());
    statement.bindLong(8, model.positionType);
    statement.bindStringOrNull(9, model.uuid);
    statement.bindLong(10, model.status);
    statement.bindStringOrNull(11, model.xpath);
    // The SET clause rewrites `id` with its own value, which leaves the key unchanged.
    statement.bindLong(12, model.getId());
    statement.bindStringOrNull(13, model.getGuid());
    statement.bindStringOrNull(14, model.getIdString());
    statement.bindNumberOrNull(15, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(16, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    // Slot 17 is the WHERE placeholder, selecting the row by the same id.
    statement.bindLong(17, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Bookmark model) {
    // Fills the single placeholder of getDeleteStatementQuery.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void updateAutoIncrement(Bookmark model, Number id) {
    // The saver passes a generic Number, which longValue narrows to the long key.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(Bookmark model) {
    return model.getId();
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Bookmark`(`title`,`quote`,`application`,`position`,`positionInt`,`pageNumber`,`oldPosition`,`positionType`,`uuid`,`status`,`xpath`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Bookmark` SET `title`=?,`quote`=?,`application`=?,`position`=?,`positionInt`=?,`pageNumber`=?,`oldPosition`=?,`positionType`=?,`uuid`=?,`status`=?,`xpath`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Bookmark` WHERE `id`=?";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Bookmark model) {
    // Each OrDefault read gives null for a string or 0 for a number when the column is absent from
    // the cursor or holds NULL, so a partial projection still loads without error.
    model.setTitle(cursor.getStringOrDefault("title"));
    model.setQuote(cursor.getStringOrDefault("quote"));
    model.setApplication(cursor.getStringOrDefault("application"));
    model.setPosition(cursor.getStringOrDefault("position"));
    model.setPositionInt(cursor.getIntOrDefault("positionInt"));
    model.setPageNumber(cursor.getIntOrDefault("pageNumber"));
    model.setOldPosition(cursor.getStringOrDefault("oldPosition"));
    model.positionType = cursor.getIntOrDefault("positionType");
    model.uuid = cursor.getStringOrDefault("uuid");
    model.status = cursor.getIntOrDefault("status");
    model.xpath = cursor.getStringOrDefault("xpath");
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    // An index of -1 means the query did not select this column; both that case and a NULL value
    // go to the converter as a null Long.
    int indexcreatedAt = cursor.getColumnIndex("createdAt");
    if (indexcreatedAt != -1 && !cursor.isNull(indexcreatedAt)) {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(indexcreatedAt)));
    } else {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue((Long) null));
    }

    int indexupdatedAt = cursor.getColumnIndex("updatedAt");
    if (indexupdatedAt != -1 && !cursor.isNull(indexupdatedAt)) {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(indexupdatedAt)));
    } else {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue((Long) null));
    }
  }

  @Override
  public final boolean exists(Bookmark model, DatabaseWrapper wrapper) {
    // A key of 0 or less counts as never saved and returns false without a query. For example, a
    // new Bookmark with id 0 skips the count, while id 7 runs SELECT COUNT on `id` = 7.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(Bookmark.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Bookmark model) {
    // Only the key forms the condition, so two rows count as the same model exactly when their ids
    // are equal.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final ModelSaver<Bookmark> createSingleModelSaver() {
    // The saver is built for an auto-increment key, using getAutoIncrementingId and
    // updateAutoIncrement on this adapter.
    return new AutoIncrementModelSaver<Bookmark>();
  }

  /**
   * Declared after every property because static fields are initialised in textual order; if moved
   * above them, its elements would be null. Its order matches getCreationQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{title,quote,application,position,positionInt,pageNumber,oldPosition,positionType,uuid,status,xpath,id,guid,idString,createdAt,updatedAt};
}
