/*
 * Maps PBDocRecordModel objects to the PBDocRecordModel SQLite table through DBFlow. Static
 * properties name its eight columns for query building. The bind methods copy the model's public
 * fields, inherited id and dates into statements or ContentValues, in the order of the matching
 * SQL strings. loadFromCursor fills a model back from a row. SQLite assigns id on insert; updates,
 * deletes and existence checks match on it. No column other than id carries a constraint, so
 * recordId, documentId and pageId can repeat across rows.
 */
package com.vallezo.android.sdk.scribble.data.model;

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

public final class PBDocRecordModel_Table extends ModelAdapter<PBDocRecordModel> {
  public static final Property<String> recordId = new Property<String>(PBDocRecordModel.class, "recordId");

  public static final Property<String> documentId = new Property<String>(PBDocRecordModel.class, "documentId");

  public static final Property<String> pageId = new Property<String>(PBDocRecordModel.class, "pageId");

  /**
   * timeStamp and status are primitives in the model. They are written as numbers rather than
   * NULL, and hold 0 when never set.
   */
  public static final Property<Long> timeStamp = new Property<Long>(PBDocRecordModel.class, "timeStamp");

  public static final Property<Integer> status = new Property<Integer>(PBDocRecordModel.class, "status");

  public static final Property<Long> id = new Property<Long>(PBDocRecordModel.class, "id");

  /**
   * Date stored as INTEGER. Its converter is looked up on each call from the adapter instance that
   * FlowManager has registered for the model class.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(PBDocRecordModel.class, "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return PBDocRecordModel_Table.getDateConverter(((PBDocRecordModel_Table)FlowManager.getInstanceAdapter(modelClass)));
        }
      });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(PBDocRecordModel.class, "updatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return PBDocRecordModel_Table.getDateConverter(((PBDocRecordModel_Table)FlowManager.getInstanceAdapter(modelClass)));
        }
      });

  /**
   * Same order as the creation query, with id sixth. The compiled insert instead puts id first.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{recordId,documentId,pageId,timeStamp,status,id,createdAt,updatedAt};

  private final DateConverter dateConverter;

  public PBDocRecordModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Throws ClassCastException if the holder's registered Date converter is not a DateConverter.
    dateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  public static DateConverter getDateConverter(PBDocRecordModel_Table adapter) {
    return adapter.dateConverter;
  }

  @Override
  public final Class<PBDocRecordModel> getModelClass() {
    return PBDocRecordModel.class;
  }

  @Override
  public final String getTableName() {
    return "`PBDocRecordModel`";
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT keeps SQLite from giving out an id already used by a deleted row. IF NOT
    // EXISTS makes repeated creation do nothing.
    return "CREATE TABLE IF NOT EXISTS `PBDocRecordModel`(`recordId` TEXT, `documentId` TEXT, `pageId` TEXT, `timeStamp` INTEGER, `status` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PBDocRecordModel model,
      int start) {
    // With start 0 this fills getInsertStatementQuery: recordId 1, documentId 2, pageId 3,
    // timeStamp 4, status 5, createdAt 6, updatedAt 7. With start 1, passed by bindToStatement,
    // each moves up one so slot 1 is left for id.
    statement.bindStringOrNull(1 + start, model.recordId);
    statement.bindStringOrNull(2 + start, model.documentId);
    statement.bindStringOrNull(3 + start, model.pageId);
    // The int status widens to long through bindLong. Only the strings and dates can be bound as
    // NULL.
    statement.bindLong(4 + start, model.timeStamp);
    statement.bindLong(5 + start, model.status);
    statement.bindNumberOrNull(6 + start, model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(7 + start, model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, PBDocRecordModel model) {
    // Slots 1 to 8 follow the SET list, with id at slot 6 after status, and slot 9 is the WHERE
    // id. An update therefore rewrites id with its own value and changes only the row it matched.
    statement.bindStringOrNull(1, model.recordId);
    statement.bindStringOrNull(2, model.documentId);
    statement.bindStringOrNull(3, model.pageId);
    statement.bindLong(4, model.timeStamp);
    statement.bindLong(5, model.status);
    statement.bindLong(6, model.getId());
    statement.bindNumberOrNull(7, model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(8, model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
    statement.bindLong(9, model.getId());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PBDocRecordModel model) {
    // Leaves id out so SQLite generates it on a ContentValues insert.
    values.put("`recordId`", model.recordId);
    values.put("`documentId`", model.documentId);
    values.put("`pageId`", model.pageId);
    values.put("`timeStamp`", model.timeStamp);
    values.put("`status`", model.status);
    values.put("`createdAt`", model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToContentValues(ContentValues values, PBDocRecordModel model) {
    // Puts id first and then every insert column, giving all eight columns.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, PBDocRecordModel model) {
    // id is the first placeholder of getCompiledStatementQuery, hence the offset of 1 for the
    // rest.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void updateAutoIncrement(PBDocRecordModel model, Number id) {
    // Stores the generated row id on the model as a long after an insert.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(PBDocRecordModel model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final boolean exists(PBDocRecordModel model, DatabaseWrapper wrapper) {
    // A model with id 0 or below returns false at once; otherwise a count query by id decides.
    return model.getId() > 0 && SQLite.selectCountOf()
        .from(PBDocRecordModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PBDocRecordModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, PBDocRecordModel model) {
    // Plain columns are read by name straight into the public fields. A column missing from the
    // cursor yields the cursor's default.
    model.recordId = cursor.getStringOrDefault("recordId");
    model.documentId = cursor.getStringOrDefault("documentId");
    model.pageId = cursor.getStringOrDefault("pageId");
    model.timeStamp = cursor.getLongOrDefault("timeStamp");
    model.status = cursor.getIntOrDefault("status");
    model.setId(cursor.getLongOrDefault("id"));
    // An index of -1 (no createdAt column) and a NULL value both go through getModelValue(null)
    // instead of reading a long.
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if (index_createdAt != -1  && !cursor.isNull(index_createdAt)) {
      model.setCreatedAt(dateConverter.getModelValue(cursor.getLong(index_createdAt)));
    } else {
      model.setCreatedAt(dateConverter.getModelValue(null));
    }
    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if (index_updatedAt != -1  && !cursor.isNull(index_updatedAt)) {
      model.setUpdatedAt(dateConverter.getModelValue(cursor.getLong(index_updatedAt)));
    } else {
      model.setUpdatedAt(dateConverter.getModelValue(null));
    }
  }

  @Override
  public final PBDocRecordModel newInstance() {
    return new PBDocRecordModel();
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `PBDocRecordModel`(`recordId`,`documentId`,`pageId`,`timeStamp`,`status`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `PBDocRecordModel`(`id`,`recordId`,`documentId`,`pageId`,`timeStamp`,`status`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `PBDocRecordModel` SET `recordId`=?,`documentId`=?,`pageId`=?,`timeStamp`=?,`status`=?,`id`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting normalises the name, so both status and `status` match. Unknown names throw
    // IllegalArgumentException.
    String columnQuoted = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnQuoted) {
      case "`recordId`": {
        return recordId;
      }
      case "`documentId`": {
        return documentId;
      }
      case "`pageId`": {
        return pageId;
      }
      case "`timeStamp`": {
        return timeStamp;
      }
      case "`status`": {
        return status;
      }
      case "`id`": {
        return id;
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
  public final ModelSaver<PBDocRecordModel> createSingleModelSaver() {
    // This saver relies on getAutoIncrementingId and updateAutoIncrement to handle the id that
    // SQLite assigns.
    return new AutoIncrementModelSaver<PBDocRecordModel>();
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `PBDocRecordModel` WHERE `id`=?";
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, PBDocRecordModel model) {
    // Only id is bound, matching the single placeholder in getDeleteStatementQuery.
    statement.bindLong(1, model.getId());
  }
}
