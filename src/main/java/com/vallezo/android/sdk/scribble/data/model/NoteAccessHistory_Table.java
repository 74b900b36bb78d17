/*
 * Maps NoteAccessHistory objects to the NoteAccessHistory SQLite table through DBFlow. Static
 * properties name each column for queries, and the constructor takes the Date converter from the
 * database holder. The bind methods copy model values into prepared statements or ContentValues,
 * in the same column order as the SQL strings they pair with. loadFromCursor does the reverse.
 * SQLite assigns id on insert, so inserts leave it out, while updates, deletes and existence
 * checks all match on it.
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

public final class NoteAccessHistory_Table extends ModelAdapter<NoteAccessHistory> {
  /**
   * Column handles for building typed queries. documentId is declared UNIQUE ON CONFLICT FAIL in
   * the creation query, so inserting a second row with the same document id fails the statement.
   */
  public static final Property<String> documentId = new Property<String>(NoteAccessHistory.class, "documentId");

  public static final Property<Long> id = new Property<Long>(NoteAccessHistory.class, "id");

  /**
   * Date stored as an INTEGER column. The converter is not held statically: it is fetched on each
   * call from the adapter instance that FlowManager has registered for the model class.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(NoteAccessHistory.class, "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return NoteAccessHistory_Table.getDateConverter(((NoteAccessHistory_Table)FlowManager.getInstanceAdapter(modelClass)));
        }
      });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(NoteAccessHistory.class, "updatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return NoteAccessHistory_Table.getDateConverter(((NoteAccessHistory_Table)FlowManager.getInstanceAdapter(modelClass)));
        }
      });

  /**
   * Order matches the creation query. getAllColumnProperties hands out this same shared array, so
   * a caller that changes it changes it for everyone.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{documentId,id,createdAt,updatedAt};

  private final DateConverter dateConverter;

  public NoteAccessHistory_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The holder supplies the converter registered for Date. The cast throws ClassCastException if
    // that converter is not a DateConverter.
    dateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  public static DateConverter getDateConverter(NoteAccessHistory_Table adapter) {
    return adapter.dateConverter;
  }

  @Override
  public final Class<NoteAccessHistory> getModelClass() {
    return NoteAccessHistory.class;
  }

  @Override
  public final String getTableName() {
    return "`NoteAccessHistory`";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run on every open without error. AUTOINCREMENT stops SQLite from
    // reusing the id of a deleted row.
    return "CREATE TABLE IF NOT EXISTS `NoteAccessHistory`(`documentId` TEXT UNIQUE ON CONFLICT FAIL, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, NoteAccessHistory model,
      int start) {
    // Placeholders follow getInsertStatementQuery: with start 0, documentId goes to 1, createdAt
    // to 2 and updatedAt to 3. bindToStatement passes start 1, which shifts them to 2 to 4 behind
    // id. A null date is bound as NULL without reaching the converter.
    statement.bindStringOrNull(1 + start, model.getDocumentId());
    statement.bindNumberOrNull(2 + start, model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(3 + start, model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, NoteAccessHistory model) {
    // Slots 1 to 4 fill the SET list of getUpdateStatementQuery in its order, and slot 5 is the
    // WHERE id. The matched row therefore has its id rewritten with the same value.
    statement.bindStringOrNull(1, model.getDocumentId());
    statement.bindLong(2, model.getId());
    statement.bindNumberOrNull(3, model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(4, model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
    statement.bindLong(5, model.getId());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, NoteAccessHistory model) {
    // Omits id, so a ContentValues insert lets SQLite generate it.
    values.put("`documentId`", model.getDocumentId());
    values.put("`createdAt`", model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToContentValues(ContentValues values, NoteAccessHistory model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, NoteAccessHistory model) {
    // getCompiledStatementQuery lists id first, so the remaining columns are bound from offset 1.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void updateAutoIncrement(NoteAccessHistory model, Number id) {
    // Receives the row id generated by an insert and writes it back, so later updates and deletes
    // target that row.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(NoteAccessHistory model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final boolean exists(NoteAccessHistory model, DatabaseWrapper wrapper) {
    // An id of 0 or less means the model was never saved, so false is returned without running the
    // count query.
    return model.getId() > 0 && SQLite.selectCountOf()
        .from(NoteAccessHistory.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(NoteAccessHistory model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, NoteAccessHistory model) {
    // Columns are read by name. A column absent from the cursor leaves the field at the cursor's
    // default value.
    model.setDocumentId(cursor.getStringOrDefault("documentId"));
    model.setId(cursor.getLongOrDefault("id"));
    // An index of -1 means the cursor has no createdAt column. That case and a stored NULL both
    // pass null to the converter instead of reading a long.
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
  public final NoteAccessHistory newInstance() {
    return new NoteAccessHistory();
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `NoteAccessHistory`(`documentId`,`createdAt`,`updatedAt`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `NoteAccessHistory`(`id`,`documentId`,`createdAt`,`updatedAt`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `NoteAccessHistory` SET `documentId`=?,`id`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both id and `id` resolve to the same property. Any name outside the four
    // columns throws.
    String columnQuoted = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnQuoted) {
      case "`documentId`": {
        return documentId;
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
  public final ModelSaver<NoteAccessHistory> createSingleModelSaver() {
    return new AutoIncrementModelSaver<NoteAccessHistory>();
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `NoteAccessHistory` WHERE `id`=?";
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, NoteAccessHistory model) {
    // Binds the single placeholder of getDeleteStatementQuery, so rows are deleted by id alone.
    statement.bindLong(1, model.getId());
  }
}
