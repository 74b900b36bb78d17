/*
 * Maps OnyxAccountModel objects to and from the SQLite table `OnyxAccountModel` for the DBFlow
 * library. Static Property constants name each column for building queries, and the adapter
 * instance holds the two type converters that turn Date fields into numbers and the wechat field
 * into text. Writes go through one of three bind paths that fill the SQL strings returned further
 * down: insert without id, insert with id, and update keyed by id. Reads go back through
 * loadFromCursor. The bind positions in each method must line up with the column order in the
 * matching SQL string.
 */
package com.vallezo.android.sdk.data.model.account;

import android.content.ContentValues;

import com.vallezo.android.sdk.data.converter.WechatModelConverter;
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
 * The adapter is built with the holder and database definition so that its constructor can fetch
 * the shared Date converter. The static type-converted properties below reach that converter by
 * looking up this adapter through FlowManager.
 */
public final class OnyxAccountModel_Table extends ModelAdapter<OnyxAccountModel> {
  /**
   * Each Property pairs the model class with a column name, so query builders can refer to the
   * column, as in id.eq(...) in getPrimaryConditionClause.
   */
  public static final Property<Integer> accountId = new Property<Integer>(OnyxAccountModel.class, "accountId");

  public static final Property<String> name = new Property<String>(OnyxAccountModel.class, "name");

  public static final Property<String> nickname = new Property<String>(OnyxAccountModel.class, "nickname");

  public static final Property<String> phone = new Property<String>(OnyxAccountModel.class, "phone");

  public static final Property<String> email = new Property<String>(OnyxAccountModel.class, "email");

  public static final Property<String> token = new Property<String>(OnyxAccountModel.class, "token");

  public static final Property<Boolean> loggedIn = new Property<Boolean>(OnyxAccountModel.class, "loggedIn");

  public static final Property<String> avatarUrl = new Property<String>(OnyxAccountModel.class, "avatarUrl");

  /**
   * The converter getter runs when the property needs conversion, not when the class loads. It
   * asks FlowManager for the adapter registered for the model class and casts it to this class to
   * borrow its DateConverter. That only works once this adapter is registered.
   */
  public static final TypeConvertedProperty<Long, Date> loginAt = new TypeConvertedProperty<Long, Date>(OnyxAccountModel.class, "loginAt", true, 
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((OnyxAccountModel_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
    }
  });

  public static final TypeConvertedProperty<Long, Date> logOutAt = new TypeConvertedProperty<Long, Date>(OnyxAccountModel.class, "logOutAt", true, 
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((OnyxAccountModel_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
    }
  });

  public static final TypeConvertedProperty<Long, Date> accountCreateAt = new TypeConvertedProperty<Long, Date>(OnyxAccountModel.class, "accountCreateAt", true, 
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((OnyxAccountModel_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
    }
  });

  public static final Property<Integer> loginType = new Property<Integer>(OnyxAccountModel.class, "loginType");

  /**
   * The wechat column holds text, and the converter that moves a WechatModel into and out of that
   * text is taken from the registered adapter's own WechatModelConverter.
   */
  public static final TypeConvertedProperty<String, WechatModel> wechat = new TypeConvertedProperty<String, WechatModel>(OnyxAccountModel.class, "wechat", true, 
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((OnyxAccountModel_Table)FlowManager.getInstanceAdapter(modelClass)).typeConverterWechatModelConverter;
    }
  });

  public static final Property<String> uid = new Property<String>(OnyxAccountModel.class, "uid");

  public static final Property<String> clusterId = new Property<String>(OnyxAccountModel.class, "clusterId");

  public static final TypeConvertedProperty<Long, Date> tokenExpiredAt = new TypeConvertedProperty<Long, Date>(OnyxAccountModel.class, "tokenExpiredAt", true, 
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((OnyxAccountModel_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
    }
  });

  public static final Property<Integer> logoutReason = new Property<Integer>(OnyxAccountModel.class, "logoutReason");

  /**
   * id is the INTEGER PRIMARY KEY AUTOINCREMENT column in getCreationQuery and the key used by the
   * update, delete and exists paths.
   */
  public static final Property<Long> id = new Property<Long>(OnyxAccountModel.class, "id");

  public static final Property<String> guid = new Property<String>(OnyxAccountModel.class, "guid");

  public static final Property<String> idString = new Property<String>(OnyxAccountModel.class, "idString");

  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(OnyxAccountModel.class, "createdAt", true, 
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((OnyxAccountModel_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
    }
  });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(OnyxAccountModel.class, "updatedAt", true, 
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((OnyxAccountModel_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
    }
  });

  /**
   * The order here matches the column order in getCreationQuery, with id in 18th place rather than
   * first.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{accountId,name,nickname,phone,email,token,loggedIn,avatarUrl,loginAt,logOutAt,accountCreateAt,loginType,wechat,uid,clusterId,tokenExpiredAt,logoutReason,id,guid,idString,createdAt,updatedAt};

  /**
   * A private instance made by this adapter and used by every bind and load of the wechat column.
   */
  private final WechatModelConverter typeConverterWechatModelConverter;

  /**
   * Taken from the database holder, so every Date column in this table uses the same converter the
   * holder registers for Date.
   */
  private final DateConverter global_typeConverterDateConverter;

  public OnyxAccountModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    typeConverterWechatModelConverter = new WechatModelConverter();
    // The cast expects the holder to return a DateConverter for Date.class. A converter of another
    // class would fail here with ClassCastException, before any query runs.
    global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<OnyxAccountModel> getModelClass() {
    return OnyxAccountModel.class;
  }

  @Override
  public final String getTableName() {
    // The name is quoted with backticks, in the same form used inside the SQL strings below.
    return "`OnyxAccountModel`";
  }

  @Override
  public final OnyxAccountModel newInstance() {
    return new OnyxAccountModel();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded lets callers pass either form. For example, "email" becomes "`email`", and
    // "`email`" stays as it is, so both match the case that returns the email property.
    final String quotedName = QueryBuilder.quoteIfNeeded(columnName);
    switch(quotedName) {
      case "`accountId`": {
        return accountId;
      }
      case "`name`": {
        return name;
      }
      case "`nickname`": {
        return nickname;
      }
      case "`phone`": {
        return phone;
      }
      case "`email`": {
        return email;
      }
      case "`token`": {
        return token;
      }
      case "`loggedIn`": {
        return loggedIn;
      }
      case "`avatarUrl`": {
        return avatarUrl;
      }
      case "`loginAt`": {
        return loginAt;
      }
      case "`logOutAt`": {
        return logOutAt;
      }
      case "`accountCreateAt`": {
        return accountCreateAt;
      }
      case "`loginType`": {
        return loginType;
      }
      case "`wechat`": {
        return wechat;
      }
      case "`uid`": {
        return uid;
      }
      case "`clusterId`": {
        return clusterId;
      }
      case "`tokenExpiredAt`": {
        return tokenExpiredAt;
      }
      case "`logoutReason`": {
        return logoutReason;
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
        // Any name that is not one of this table's 22 columns ends here, including names from
        // another table.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // This is returned unquoted, unlike the names used in getProperty and the SQL strings.
    return "id";
  }

  @Override
  public final Number getAutoIncrementingId(OnyxAccountModel model) {
    // The saver reads this to decide whether the model already has a row id.
    return model.getId();
  }

  @Override
  public final void updateAutoIncrement(OnyxAccountModel model, Number id) {
    // The saver passes the new row id back as a Number, and it is narrowed to long. For example, a
    // returned rowid of 7 sets the model's id to 7L.
    model.setId(id.longValue());
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToContentValues(ContentValues values, OnyxAccountModel model) {
    // id is written first, then the 21 other columns are added by bindToInsertValues, so this map
    // covers every column.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  /**
   * start shifts every position. With start 0 (the plain insert), the values land on placeholders
   * 1 to 21 of getInsertStatementQuery. With start 1 (from bindToStatement), they land on 2 to 22
   * of getCompiledStatementQuery, after id at 1. For example, guid at start + 18 goes to
   * placeholder 18 in the first query and 19 in the second, which is guid's place in each list.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, OnyxAccountModel model,
      int start) {
    // accountId has no null branch, so the column gets a number on every insert.
    sqLiteStatement.bindLong(start + 1, model.getAccountId());
    if (model.getName() != null) {
      sqLiteStatement.bindStringOrNull(start + 2, model.getName());
    } else {
      sqLiteStatement.bindStringOrNull(start + 2, null);
    }
    if (model.getNickname() != null) {
      sqLiteStatement.bindStringOrNull(start + 3, model.getNickname());
    } else {
      sqLiteStatement.bindStringOrNull(start + 3, null);
    }
    if (model.getPhone() != null) {
      sqLiteStatement.bindStringOrNull(start + 4, model.getPhone());
    } else {
      sqLiteStatement.bindStringOrNull(start + 4, null);
    }
    if (model.getEmail() != null) {
      sqLiteStatement.bindStringOrNull(start + 5, model.getEmail());
    } else {
      sqLiteStatement.bindStringOrNull(start + 5, null);
    }
    if (model.getToken() != null) {
      sqLiteStatement.bindStringOrNull(start + 6, model.getToken());
    } else {
      sqLiteStatement.bindStringOrNull(start + 6, null);
    }
    // The boolean is stored as INTEGER 1 or 0. loadFromCursor reads it back with getBoolean.
    sqLiteStatement.bindLong(start + 7, model.isLoggedIn() ? 1L : 0L);
    if (model.getAvatarUrl() != null) {
      sqLiteStatement.bindStringOrNull(start + 8, model.getAvatarUrl());
    } else {
      sqLiteStatement.bindStringOrNull(start + 8, null);
    }
    if (model.getLoginAt() != null) {
      // The Date is turned into the converter's number before binding. A null Date binds SQL NULL
      // instead of calling the converter.
      sqLiteStatement.bindNumberOrNull(start + 9, global_typeConverterDateConverter.getDBValue(model.getLoginAt()));
    } else {
      sqLiteStatement.bindNumberOrNull(start + 9, null);
    }
    if (model.getLogOutAt() != null) {
      sqLiteStatement.bindNumberOrNull(start + 10, global_typeConverterDateConverter.getDBValue(model.getLogOutAt()));
    } else {
      sqLiteStatement.bindNumberOrNull(start + 10, null);
    }
    if (model.getAccountCreateAt() != null) {
      sqLiteStatement.bindNumberOrNull(start + 11, global_typeConverterDateConverter.getDBValue(model.getAccountCreateAt()));
    } else {
      sqLiteStatement.bindNumberOrNull(start + 11, null);
    }
    // loginType, like accountId and logoutReason, is bound without a null check.
    sqLiteStatement.bindLong(start + 12, model.getLoginType());
    if (model.getWechat() != null) {
      // The WechatModel is reduced to a string by the adapter's own converter, matching the TEXT
      // type of the wechat column.
      sqLiteStatement.bindStringOrNull(start + 13, typeConverterWechatModelConverter.getDBValue(model.getWechat()));
    } else {
      sqLiteStatement.bindStringOrNull(start + 13, null);
    }
    if (model.getUid() != null) {
      sqLiteStatement.bindStringOrNull(start + 14, model.getUid());
    } else {
      sqLiteStatement.bindStringOrNull(start + 14, null);
    }
    if (model.getClusterId() != null) {
      sqLiteStatement.bindStringOrNull(start + 15, model.getClusterId());
    } else {
      sqLiteStatement.bindStringOrNull(start + 15, null);
    }
    if (model.getTokenExpiredAt() != null) {
      sqLiteStatement.bindNumberOrNull(start + 16, global_typeConverterDateConverter.getDBValue(model.getTokenExpiredAt()));
    } else {
      sqLiteStatement.bindNumberOrNull(start + 16, null);
    }
    // Position start + 17 is the last column before id in the table's column order. id is not
    // bound in this method at all, because the insert query leaves it out and bindToStatement adds
    // it itself.
    sqLiteStatement.bindLong(start + 17, model.getLogoutReason());
    if (model.getGuid() != null) {
      sqLiteStatement.bindStringOrNull(start + 18, model.getGuid());
    } else {
      sqLiteStatement.bindStringOrNull(start + 18, null);
    }
    if (model.getIdString() != null) {
      sqLiteStatement.bindStringOrNull(start + 19, model.getIdString());
    } else {
      sqLiteStatement.bindStringOrNull(start + 19, null);
    }
    if (model.getCreatedAt() != null) {
      sqLiteStatement.bindNumberOrNull(start + 20, global_typeConverterDateConverter.getDBValue(model.getCreatedAt()));
    } else {
      sqLiteStatement.bindNumberOrNull(start + 20, null);
    }
    if (model.getUpdatedAt() != null) {
      sqLiteStatement.bindNumberOrNull(start + 21, global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()));
    } else {
      sqLiteStatement.bindNumberOrNull(start + 21, null);
    }
  }

  @Override
  public final void bindToInsertValues(ContentValues values, OnyxAccountModel model) {
    // id is left out of this map, so a plain insert lets the AUTOINCREMENT column choose the row
    // id. bindToContentValues is the variant that includes it.
    values.put("`accountId`", model.getAccountId());
    if (model.getName() != null) {
      values.put("`name`", model.getName());
    } else {
      // putNull writes an explicit NULL key. A later insert or update then sets the column to NULL
      // rather than leaving it untouched.
      values.putNull("`name`");
    }
    if (model.getNickname() != null) {
      values.put("`nickname`", model.getNickname());
    } else {
      values.putNull("`nickname`");
    }
    if (model.getPhone() != null) {
      values.put("`phone`", model.getPhone());
    } else {
      values.putNull("`phone`");
    }
    if (model.getEmail() != null) {
      values.put("`email`", model.getEmail());
    } else {
      values.putNull("`email`");
    }
    if (model.getToken() != null) {
      values.put("`token`", model.getToken());
    } else {
      values.putNull("`token`");
    }
    // The same 1/0 encoding as the statement paths, here as an int in ContentValues.
    values.put("`loggedIn`", model.isLoggedIn() ? 1 : 0);
    if (model.getAvatarUrl() != null) {
      values.put("`avatarUrl`", model.getAvatarUrl());
    } else {
      values.putNull("`avatarUrl`");
    }
    if (model.getLoginAt() != null) {
      // The same DateConverter value as in bindToInsertStatement, so statement-based and
      // ContentValues-based writes store the same number.
      values.put("`loginAt`", global_typeConverterDateConverter.getDBValue(model.getLoginAt()));
    } else {
      values.putNull("`loginAt`");
    }
    if (model.getLogOutAt() != null) {
      values.put("`logOutAt`", global_typeConverterDateConverter.getDBValue(model.getLogOutAt()));
    } else {
      values.putNull("`logOutAt`");
    }
    if (model.getAccountCreateAt() != null) {
      values.put("`accountCreateAt`", global_typeConverterDateConverter.getDBValue(model.getAccountCreateAt()));
    } else {
      values.putNull("`accountCreateAt`");
    }
    values.put("`loginType`", model.getLoginType());
    if (model.getWechat() != null) {
      // The WechatModel is stored as the converter's string.
      values.put("`wechat`", typeConverterWechatModelConverter.getDBValue(model.getWechat()));
    } else {
      values.putNull("`wechat`");
    }
    if (model.getUid() != null) {
      values.put("`uid`", model.getUid());
    } else {
      values.putNull("`uid`");
    }
    if (model.getClusterId() != null) {
      values.put("`clusterId`", model.getClusterId());
    } else {
      values.putNull("`clusterId`");
    }
    if (model.getTokenExpiredAt() != null) {
      values.put("`tokenExpiredAt`", global_typeConverterDateConverter.getDBValue(model.getTokenExpiredAt()));
    } else {
      values.putNull("`tokenExpiredAt`");
    }
    values.put("`logoutReason`", model.getLogoutReason());
    if (model.getGuid() != null) {
      values.put("`guid`", model.getGuid());
    } else {
      values.putNull("`guid`");
    }
    if (model.getIdString() != null) {
      values.put("`idString`", model.getIdString());
    } else {
      values.putNull("`idString`");
    }
    if (model.getCreatedAt() != null) {
      values.put("`createdAt`", global_typeConverterDateConverter.getDBValue(model.getCreatedAt()));
    } else {
      values.putNull("`createdAt`");
    }
    if (model.getUpdatedAt() != null) {
      values.put("`updatedAt`", global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()));
    } else {
      values.putNull("`updatedAt`");
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, OnyxAccountModel model) {
    // Position 1 is id, the first column in getCompiledStatementQuery. Passing start 1 then moves
    // the other 21 columns to positions 2 to 22.
    sqLiteStatement.bindLong(1, model.getId());
    bindToInsertStatement(sqLiteStatement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, OnyxAccountModel model) {
    sqLiteStatement.bindLong(1, model.getAccountId());
    if (model.getName() != null) {
      sqLiteStatement.bindStringOrNull(2, model.getName());
    } else {
      sqLiteStatement.bindStringOrNull(2, null);
    }
    if (model.getNickname() != null) {
      sqLiteStatement.bindStringOrNull(3, model.getNickname());
    } else {
      sqLiteStatement.bindStringOrNull(3, null);
    }
    if (model.getPhone() != null) {
      sqLiteStatement.bindStringOrNull(4, model.getPhone());
    } else {
      sqLiteStatement.bindStringOrNull(4, null);
    }
    if (model.getEmail() != null) {
      sqLiteStatement.bindStringOrNull(5, model.getEmail());
    } else {
      sqLiteStatement.bindStringOrNull(5, null);
    }
    if (model.getToken() != null) {
      sqLiteStatement.bindStringOrNull(6, model.getToken());
    } else {
      sqLiteStatement.bindStringOrNull(6, null);
    }
    sqLiteStatement.bindLong(7, model.isLoggedIn() ? 1L : 0L);
    if (model.getAvatarUrl() != null) {
      sqLiteStatement.bindStringOrNull(8, model.getAvatarUrl());
    } else {
      sqLiteStatement.bindStringOrNull(8, null);
    }
    if (model.getLoginAt() != null) {
      sqLiteStatement.bindNumberOrNull(9, global_typeConverterDateConverter.getDBValue(model.getLoginAt()));
    } else {
      sqLiteStatement.bindNumberOrNull(9, null);
    }
    if (model.getLogOutAt() != null) {
      sqLiteStatement.bindNumberOrNull(10, global_typeConverterDateConverter.getDBValue(model.getLogOutAt()));
    } else {
      sqLiteStatement.bindNumberOrNull(10, null);
    }
    if (model.getAccountCreateAt() != null) {
      sqLiteStatement.bindNumberOrNull(11, global_typeConverterDateConverter.getDBValue(model.getAccountCreateAt()));
    } else {
      sqLiteStatement.bindNumberOrNull(11, null);
    }
    sqLiteStatement.bindLong(12, model.getLoginType());
    if (model.getWechat() != null) {
      sqLiteStatement.bindStringOrNull(13, typeConverterWechatModelConverter.getDBValue(model.getWechat()));
    } else {
      sqLiteStatement.bindStringOrNull(13, null);
    }
    if (model.getUid() != null) {
      sqLiteStatement.bindStringOrNull(14, model.getUid());
    } else {
      sqLiteStatement.bindStringOrNull(14, null);
    }
    if (model.getClusterId() != null) {
      sqLiteStatement.bindStringOrNull(15, model.getClusterId());
    } else {
      sqLiteStatement.bindStringOrNull(15, null);
    }
    if (model.getTokenExpiredAt() != null) {
      sqLiteStatement.bindNumberOrNull(16, global_typeConverterDateConverter.getDBValue(model.getTokenExpiredAt()));
    } else {
      sqLiteStatement.bindNumberOrNull(16, null);
    }
    sqLiteStatement.bindLong(17, model.getLogoutReason());
    // This fills `id`=? inside SET, so the row keeps its own id when updated.
    sqLiteStatement.bindLong(18, model.getId());
    if (model.getGuid() != null) {
      sqLiteStatement.bindStringOrNull(19, model.getGuid());
    } else {
      sqLiteStatement.bindStringOrNull(19, null);
    }
    if (model.getIdString() != null) {
      sqLiteStatement.bindStringOrNull(20, model.getIdString());
    } else {
      sqLiteStatement.bindStringOrNull(20, null);
    }
    if (model.getCreatedAt() != null) {
      sqLiteStatement.bindNumberOrNull(21, global_typeConverterDateConverter.getDBValue(model.getCreatedAt()));
    } else {
      sqLiteStatement.bindNumberOrNull(21, null);
    }
    if (model.getUpdatedAt() != null) {
      sqLiteStatement.bindNumberOrNull(22, global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()));
    } else {
      sqLiteStatement.bindNumberOrNull(22, null);
    }
    // The 23rd placeholder is the WHERE `id`=? that chooses which row to update. If the model's id
    // matches no row, nothing is changed.
    sqLiteStatement.bindLong(23, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement,
      OnyxAccountModel model) {
    // The only placeholder in getDeleteStatementQuery.
    sqLiteStatement.bindLong(1, model.getId());
  }

  @Override
  public final boolean exists(OnyxAccountModel model, DatabaseWrapper wrapper) {
    // A model whose id is 0 or negative counts as not stored without touching the database. For
    // example, a new model with id 0 returns false. Otherwise a COUNT query filtered by id decides
    // the result.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(OnyxAccountModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(OnyxAccountModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only id takes part in the key, matching the WHERE clauses of the update and delete queries.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    // There are 21 columns and placeholders, with id left out. bindToInsertStatement with start 0
    // fills them.
    return "INSERT INTO `OnyxAccountModel`(`accountId`,`name`,`nickname`,`phone`,`email`,`token`,`loggedIn`,`avatarUrl`,`loginAt`,`logOutAt`,`accountCreateAt`,`loginType`,`wechat`,`uid`,`clusterId`,`tokenExpiredAt`,`logoutReason`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // There are 22 columns, with id first. bindToStatement fills them.
    return "INSERT INTO `OnyxAccountModel`(`id`,`accountId`,`name`,`nickname`,`phone`,`email`,`token`,`loggedIn`,`avatarUrl`,`loginAt`,`logOutAt`,`accountCreateAt`,`loginType`,`wechat`,`uid`,`clusterId`,`tokenExpiredAt`,`logoutReason`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Booleans and Dates are stored as INTEGER, and wechat as TEXT, matching what the converters
    // and the 1/0 encoding produce. IF NOT EXISTS leaves an existing table as it is, even if its
    // columns differ.
    return "CREATE TABLE IF NOT EXISTS `OnyxAccountModel`(`accountId` INTEGER, `name` TEXT, `nickname` TEXT, `phone` TEXT, `email` TEXT, `token` TEXT, `loggedIn` INTEGER, `avatarUrl` TEXT, `loginAt` INTEGER, `logOutAt` INTEGER, `accountCreateAt` INTEGER, `loginType` INTEGER, `wechat` TEXT, `uid` TEXT, `clusterId` TEXT, `tokenExpiredAt` INTEGER, `logoutReason` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, OnyxAccountModel model) {
    // The OrDefault getters cover both a column missing from the cursor and a NULL value, and set
    // the model to the library's default instead of failing.
    model.setAccountId(cursor.getIntOrDefault("accountId"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setNickname(cursor.getStringOrDefault("nickname"));
    model.setPhone(cursor.getStringOrDefault("phone"));
    model.setEmail(cursor.getStringOrDefault("email"));
    model.setToken(cursor.getStringOrDefault("token"));
    // An index of -1 means the query did not select this column. In that case, or for NULL, the
    // model gets false.
    int index_loggedIn = cursor.getColumnIndex("loggedIn");
    if(index_loggedIn != -1 && !cursor.isNull(index_loggedIn)) {
      model.setLoggedIn(cursor.getBoolean(index_loggedIn));
    } else {
      model.setLoggedIn(false);
    }
    model.setAvatarUrl(cursor.getStringOrDefault("avatarUrl"));
    int index_loginAt = cursor.getColumnIndex("loginAt");
    if(index_loginAt != -1 && !cursor.isNull(index_loginAt)) {
      model.setLoginAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_loginAt)));
    } else {
      // For a missing or NULL column the converter is still called, with null, and its result is
      // what the model receives.
      model.setLoginAt(global_typeConverterDateConverter.getModelValue(null));
    }
    int index_logOutAt = cursor.getColumnIndex("logOutAt");
    if(index_logOutAt != -1 && !cursor.isNull(index_logOutAt)) {
      model.setLogOutAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_logOutAt)));
    } else {
      model.setLogOutAt(global_typeConverterDateConverter.getModelValue(null));
    }
    int index_accountCreateAt = cursor.getColumnIndex("accountCreateAt");
    if(index_accountCreateAt != -1 && !cursor.isNull(index_accountCreateAt)) {
      model.setAccountCreateAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_accountCreateAt)));
    } else {
      model.setAccountCreateAt(global_typeConverterDateConverter.getModelValue(null));
    }
    model.setLoginType(cursor.getIntOrDefault("loginType"));
    int index_wechat = cursor.getColumnIndex("wechat");
    if(index_wechat != -1 && !cursor.isNull(index_wechat)) {
      // The stored text is handed to the WechatModelConverter to rebuild the WechatModel. A
      // missing or NULL column passes null to the converter.
      model.setWechat(typeConverterWechatModelConverter.getModelValue(cursor.getString(index_wechat)));
    } else {
      model.setWechat(typeConverterWechatModelConverter.getModelValue(null));
    }
    model.setUid(cursor.getStringOrDefault("uid"));
    model.setClusterId(cursor.getStringOrDefault("clusterId"));
    int index_tokenExpiredAt = cursor.getColumnIndex("tokenExpiredAt");
    if(index_tokenExpiredAt != -1 && !cursor.isNull(index_tokenExpiredAt)) {
      model.setTokenExpiredAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_tokenExpiredAt)));
    } else {
      model.setTokenExpiredAt(global_typeConverterDateConverter.getModelValue(null));
    }
    model.setLogoutReason(cursor.getIntOrDefault("logoutReason"));
    // Reading id back keeps getAutoIncrementingId, exists and the update and delete paths tied to
    // this row.
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if(index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_createdAt)));
    } else {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(null));
    }
    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if(index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_updatedAt)));
    } else {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(null));
    }
  }

  @Override
  public final String getUpdateStatementQuery() {
    // id sits in the SET list as well as the WHERE clause, which accounts for the 23 placeholders
    // bound in bindToUpdateStatement.
    return "UPDATE `OnyxAccountModel` SET `accountId`=?,`name`=?,`nickname`=?,`phone`=?,`email`=?,`token`=?,`loggedIn`=?,`avatarUrl`=?,`loginAt`=?,`logOutAt`=?,`accountCreateAt`=?,`loginType`=?,`wechat`=?,`uid`=?,`clusterId`=?,`tokenExpiredAt`=?,`logoutReason`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Rows are deleted by id alone, bound by bindToDeleteStatement.
    return "DELETE FROM `OnyxAccountModel` WHERE `id`=?";
  }

  @Override
  public final ModelSaver<OnyxAccountModel> createSingleModelSaver() {
    // A new saver is made on each call. It relies on getAutoIncrementingId and updateAutoIncrement
    // above to read and store the row id.
    return new AutoIncrementModelSaver<OnyxAccountModel>();
  }
}
