/*
 * Maps LabelAnnotation objects to and from the SQLite table `LabelAnnotation` for DBFlow as its
 * ModelAdapter. Static Property objects name the eleven columns for query building, and one column
 * order runs through the creation, insert, update and delete SQL strings and every bind method, so
 * adding or moving a column means changing all of them together. Writes bind model fields into
 * ContentValues or prepared statements, converting the PointF anchor and the Date timestamps
 * through type converters, and loadFromCursor copies columns back into a model. The id column is
 * autoincremented and saves go through an AutoIncrementModelSaver.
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

public final class LabelAnnotation_Table extends ModelAdapter<LabelAnnotation> {
  /**
   * Each Property pairs the model class with a column name; the quoted forms of these names are
   * what getProperty matches.
   */
  public static final Property<String> note = new Property<String>(LabelAnnotation.class, "note");

  public static final Property<String> position = new Property<String>(LabelAnnotation.class, "position");

  public static final Property<Integer> pageNumber = new Property<Integer>(LabelAnnotation.class, "pageNumber");

  /**
   * The anchor column holds a PointF as TEXT; the converter is not held statically but looked up
   * on the registered adapter instance whenever the property needs it, which yields this class's
   * PointFConverter field.
   */
  public static final TypeConvertedProperty<String, PointF> anchor = new TypeConvertedProperty<String, PointF>(LabelAnnotation.class, "anchor", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((LabelAnnotation_Table)FlowManager.getInstanceAdapter(modelClass)).typeConverterPointFConverter;
        }
      });

  public static final Property<Long> labelId = new Property<Long>(LabelAnnotation.class, "labelId");

  public static final Property<String> labelPath = new Property<String>(LabelAnnotation.class, "labelPath");

  public static final Property<Long> id = new Property<Long>(LabelAnnotation.class, "id");

  public static final Property<String> guid = new Property<String>(LabelAnnotation.class, "guid");

  public static final Property<String> idString = new Property<String>(LabelAnnotation.class, "idString");

  /**
   * createdAt and updatedAt are stored as INTEGER through the Date converter taken from the
   * database holder, fetched the same way from the adapter instance.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(LabelAnnotation.class, "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((LabelAnnotation_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
      });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(LabelAnnotation.class, "updatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((LabelAnnotation_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
      });

  /**
   * Order follows the creation query's columns, with id seventh even though the compiled insert
   * binds it first.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{note,position,pageNumber,anchor,labelId,labelPath,id,guid,idString,createdAt,updatedAt};

  /**
   * One converter per adapter instance, used by every bind method and by loadFromCursor for the
   * anchor column.
   */
  private final PointFConverter typeConverterPointFConverter = new PointFConverter();

  private final DateConverter global_typeConverterDateConverter;

  public LabelAnnotation_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The Date converter comes from the holder rather than being created here; the cast throws
    // ClassCastException if the converter registered for Date is of another type.
    TypeConverter typeConverterForClass = holder.getTypeConverterForClass(Date.class);
    global_typeConverterDateConverter = (DateConverter)typeConverterForClass;
  }

  @Override
  public final Class<LabelAnnotation> getModelClass() {
    return LabelAnnotation.class;
  }

  @Override
  public final String getTableName() {
    return "`LabelAnnotation`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * With getAutoIncrementingColumnName and updateAutoIncrement, tells DBFlow that id is assigned
   * by the database and where to write the new key back, as a long.
   */
  @Override
  public final Number getAutoIncrementingId(LabelAnnotation model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final void updateAutoIncrement(LabelAnnotation model, Number id) {
    model.setId(id.longValue());
  }

  @Override
  public final LabelAnnotation newInstance() {
    return new LabelAnnotation();
  }

  /**
   * id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite picks a new key when an insert leaves it
   * out.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `LabelAnnotation`(`note` TEXT, `position` TEXT, `pageNumber` INTEGER, `anchor` TEXT, `labelId` INTEGER, `labelPath` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  /**
   * Leaves out id so the database assigns it; its ten placeholders match bindToInsertStatement
   * with start 0, note at 1 through updatedAt at 10.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `LabelAnnotation`(`note`,`position`,`pageNumber`,`anchor`,`labelId`,`labelPath`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Same as the insert query with id added first, giving eleven placeholders that bindToStatement
   * fills: id at 1, then note at 2 through updatedAt at 11.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `LabelAnnotation`(`id`,`note`,`position`,`pageNumber`,`anchor`,`labelId`,`labelPath`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Twelve placeholders: the eleven SET columns in table order, with id seventh, then id again for
   * the WHERE clause; bindToUpdateStatement binds them in exactly this order.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `LabelAnnotation` SET `note`=?,`position`=?,`pageNumber`=?,`anchor`=?,`labelId`=?,`labelPath`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `LabelAnnotation` WHERE `id`=?";
  }

  /**
   * Keys are the backtick-quoted column names; strings go in as they are or as null, the primitive
   * pageNumber and labelId are always written, and anchor and the two dates are converted only
   * when non-null, otherwise stored as NULL.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, LabelAnnotation model) {
    values.put("`note`", model.note != null ? model.note : null);
    values.put("`position`", model.position != null ? model.position : null);
    values.put("`pageNumber`",model.pageNumber);
    values.put("`anchor`", model.anchor != null ? typeConverterPointFConverter.getDBValue(model.anchor) : null);
    values.put("`labelId`",model.labelId);
    values.put("`labelPath`", model.labelPath != null ? model.labelPath : null);
    values.put("`guid`", model.getGuid() != null ? model.getGuid() : null);
    values.put("`idString`", model.getIdString() != null ? model.getIdString() : null);
    values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  /**
   * Adds id to the insert values, for writes that must set the key explicitly.
   */
  @Override
  public final void bindToContentValues(ContentValues values, LabelAnnotation model) {
    values.put("`id`",model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, LabelAnnotation model) {
    sqLiteStatement.bindLong(1 , model.getId());
    // Passing start 1 shifts every insert binding up one slot, past the id bound at index 1.
    bindToInsertStatement(sqLiteStatement, model, 1);
  }

  /**
   * Binds the ten non-id columns at start+1 through start+10, so start 0 fits the insert query and
   * start 1 fits the compiled one.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, LabelAnnotation model,
      int start) {
    sqLiteStatement.bindStringOrNull(start + 1, model.note != null ? model.note : null);
    sqLiteStatement.bindStringOrNull(start + 2, model.position != null ? model.position : null);
    sqLiteStatement.bindLong(start + 3, model.pageNumber);
    sqLiteStatement.bindStringOrNull(start + 4, model.anchor != null ? typeConverterPointFConverter.getDBValue(model.anchor) : null);
    sqLiteStatement.bindLong(start + 5, model.labelId);
    sqLiteStatement.bindStringOrNull(start + 6, model.labelPath != null ? model.labelPath : null);
    sqLiteStatement.bindStringOrNull(start + 7, model.getGuid() != null ? model.getGuid() : null);
    sqLiteStatement.bindStringOrNull(start + 8, model.getIdString() != null ? model.getIdString() : null);
    // The dates go through bindNumberOrNull because the converter yields a nullable Long; a null
    // date binds SQL NULL.
    sqLiteStatement.bindNumberOrNull(start + 9, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    sqLiteStatement.bindNumberOrNull(start + 10, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, LabelAnnotation model) {
    sqLiteStatement.bindStringOrNull(1, model.note != null ? model.note : null);
    sqLiteStatement.bindStringOrNull(2, model.position != null ? model.position : null);
    sqLiteStatement.bindLong(3, model.pageNumber);
    sqLiteStatement.bindStringOrNull(4, model.anchor != null ? typeConverterPointFConverter.getDBValue(model.anchor) : null);
    sqLiteStatement.bindLong(5, model.labelId);
    sqLiteStatement.bindStringOrNull(6, model.labelPath != null ? model.labelPath : null);
    // id is rewritten with its own value at 7, then bound again at 12 as the WHERE key, so the row
    // updated is the one with the model's current id.
    sqLiteStatement.bindLong(7, model.getId());
    sqLiteStatement.bindStringOrNull(8, model.getGuid() != null ? model.getGuid() : null);
    sqLiteStatement.bindStringOrNull(9, model.getIdString() != null ? model.getIdString() : null);
    sqLiteStatement.bindNumberOrNull(10, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    sqLiteStatement.bindNumberOrNull(11, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    sqLiteStatement.bindLong(12, model.getId());
  }

  /**
   * An id of zero or less returns false without a query, so a model with no positive id counts as
   * absent; otherwise rows matching the primary key clause are counted.
   */
  @Override
  public final boolean exists(LabelAnnotation model, DatabaseWrapper wrapper) {
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(LabelAnnotation.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * The primary key is only id; exists uses this clause to find the row.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(LabelAnnotation model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass either note or `note`; any name that is not one of the
    // eleven columns, such as another table's, reaches the default branch and throws
    // IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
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
      case "`labelId`": {
        return labelId;
      }
      case "`labelPath`": {
        return labelPath;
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

  /**
   * Binds the single placeholder of the delete query.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, LabelAnnotation model) {
    sqLiteStatement.bindLong(1, model.getId());
  }

  /**
   * The autoincrement saver pairs with the id column and updateAutoIncrement above.
   */
  @Override
  public final ModelSaver<LabelAnnotation> createSingleModelSaver() {
    return new AutoIncrementModelSaver<>();
  }

  /**
   * Columns are read by name, so a cursor from a query that selected only some columns still
   * loads; a missing column falls back to the cursor's default for that type instead of failing.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, LabelAnnotation model) {
    model.note = cursor.getStringOrDefault("note");
    model.position = cursor.getStringOrDefault("position");
    model.pageNumber = cursor.getIntOrDefault("pageNumber");
    // Converted columns need an explicit index check: only a present, non-NULL anchor string is
    // handed to the converter, otherwise the converter gets null and its result becomes the
    // anchor.
    int index_anchor = cursor.getColumnIndex("anchor");
    if (index_anchor != -1 && !cursor.isNull(index_anchor)) {
      model.anchor = typeConverterPointFConverter.getModelValue(cursor.getString(index_anchor));
    } else {
      model.anchor = typeConverterPointFConverter.getModelValue(null);
    }
    model.labelId = cursor.getLongOrDefault("labelId");
    model.labelPath = cursor.getStringOrDefault("labelPath");
    // id, guid and idString belong to the base class and go through its setters, while this
    // class's own fields are assigned directly.
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    // Timestamps use the same present-and-non-NULL check as anchor, reading the stored number as a
    // long before conversion.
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
