/*
 * Maps FeedbackModel objects to and from the SQLite table `FeedbackModel` through DBFlow's
 * ModelAdapter contract. The static Property fields name each column for query building, and
 * getProperty resolves a column name back to the same instances. Writes go through the bind
 * methods: ContentValues or 1-based statement placeholders whose order must match the matching SQL
 * string returned further down. Reads go through loadFromCursor. The three Date columns (time,
 * createdAt, updatedAt) are stored as INTEGER and pass through the one DateConverter fetched in
 * the constructor. The auto-incrementing id column is the primary key used by exists, update and
 * delete.
 */
package com.vallezo.android.sdk.data.model;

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

public final class FeedbackModel_Table extends ModelAdapter<FeedbackModel> {
  /**
   * Each Property names one column for typed query conditions; getProperty returns these same
   * instances, so comparisons by identity with them hold.
   */
  public static final Property<Integer> type = new Property<Integer>(FeedbackModel.class, "type");

  public static final Property<Integer> status = new Property<Integer>(FeedbackModel.class, "status");

  public static final Property<String> sender = new Property<String>(FeedbackModel.class, "sender");

  public static final Property<String> receiver = new Property<String>(FeedbackModel.class, "receiver");

  public static final Property<String> desc = new Property<String>(FeedbackModel.class, "desc");

  public static final Property<String> email = new Property<String>(FeedbackModel.class, "email");

  public static final Property<String> uploadFileUrl = new Property<String>(FeedbackModel.class, "uploadFileUrl");

  public static final Property<String> name = new Property<String>(FeedbackModel.class, "name");

  public static final Property<String> msgSeq = new Property<String>(FeedbackModel.class, "msgSeq");

  /**
   * The model holds a Date while the column holds a Long. The converter is found lazily by looking
   * up the registered adapter instance, so this static field needs no converter when the class
   * loads.
   */
  public static final TypeConvertedProperty<Long, Date> time = new TypeConvertedProperty<Long, Date>(FeedbackModel.class, "time",true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      // The cast requires that FlowManager's adapter for modelClass is this class; any other
      // adapter type would throw ClassCastException here.
      FeedbackModel_Table adapter = (FeedbackModel_Table)FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterDateConverter;
    }
  });

  public static final Property<Long> id = new Property<Long>(FeedbackModel.class, "id");

  public static final Property<String> guid = new Property<String>(FeedbackModel.class, "guid");

  public static final Property<String> idString = new Property<String>(FeedbackModel.class, "idString");

  /**
   * Uses the same lazy converter lookup as time; it differs only in the column name.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(FeedbackModel.class, "createdAt",true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      FeedbackModel_Table adapter = (FeedbackModel_Table)FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterDateConverter;
    }
  });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(FeedbackModel.class, "updatedAt",true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      FeedbackModel_Table adapter = (FeedbackModel_Table)FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterDateConverter;
    }
  });

  /**
   * The order matches the column order of getCreationQuery (getCompiledStatementQuery puts id
   * first).
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{type,status,sender,receiver,desc,email,uploadFileUrl,name,msgSeq,time,id,guid,idString,createdAt,updatedAt};

  /**
   * One converter instance serves all three Date columns for both binding and cursor reads, so
   * changing it changes how every stored timestamp is encoded.
   */
  private final DateConverter global_typeConverterDateConverter;

  public FeedbackModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The holder must have registered a DateConverter for Date, or this cast fails when the
    // adapter is constructed.
    global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<FeedbackModel> getModelClass() {
    return FeedbackModel.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public void bindToInsertValues(ContentValues values, FeedbackModel model) {
    values.put("`type`", model.getType());
    values.put("`status`", model.getStatus());
    values.put("`sender`", model.getSender());
    values.put("`receiver`", model.getReceiver());
    values.put("`desc`", model.getDesc());
    values.put("`email`", model.getEmail());
    values.put("`uploadFileUrl`", model.getUploadFileUrl());
    values.put("`name`", model.getName());
    values.put("`msgSeq`", model.getMsgSeq());
    values.put("`time`", model.getTime() != null ? global_typeConverterDateConverter.getDBValue(model.getTime()) : null);
    values.put("`guid`", model.getGuid());
    values.put("`idString`", model.getIdString());
    values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public void bindToContentValues(ContentValues values, FeedbackModel model) {
    // Adds id first, then reuses the insert columns, giving a full row that includes the key.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public void bindToStatement(DatabaseStatement statement, FeedbackModel model) {
    // Binds id to placeholder 1 of getCompiledStatementQuery. The start of 1 then shifts the
    // remaining columns by one: type lands at 1+1=2 and updatedAt at 14+1=15, filling all 15
    // placeholders.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, FeedbackModel model, int start) {
    statement.bindLong(1 + start, model.getType());
    statement.bindLong(2 + start, model.getStatus());
    statement.bindStringOrNull(3 + start, model.getSender());
    statement.bindStringOrNull(4 + start, model.getReceiver());
    statement.bindStringOrNull(5 + start, model.getDesc());
    statement.bindStringOrNull(6 + start, model.getEmail());
    statement.bindStringOrNull(7 + start, model.getUploadFileUrl());
    statement.bindStringOrNull(8 + start, model.getName());
    statement.bindStringOrNull(9 + start, model.getMsgSeq());
    // A null Date is bound as SQL NULL instead of being passed to the converter. The same guard
    // applies to createdAt and updatedAt.
    statement.bindNumberOrNull(10 + start, model.getTime() != null ? global_typeConverterDateConverter.getDBValue(model.getTime()) : null);
    statement.bindStringOrNull(11 + start, model.getGuid());
    statement.bindStringOrNull(12 + start, model.getIdString());
    statement.bindNumberOrNull(13 + start, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(14 + start, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement statement, FeedbackModel model) {
    statement.bindLong(1, model.getType());
    statement.bindLong(2, model.getStatus());
    statement.bindStringOrNull(3, model.getSender());
    statement.bindStringOrNull(4, model.getReceiver());
    statement.bindStringOrNull(5, model.getDesc());
    statement.bindStringOrNull(6, model.getEmail());
    statement.bindStringOrNull(7, model.getUploadFileUrl());
    statement.bindStringOrNull(8, model.getName());
    statement.bindStringOrNull(9, model.getMsgSeq());
    statement.bindNumberOrNull(10, model.getTime() != null ? global_typeConverterDateConverter.getDBValue(model.getTime()) : null);
    statement.bindLong(11, model.getId());
    statement.bindStringOrNull(12, model.getGuid());
    statement.bindStringOrNull(13, model.getIdString());
    statement.bindNumberOrNull(14, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(15, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    // Placeholder 16 fills the WHERE clause. Because both it and the SET value at 11 come from
    // getId, an update rewrites the row under its existing key.
    statement.bindLong(16, model.getId());
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement statement, FeedbackModel model) {
    // The single placeholder is the WHERE `id`=? of getDeleteStatementQuery.
    statement.bindLong(1, model.getId());
  }

  @Override
  public void updateAutoIncrement(FeedbackModel model, Number id) {
    // Stores the key SQLite generated after an insert; longValue converts whatever Number type the
    // saver supplies.
    model.setId(id.longValue());
  }

  @Override
  public Number getAutoIncrementingId(FeedbackModel model) {
    // Returns the model's current id. Before the first save this is whatever the model holds,
    // which exists treats as unsaved when it is not above zero.
    return model.getId();
  }

  @Override
  public String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public void loadFromCursor(FlowCursor cursor, FeedbackModel model) {
    model.setType(cursor.getIntOrDefault("type"));
    model.setStatus(cursor.getIntOrDefault("status"));
    model.setSender(cursor.getStringOrDefault("sender"));
    model.setReceiver(cursor.getStringOrDefault("receiver"));
    model.setDesc(cursor.getStringOrDefault("desc"));
    model.setEmail(cursor.getStringOrDefault("email"));
    model.setUploadFileUrl(cursor.getStringOrDefault("uploadFileUrl"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setMsgSeq(cursor.getStringOrDefault("msgSeq"));
    int index_time= cursor.getColumnIndex("time");
    // Guards both a column missing from the projection (index -1) and a stored NULL before reading
    // the Long; only then is the converter given a real value.
    if(index_time != -1 && !cursor.isNull(index_time)) {
      model.setTime(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_time)));
    } else {
      // Sends null through the converter instead of setting null directly, so the converter
      // decides the model value for a missing time.
      model.setTime(global_typeConverterDateConverter.getModelValue(null));
    }
    // id is read by name like the other plain columns, so a row without id leaves the model with
    // the cursor default.
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    int index_createdAt= cursor.getColumnIndex("createdAt");
    if(index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_createdAt)));
    } else {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(null));
    }
    int index_updatedAt= cursor.getColumnIndex("updatedAt");
    if(index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_updatedAt)));
    } else {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(null));
    }
  }

  @Override
  public boolean exists(FeedbackModel model, DatabaseWrapper databaseWrapper) {
    // The id > 0 check short-circuits: a model with id 0 or a negative id is reported absent
    // without running the count query. Otherwise existence means at least one row matches the
    // primary key.
    return model.getId() > 0 && SQLite.selectCountOf()
      .from(FeedbackModel.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
  }

  @Override
  public OperatorGroup getPrimaryConditionClause(FeedbackModel model) {
    // The primary key is id alone, so this clause is the single condition id = model's id.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // Column order here is the order the static properties follow. id is declared INTEGER PRIMARY
    // KEY AUTOINCREMENT, so SQLite assigns it when the insert omits it.
    return "CREATE TABLE IF NOT EXISTS `FeedbackModel`(`type` INTEGER, `status` INTEGER, `sender` TEXT, `receiver` TEXT, `desc` TEXT, `email` TEXT, `uploadFileUrl` TEXT, `name` TEXT, `msgSeq` TEXT, `time` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out id, relying on AUTOINCREMENT. Pairs with bindToInsertStatement at start 0.
    return "INSERT INTO `FeedbackModel`(`type`,`status`,`sender`,`receiver`,`desc`,`email`,`uploadFileUrl`,`name`,`msgSeq`,`time`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes id as the first column; pairs with bindToStatement, which binds id at 1.
    return "INSERT INTO `FeedbackModel`(`id`,`type`,`status`,`sender`,`receiver`,`desc`,`email`,`uploadFileUrl`,`name`,`msgSeq`,`time`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Sets every column, including id, and matches the row by its old id. The 16 placeholders are
    // filled by bindToUpdateStatement.
    return "UPDATE `FeedbackModel` SET `type`=?,`status`=?,`sender`=?,`receiver`=?,`desc`=?,`email`=?,`uploadFileUrl`=?,`name`=?,`msgSeq`=?,`time`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `FeedbackModel` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`FeedbackModel`";
  }

  @Override
  public final FeedbackModel newInstance() {
    return new FeedbackModel();
  }

  @Override
  public ModelSaver<FeedbackModel> createSingleModelSaver() {
    // The auto-increment saver pairs with getAutoIncrementingId and updateAutoIncrement, which
    // read and store the model's generated id.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public Property getProperty(String columnName) {
    // Quoting first lets both a bare name such as type and a backtick-quoted `type` reach the same
    // case.
    columnName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`type`": {
        return type;
      }
      case "`status`": {
        return status;
      }
      case "`sender`": {
        return sender;
      }
      case "`receiver`": {
        return receiver;
      }
      case "`desc`": {
        return desc;
      }
      case "`email`": {
        return email;
      }
      case "`uploadFileUrl`": {
        return uploadFileUrl;
      }
      case "`name`": {
        return name;
      }
      case "`msgSeq`": {
        return msgSeq;
      }
      case "`time`": {
        return time;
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
        // Any name that is not one of the fifteen columns here fails loudly instead of returning
        // null, including a column belonging to another table.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
