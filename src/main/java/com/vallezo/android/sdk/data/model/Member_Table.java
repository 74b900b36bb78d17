/*
 * Maps Member objects to and from the SQLite `Member` table for DBFlow. The static properties
 * describe each column for building queries, and the bind methods copy model fields into
 * ContentValues or positional statement parameters in the column order of the matching SQL
 * strings. loadFromCursor reverses this by copying a row back into a model. Account and date
 * values pass through converters held by the adapter instance, which the static properties reach
 * through FlowManager.getInstanceAdapter. The id column autoincrements, and the saver writes the
 * SQLite-assigned id back through updateAutoIncrement.
 */
package com.vallezo.android.sdk.data.model;

import android.content.ContentValues;

import com.vallezo.android.sdk.data.converter.AccountConverter;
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

public final class Member_Table extends ModelAdapter<Member> {
  /**
   * Type Converter for {@link OnyxAccount}
   */
  private final AccountConverter typeConverterAccountConverter = new AccountConverter();

  /**
   * Type Converter for {@link java.util.Date}
   */
  private final DateConverter global_typeConverterDateConverter;

  /**
   * The converter is looked up when the property needs it, by casting the adapter registered for
   * the model class back to Member_Table, so the property works only after FlowManager is set up.
   */
  public static final TypeConvertedProperty<String, OnyxAccount> account = new TypeConvertedProperty<String, OnyxAccount>(Member.class, "account", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((Member_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterAccountConverter;
    }
  });

  public static final Property<String> groupNickname = new Property<String>(Member.class, "groupNickname");

  public static final Property<Integer> role = new Property<Integer>(Member.class, "role");

  public static final Property<Long> id = new Property<Long>(Member.class, "id");

  public static final Property<String> guid = new Property<String>(Member.class, "guid");

  public static final Property<String> idString = new Property<String>(Member.class, "idString");

  /**
   * Converts between Date and the Long stored in the INTEGER column, through the instance's
   * DateConverter.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(Member.class, "createdAt", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((Member_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
    }
  });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(Member.class, "updatedAt", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((Member_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
    }
  });

  /**
   * Same column order as the CREATE TABLE statement, returned as-is by getAllColumnProperties.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{account, groupNickname, role, id, guid, idString, createdAt, updatedAt};

  @Override
  public final Class<Member> getModelClass() {
    return Member.class;
  }

  @Override
  public final String getTableName() {
    return "`Member`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getCreationQuery() {
    // Only id has a constraint: it is the autoincrementing primary key, and every other column
    // accepts NULL. Account is stored as TEXT and the dates as INTEGER, through their converters.
    return "CREATE TABLE IF NOT EXISTS `Member`(`account` TEXT, `groupNickname` TEXT, `role` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  public Member_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast requires the holder to have registered a DateConverter for Date; any other
    // converter type throws ClassCastException here.
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues,
      Member model) {
    // The ContentValues form writes id explicitly, then reuses the insert binding for the other
    // seven columns.
    contentValues.put("`id`", model.getId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Member model) {
    // A null account becomes SQL NULL without calling the converter; the same pattern guards both
    // date columns below.
    values.put("`account`", model.account != null ? typeConverterAccountConverter.getDBValue(model.account) : null);
    values.put("`groupNickname`", model.groupNickname);
    values.put("`role`", model.role);
    values.put("`guid`", model.getGuid());
    values.put("`idString`", model.getIdString());
    values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement,
      Member model) {
    // Fills getCompiledStatementQuery: id takes parameter 1, and the call with start 1 shifts the
    // rest to 2..8, so account lands at 1+1=2 and updatedAt at 1+7=8.
    databaseStatement.bindLong(1, model.getId());
    bindToInsertStatement(databaseStatement, model, 1);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement_table,
      Member model, int start) {
    // Positions are start plus an offset. With start 0 they run 1..7 and match
    // getInsertStatementQuery, which has no id column.
    databaseStatement_table.bindStringOrNull(start + 1, model.account != null ? typeConverterAccountConverter.getDBValue(model.account) : null);
    databaseStatement_table.bindStringOrNull(start + 2, model.groupNickname);
    // Role is bound with bindLong rather than an OrNull variant, so it is never written as NULL.
    databaseStatement_table.bindLong(start + 3, model.role);
    databaseStatement_table.bindStringOrNull(start + 4, model.getGuid());
    databaseStatement_table.bindStringOrNull(start + 5, model.getIdString());
    // Dates are bound as the Long produced by DateConverter, or as NULL when unset.
    databaseStatement_table.bindNumberOrNull(start + 6, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    databaseStatement_table.bindNumberOrNull(start + 7, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement,
      Member model) {
    // Parameters follow the SET list of getUpdateStatementQuery, so id appears inside SET at
    // position 4.
    databaseStatement.bindStringOrNull(1, model.account != null ? typeConverterAccountConverter.getDBValue(model.account) : null);
    databaseStatement.bindStringOrNull(2, model.groupNickname);
    databaseStatement.bindLong(3, model.role);
    databaseStatement.bindLong(4, model.getId());
    databaseStatement.bindStringOrNull(5, model.getGuid());
    databaseStatement.bindStringOrNull(6, model.getIdString());
    databaseStatement.bindNumberOrNull(7, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    databaseStatement.bindNumberOrNull(8, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    // Id is bound a second time for the WHERE clause at position 9. Changing the SET order means
    // renumbering both places.
    databaseStatement.bindLong(9, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement,
      Member model) {
    // Fills the single WHERE parameter of getDeleteStatementQuery.
    databaseStatement.bindLong(1, model.getId());
  }

  @Override
  public final boolean exists(Member model, DatabaseWrapper wrapper) {
    // An id of 0 or below counts as not stored without running a query, so a new model with id 0
    // is inserted rather than updated.
    return model.getId() > 0 && SQLite.selectCountOf()
        .from(Member.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Member model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The row's identity is the id alone; exists and DBFlow's lookups by primary key both rely on
    // this clause.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final Number getAutoIncrementingId(Member model) {
    return model.getId();
  }

  @Override
  public final void updateAutoIncrement(Member model, Number id) {
    // Takes the row id SQLite assigned on insert; longValue narrows whatever Number type the saver
    // passes.
    model.setId(id.longValue());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Member model) {
    // Columns are found by name, so a cursor that lacks a column (index -1) or holds NULL takes
    // the else branch. The converter is still called with null and decides the resulting model
    // value.
    int index_account = cursor.getColumnIndex("account");
    if (index_account != -1 && !cursor.isNull(index_account)) {
      model.account = this.typeConverterAccountConverter.getModelValue(cursor.getString(index_account));
    } else {
      model.account = this.typeConverterAccountConverter.getModelValue(null);
    }
    // These getters fall back to the cursor's default when the column is absent or NULL, rather
    // than throwing.
    model.groupNickname = cursor.getStringOrDefault("groupNickname");
    model.role = cursor.getIntOrDefault("role");
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    // Stored values are epoch Longs, turned back into Date through the shared converter.
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      model.setCreatedAt(this.global_typeConverterDateConverter.getModelValue(cursor.getLong(index_createdAt)));
    } else {
      model.setCreatedAt(this.global_typeConverterDateConverter.getModelValue(null));
    }
    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if (index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
      model.setUpdatedAt(this.global_typeConverterDateConverter.getModelValue(cursor.getLong(index_updatedAt)));
    } else {
      model.setUpdatedAt(this.global_typeConverterDateConverter.getModelValue(null));
    }
  }

  @Override
  public final Member newInstance() {
    return new Member();
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Binds id first, matching bindToStatement, so a model can be inserted with a chosen id.
    return "INSERT INTO `Member`(`id`,`account`,`groupNickname`,`role`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out id so SQLite assigns the next autoincrement value.
    return "INSERT INTO `Member`(`account`,`groupNickname`,`role`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Rewrites every column, id included, for the row selected by the WHERE id.
    return "UPDATE `Member` SET `account`=?,`groupNickname`=?,`role`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Member` WHERE `id`=?";
  }

  @Override
  public final Property getProperty(String propertyName) {
    // Quoting plain names first lets both "role" and "`role`" match the backticked cases. Any
    // other name falls through to the exception.
    String columnName = QueryBuilder.quoteIfNeeded(propertyName);
    switch (columnName) {
      case "`account`":{
        return account;
      }
      case "`groupNickname`":{
        return groupNickname;
      }
      case "`role`":{
        return role;
      }
      case "`id`":{
        return id;
      }
      case "`guid`":{
        return guid;
      }
      case "`idString`":{
        return idString;
      }
      case "`createdAt`":{
        return createdAt;
      }
      case "`updatedAt`":{
        return updatedAt;
      }
      default:{
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final ModelSaver<Member> createSingleModelSaver() {
    // Uses DBFlow's autoincrement saver, which works with getAutoIncrementingId and
    // updateAutoIncrement to write the SQLite-assigned id back into the model after an insert.
    return new AutoIncrementModelSaver<>();
  }
}
