/*
 * Maps Thumbnail objects to rows of the `Thumbnail` SQLite table for DBFlow. Static Property
 * fields name each column for queries, and instance methods bind a model's values into
 * ContentValues or prepared statements and read them back from a cursor. The thumbnail kind and
 * the two timestamps pass through type converters, so they are stored as TEXT and INTEGER: a kind
 * converter owned by the adapter, and a date converter taken from the database holder. Row
 * identity rests on the auto-incremented `id`, which the saver fills in after an insert and which
 * the delete, update and exists paths match on.
 */
package com.vallezo.android.sdk.data.model;

import android.content.ContentValues;

import com.vallezo.android.sdk.data.compatability.OnyxThumbnail;
import com.vallezo.android.sdk.data.converter.ThumbKindConverter;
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
 * This is generated code. Please do not modify. Adjust your View or SQLModel class directly.
 */
public final class Thumbnail_Table extends ModelAdapter<Thumbnail> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<>(Thumbnail.class, "id");

  /**
   * The Imager data path.
   */
  public static final Property<String> _data = new Property<>(Thumbnail.class, "_data");

  /**
   * The Origin content path.
   */
  public static final Property<String> originContentPath = new Property<>(Thumbnail.class, "originContentPath");

  /**
   * The Thumbnail kind.
   */
  public static final TypeConvertedProperty<String, OnyxThumbnail.ThumbnailKind> thumbnailKind = new TypeConvertedProperty<>(Thumbnail.class
      , "thumbnailKind", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          // Resolves the converter at call time by looking up the registered adapter for the model
          // class, so the property uses the same converter instance the adapter binds values with.
          Thumbnail_Table adapter = (Thumbnail_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.typeConverterThumbKindConverter;
        }
      });

  public static final Property<String> guid = new Property<>(Thumbnail.class, "guid");

  public static final Property<String> idString = new Property<>(Thumbnail.class, "idString");

  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<>(Thumbnail.class, "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          // Same lazy lookup as for thumbnailKind, but it returns the date converter that the
          // constructor took from the holder.
          Thumbnail_Table adapter = (Thumbnail_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterDateConverter;
        }
      });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<>(Thumbnail.class, "updatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          Thumbnail_Table adapter = (Thumbnail_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterDateConverter;
        }
      });

  /**
   * Column order here follows the CREATE TABLE statement, with `id` fourth, not the order the
   * insert queries use.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{_data,originContentPath,thumbnailKind,id,guid,idString,createdAt,updatedAt};

  /**
   * Converts ThumbnailKind to and from the TEXT stored in `thumbnailKind`.
   */
  private final ThumbKindConverter typeConverterThumbKindConverter = new ThumbKindConverter();

  /**
   * Taken from the holder's converter registered for Date. The cast assumes that converter is a
   * DateConverter, and it turns a Date into the INTEGER stored in createdAt and updatedAt.
   */
  private final DateConverter global_typeConverterDateConverter;

  public Thumbnail_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Thumbnail> getModelClass() {
    return Thumbnail.class;
  }

  @Override
  public final String getTableName() {
    return "`Thumbnail`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first lets callers pass either guid or `guid`, and both match the backticked case
    // labels. A column name this table lacks falls to the default and throws.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`_data`":{
        return _data;
      }
      case "`originContentPath`":{
        return originContentPath;
      }
      case "`thumbnailKind`":{
        return thumbnailKind;
      }
      case "`id`":{
        return id;
      }
      case "`guid`":{
        return guid;
      }
      case "`idString`":{
        return idString;
      }
      case "`createdAt`":{
        return createdAt;
      }
      case "`updatedAt`":{
        return updatedAt;
      }
      default:{
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final ModelSaver<Thumbnail> createSingleModelSaver() {
    // The auto-increment saver inserts without `id`, then stores the new row id on the model
    // through updateAutoIncrement.
    return new AutoIncrementModelSaver<>();
  }

  // region Bind Insert Values
  @Override
  public final void bindToContentValues(ContentValues values, Thumbnail model) {
    // Unlike bindToInsertValues, this includes `id`, so the values can address an existing row.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Thumbnail model) {
    // Index 1 is the sole placeholder in getDeleteStatementQuery.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Thumbnail model) {
    values.put("`_data`", model.getImageDataPath());
    values.put("`originContentPath`", model.getOriginContentPath());
    values.put("`thumbnailKind`", model.getThumbnailKind() != null ? typeConverterThumbKindConverter.getDBValue(model.getThumbnailKind()) : null);
    values.put("`guid`", model.getGuid());
    values.put("`idString`", model.getIdString());
    values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Thumbnail model) {
    // `id` takes index 1 and the other seven columns follow from index 2, matching the column list
    // of getCompiledStatementQuery.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Thumbnail model, int start) {
    // Each index is start plus the column's position in getInsertStatementQuery. With start 0,
    // `_data` binds to 1 and `updatedAt` to 7; with start 1, as from bindToStatement, they shift
    // to 2 and 8.
    statement.bindStringOrNull(start + 1, model.getImageDataPath());
    statement.bindStringOrNull(start + 2, model.getOriginContentPath());
    // A null kind is bound as SQL NULL rather than passed to the converter, and the same null
    // check guards both dates below.
    statement.bindStringOrNull(start + 3, model.getThumbnailKind() != null ? typeConverterThumbKindConverter.getDBValue(model.getThumbnailKind()) : null);
    statement.bindStringOrNull(start + 4, model.getGuid());
    statement.bindStringOrNull(start + 5, model.getIdString());
    statement.bindNumberOrNull(start + 6, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(start + 7, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Thumbnail model) {
    // Indices 1 to 8 follow the SET list of getUpdateStatementQuery, which also rewrites `id` at
    // index 4 with its current value. Index 9 fills the WHERE clause.
    statement.bindStringOrNull(1, model.getImageDataPath());
    statement.bindStringOrNull(2, model.getOriginContentPath());
    statement.bindStringOrNull(3, model.getThumbnailKind() != null ? typeConverterThumbKindConverter.getDBValue(model.getThumbnailKind()) : null);
    statement.bindLong(4, model.getId());
    statement.bindStringOrNull(5, model.getGuid());
    statement.bindStringOrNull(6, model.getIdString());
    statement.bindNumberOrNull(7, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(8, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    statement.bindLong(9, model.getId());
  }
  // endregion

  @Override
  public final boolean exists(Thumbnail model, DatabaseWrapper wrapper) {
    // An id of 0 or less answers false without running a query. Otherwise it checks for rows whose
    // `id` equals the model's.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(Thumbnail.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Thumbnail model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The clause holds only the `id` equality, so update, delete and exists all match rows by
    // primary key alone.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out `id` so SQLite assigns it from AUTOINCREMENT; bindToInsertStatement fills these
    // seven placeholders.
    return "INSERT INTO `Thumbnail`(`_data`,`originContentPath`,`thumbnailKind`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Carries `id` explicitly as the first placeholder, bound by bindToStatement.
    return "INSERT INTO `Thumbnail`(`id`,`_data`,`originContentPath`,`thumbnailKind`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Thumbnail` SET `_data`=?,`originContentPath`=?,`thumbnailKind`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Thumbnail` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation a no-op. Dates use INTEGER columns because the date
    // converter stores them as longs.
    return "CREATE TABLE IF NOT EXISTS `Thumbnail`(`_data` TEXT, `originContentPath` TEXT, `thumbnailKind` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  @Override
  public final Thumbnail newInstance() {
    return new Thumbnail();
  }

  @Override
  public final Number getAutoIncrementingId(Thumbnail model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final void updateAutoIncrement(Thumbnail model, Number id) {
    // Called with the id SQLite assigned after an insert; longValue narrows any Number type to the
    // model's long id.
    model.setId(id.longValue());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Thumbnail model) {
    // getStringOrDefault covers a column missing from the cursor as well as SQL NULL, so a partial
    // select can still load a model.
    model.setImageDataPath(cursor.getStringOrDefault("_data"));
    model.setOriginContentPath(cursor.getStringOrDefault("originContentPath"));
    // Converted columns are read by index. A missing column (-1) or SQL NULL sends null to the
    // converter instead of reading the cell.
    int index_thumbnailKind = cursor.getColumnIndex("thumbnailKind");
    if (index_thumbnailKind != -1 && !cursor.isNull(index_thumbnailKind)) {
      model.setThumbnailKind(typeConverterThumbKindConverter.getModelValue(cursor.getString(index_thumbnailKind)));
    } else {
      model.setThumbnailKind(typeConverterThumbKindConverter.getModelValue(null));
    }
    // A missing or NULL `id` loads as 0, which exists then treats as never saved.
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    // Dates are stored as longs, so they are read with getLong before conversion.
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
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
}
