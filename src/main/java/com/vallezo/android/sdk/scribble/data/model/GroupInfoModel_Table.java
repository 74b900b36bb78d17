/*
 * Maps GroupInfoModel objects to and from the GroupInfoModel SQLite table for the ModelAdapter
 * base class, keyed by the text uniqueId column. Static Property fields name the eleven columns
 * for queries; the bind methods copy model fields into statements or ContentValues in the same
 * column order as the SQL strings, and loadFromCursor copies a row back. The two Date fields pass
 * through the DateConverter taken from the DatabaseHolder at construction and are stored in
 * INTEGER columns. userModelList has no column, so it is neither written nor read here.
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

public final class GroupInfoModel_Table extends ModelAdapter<GroupInfoModel> {
  public static final Property<String> uniqueId = new Property<String>(GroupInfoModel.class, "uniqueId");

  public static final Property<String> groupNum = new Property<String>(GroupInfoModel.class, "groupNum");

  public static final Property<String> userId = new Property<String>(GroupInfoModel.class, "userId");

  public static final Property<String> name = new Property<String>(GroupInfoModel.class, "name");

  public static final Property<String> description = new Property<String>(GroupInfoModel.class, "description");

  public static final Property<String> parentUniqueId = new Property<String>(GroupInfoModel.class, "parentUniqueId");

  public static final Property<String> creator = new Property<String>(GroupInfoModel.class, "creator");

  /**
   * The converter is looked up through FlowManager's adapter for the model class each time it is
   * needed, because this static field is built before any adapter instance holds a DateConverter.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(GroupInfoModel.class, "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return GroupInfoModel_Table.getDateConverter((GroupInfoModel_Table) FlowManager.getInstanceAdapter(modelClass));
        }
      });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(GroupInfoModel.class, "updatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return GroupInfoModel_Table.getDateConverter((GroupInfoModel_Table) FlowManager.getInstanceAdapter(modelClass));
        }
      });

  public static final Property<String> creatorName = new Property<String>(GroupInfoModel.class, "creatorName");

  public static final Property<Integer> userCount = new Property<Integer>(GroupInfoModel.class, "userCount");

  /**
   * This order matches the column order of the insert and update SQL and the bind indexes 1 to 11.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{uniqueId,groupNum,userId,name,description,parentUniqueId,creator,createdAt,updatedAt,creatorName,userCount};

  private final DateConverter dateConverter;

  public GroupInfoModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    TypeConverter typeConverter;
    // The holder's converter for Date is cast to DateConverter, so construction throws
    // ClassCastException if some other converter type is registered for Date.
    typeConverter = holder.getTypeConverterForClass(Date.class);
    dateConverter = (DateConverter) typeConverter;

  }

  /**
   * Static accessor the property converter getters above use to reach an adapter's private
   * converter.
   */
  public static DateConverter getDateConverter(GroupInfoModel_Table adapter) {
    return adapter.dateConverter;
  }

  @Override
  public final Class<GroupInfoModel> getModelClass() {
    return GroupInfoModel.class;
  }

  @Override
  public final String getTableName() {
    return "`GroupInfoModel`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Property getProperty(String columnName) {
    // Bare or backticked names both match, e.g. "userCount" and "`userCount`"; unknown names
    // throw.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`uniqueId`": {
        return uniqueId;
      }
      case "`groupNum`": {
        return groupNum;
      }
      case "`userId`": {
        return userId;
      }
      case "`name`": {
        return name;
      }
      case "`description`": {
        return description;
      }
      case "`parentUniqueId`": {
        return parentUniqueId;
      }
      case "`creator`": {
        return creator;
      }
      case "`createdAt`": {
        return createdAt;
      }
      case "`updatedAt`": {
        return updatedAt;
      }
      case "`creatorName`": {
        return creatorName;
      }
      case "`userCount`": {
        return userCount;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Binds uniqueId to the single placeholder of the delete query.
   */
  public final void bindToDeleteStatement(DatabaseStatement statement, GroupInfoModel model) {
    statement.bindStringOrNull(1, model.getUniqueId());
  }

  /**
   * The key column is bound too, because uniqueId comes from the model rather than the database;
   * with start 0 the eleven values fill placeholders 1 to 11 of the insert query.
   */
  public final void bindToInsertStatement(DatabaseStatement statement, GroupInfoModel model, int start) {
    statement.bindStringOrNull(start + 1, model.getUniqueId());
    statement.bindStringOrNull(start + 2, model.getGroupNum());
    statement.bindStringOrNull(start + 3, model.getUserId());
    statement.bindStringOrNull(start + 4, model.getName());
    statement.bindStringOrNull(start + 5, model.getDescription());
    statement.bindStringOrNull(start + 6, model.getParentUniqueId());
    statement.bindStringOrNull(start + 7, model.getCreator());
    // A null date binds SQL NULL; otherwise the converter turns the Date into its Long form.
    statement.bindNumberOrNull(start + 8, model.getCreatedAt() != null ?  dateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(start + 9, model.getUpdatedAt() != null ?  dateConverter.getDBValue(model.getUpdatedAt()) : null);
    statement.bindStringOrNull(start + 10, model.getCreatorName());
    // userCount is a primitive int, so it is always bound as a number and never NULL, 0 when
    // unset.
    statement.bindLong(start + 11, model.getUserCount());
  }

  public final void bindToInsertValues(ContentValues values, GroupInfoModel model) {
    values.put("`uniqueId`", model.getUniqueId());
    values.put("`groupNum`", model.getGroupNum());
    values.put("`userId`", model.getUserId());
    values.put("`name`", model.getName());
    values.put("`description`", model.getDescription());
    values.put("`parentUniqueId`", model.getParentUniqueId());
    values.put("`creator`", model.getCreator());
    // Same null-or-converted rule as the statement binds, so a missing date is stored as NULL.
    values.put("`createdAt`", model.getCreatedAt() != null ?  dateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ?  dateConverter.getDBValue(model.getUpdatedAt()) : null);
    values.put("`creatorName`", model.getCreatorName());
    values.put("`userCount`", model.getUserCount());
  }

  public final void bindToUpdateStatement(DatabaseStatement statement, GroupInfoModel model) {
    statement.bindStringOrNull(1, model.getUniqueId());
    statement.bindStringOrNull(2, model.getGroupNum());
    statement.bindStringOrNull(3, model.getUserId());
    statement.bindStringOrNull(4, model.getName());
    statement.bindStringOrNull(5, model.getDescription());
    statement.bindStringOrNull(6, model.getParentUniqueId());
    statement.bindStringOrNull(7, model.getCreator());
    statement.bindNumberOrNull(8, model.getCreatedAt() != null ?  dateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(9, model.getUpdatedAt() != null ?  dateConverter.getDBValue(model.getUpdatedAt()) : null);
    statement.bindStringOrNull(10, model.getCreatorName());
    statement.bindLong(11, model.getUserCount());
    // Placeholder 12 is the WHERE match on the current uniqueId; because placeholder 1 binds the
    // same value, the key column is rewritten to what it already is.
    statement.bindStringOrNull(12, model.getUniqueId());
  }

  public final boolean exists(GroupInfoModel model, DatabaseWrapper wrapper) {
    // Without an id check first, existence is decided only by a count query on the uniqueId
    // clause.
    return SQLite.selectCountOf()
    .from(GroupInfoModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  public final OperatorGroup getPrimaryConditionClause(GroupInfoModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(uniqueId.eq(model.getUniqueId()));
    return clause;
  }

  /**
   * Columns are read by name, so the cursor's column order does not matter.
   */
  public final void loadFromCursor(FlowCursor cursor, GroupInfoModel model) {
    model.setUniqueId(cursor.getStringOrDefault("uniqueId"));
    model.setGroupNum(cursor.getStringOrDefault("groupNum"));
    model.setUserId(cursor.getStringOrDefault("userId"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setDescription(cursor.getStringOrDefault("description"));
    model.setParentUniqueId(cursor.getStringOrDefault("parentUniqueId"));
    model.setCreator(cursor.getStringOrDefault("creator"));
    // getColumnIndex gives -1 when the cursor lacks the column; both a missing column and a NULL
    // value are passed to the converter as null.
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      model.setCreatedAt(dateConverter.getModelValue(cursor.getLong(index_createdAt)
      ));
    } else {
      model.setCreatedAt(dateConverter.getModelValue(null));
    }
    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if (index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
      model.setUpdatedAt(dateConverter.getModelValue(cursor.getLong(index_updatedAt)
      ));
    } else {
      model.setUpdatedAt(dateConverter.getModelValue(null));
    }
    model.setCreatorName(cursor.getStringOrDefault("creatorName"));
    // A missing or NULL userCount falls back to the cursor's int default.
    model.setUserCount(cursor.getIntOrDefault("userCount"));
  }

  public final GroupInfoModel newInstance() {
    return new GroupInfoModel();
  }

  public final String getCompiledStatementQuery() {
    return "INSERT INTO `GroupInfoModel`(`uniqueId`,`groupNum`,`userId`,`name`,`description`,`parentUniqueId`,`creator`,`createdAt`,`updatedAt`,`creatorName`,`userCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  public final String getCreationQuery() {
    // uniqueId is both PRIMARY KEY and UNIQUE ON CONFLICT FAIL, so inserting a second row with the
    // same uniqueId fails instead of replacing it; the date columns hold the converter's Long
    // values.
    return "CREATE TABLE IF NOT EXISTS `GroupInfoModel`(`uniqueId` TEXT UNIQUE ON CONFLICT FAIL, `groupNum` TEXT, `userId` TEXT, `name` TEXT, `description` TEXT, `parentUniqueId` TEXT, `creator` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER, `creatorName` TEXT, `userCount` INTEGER, PRIMARY KEY(`uniqueId`))";
  }

  public final String getDeleteStatementQuery() {
    return "DELETE FROM `GroupInfoModel` WHERE `uniqueId`=?";
  }

  public final String getUpdateStatementQuery() {
    // Every column, the key included, is rewritten, matching the twelve binds of
    // bindToUpdateStatement.
    return "UPDATE `GroupInfoModel` SET `uniqueId`=?,`groupNum`=?,`userId`=?,`name`=?,`description`=?,`parentUniqueId`=?,`creator`=?,`createdAt`=?,`updatedAt`=?,`creatorName`=?,`userCount`=? WHERE `uniqueId`=?";
  }
}
