/*
 * Maps ResourceModel to the SQLite table `ResourceModel` for DBFlow. Static properties name each
 * column for queries, and the adapter binds model fields into insert, update and delete statements
 * and reads them back from cursors. Each binding follows the column order of ALL_COLUMN_PROPERTIES
 * and the SQL strings below, so adding or moving a column means changing all of them together.
 * Dates are stored as INTEGER through the DateConverter the database holder registers for Date.
 * uniqueId is the key used by delete, update and exists.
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

public final class ResourceModel_Table extends ModelAdapter<ResourceModel> {
  public static final Property<String> uniqueId = new Property<String>(ResourceModel.class, "uniqueId");

  /**
   * The converter is reached through the registered adapter instance, because this static field
   * cannot see the instance field dateConverter; updatedAt below does the same.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(ResourceModel.class, "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          ResourceModel_Table adapter = (ResourceModel_Table) FlowManager.getInstanceAdapter(modelClass);
          return getDateConverter(adapter);
        }
      });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(ResourceModel.class, "updatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          ResourceModel_Table adapter = (ResourceModel_Table) FlowManager.getInstanceAdapter(modelClass);
          return getDateConverter(adapter);
        }
      });

  public static final Property<String> title = new Property<String>(ResourceModel.class, "title");

  public static final Property<Long> audioDuration = new Property<Long>(ResourceModel.class, "audioDuration");

  public static final Property<String> localPath = new Property<String>(ResourceModel.class, "localPath");

  public static final Property<String> ossUrl = new Property<String>(ResourceModel.class, "ossUrl");

  public static final Property<Integer> type = new Property<Integer>(ResourceModel.class, "type");

  public static final Property<String> documentId = new Property<String>(ResourceModel.class, "documentId");

  public static final Property<String> revisionId = new Property<String>(ResourceModel.class, "revisionId");

  public static final Property<String> relativePath = new Property<String>(ResourceModel.class, "relativePath");

  /**
   * Same order as the columns in the INSERT and UPDATE statements.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{uniqueId,createdAt,updatedAt,title,audioDuration,localPath,ossUrl,type,documentId,revisionId,relativePath};

  private final DateConverter dateConverter;

  /**
   * The Date converter comes from the holder. The cast throws ClassCastException if something
   * other than a DateConverter is registered for Date.
   */
  public ResourceModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    TypeConverter typeConverter;
    typeConverter = holder.getTypeConverterForClass(Date.class);
    dateConverter = (DateConverter) typeConverter;
  }

  public static DateConverter getDateConverter(ResourceModel_Table table) {
    return table.dateConverter;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Class<ResourceModel> getModelClass() {
    return ResourceModel.class;
  }

  /**
   * Names are quoted first, so "title" and "`title`" both map to the title property; any other
   * name throws IllegalArgumentException.
   */
  @Override
  public final Property getProperty(String columnName) {
    String quoted = QueryBuilder.quoteIfNeeded(columnName);
    switch(quoted) {
      case "`title`": {
        return title;
      }
      case "`type`": {
        return type;
      }
      case "`ossUrl`": {
        return ossUrl;
      }
      case "`updatedAt`": {
        return updatedAt;
      }
      case "`documentId`": {
        return documentId;
      }
      case "`revisionId`": {
        return revisionId;
      }
      case "`localPath`": {
        return localPath;
      }
      case "`createdAt`": {
        return createdAt;
      }
      case "`relativePath`": {
        return relativePath;
      }
      case "`audioDuration`": {
        return audioDuration;
      }
      case "`uniqueId`": {
        return uniqueId;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  /**
   * The delete statement has one placeholder, the uniqueId in its WHERE clause.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ResourceModel model) {
    statement.bindStringOrNull(1, model.uniqueId);
  }

  /**
   * Placeholders are shifted by start, so with start 0 uniqueId binds to 1 and relativePath to 11.
   * Null dates bind as SQL NULL; other dates become the converter's Long value.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ResourceModel model, int start) {
    statement.bindStringOrNull(start + 1, model.uniqueId);
    Date createdAtDate = model.createdAt;
    statement.bindNumberOrNull(start + 2, createdAtDate != null ? dateConverter.getDBValue(createdAtDate) : null);
    Date updatedAtDate = model.updatedAt;
    statement.bindNumberOrNull(start + 3, updatedAtDate != null ? dateConverter.getDBValue(updatedAtDate) : null);
    statement.bindStringOrNull(start + 4, model.title);
    // audioDuration and type are primitives, so they are always bound as numbers and never as
    // NULL.
    statement.bindLong(start + 5, model.audioDuration);
    statement.bindStringOrNull(start + 6, model.localPath);
    statement.bindStringOrNull(start + 7, model.ossUrl);
    statement.bindLong(start + 8, model.type);
    statement.bindStringOrNull(start + 9, model.documentId);
    statement.bindStringOrNull(start + 10, model.revisionId);
    statement.bindStringOrNull(start + 11, model.relativePath);
  }

  /**
   * Same columns as the insert statement, keyed by quoted column name for ContentValues.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, ResourceModel model) {
    values.put("`uniqueId`", model.uniqueId);
    Date createdAtDate = model.createdAt;
    values.put("`createdAt`", createdAtDate != null ? dateConverter.getDBValue(createdAtDate) : null);
    Date updatedAtDate = model.updatedAt;
    values.put("`updatedAt`", updatedAtDate != null ? dateConverter.getDBValue(updatedAtDate) : null);
    values.put("`title`", model.title);
    values.put("`audioDuration`", model.audioDuration);
    values.put("`localPath`", model.localPath);
    values.put("`ossUrl`", model.ossUrl);
    values.put("`type`", model.type);
    values.put("`documentId`", model.documentId);
    values.put("`revisionId`", model.revisionId);
    values.put("`relativePath`", model.relativePath);
  }

  /**
   * Twelve placeholders: the first eleven are the SET columns and the twelfth is the WHERE key.
   * The row is found by uniqueId, and the key column is rewritten with that same value.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ResourceModel model) {
    statement.bindStringOrNull(1, model.uniqueId);
    Date createdAtDate = model.createdAt;
    statement.bindNumberOrNull(2, createdAtDate != null ? dateConverter.getDBValue(createdAtDate) : null);
    Date updatedAtDate = model.updatedAt;
    statement.bindNumberOrNull(3, updatedAtDate != null ? dateConverter.getDBValue(updatedAtDate) : null);
    statement.bindStringOrNull(4, model.title);
    statement.bindLong(5, model.audioDuration);
    statement.bindStringOrNull(6, model.localPath);
    statement.bindStringOrNull(7, model.ossUrl);
    statement.bindLong(8, model.type);
    statement.bindStringOrNull(9, model.documentId);
    statement.bindStringOrNull(10, model.revisionId);
    statement.bindStringOrNull(11, model.relativePath);
    statement.bindStringOrNull(12, model.uniqueId);
  }

  /**
   * Counts rows whose uniqueId equals the model's and reports whether there are any.
   */
  @Override
  public final boolean exists(ResourceModel model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(ResourceModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ResourceModel model) {
    // Only uniqueId identifies a row; exists and the key-based statements rely on this clause.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(uniqueId.eq(model.uniqueId));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ResourceModel model) {
    model.uniqueId = cursor.getStringOrDefault("uniqueId");
    // getColumnIndex gives -1 when the cursor lacks a column, so a missing or NULL date column is
    // converted from null instead of being read.
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      model.createdAt = dateConverter.getModelValue((long) cursor.getLong(index_createdAt));
    } else {
      model.createdAt = dateConverter.getModelValue(null);
    }
    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if (index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
      model.updatedAt = dateConverter.getModelValue((long) cursor.getLong(index_updatedAt));
    } else {
      model.updatedAt = dateConverter.getModelValue(null);
    }
    // The OrDefault getters fall back to defaults when a column is absent or NULL, so a cursor
    // with only some columns still loads.
    model.title = cursor.getStringOrDefault("title");
    model.audioDuration = cursor.getLongOrDefault("audioDuration");
    model.localPath = cursor.getStringOrDefault("localPath");
    model.ossUrl = cursor.getStringOrDefault("ossUrl");
    model.type = cursor.getIntOrDefault("type");
    model.documentId = cursor.getStringOrDefault("documentId");
    model.revisionId = cursor.getStringOrDefault("revisionId");
    model.relativePath = cursor.getStringOrDefault("relativePath");
  }

  @Override
  public final ResourceModel newInstance() {
    return new ResourceModel();
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Eleven placeholders, in the order bindToInsertStatement fills them.
    String query = "INSERT INTO `ResourceModel`(`uniqueId`,`createdAt`,`updatedAt`,`title`,`audioDuration`,`localPath`,`ossUrl`,`type`,`documentId`,`revisionId`,`relativePath`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    return query;
  }

  @Override
  public final String getCreationQuery() {
    // uniqueId is both PRIMARY KEY and UNIQUE ON CONFLICT FAIL, so inserting a second row with the
    // same id fails instead of replacing the first.
    String query = "CREATE TABLE IF NOT EXISTS `ResourceModel`(`uniqueId` TEXT UNIQUE ON CONFLICT FAIL, `createdAt` INTEGER, `updatedAt` INTEGER, `title` TEXT, `audioDuration` INTEGER, `localPath` TEXT, `ossUrl` TEXT, `type` INTEGER, `documentId` TEXT, `revisionId` TEXT, `relativePath` TEXT, PRIMARY KEY(`uniqueId`))";
    return query;
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Matches the single binding in bindToDeleteStatement.
    String query = "DELETE FROM `ResourceModel` WHERE `uniqueId`=?";
    return query;
  }

  @Override
  public final String getTableName() {
    String tableName = "`ResourceModel`";
    return tableName;
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The last placeholder is the WHERE key, bound as the twelfth value in bindToUpdateStatement.
    String query = "UPDATE `ResourceModel` SET `uniqueId`=?,`createdAt`=?,`updatedAt`=?,`title`=?,`audioDuration`=?,`localPath`=?,`ossUrl`=?,`type`=?,`documentId`=?,`revisionId`=?,`relativePath`=? WHERE `uniqueId`=?";
    return query;
  }
}
