/*
 * Maps OnyxStatisticsModel objects to and from one SQLite table through DBFlow's ModelAdapter
 * contract. The static Property fields name the 27 columns for typed queries, and getProperty
 * turns a column name back into one of them. Writes go either through prepared statements
 * (bindToStatement, bindToInsertStatement, bindToUpdateStatement, bindToDeleteStatement) or
 * through ContentValues (bindToContentValues, bindToInsertValues), and loadFromCursor reads a row
 * back into a model. Every route must keep the same column order and the same conversions:
 * eventTime passes through a shared DateConverter and author through a ListStringConverter owned
 * by this adapter. The id column is the autoincrement primary key, and exists and
 * getPrimaryConditionClause both rely on it.
 */
package com.vallezo.android.sdk.data.model;

import android.content.ContentValues;

import com.vallezo.android.sdk.data.converter.ListStringConverter;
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
import java.util.List;

/**
 * Holds converter instances as fields, so the static properties that need conversion reach them by
 * looking this adapter up at run time.
 */
public final class OnyxStatisticsModel_Table extends ModelAdapter<OnyxStatisticsModel> {
  public static final Property<Long> id = new Property<Long>(OnyxStatisticsModel.class, "id");

  public static final Property<String> uuid = new Property<String>(OnyxStatisticsModel.class, "uuid");

  public static final Property<String> action = new Property<String>(OnyxStatisticsModel.class, "action");

  public static final Property<Integer> type = new Property<Integer>(OnyxStatisticsModel.class, "type");

  public static final Property<String> mac = new Property<String>(OnyxStatisticsModel.class, "mac");

  public static final Property<String> md5 = new Property<String>(OnyxStatisticsModel.class, "md5");

  public static final Property<String> docId = new Property<String>(OnyxStatisticsModel.class, "docId");

  public static final Property<String> md5short = new Property<String>(OnyxStatisticsModel.class, "md5short");

  /**
   * Stored as INTEGER and read as a Date. The getter asks FlowManager for the adapter of the class
   * it is handed and casts it to this type to borrow its DateConverter, so it throws
   * ClassCastException if a different adapter is registered there.
   */
  public static final TypeConvertedProperty<Long, Date> eventTime = new TypeConvertedProperty<Long, Date>(OnyxStatisticsModel.class, "eventTime", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> databaseType) {
          return ((OnyxStatisticsModel_Table)FlowManager.getInstanceAdapter(databaseType)).global_typeConverterDateConverter;
        }
      });

  public static final Property<String> sid = new Property<String>(OnyxStatisticsModel.class, "sid");

  public static final Property<Integer> status = new Property<Integer>(OnyxStatisticsModel.class, "status");

  public static final Property<Float> readingProgress = new Property<Float>(OnyxStatisticsModel.class, "readingProgress");

  public static final Property<String> position = new Property<String>(OnyxStatisticsModel.class, "position");

  public static final Property<String> chapter = new Property<String>(OnyxStatisticsModel.class, "chapter");

  public static final Property<String> accountId = new Property<String>(OnyxStatisticsModel.class, "accountId");

  public static final Property<String> orgText = new Property<String>(OnyxStatisticsModel.class, "orgText");

  public static final Property<String> note = new Property<String>(OnyxStatisticsModel.class, "note");

  public static final Property<String> path = new Property<String>(OnyxStatisticsModel.class, "path");

  public static final Property<String> title = new Property<String>(OnyxStatisticsModel.class, "title");

  public static final Property<String> name = new Property<String>(OnyxStatisticsModel.class, "name");

  /**
   * Uses the same lookup as eventTime, but borrows the adapter's own ListStringConverter, so
   * author is a List<String> in the model and a single TEXT value in the row.
   */
  public static final TypeConvertedProperty<String, List<String>> author = new TypeConvertedProperty<String, List<String>>(OnyxStatisticsModel.class, "author", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> databaseType) {
          return ((OnyxStatisticsModel_Table)FlowManager.getInstanceAdapter(databaseType)).typeConverterListStringConverter;
        }
      });

  public static final Property<Integer> lastPage = new Property<Integer>(OnyxStatisticsModel.class, "lastPage");

  public static final Property<Integer> currPage = new Property<Integer>(OnyxStatisticsModel.class, "currPage");

  public static final Property<Long> durationTime = new Property<Long>(OnyxStatisticsModel.class, "durationTime");

  public static final Property<String> comment = new Property<String>(OnyxStatisticsModel.class, "comment");

  public static final Property<Integer> score = new Property<Integer>(OnyxStatisticsModel.class, "score");

  public static final Property<Boolean> hideRecord = new Property<Boolean>(OnyxStatisticsModel.class, "hideRecord");

  /**
   * The order here matches the INSERT column list and bind positions 1 to 27. When a column is
   * added, keep all three in step.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,uuid,action,type,mac,md5,docId,md5short,eventTime,sid,status,readingProgress,position,chapter,accountId,orgText,note,path,title,name,author,lastPage,currPage,durationTime,comment,score,hideRecord};

  /**
   * Created and owned by this adapter, unlike the DateConverter below, which comes from the
   * holder.
   */
  private final ListStringConverter typeConverterListStringConverter = new ListStringConverter();

  private final DateConverter global_typeConverterDateConverter;

  public OnyxStatisticsModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast assumes the holder registered a DateConverter for Date. Any other converter type
    // registered there throws ClassCastException when the adapter is built.
    global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final ModelSaver<OnyxStatisticsModel> createSingleModelSaver() {
    // The autoincrement saver lets SQLite choose the row id on insert and passes the new key back
    // through updateAutoIncrement.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Class<OnyxStatisticsModel> getModelClass() {
    return OnyxStatisticsModel.class;
  }

  @Override
  public final String getTableName() {
    return "`OnyxStatisticsModel`";
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks, so both "title" and "`title`" reach the same
    // case. Names that match no column fall through to the default and throw.
    final String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`uuid`": {
        return uuid;
      }
      case "`action`": {
        return action;
      }
      case "`type`": {
        return type;
      }
      case "`mac`": {
        return mac;
      }
      case "`md5`": {
        return md5;
      }
      case "`docId`": {
        return docId;
      }
      case "`md5short`": {
        return md5short;
      }
      case "`eventTime`": {
        return eventTime;
      }
      case "`sid`": {
        return sid;
      }
      case "`status`": {
        return status;
      }
      case "`readingProgress`": {
        return readingProgress;
      }
      case "`position`": {
        return position;
      }
      case "`chapter`": {
        return chapter;
      }
      case "`accountId`": {
        return accountId;
      }
      case "`orgText`": {
        return orgText;
      }
      case "`note`": {
        return note;
      }
      case "`path`": {
        return path;
      }
      case "`title`": {
        return title;
      }
      case "`name`": {
        // Qualified with the class name because the method parameter called name shadows the
        // static field; a bare name here would refer to the String argument.
        return OnyxStatisticsModel_Table.name;
      }
      case "`author`": {
        return author;
      }
      case "`lastPage`": {
        return lastPage;
      }
      case "`currPage`": {
        return currPage;
      }
      case "`durationTime`": {
        return durationTime;
      }
      case "`comment`": {
        return comment;
      }
      case "`score`": {
        return score;
      }
      case "`hideRecord`": {
        return hideRecord;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The column list includes id, so it is filled through bindToStatement, which binds id at
    // placeholder 1 and shifts the other 26 columns up by one.
    return "INSERT INTO `OnyxStatisticsModel`(`id`,`uuid`,`action`,`type`,`mac`,`md5`,`docId`,`md5short`,`eventTime`,`sid`,`status`,`readingProgress`,`position`,`chapter`,`accountId`,`orgText`,`note`,`path`,`title`,`name`,`author`,`lastPage`,`currPage`,`durationTime`,`comment`,`score`,`hideRecord`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is the INTEGER autoincrement key, eventTime is stored as INTEGER through the Date
    // converter, author is TEXT, and hideRecord is INTEGER. Because of IF NOT EXISTS, running this
    // against a database that already has the table changes nothing, so editing columns here alone
    // does not alter an existing table.
    return "CREATE TABLE IF NOT EXISTS `OnyxStatisticsModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uuid` TEXT, `action` TEXT, `type` INTEGER, `mac` TEXT, `md5` TEXT, `docId` TEXT, `md5short` TEXT, `eventTime` INTEGER, `sid` TEXT, `status` INTEGER, `readingProgress` REAL, `position` TEXT, `chapter` TEXT, `accountId` TEXT, `orgText` TEXT, `note` TEXT, `path` TEXT, `title` TEXT, `name` TEXT, `author` TEXT, `lastPage` INTEGER, `currPage` INTEGER, `durationTime` INTEGER, `comment` TEXT, `score` INTEGER, `hideRecord` INTEGER)";
  }

  @Override
  public final void updateAutoIncrement(OnyxStatisticsModel model, Number id) {
    // Receives the key SQLite generated, so after an insert the model carries its new id.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(OnyxStatisticsModel model) {
    return model.id;
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, OnyxStatisticsModel model) {
    // id fills placeholder 1. Passing 1 as the offset pushes the remaining columns to positions 2
    // through 27.
    sqLiteStatement.bindLong(1, model.id);
    bindToInsertStatement(sqLiteStatement, model, 1);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, OnyxStatisticsModel model) {
    // Adds id on top of the insert values, which leave it out.
    contentValues.put("`id`", model.id);
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, OnyxStatisticsModel model, int start) {
    // Every position is start plus an offset, which lets the same bindings serve statements with
    // or without a leading id placeholder. Traced with start = 1: uuid 2 through md5short 8,
    // eventTime 9, sid 10, status 11, readingProgress 12, position 13 through name 20, author 21,
    // lastPage 22 through hideRecord 27.
    sqLiteStatement.bindStringOrNull(start + 1, model.uuid);
    sqLiteStatement.bindStringOrNull(start + 2, model.action);
    sqLiteStatement.bindNumberOrNull(start + 3, model.type);
    sqLiteStatement.bindStringOrNull(start + 4, model.mac);
    sqLiteStatement.bindStringOrNull(start + 5, model.md5);
    sqLiteStatement.bindStringOrNull(start + 6, model.docId);
    sqLiteStatement.bindStringOrNull(start + 7, model.md5short);
    // From here on, start is moved to each column's position as the method goes, not added to as a
    // fixed offset, so every later line depends on these increments.
    start = start + 8;
    if (model.eventTime != null) {
      // The converter is called only on a non-null Date. A null eventTime is bound as SQL NULL
      // explicitly.
      sqLiteStatement.bindNumberOrNull(start, global_typeConverterDateConverter.getDBValue(model.eventTime));
    } else {
      sqLiteStatement.bindNull( start);
    }
    start++;
    sqLiteStatement.bindStringOrNull(start, model.sid);
    start++;
    sqLiteStatement.bindNumberOrNull(start, model.status);
    // The float value is widened to double for the REAL column. Because start was just bumped to
    // status's slot, start + 1 is readingProgress.
    sqLiteStatement.bindDouble(start + 1, model.getReadingProgress());
    start += 1;
    sqLiteStatement.bindStringOrNull(start + 1, model.getPosition());
    sqLiteStatement.bindStringOrNull(start + 2, model.getChapter());
    sqLiteStatement.bindStringOrNull(start + 3, model.getAccountId());
    sqLiteStatement.bindStringOrNull(start + 4, model.getOrgText());
    sqLiteStatement.bindStringOrNull(start + 5, model.getNote());
    sqLiteStatement.bindStringOrNull(start + 6, model.getPath());
    sqLiteStatement.bindStringOrNull(start + 7, model.getTitle());
    sqLiteStatement.bindStringOrNull(start + 8, model.getName());
    // Skips the eight string columns at start+1..start+8 and lands on author's position.
    start += 9;
    if (model.getAuthor() != null) {
      sqLiteStatement.bindStringOrNull(start, typeConverterListStringConverter.getDBValue(model.getAuthor()));
    } else {
      sqLiteStatement.bindNull( start);
    }
    sqLiteStatement.bindNumberOrNull(start + 1, model.getLastPage());
    sqLiteStatement.bindNumberOrNull(start + 2, model.getCurrPage());
    sqLiteStatement.bindNumberOrNull(start + 3, model.getDurationTime());
    sqLiteStatement.bindStringOrNull(start + 4, model.getComment());
    sqLiteStatement.bindNumberOrNull(start + 5, model.getScore());
    // SQLite has no boolean type, so hideRecord is stored as 1 or 0 in an INTEGER column.
    sqLiteStatement.bindLong(start + 6, model.isHideRecord() ? 1L : 0L);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, OnyxStatisticsModel model) {
    // Uses fixed positions, unlike the insert path. The statement needs 28 placeholders: the 27
    // columns in ALL_COLUMN_PROPERTIES order, then id again at the end.
    sqLiteStatement.bindLong(1, model.id);
    sqLiteStatement.bindStringOrNull(2, model.uuid);
    sqLiteStatement.bindStringOrNull(3, model.action);
    sqLiteStatement.bindNumberOrNull(4, model.type);
    sqLiteStatement.bindStringOrNull(5, model.mac);
    sqLiteStatement.bindStringOrNull(6, model.md5);
    sqLiteStatement.bindStringOrNull(7, model.docId);
    sqLiteStatement.bindStringOrNull(8, model.md5short);
    if (model.eventTime != null) {
      sqLiteStatement.bindNumberOrNull(9, global_typeConverterDateConverter.getDBValue(model.eventTime));
    } else {
      sqLiteStatement.bindNull( 9);
    }
    sqLiteStatement.bindStringOrNull(10, model.sid);
    sqLiteStatement.bindNumberOrNull(11, model.status);
    sqLiteStatement.bindDouble(12, model.getReadingProgress());
    sqLiteStatement.bindStringOrNull(13, model.getPosition());
    sqLiteStatement.bindStringOrNull(14, model.getChapter());
    sqLiteStatement.bindStringOrNull(15, model.getAccountId());
    sqLiteStatement.bindStringOrNull(16, model.getOrgText());
    sqLiteStatement.bindStringOrNull(17, model.getNote());
    sqLiteStatement.bindStringOrNull(18, model.getPath());
    sqLiteStatement.bindStringOrNull(19, model.getTitle());
    sqLiteStatement.bindStringOrNull(20, model.getName());
    if (model.getAuthor() != null) {
      sqLiteStatement.bindStringOrNull(21, typeConverterListStringConverter.getDBValue(model.getAuthor()));
    } else {
      sqLiteStatement.bindNull( 21);
    }
    sqLiteStatement.bindNumberOrNull(22, model.getLastPage());
    sqLiteStatement.bindNumberOrNull(23, model.getCurrPage());
    sqLiteStatement.bindNumberOrNull(24, model.getDurationTime());
    sqLiteStatement.bindStringOrNull(25, model.getComment());
    sqLiteStatement.bindNumberOrNull(26, model.getScore());
    sqLiteStatement.bindLong(27, model.isHideRecord() ? 1L : 0L);
    // The second binding of id, after all column values, matching the single key condition built
    // by getPrimaryConditionClause.
    sqLiteStatement.bindLong(28, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, OnyxStatisticsModel model) {
    // Only the key is bound, matching the one id condition from getPrimaryConditionClause.
    sqLiteStatement.bindLong(1, model.id);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, OnyxStatisticsModel model) {
    // id is left out so the autoincrement column gets its value from SQLite. bindToContentValues
    // adds it when it is needed.
    values.put("`uuid`", model.uuid);
    values.put("`action`", model.action);
    values.put("`type`", model.type);
    values.put("`mac`", model.mac);
    values.put("`md5`", model.md5);
    values.put("`docId`", model.docId);
    values.put("`md5short`", model.md5short);
    if (model.eventTime != null) {
      values.put("`eventTime`", global_typeConverterDateConverter.getDBValue(model.eventTime));
    } else {
      values.putNull("`eventTime`");
    }
    values.put("`sid`", model.sid);
    values.put("`status`", model.status);
    values.put("`readingProgress`", model.getReadingProgress());
    values.put("`position`", model.getPosition());
    values.put("`chapter`", model.getChapter());
    values.put("`accountId`", model.getAccountId());
    values.put("`orgText`", model.getOrgText());
    values.put("`note`", model.getNote());
    values.put("`path`", model.getPath());
    values.put("`title`", model.getTitle());
    values.put("`name`", model.getName());
    if (model.getAuthor() != null) {
      values.put("`author`", typeConverterListStringConverter.getDBValue(model.getAuthor()));
    } else {
      values.putNull("`author`");
    }
    values.put("`lastPage`", model.getLastPage());
    values.put("`currPage`", model.getCurrPage());
    values.put("`durationTime`", model.getDurationTime());
    values.put("`comment`", model.getComment());
    values.put("`score`", model.getScore());
    // Written as 1 or 0 for the same reason as the statement binding.
    values.put("`hideRecord`", model.isHideRecord() ? 1 : 0);
  }

  @Override
  public final boolean exists(OnyxStatisticsModel model, DatabaseWrapper wrapper) {
    // A model whose id is 0 or below counts as not stored without running a query. Otherwise a
    // count query on the id condition decides.
    return model.id > 0 && SQLite.selectCountOf()
    .from(OnyxStatisticsModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(OnyxStatisticsModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, OnyxStatisticsModel model) {
    // Each read is looked up by column name, so a cursor that projects only some columns still
    // loads. Absent or NULL columns fall back to the cursor's defaults.
    model.id = cursor.getLongOrDefault("id");
    model.uuid = cursor.getStringOrDefault("uuid");
    model.action = cursor.getStringOrDefault("action");
    // Passing null as the default leaves a missing or NULL type as null instead of a number, so
    // unset stays distinct from zero.
    model.type = cursor.getIntOrDefault("type", null);
    model.mac = cursor.getStringOrDefault("mac");
    model.md5 = cursor.getStringOrDefault("md5");
    model.docId = cursor.getStringOrDefault("docId");
    model.md5short = cursor.getStringOrDefault("md5short");
    // An index of -1 means the cursor has no such column. That case and a NULL value both take the
    // else branch.
    int index_eventTime = cursor.getColumnIndex("eventTime");
    if (index_eventTime != -1 && !cursor.isNull(index_eventTime)) {
      model.eventTime = global_typeConverterDateConverter.getModelValue(cursor.getLong(index_eventTime));
    } else {
      // Even the missing case goes through the converter, passing null, so the converter decides
      // what the model holds.
      model.eventTime = global_typeConverterDateConverter.getModelValue(null);
    }
    model.sid = cursor.getStringOrDefault("sid");
    model.status = cursor.getIntOrDefault("status", null);
    model.setReadingProgress(cursor.getFloatOrDefault("readingProgress"));
    model.setPosition(cursor.getStringOrDefault("position"));
    model.setChapter(cursor.getStringOrDefault("chapter"));
    model.setAccountId(cursor.getStringOrDefault("accountId"));
    model.setOrgText(cursor.getStringOrDefault("orgText"));
    model.setNote(cursor.getStringOrDefault("note"));
    model.setPath(cursor.getStringOrDefault("path"));
    model.setTitle(cursor.getStringOrDefault("title"));
    model.setName(cursor.getStringOrDefault("name"));
    int index_author = cursor.getColumnIndex("author");
    if (index_author != -1 && !cursor.isNull(index_author)) {
      model.setAuthor(typeConverterListStringConverter.getModelValue(cursor.getString(index_author)));
    } else {
      // Like eventTime, the missing or NULL case hands null to the converter rather than setting
      // the field directly.
      model.setAuthor(typeConverterListStringConverter.getModelValue(null));
    }
    model.setLastPage(cursor.getIntOrDefault("lastPage", null));
    model.setCurrPage(cursor.getIntOrDefault("currPage", null));
    model.setDurationTime(cursor.getLongOrDefault("durationTime", null));
    model.setComment(cursor.getStringOrDefault("comment"));
    model.setScore(cursor.getIntOrDefault("score", null));
    int index_hideRecord = cursor.getColumnIndex("hideRecord");
    if (index_hideRecord != -1 && !cursor.isNull(index_hideRecord)) {
      model.setHideRecord(cursor.getBoolean(index_hideRecord));
    } else {
      // A missing or NULL hideRecord column reads as false.
      model.setHideRecord(false);
    }
  }

  @Override
  public final OnyxStatisticsModel newInstance() {
    // Returns a blank model for loadFromCursor to fill.
    return new OnyxStatisticsModel();
  }
}
