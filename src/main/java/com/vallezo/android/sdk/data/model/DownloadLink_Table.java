/*
 * Maps DownloadLink objects to rows of the SQLite table `DownloadsHistory` through DBFlow's
 * ModelAdapter. The static Property fields name each column for typed queries. The bind methods
 * copy model fields into ContentValues or into statement placeholders, in the exact order of the
 * SQL strings returned further down. loadFromCursor works the other way, filling a model from a
 * result row by column name. Dates pass through the one DateConverter taken from the
 * DatabaseHolder in the constructor, and the auto-increment `id` column is the only key used by
 * exists, update and delete.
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

public final class DownloadLink_Table extends ModelAdapter<DownloadLink> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<>(DownloadLink.class, "id");

  public static final Property<String> ext = new Property<>(DownloadLink.class, "ext");

  public static final Property<String> provider = new Property<>(DownloadLink.class, "provider");

  public static final Property<String> url = new Property<>(DownloadLink.class, "url");

  public static final Property<String> md5 = new Property<>(DownloadLink.class, "md5");

  public static final Property<Long> expires = new Property<>(DownloadLink.class, "expires");

  public static final Property<String> guid = new Property<>(DownloadLink.class, "guid");

  public static final Property<String> idString = new Property<>(DownloadLink.class, "idString");

  /**
   * The getter finds the converter when a query runs, by asking FlowManager for the adapter
   * registered for the table class and reading its instance field. That way this static property
   * shares the converter the constructor loaded instead of holding its own.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(DownloadLink.class, "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> typeConverterClass) {
          return ((DownloadLink_Table)FlowManager.getInstanceAdapter(typeConverterClass)).global_typeConverterDateConverter;
        }
      });

  /**
   * Resolves its converter the same way as createdAt.
   */
  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(DownloadLink.class, "updatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> typeConverterClass) {
          return ((DownloadLink_Table)FlowManager.getInstanceAdapter(typeConverterClass)).global_typeConverterDateConverter;
        }
      });

  /**
   * This order (ext … expires, id, guid …) matches the column order of the creation query; the
   * compiled insert query puts id first. Keep these lists in step when adding a column.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{ext,provider,url,md5,expires,id,guid,idString,createdAt,updatedAt};

  /**
   * Converts between Date fields and the Long kept in the INTEGER date columns; every date bind,
   * every date load and both static date properties use it.
   */
  private final DateConverter global_typeConverterDateConverter;

  public DownloadLink_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The holder's converter for Date is cast to DateConverter, so a converter of another class
    // registered for Date would fail here with a ClassCastException when the adapter is built.
    global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<DownloadLink> getModelClass() {
    return DownloadLink.class;
  }

  @Override
  public final String getTableName() {
    // DownloadLink rows live in `DownloadsHistory`, and this backtick-quoted name must match the
    // table named in every SQL string below.
    return "`DownloadsHistory`";
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both "url" and "`url`" reach case `url`;
    // matching is case-sensitive, so "URL" or any unknown name falls through to the exception.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`ext`": {
        return ext;
      }
      case "`provider`": {
        return provider;
      }
      case "`url`": {
        return url;
      }
      case "`md5`": {
        return md5;
      }
      case "`expires`": {
        return expires;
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
  public final void updateAutoIncrement(DownloadLink model, Number id) {
    // Called after an insert with the key the database assigned, so the in-memory model learns its
    // new id; whatever Number is passed is narrowed with longValue.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(DownloadLink model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, DownloadLink model) {
    // Leaves out `id` so that an insert from these values lets SQLite's AUTOINCREMENT pick the
    // key; bindToContentValues adds it back when the whole row is wanted.
    values.put("`ext`", model.ext);
    values.put("`provider`", model.provider);
    values.put("`url`", model.url);
    values.put("`md5`", model.md5);
    values.put("`expires`", model.expires);
    values.put("`guid`", model.getGuid());
    values.put("`idString`", model.getIdString());
    // A null date is stored as SQL NULL without reaching the converter.
    values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToContentValues(ContentValues values, DownloadLink model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, DownloadLink model) {
    // Index 1 is `id` in getCompiledStatementQuery. Passing start 1 shifts the other nine columns
    // to 2 through 10, e.g. ext at 1 + 1 = 2 and updatedAt at 9 + 1 = 10.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, DownloadLink model,
      int start) {
    // Indexes are offset by start. With start 0 they fill the nine placeholders of
    // getInsertStatementQuery in order; with start 1 they follow the id bound by bindToStatement.
    statement.bindStringOrNull(1 + start, model.ext);
    statement.bindStringOrNull(2 + start, model.provider);
    statement.bindStringOrNull(3 + start, model.url);
    statement.bindStringOrNull(4 + start, model.md5);
    // Unlike the text columns, expires is bound with bindLong, so the column always receives a
    // number rather than NULL.
    statement.bindLong(5 + start, model.expires);
    statement.bindStringOrNull(6 + start, model.getGuid());
    statement.bindStringOrNull(7 + start, model.getIdString());
    statement.bindNumberOrNull(8 + start, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(9 + start, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, DownloadLink model) {
    // Positions follow getUpdateStatementQuery: ten SET values in creation-query order, with id at
    // 6, then the WHERE key at 11.
    statement.bindStringOrNull(1, model.ext);
    statement.bindStringOrNull(2, model.provider);
    statement.bindStringOrNull(3, model.url);
    statement.bindStringOrNull(4, model.md5);
    statement.bindLong(5, model.expires);
    statement.bindLong(6, model.getId());
    statement.bindStringOrNull(7, model.getGuid());
    statement.bindStringOrNull(8, model.getIdString());
    statement.bindNumberOrNull(9, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(10, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    // Binding the same model.getId() here and at 6 keeps the row on its existing key.
    statement.bindLong(11, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, DownloadLink model) {
    // Fills the only placeholder of getDeleteStatementQuery.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final String getCompiledStatementQuery() {
    return (
        "INSERT INTO `DownloadsHistory`(`id`,`ext`,`provider`,`url`,`md5`,`expires`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?)");
  }

  @Override
  public final boolean exists(DownloadLink model, DatabaseWrapper wrapper) {
    boolean exists = false;
    // An id of 0 or below is treated as not stored and returns false without a query; a positive
    // id runs a count query on that key.
    if(model.getId() > 0) {
      exists = SQLite.selectCountOf()
             .from(DownloadLink.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    return exists;
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(DownloadLink model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    // Unlike getCompiledStatementQuery, this column list has no `id`, so SQLite assigns the key;
    // it pairs with bindToInsertStatement at start 0.
    return (
        "INSERT INTO `DownloadsHistory`(`ext`,`provider`,`url`,`md5`,`expires`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?)");
  }

  @Override
  public final String getUpdateStatementQuery() {
    return (
        "UPDATE `DownloadsHistory` SET `ext`=?,`provider`=?,`url`=?,`md5`=?,`expires`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?");
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `DownloadsHistory` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // With `id` INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns increasing keys when an insert
    // leaves id out. IF NOT EXISTS leaves a table already on the device untouched, so a column
    // added to this string does not reach it.
    return "CREATE TABLE IF NOT EXISTS `DownloadsHistory`(`ext` TEXT, `provider` TEXT, `url` TEXT, `md5` TEXT, `expires` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, DownloadLink model) {
    // Columns are read by name, so the order of the SELECT does not matter; the OrDefault reads
    // fall back to the cursor's default when a column is missing or NULL.
    model.ext = cursor.getStringOrDefault("ext");
    model.provider = cursor.getStringOrDefault("provider");
    model.url = cursor.getStringOrDefault("url");
    model.md5 = cursor.getStringOrDefault("md5");
    model.expires = cursor.getLongOrDefault("expires");
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    // getColumnIndex returns -1 when the result has no createdAt column. That case and a SQL NULL
    // both hand the converter null instead of calling getLong.
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if(index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue((cursor.getLong(index_createdAt))));
    } else {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue((null)));
    }

    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if(index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue((cursor.getLong(index_updatedAt))));
    } else {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue((null)));
    }

  }

  @Override
  public final DownloadLink newInstance() {
    return new DownloadLink();
  }

  @Override
  public final ModelSaver<DownloadLink> createSingleModelSaver() {
    // Returns a new auto-increment saver on each call; it works with getAutoIncrementingId and
    // updateAutoIncrement to handle the `id` column on save.
    return new AutoIncrementModelSaver<>();
  }
}
