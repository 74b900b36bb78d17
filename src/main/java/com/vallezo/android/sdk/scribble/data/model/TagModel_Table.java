/*
 * Maps TagModel objects to and from the SQLite table `TagModel` for DBFlow's ModelAdapter. The
 * static Property objects name each column for queries, the bind methods copy model fields into
 * prepared INSERT, UPDATE and DELETE statements or into ContentValues, and loadFromCursor copies a
 * result row back into a model. The two Date fields pass through a DateConverter taken from the
 * DatabaseHolder in the constructor and are stored as INTEGER columns. The bind positions must
 * follow the column order in the SQL strings at the end of the class, and uniqueId is the key used
 * by delete, update and exists.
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
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class TagModel_Table extends ModelAdapter<TagModel> {
  /**
   * Primary Key
   */
  public static final Property<String> uniqueId = new Property<String>(TagModel.class, "uniqueId");

  public static final Property<String> documentId = new Property<String>(TagModel.class, "documentId");

  public static final Property<String> pageUniqueId = new Property<String>(TagModel.class, "pageUniqueId");

  public static final Property<String> userId = new Property<String>(TagModel.class, "userId");

  /**
   * The converter is looked up when a query needs it, not here: the registered adapter instance
   * for the model class is fetched from FlowManager and its dateConverter field is read, so this
   * adapter must already exist at that point.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(TagModel.class, "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return getDateConverter((TagModel_Table) FlowManager.getInstanceAdapter(modelClass));
        }
      });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(TagModel.class, "updatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return getDateConverter((TagModel_Table) FlowManager.getInstanceAdapter(modelClass));
        }
      });

  public static final Property<String> content = new Property<String>(TagModel.class, "content");

  public static final Property<Integer> status = new Property<Integer>(TagModel.class, "status");

  /**
   * The order matches the column lists in the creation and insert queries; getAllColumnProperties
   * hands out this same array rather than a copy.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{uniqueId,documentId,pageUniqueId,userId,createdAt,updatedAt,content,status};

  private final DateConverter dateConverter;

  public TagModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast expects the holder to register a DateConverter for Date; any other converter type
    // throws ClassCastException when the adapter is built.
    dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  public static DateConverter getDateConverter(
      TagModel_Table adapter) {
    return adapter.dateConverter;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Class<TagModel> getModelClass() {
    return TagModel.class;
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so "status" and "`status`" reach the same
    // case; any name not listed falls to the default and throws.
    String name = QueryBuilder.quoteIfNeeded(columnName);
    switch (name) {
      case "`uniqueId`": return uniqueId;
      case "`documentId`": return documentId;
      case "`pageUniqueId`": return pageUniqueId;
      case "`userId`": return userId;
      case "`createdAt`": return createdAt;
      case "`updatedAt`": return updatedAt;
      case "`content`": return content;
      case "`status`": return status;
      default: throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      TagModel model) {
    // Only the key is bound, filling the single placeholder of getDeleteStatementQuery.
    statement.bindStringOrNull(1, model.uniqueId);

  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      TagModel model, int start) {
    // start shifts every index so these values can follow earlier placeholders; with start 0,
    // uniqueId goes to position 1 and status to position 8.
    statement.bindStringOrNull(1 + start, model.uniqueId);

    statement.bindStringOrNull(2 + start, model.documentId);

    statement.bindStringOrNull(3 + start, model.pageUniqueId);

    statement.bindStringOrNull(4 + start, model.userId);

    // A null date stays null and is bound as SQL NULL; a non-null date becomes a Long through the
    // converter.
    Long refcreatedAt = model.createdAt != null ? dateConverter.getDBValue(model.createdAt) : null;
    statement.bindNumberOrNull(5 + start, refcreatedAt);

    Long refupdatedAt = model.updatedAt != null ? dateConverter.getDBValue(model.updatedAt) : null;
    statement.bindNumberOrNull(6 + start, refupdatedAt);

    statement.bindStringOrNull(7 + start, model.content);

    // status is bound with bindLong and has no null branch, unlike the object fields above.
    statement.bindLong(8 + start, model.status);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, TagModel model) {
    // Keys carry backticks to match the quoted column names used in the queries.
    values.put("`uniqueId`", model.uniqueId);

    values.put("`documentId`", model.documentId);

    values.put("`pageUniqueId`", model.pageUniqueId);

    values.put("`userId`", model.userId);

    Long refcreatedAt = model.createdAt != null ? dateConverter.getDBValue(model.createdAt) : null;
    values.put("`createdAt`", refcreatedAt);

    Long refupdatedAt = model.updatedAt != null ? dateConverter.getDBValue(model.updatedAt) : null;
    values.put("`updatedAt`", refupdatedAt);

    values.put("`content`", model.content);

    values.put("`status`", model.status);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      TagModel model) {
    statement.bindStringOrNull(1, model.uniqueId);

    statement.bindStringOrNull(2, model.documentId);

    statement.bindStringOrNull(3, model.pageUniqueId);

    statement.bindStringOrNull(4, model.userId);

    Long refcreatedAt = model.createdAt != null ? dateConverter.getDBValue(model.createdAt) : null;
    statement.bindNumberOrNull(5, refcreatedAt);

    Long refupdatedAt = model.updatedAt != null ? dateConverter.getDBValue(model.updatedAt) : null;
    statement.bindNumberOrNull(6, refupdatedAt);

    statement.bindStringOrNull(7, model.content);

    statement.bindLong(8, model.status);

    // The ninth placeholder is the WHERE key; because it holds the same value as the first SET
    // value, an update rewrites uniqueId to itself and cannot move a row to a new key.
    statement.bindStringOrNull(9, model.uniqueId);
  }

  @Override
  public final boolean exists(TagModel model, DatabaseWrapper wrapper) {
    // Counts rows that match the key clause; hasData turns that into true when a matching row is
    // present.
    return SQLite.selectCountOf()
    .from(TagModel.class)
    .where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(TagModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only uniqueId goes into the clause, so two models with equal uniqueId address the same row.
    clause.and(uniqueId.eq(model.uniqueId));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, TagModel model) {
    // Values are read by column name, and the default is used when the column is absent from the
    // cursor or its value is NULL.
    model.uniqueId = cursor.getStringOrDefault("uniqueId");
    model.documentId = cursor.getStringOrDefault("documentId");
    model.pageUniqueId = cursor.getStringOrDefault("pageUniqueId");
    model.userId = cursor.getStringOrDefault("userId");
    // A date is read only when the column is present (index not -1) and not NULL; otherwise the
    // converter is handed null.
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      model.createdAt = dateConverter.getModelValue(cursor.getLong(index_createdAt));
    } else {
      model.createdAt = dateConverter.getModelValue(null);
    }
    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if (index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
      model.updatedAt = dateConverter.getModelValue(cursor.getLong(index_updatedAt));
    } else {
      model.updatedAt = dateConverter.getModelValue(null);
    }
    model.content = cursor.getStringOrDefault("content");
    model.status = cursor.getIntOrDefault("status");
  }

  @Override
  public final TagModel newInstance() {
    return new TagModel();
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `TagModel`(`uniqueId`,`documentId`,`pageUniqueId`,`userId`,`createdAt`,`updatedAt`,`content`,`status`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // uniqueId is both PRIMARY KEY and UNIQUE ON CONFLICT FAIL, so inserting a second row with the
    // same uniqueId fails instead of replacing the first.
    return "CREATE TABLE IF NOT EXISTS `TagModel`(`uniqueId` TEXT UNIQUE ON CONFLICT FAIL, `documentId` TEXT, `pageUniqueId` TEXT, `userId` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER, `content` TEXT, `status` INTEGER, PRIMARY KEY(`uniqueId`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `TagModel` WHERE `uniqueId`=?";
  }

  @Override
  public final String getTableName() {
    return "`TagModel`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Nine placeholders: eight SET values in column order, then the key, matching
    // bindToUpdateStatement.
    return "UPDATE `TagModel` SET `uniqueId`=?,`documentId`=?,`pageUniqueId`=?,`userId`=?,`createdAt`=?,`updatedAt`=?,`content`=?,`status`=? WHERE `uniqueId`=?";
  }
}
