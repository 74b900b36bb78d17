/*
 * Maps Comment objects to and from the SQLite `Comment` table for DBFlow. The static Property
 * fields name each column for query building. The bind methods fill prepared statements or
 * ContentValues in the exact placeholder order of the SQL strings returned further down, and
 * loadFromCursor rebuilds a Comment from a row. The `id` column is an auto-increment primary key,
 * so inserts can leave it out and the saver writes the generated key back through
 * updateAutoIncrement. Dates are stored as INTEGER through a DateConverter taken from the database
 * holder when the adapter is built.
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

public final class Comment_Table extends ModelAdapter<Comment> {
  public static final Property<String> productId = new Property<String>(Comment.class, "productId");

  public static final Property<String> content = new Property<String>(Comment.class, "content");

  public static final Property<String> title = new Property<String>(Comment.class, "title");

  public static final Property<String> commentatorName = new Property<String>(Comment.class, "commentatorName");

  public static final Property<String> commentatorAvatarUrl = new Property<String>(Comment.class, "commentatorAvatarUrl");

  public static final Property<String> commentatorEmail = new Property<String>(Comment.class, "commentatorEmail");

  public static final Property<String> commentatorId = new Property<String>(Comment.class, "commentatorId");

  public static final Property<Integer> downCount = new Property<Integer>(Comment.class, "downCount");

  public static final Property<Integer> upCount = new Property<Integer>(Comment.class, "upCount");

  public static final Property<Integer> rating = new Property<Integer>(Comment.class, "rating");

  public static final Property<Long> id = new Property<Long>(Comment.class, "id");

  public static final Property<String> guid = new Property<String>(Comment.class, "guid");

  public static final Property<String> idString = new Property<String>(Comment.class, "idString");

  /**
   * The converter getter asks FlowManager for the adapter instance registered for fieldType and
   * casts it to Comment_Table. It therefore works only once that adapter exists and only when
   * fieldType resolves to it.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(Comment.class, "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> fieldType) {
      return ((Comment_Table)FlowManager.getInstanceAdapter(fieldType)).global_typeConverterDateConverter;
    }
  });

  /**
   * Resolves its converter the same way as createdAt, so it shares the same instance of the Date
   * converter.
   */
  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(Comment.class, "updatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> fieldType) {
      return ((Comment_Table)FlowManager.getInstanceAdapter(fieldType)).global_typeConverterDateConverter;
    }
  });

  /**
   * The order matches the column order of getCreationQuery and getCompiledStatementQuery, except
   * that `id` sits at position 11 here.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{productId,content,title,commentatorName,commentatorAvatarUrl,commentatorEmail,commentatorId,downCount,upCount,rating,id,guid,idString,createdAt,updatedAt};

  /**
   * Shared by every bind method, by loadFromCursor and by the converter getters of createdAt and
   * updatedAt, so both date columns convert the same way.
   */
  private final DateConverter global_typeConverterDateConverter;

  public Comment_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast fails unless the holder's converter registered for Date is a DateConverter.
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Comment> getModelClass() {
    return Comment.class;
  }

  @Override
  public final String getTableName() {
    return "`Comment`";
  }

  @Override
  public final Number getAutoIncrementingId(Comment model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Fills the 14 placeholders of getInsertStatementQuery, shifted by start. With start 0,
   * productId goes to slot 1 and updatedAt to slot 14. bindToStatement passes 1, so its `id` takes
   * slot 1 and these columns move to slots 2 to 15, as getCompiledStatementQuery expects.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Comment model, int start) {
    statement.bindStringOrNull(1 + start, model.productId);
    statement.bindStringOrNull(2 + start, model.content);
    statement.bindStringOrNull(3 + start, model.title);
    statement.bindStringOrNull(4 + start, model.commentatorName);
    statement.bindStringOrNull(5 + start, model.commentatorAvatarUrl);
    statement.bindStringOrNull(6 + start, model.commentatorEmail);
    statement.bindStringOrNull(7 + start, model.commentatorId);
    // The int counters and rating widen to long when bound, which fits the INTEGER columns.
    statement.bindLong(8 + start, model.downCount);
    statement.bindLong(9 + start, model.upCount);
    statement.bindLong(10 + start, model.rating);
    statement.bindStringOrNull(11 + start, model.getGuid());
    statement.bindStringOrNull(12 + start, model.getIdString());
    // Null dates are bound as SQL NULL without calling the converter. A set date is bound as the
    // converter's Long value.
    statement.bindNumberOrNull(13 + start, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(14 + start, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  /**
   * Puts the same 14 columns as the insert statement, keyed by quoted column name, so their order
   * does not matter here. `id` is left out so SQLite assigns it.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, Comment model) {
    values.put("`productId`", model.productId);
    values.put("`content`", model.content);
    values.put("`title`", model.title);
    values.put("`commentatorName`", model.commentatorName);
    values.put("`commentatorAvatarUrl`", model.commentatorAvatarUrl);
    values.put("`commentatorEmail`", model.commentatorEmail);
    values.put("`commentatorId`", model.commentatorId);
    values.put("`downCount`", model.downCount);
    values.put("`upCount`", model.upCount);
    values.put("`rating`", model.rating);
    values.put("`guid`", model.getGuid());
    values.put("`idString`", model.getIdString());
    // Null dates are stored as NULL. Any other date is stored as the converter's Long.
    values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, Comment model) {
    // Adds the key before the other columns for callers whose values must carry an explicit `id`.
    contentValues.put("`id`", model.getId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Comment model) {
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Binds 16 slots: the 15 SET values of getUpdateStatementQuery in order, with `id` eleventh,
   * then the WHERE `id` at slot 16. Both id slots get the same value, so the row keeps its key.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Comment model) {
    statement.bindStringOrNull(1, model.productId);
    statement.bindStringOrNull(2, model.content);
    statement.bindStringOrNull(3, model.title);
    statement.bindStringOrNull(4, model.commentatorName);
    statement.bindStringOrNull(5, model.commentatorAvatarUrl);
    statement.bindStringOrNull(6, model.commentatorEmail);
    statement.bindStringOrNull(7, model.commentatorId);
    statement.bindLong(8, model.downCount);
    statement.bindLong(9, model.upCount);
    statement.bindLong(10, model.rating);
    statement.bindLong(11, model.getId());
    statement.bindStringOrNull(12, model.getGuid());
    statement.bindStringOrNull(13, model.getIdString());
    statement.bindNumberOrNull(14, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(15, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    statement.bindLong(16, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Comment model) {
    // The single slot is the WHERE `id`=? of getDeleteStatementQuery.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final boolean exists(Comment model, DatabaseWrapper databaseWrapper) {
    // An id of 0 or below is treated as not stored, without touching the database. Otherwise a
    // count query looks for a row with the same id.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(Comment.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Comment model) {
    // The primary key is only `id`, so two Comments with the same id count as the same row
    // whatever their other fields hold.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out `id` so that SQLite's AUTOINCREMENT picks the key.
    return "INSERT INTO `Comment`(`productId`,`content`,`title`,`commentatorName`,`commentatorAvatarUrl`,`commentatorEmail`,`commentatorId`,`downCount`,`upCount`,`rating`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes `id` first, so it pairs with bindToStatement's slot layout.
    return "INSERT INTO `Comment`(`id`,`productId`,`content`,`title`,`commentatorName`,`commentatorAvatarUrl`,`commentatorEmail`,`commentatorId`,`downCount`,`upCount`,`rating`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final ModelSaver<Comment> createSingleModelSaver() {
    // Uses the auto-increment saver, which works with the id-less insert and updateAutoIncrement.
    return new AutoIncrementModelSaver<Comment>();
  }

  @Override
  public final void updateAutoIncrement(Comment model, Number id) {
    // Narrows the generated key, whatever Number type it comes as, to long.
    model.setId(id.longValue());
  }

  @Override
  public final Comment newInstance() {
    return new Comment();
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Comment model) {
    // Columns are read by name, so the cursor's column order does not matter. An absent or NULL
    // column gives the type's default value instead of failing.
    model.productId = cursor.getStringOrDefault("productId");
    model.content = cursor.getStringOrDefault("content");
    model.title = cursor.getStringOrDefault("title");
    model.commentatorName = cursor.getStringOrDefault("commentatorName");
    model.commentatorAvatarUrl = cursor.getStringOrDefault("commentatorAvatarUrl");
    model.commentatorEmail = cursor.getStringOrDefault("commentatorEmail");
    model.commentatorId = cursor.getStringOrDefault("commentatorId");
    model.downCount = cursor.getIntOrDefault("downCount");
    model.upCount = cursor.getIntOrDefault("upCount");
    model.rating = cursor.getIntOrDefault("rating");
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    // Dates are handled by hand because they need the converter. An index of -1 means the column
    // is not in the projection. The converter is then given null, as it is for a NULL value.
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
    model.setCreatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_createdAt)));
    } else {
    model.setCreatedAt(global_typeConverterDateConverter.getModelValue((Long) null));
    }
    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if (index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
    model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_updatedAt)));
    } else {
    model.setUpdatedAt(global_typeConverterDateConverter.getModelValue((Long) null));
    }
  }

  @Override
  public final Property getProperty(String columnName) {
    // Adds backticks when they are missing, so "title" and "`title`" both match the cases below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`productId`": {
        return productId;
        }
      case "`content`": {
        return content;
        }
      case "`title`": {
        return title;
        }
      case "`commentatorName`": {
        return commentatorName;
        }
      case "`commentatorAvatarUrl`": {
        return commentatorAvatarUrl;
        }
      case "`commentatorEmail`": {
        return commentatorEmail;
        }
      case "`commentatorId`": {
        return commentatorId;
        }
      case "`downCount`": {
        return downCount;
        }
      case "`upCount`": {
        return upCount;
        }
      case "`rating`": {
        return rating;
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
        // Any name that is not one of the 15 columns, for example "commentId", ends up here.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation harmless. Dates are INTEGER because they are stored as
    // the converter's Long. `id` is the only key column.
    return "CREATE TABLE IF NOT EXISTS `Comment`(`productId` TEXT, `content` TEXT, `title` TEXT, `commentatorName` TEXT, `commentatorAvatarUrl` TEXT, `commentatorEmail` TEXT, `commentatorId` TEXT, `downCount` INTEGER, `upCount` INTEGER, `rating` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // `id` is also SET, to the same value bound in the WHERE clause, so the key does not change.
    return "UPDATE `Comment` SET `productId`=?,`content`=?,`title`=?,`commentatorName`=?,`commentatorAvatarUrl`=?,`commentatorEmail`=?,`commentatorId`=?,`downCount`=?,`upCount`=?,`rating`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Comment` WHERE `id`=?";
  }
}
