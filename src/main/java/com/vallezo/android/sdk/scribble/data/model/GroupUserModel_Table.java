/*
 * Maps GroupUserModel to and from the GroupUserModel SQLite table for DBFlow. Each column is a
 * static Property, and the adapter binds model values into prepared insert, update and delete
 * statements and into ContentValues, then reads them back from a cursor. The id column is an
 * autoincrement primary key: the plain insert omits it, the compiled insert and the update include
 * it, and exists, update and delete match rows by id alone. Booleans are stored as 1 or 0, and
 * dates as numbers through the DateConverter taken from the database holder at construction.
 * Column order must agree across the query strings, the bind methods and ALL_COLUMN_PROPERTIES.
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

public final class GroupUserModel_Table extends ModelAdapter<GroupUserModel> {
  public static final Property<String> uid = new Property<String>(GroupUserModel.class, "uid");

  public static final Property<String> groupId = new Property<String>(GroupUserModel.class, "groupId");

  public static final Property<String> avatarUrl = new Property<String>(GroupUserModel.class, "avatarUrl");

  public static final Property<String> nickname = new Property<String>(GroupUserModel.class, "nickname");

  public static final Property<String> avatar = new Property<String>(GroupUserModel.class, "avatar");

  public static final Property<String> name = new Property<String>(GroupUserModel.class, "name");

  public static final Property<String> phone = new Property<String>(GroupUserModel.class, "phone");

  public static final Property<String> areaCode = new Property<String>(GroupUserModel.class, "areaCode");

  public static final Property<String> sex = new Property<String>(GroupUserModel.class, "sex");

  public static final Property<Boolean> write = new Property<Boolean>(GroupUserModel.class, "write");

  public static final Property<Boolean> read = new Property<Boolean>(GroupUserModel.class, "read");

  public static final Property<Long> id = new Property<Long>(GroupUserModel.class, "id");

  /**
   * The converter is fetched at use time through the adapter that FlowManager holds for the model
   * class, so query conversions use the same DateConverter instance as the bind and load methods.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(GroupUserModel.class,
      "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return GroupUserModel_Table.getDateConverter((GroupUserModel_Table)FlowManager.getInstanceAdapter(modelClass));
        }
      });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(GroupUserModel.class,
      "updatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return GroupUserModel_Table.getDateConverter((GroupUserModel_Table)FlowManager.getInstanceAdapter(modelClass));
        }
      });

  /**
   * Order follows the table definition: the model's own fields first, then id and the two
   * timestamps.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{uid,groupId,avatarUrl,nickname,avatar,name,phone,areaCode,sex,write,read,id,createdAt,updatedAt};

  /**
   * Set once in the constructor; every bind and load of createdAt or updatedAt goes through this
   * converter.
   */
  private final DateConverter dateConverter;

  public GroupUserModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast requires the holder's converter for Date to be a DateConverter; any other type
    // throws ClassCastException while the adapter is being built.
    dateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<GroupUserModel> getModelClass() {
    return GroupUserModel.class;
  }

  @Override
  public final String getTableName() {
    return "`GroupUserModel`";
  }

  /**
   * Static so the anonymous TypeConverterGetter blocks above, which only hold an adapter
   * reference, can reach the private converter.
   */
  public static DateConverter getDateConverter(GroupUserModel_Table table) {
    return table.dateConverter;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final Number getAutoIncrementingId(GroupUserModel model) {
    return model.getId();
  }

  /**
   * Stores the generated row id on the model after an insert, so later updates, deletes and exists
   * checks can match the row by id.
   */
  @Override
  public final void updateAutoIncrement(GroupUserModel model, Number id) {
    model.setId(id.longValue());
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both the bare and the backticked name match; for example, "uid" and
    // "`uid`" both return uid. Any other name throws.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`uid`":
        return uid;
      case "`groupId`":
        return groupId;
      case "`avatarUrl`":
        return avatarUrl;
      case "`nickname`":
        return nickname;
      case "`avatar`":
        return avatar;
      case "`name`":
        return name;
      case "`phone`":
        return phone;
      case "`areaCode`":
        return areaCode;
      case "`sex`":
        return sex;
      case "`write`":
        return write;
      case "`read`":
        return read;
      case "`id`":
        return id;
      case "`createdAt`":
        return createdAt;
      case "`updatedAt`":
        return updatedAt;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  /**
   * Binds the 13 non-id columns in the order of getInsertStatementQuery. The start offset shifts
   * every index. For example, start 0 puts uid at 1 and updatedAt at 13, while start 1 (from
   * bindToStatement) puts them at 2 and 14, leaving index 1 for id. Null strings and null dates
   * bind as SQL NULL.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, GroupUserModel model,
      int start) {
    statement.bindStringOrNull(1 + start, model.getUid());
    statement.bindStringOrNull(2 + start, model.getGroupId());
    statement.bindStringOrNull(3 + start, model.getAvatarUrl());
    statement.bindStringOrNull(4 + start, model.getNickname());
    statement.bindStringOrNull(5 + start, model.getAvatar());
    statement.bindStringOrNull(6 + start, model.getName());
    statement.bindStringOrNull(7 + start, model.getPhone());
    statement.bindStringOrNull(8 + start, model.getAreaCode());
    statement.bindStringOrNull(9 + start, model.getSex());
    // Booleans go in as 1 or 0 to match the INTEGER columns; loadFromCursor reads them back with
    // getBoolean.
    statement.bindLong(10 + start, model.isWrite() ? 1L : 0L);
    statement.bindLong(11 + start, model.isRead()? 1L : 0L);
    statement.bindNumberOrNull(12 + start, model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(13 + start, model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  /**
   * Indices follow getUpdateStatementQuery. Positions 1 to 14 are the SET values, including id at
   * 12, and 15 is the WHERE id. The same id is therefore bound twice, and the row keeps its own
   * key.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, GroupUserModel model) {
    statement.bindStringOrNull(1, model.getUid());
    statement.bindStringOrNull(2, model.getGroupId());
    statement.bindStringOrNull(3, model.getAvatarUrl());
    statement.bindStringOrNull(4, model.getNickname());
    statement.bindStringOrNull(5, model.getAvatar());
    statement.bindStringOrNull(6, model.getName());
    statement.bindStringOrNull(7, model.getPhone());
    statement.bindStringOrNull(8, model.getAreaCode());
    statement.bindStringOrNull(9, model.getSex());
    statement.bindLong(10, model.isWrite() ? 1L : 0L);
    statement.bindLong(11, model.isRead()? 1L : 0L);
    statement.bindLong(12, model.getId());
    statement.bindNumberOrNull(13, model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(14, model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
    statement.bindLong(15, model.getId());
  }

  /**
   * Only the id identifies the row to delete; other column values play no part.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, GroupUserModel model) {
    statement.bindLong(1, model.getId());
  }

  /**
   * Writes the same columns as the plain insert, without id, so SQLite assigns the key. A null
   * date is put as a null value.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, GroupUserModel model) {
    values.put("`uid`", model.getUid());
    values.put("`groupId`", model.getGroupId());
    values.put("`avatarUrl`", model.getAvatarUrl());
    values.put("`nickname`", model.getNickname());
    values.put("`avatar`", model.getAvatar());
    values.put("`name`", model.getName());
    values.put("`phone`", model.getPhone());
    values.put("`areaCode`", model.getAreaCode());
    values.put("`sex`", model.getSex());
    values.put("`write`", model.isWrite() ? 1 : 0);
    values.put("`read`", model.isRead()? 1 : 0);
    values.put("`createdAt`", model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  /**
   * Puts id first and then reuses the insert values, giving a full row for callers that need the
   * key too.
   */
  @Override
  public final void bindToContentValues(ContentValues contentValues, GroupUserModel model) {
    contentValues.put("`id`", model.getId());
    bindToInsertValues(contentValues, model);
  }

  /**
   * Fills the compiled insert, which lists id first: id goes at index 1, and the remaining 13
   * columns follow at 2 to 14 through bindToInsertStatement with start 1.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, GroupUserModel model) {
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final boolean exists(GroupUserModel model, DatabaseWrapper wrapper) {
    // An id of 0 or less is treated as unsaved and returns false without querying. Otherwise the
    // result depends on a count of rows matching the id.
    return model.getId() > 0 && SQLite.selectCountOf()
        .from(GroupUserModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(GroupUserModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getCreationQuery() {
    // Column types must agree with the binds: TEXT for strings, and INTEGER for the 1/0 flags, the
    // id and the converted dates.
    return "CREATE TABLE IF NOT EXISTS `GroupUserModel`(`uid` TEXT, `groupId` TEXT, `avatarUrl` TEXT, `nickname` TEXT, `avatar` TEXT, `name` TEXT, `phone` TEXT, `areaCode` TEXT, `sex` TEXT, `write` INTEGER, `read` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  /**
   * Reads columns by name rather than position, so a cursor with a different projection still
   * loads. Strings and id go through the cursor's OrDefault getters, which cover columns that are
   * missing or NULL.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, GroupUserModel model) {
    model.setUid(cursor.getStringOrDefault("uid"));
    model.setGroupId(cursor.getStringOrDefault("groupId"));
    model.setAvatarUrl(cursor.getStringOrDefault("avatarUrl"));
    model.setNickname(cursor.getStringOrDefault("nickname"));
    model.setAvatar(cursor.getStringOrDefault("avatar"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setPhone(cursor.getStringOrDefault("phone"));
    model.setAreaCode(cursor.getStringOrDefault("areaCode"));
    model.setSex(cursor.getStringOrDefault("sex"));
    // An index of -1 means the cursor lacks the column; that case and a SQL NULL both load as
    // false.
    int index_write = cursor.getColumnIndex("write");
    if(index_write != -1 && !cursor.isNull(index_write)) {
      model.setWrite(cursor.getBoolean(index_write));
    } else {
      model.setWrite(false);
    }
    int index_read = cursor.getColumnIndex("read");
    if(index_read != -1 && !cursor.isNull(index_read)) {
      model.setRead(cursor.getBoolean(index_read));
    } else {
      model.setRead(false);
    }
    model.setId(cursor.getLongOrDefault("id"));
    // When the column is missing or NULL, the converter is still called, with null, so the model
    // gets whatever date the converter returns for null.
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if(index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      model.setCreatedAt(dateConverter.getModelValue((Long)cursor.getLong(index_createdAt)));
    } else {
      model.setCreatedAt(dateConverter.getModelValue((Long)null));
    }
    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if(index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
      model.setUpdatedAt(dateConverter.getModelValue((Long)cursor.getLong(index_updatedAt)));
    } else {
      model.setUpdatedAt(dateConverter.getModelValue((Long)null));
    }
  }

  @Override
  public final ModelSaver<GroupUserModel> createSingleModelSaver() {
    // The autoincrement saver pairs with getAutoIncrementingId and updateAutoIncrement, so the key
    // assigned by SQLite reaches the model.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits id and leaves it to the AUTOINCREMENT key; bindToInsertStatement with start 0 fills
    // these 13 placeholders.
    return "INSERT INTO `GroupUserModel`(`uid`,`groupId`,`avatarUrl`,`nickname`,`avatar`,`name`,`phone`,`areaCode`,`sex`,`write`,`read`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes id as the first of 14 placeholders, matching the layout that bindToStatement
    // produces.
    return "INSERT INTO `GroupUserModel`(`id`,`uid`,`groupId`,`avatarUrl`,`nickname`,`avatar`,`name`,`phone`,`areaCode`,`sex`,`write`,`read`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `GroupUserModel` SET `uid`=?,`groupId`=?,`avatarUrl`=?,`nickname`=?,`avatar`=?,`name`=?,`phone`=?,`areaCode`=?,`sex`=?,`write`=?,`read`=?,`id`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Matches by id only, the same key used by getPrimaryConditionClause.
    return "DELETE FROM `GroupUserModel` WHERE `id`=?";
  }

  @Override
  public final GroupUserModel newInstance() {
    // Returns an empty model for loadFromCursor to fill.
    return new GroupUserModel();
  }
}
