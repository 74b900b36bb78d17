/*
 * Maps TagAnnotation objects to rows of the SQLite table `TagAnnotation` for the DBFlow library,
 * as a ModelAdapter. The static Property fields name each column for building queries. The adapter
 * supplies the SQL for creating the table and for inserting, updating and deleting rows, writes
 * model fields into statements or ContentValues in the same column order as that SQL, and reads
 * rows back from a cursor. The anchor, createdAt and updatedAt columns pass through converters
 * held by the adapter instance. The static properties reach those converters by looking up the
 * registered adapter through FlowManager. `id` is the auto-increment primary key, and the
 * generated value is written back through updateAutoIncrement.
 */
package com.vallezo.android.sdk.data.model;

import android.content.ContentValues;
import android.graphics.PointF;

import com.vallezo.android.sdk.data.converter.PointFConverter;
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

public final class TagAnnotation_Table extends ModelAdapter<TagAnnotation> {
  public static final Property<String> note = new Property<String>(TagAnnotation.class, "note");

  public static final Property<String> position = new Property<String>(TagAnnotation.class, "position");

  public static final Property<Integer> pageNumber = new Property<Integer>(TagAnnotation.class, "pageNumber");

  /**
   * The converter lives on the adapter instance rather than in a static field, so this getter
   * looks up the adapter registered for the model class and casts it to this type; the cast fails
   * if another adapter type is registered for that class.
   */
  public static final TypeConvertedProperty<String, PointF> anchor = new TypeConvertedProperty<String, PointF>(TagAnnotation.class, "anchor", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((TagAnnotation_Table)FlowManager.getInstanceAdapter(modelClass)).typeConverterPointFConverter;
        }
      });

  public static final Property<Long> tagId = new Property<Long>(TagAnnotation.class, "tagId");

  public static final Property<String> tagPath = new Property<String>(TagAnnotation.class, "tagPath");

  public static final Property<Long> id = new Property<Long>(TagAnnotation.class, "id");

  public static final Property<String> guid = new Property<String>(TagAnnotation.class, "guid");

  public static final Property<String> idString = new Property<String>(TagAnnotation.class, "idString");

  /**
   * Unlike anchor, both date columns use the Date converter taken from the DatabaseHolder in the
   * constructor, so every table in that holder stores dates the same way.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(TagAnnotation.class, "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((TagAnnotation_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
      });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(TagAnnotation.class, "updatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((TagAnnotation_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
      });

  /**
   * The order here matches the column order of the CREATE TABLE statement returned by
   * getCreationQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{note,position,pageNumber,anchor,tagId,tagPath,id,guid,idString,createdAt,updatedAt};

  /**
   * Built fresh for each adapter, so each adapter instance has its own converter.
   */
  private final PointFConverter typeConverterPointFConverter;

  private final DateConverter global_typeConverterDateConverter;

  public TagAnnotation_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    typeConverterPointFConverter = new PointFConverter();
    // The cast assumes the holder has a DateConverter registered for Date; any other converter
    // type makes construction throw ClassCastException.
    global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<TagAnnotation> getModelClass() {
    return TagAnnotation.class;
  }

  @Override
  public final String getTableName() {
    return "`TagAnnotation`";
  }

  @Override
  public final Number getAutoIncrementingId(TagAnnotation model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * An id of 0 or less marks a model that was never saved, so the short-circuit returns false
   * without querying the database.
   */
  @Override
  public final boolean exists(TagAnnotation model, DatabaseWrapper wrapper) {
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(TagAnnotation.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final void updateAutoIncrement(TagAnnotation model, Number id) {
    model.setId(id.longValue());
  }

  /**
   * The row is identified by `id` alone, so update, delete and exists all match on that single
   * column.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(TagAnnotation model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so "note" and "`note`" both match the first
    // case. Any name not in the table throws.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`note`": {
        return note;
      }
      case "`position`": {
        return position;
      }
      case "`pageNumber`": {
        return pageNumber;
      }
      case "`anchor`": {
        return anchor;
      }
      case "`tagId`": {
        return tagId;
      }
      case "`tagPath`": {
        return tagPath;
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
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `TagAnnotation`(`note` TEXT, `position` TEXT, `pageNumber` INTEGER, `anchor` TEXT, `tagId` INTEGER, `tagPath` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  /**
   * `id` is left out so SQLite assigns the next AUTOINCREMENT value; the ten placeholders follow
   * the order used by bindToInsertStatement with start 0.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `TagAnnotation`(`note`,`position`,`pageNumber`,`anchor`,`tagId`,`tagPath`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * This variant puts `id` first and is paired with bindToStatement, which binds id at index 1 and
   * shifts every other column by one.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `TagAnnotation`(`id`,`note`,`position`,`pageNumber`,`anchor`,`tagId`,`tagPath`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Twelve placeholders: eleven for SET, in creation order with `id` at 7, and the twelfth for
    // the WHERE clause. bindToUpdateStatement fills all twelve.
    return "UPDATE `TagAnnotation` SET `note`=?,`position`=?,`pageNumber`=?,`anchor`=?,`tagId`=?,`tagPath`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `TagAnnotation` WHERE `id`=?";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, TagAnnotation model) {
    // Keys carry the same backticks as the quoted column names in the SQL above.
    values.put("`note`", model.note);
    values.put("`position`", model.position);
    values.put("`pageNumber`", model.pageNumber);
    // A null anchor is stored as SQL NULL without calling the converter; the same null check
    // guards both date columns below.
    values.put("`anchor`", model.anchor != null ? typeConverterPointFConverter.getDBValue(model.anchor) : null);
    values.put("`tagId`", model.tagId);
    values.put("`tagPath`", model.tagPath);
    values.put("`guid`", model.getGuid());
    values.put("`idString`", model.getIdString());
    values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  /**
   * Puts `id` ahead of the insert values, giving the full set of columns including the primary
   * key.
   */
  @Override
  public final void bindToContentValues(ContentValues values, TagAnnotation model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, TagAnnotation model) {
    // With start 1, note binds at 2 and updatedAt at 11, matching the eleven placeholders of
    // getCompiledStatementQuery.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Index i + start places each column; with start 0, note lands on 1 and updatedAt on 10,
   * matching the ten placeholders of getInsertStatementQuery.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TagAnnotation model,
      int start) {
    statement.bindStringOrNull(1 + start, model.note);
    statement.bindStringOrNull(2 + start, model.position);
    statement.bindLong(3 + start, model.pageNumber);
    statement.bindStringOrNull(4 + start, model.anchor != null ? typeConverterPointFConverter.getDBValue(model.anchor) : null);
    statement.bindLong(5 + start, model.tagId);
    statement.bindStringOrNull(6 + start, model.tagPath);
    statement.bindStringOrNull(7 + start, model.getGuid());
    statement.bindStringOrNull(8 + start, model.getIdString());
    statement.bindNumberOrNull(9 + start, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(10 + start, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, TagAnnotation model) {
    statement.bindStringOrNull(1, model.note);
    statement.bindStringOrNull(2, model.position);
    statement.bindLong(3, model.pageNumber);
    statement.bindStringOrNull(4, model.anchor != null ? typeConverterPointFConverter.getDBValue(model.anchor) : null);
    statement.bindLong(5, model.tagId);
    statement.bindStringOrNull(6, model.tagPath);
    // `id` is bound twice, once in SET at index 7 and again at index 12 for the WHERE match, so
    // both must come from the same model value.
    statement.bindLong(7, model.getId());
    statement.bindStringOrNull(8, model.getGuid());
    statement.bindStringOrNull(9, model.getIdString());
    statement.bindNumberOrNull(10, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(11, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    statement.bindLong(12, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, TagAnnotation model) {
    // The single placeholder in getDeleteStatementQuery is the primary key.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, TagAnnotation model) {
    // The OrDefault getters fall back to a default when the column is absent from the cursor or
    // holds NULL, so a partial projection leaves no field unset.
    model.note = cursor.getStringOrDefault("note");
    model.position = cursor.getStringOrDefault("position");
    model.pageNumber = cursor.getIntOrDefault("pageNumber");
    // getColumnIndex returns -1 when the projection lacks the column. Both that case and a NULL
    // cell go to getModelValue(null), which leaves the outcome to the converter.
    int index_anchor = cursor.getColumnIndex("anchor");
    if (index_anchor != -1 && !cursor.isNull(index_anchor)) {
      model.anchor = typeConverterPointFConverter.getModelValue(cursor.getString(index_anchor));
    } else  {
      model.anchor = typeConverterPointFConverter.getModelValue(null);
    }
    model.tagId = cursor.getLongOrDefault("tagId");
    model.tagPath = cursor.getStringOrDefault("tagPath");
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    // Dates are read as longs and handed to the same Date converter used when binding, so a stored
    // value comes back as an equal Date.
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_createdAt)));
    } else  {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(null));
    }
    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if (index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_updatedAt)));
    } else  {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(null));
    }
  }

  /**
   * Gives a blank model that loadFromCursor then fills from a row.
   */
  @Override
  public final TagAnnotation newInstance() {
    return new TagAnnotation();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final ModelSaver<TagAnnotation> createSingleModelSaver() {
    // The auto-increment saver uses getAutoIncrementingId and updateAutoIncrement to handle the
    // generated `id` on insert.
    return new AutoIncrementModelSaver<TagAnnotation>();
  }
}
