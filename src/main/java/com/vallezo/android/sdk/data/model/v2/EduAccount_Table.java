/*
 * Maps EduAccount objects to the EduAccount SQLite table through DBFlow's ModelAdapter. Static
 * Property fields describe each column for query building. The bind methods copy model fields into
 * insert, update and delete statements or ContentValues, and loadFromCursor copies a row back into
 * a model. The groups list passes through a ListStringConverter held by this adapter, and the two
 * date columns pass through the Date converter taken from the DatabaseHolder; the static
 * properties reach both by looking up the registered adapter instance. The integer id column is
 * the autoincrementing primary key, so inserts either leave it out or bind it first, updates and
 * deletes select the row by it, and updateAutoIncrement writes the generated value back.
 */
package com.vallezo.android.sdk.data.model.v2;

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

public final class EduAccount_Table extends ModelAdapter<EduAccount> {
  public static final Property<String> _id = new Property<>(EduAccount.class, "_id");

  public static final Property<String> name = new Property<>(EduAccount.class, "name");

  public static final Property<String> orgName = new Property<>(EduAccount.class, "orgName");

  /**
   * The converter is fetched lazily through FlowManager's registered adapter instance, because a
   * static field cannot reach the per-instance converter fields directly; the cast means the
   * adapter registered for modelClass must be this class.
   */
  public static final TypeConvertedProperty<String, List<String>> groups = new TypeConvertedProperty<String, List<String>>(EduAccount.class, "groups", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        return ((EduAccount_Table)FlowManager.getInstanceAdapter(modelClass)).typeConverterListStringConverter;
      }
    });

  public static final Property<String> token = new Property<>(EduAccount.class, "token");

  public static final Property<Long> tokenExpiresIn = new Property<>(EduAccount.class, "tokenExpiresIn");

  public static final Property<String> phone = new Property<>(EduAccount.class, "phone");

  public static final Property<String> info = new Property<>(EduAccount.class, "info");

  public static final Property<String> library = new Property<>(EduAccount.class, "library");

  public static final Property<Long> id = new Property<>(EduAccount.class, "id");

  public static final Property<String> guid = new Property<>(EduAccount.class, "guid");

  public static final Property<String> idString = new Property<>(EduAccount.class, "idString");

  /**
   * createdAt and updatedAt share the one Date converter supplied by the DatabaseHolder, so stored
   * values are numbers, not dates.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(EduAccount.class, "createdAt", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        return ((EduAccount_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
      }
    });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(EduAccount.class, "updatedAt", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        return ((EduAccount_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
      }
    });

  /**
   * Kept in table column order, the same order as the CREATE statement.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {_id,name,orgName,groups,token,tokenExpiresIn,phone,info,library,id,guid,idString,createdAt,updatedAt};

  /**
   * Each adapter instance owns its own ListStringConverter, which is used only for the groups
   * column in every bind and load method below.
   */
  private final ListStringConverter typeConverterListStringConverter = new ListStringConverter();

  private final DateConverter global_typeConverterDateConverter;

  public EduAccount_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The holder must have a DateConverter registered for Date, otherwise this cast throws and the
    // adapter cannot be built.
    global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final ModelSaver<EduAccount> createSingleModelSaver() {
    // An autoincrement saver, paired with getAutoIncrementingColumnName and updateAutoIncrement,
    // so that a saved model receives the id the database generated.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final Class<EduAccount> getModelClass() {
    return EduAccount.class;
  }

  @Override
  public final String getTableName() {
    return "`EduAccount`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, EduAccount model) {
    // The id is put first and the rest is delegated, so ContentValues carries every column,
    // whereas bindToInsertValues alone leaves id for the database to assign.
    contentValues.put("`id`", model.getId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement, EduAccount model) {
    // The id is bound at position 1 and the remaining columns are shifted by start = 1, matching
    // getCompiledStatementQuery, where `id` is the first of 14 placeholders; for example, _id
    // lands at 1 + 1 = 2.
    databaseStatement.bindLong(1, model.getId());
    bindToInsertStatement(databaseStatement, model, 1);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, EduAccount model,
      int start) {
    // Positions are 1-based plus start: with start 0 they fill placeholders 1–13 of
    // getInsertStatementQuery, and with start 1 (from bindToStatement) they fill 2–14 of the
    // compiled query; the order must match the column lists in those strings.
    databaseStatement.bindStringOrNull(1 + start, model._id);
    databaseStatement.bindStringOrNull(2 + start, model.name);
    databaseStatement.bindStringOrNull(3 + start, model.orgName);
    // A null list is bound as SQL NULL instead of being passed to the converter; a non-null list
    // is stored as the converter's string form.
    String refgroups = model.groups != null ? typeConverterListStringConverter.getDBValue(model.groups): null;
    databaseStatement.bindStringOrNull(4 + start, refgroups);
    databaseStatement.bindStringOrNull(5 + start, model.token);
    databaseStatement.bindLong(6 + start, model.tokenExpiresIn);
    databaseStatement.bindStringOrNull(7 + start, model.phone);
    databaseStatement.bindStringOrNull(8 + start, model.info);
    databaseStatement.bindStringOrNull(9 + start, model.library);
    databaseStatement.bindStringOrNull(10 + start, model.getGuid());
    databaseStatement.bindStringOrNull(11 + start, model.getIdString());
    // Dates are turned into numbers by the DateConverter, and a null date becomes SQL NULL,
    // matching the INTEGER column type.
    databaseStatement.bindNumberOrNull(12 + start, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    databaseStatement.bindNumberOrNull(13 + start, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, EduAccount model) {
    // Positions 1–14 follow the SET list of getUpdateStatementQuery, which is in table order, so
    // id sits at 10 between library and guid rather than first.
    databaseStatement.bindStringOrNull(1, model._id);
    databaseStatement.bindStringOrNull(2, model.name);
    databaseStatement.bindStringOrNull(3, model.orgName);
    String refgroups = model.groups != null ? typeConverterListStringConverter.getDBValue(model.groups): null;
    databaseStatement.bindStringOrNull(4, refgroups);
    databaseStatement.bindStringOrNull(5, model.token);
    databaseStatement.bindLong(6, model.tokenExpiresIn);
    databaseStatement.bindStringOrNull(7, model.phone);
    databaseStatement.bindStringOrNull(8, model.info);
    databaseStatement.bindStringOrNull(9, model.library);
    databaseStatement.bindLong(10, model.getId());
    databaseStatement.bindStringOrNull(11, model.getGuid());
    databaseStatement.bindStringOrNull(12, model.getIdString());
    databaseStatement.bindNumberOrNull(13, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    databaseStatement.bindNumberOrNull(14, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    // Position 15 is the WHERE `id`=? placeholder; binding the same id there and at 10 rewrites id
    // to its current value, so the row keeps its key.
    databaseStatement.bindLong(15, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, EduAccount model) {
    // Only the primary key is bound, filling the single placeholder in getDeleteStatementQuery.
    databaseStatement.bindLong(1, model.getId());
  }

  @Override
  public final void updateAutoIncrement(EduAccount model, Number id) {
    // Called with the generated row id after an insert; longValue() narrows any Number to the long
    // id the model stores.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(EduAccount model) {
    return model.getId();
  }

  @Override
  public final String getCompiledStatementQuery() {
    // 14 columns with `id` first, so the binding in bindToStatement can insert a model whose id is
    // already set.
    return "INSERT INTO `EduAccount`(`id`,`_id`,`name`,`orgName`,`groups`,`token`,`tokenExpiresIn`,`phone`,`info`,`library`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final EduAccount newInstance() {
    return new EduAccount();
  }

  @Override
  public final boolean exists(EduAccount model, DatabaseWrapper wrapper) {
    // An id of 0 or below counts as never saved and returns false without touching the database;
    // for example, a new EduAccount whose id was never set to a positive value skips the query
    // entirely.
    boolean isModelSaved = model.getId() > 0;
    if (isModelSaved) {
      // A positive id still needs a COUNT query on the primary key, because the row may have been
      // deleted since it was saved.
      isModelSaved = SQLite.selectCountOf().from(EduAccount.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }
    return isModelSaved;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, EduAccount model) {
    // id is left out on purpose, so an insert built from these values lets the AUTOINCREMENT
    // column pick the key.
    contentValues.put("`_id`", model._id);
    contentValues.put("`name`", model.name);
    contentValues.put("`orgName`", model.orgName);
    String refgroups = model.groups != null ? typeConverterListStringConverter.getDBValue(model.groups): null;
    contentValues.put("`groups`", refgroups);
    contentValues.put("`token`", model.token);
    contentValues.put("`tokenExpiresIn`", model.tokenExpiresIn);
    contentValues.put("`phone`", model.phone);
    contentValues.put("`info`", model.info);
    contentValues.put("`library`", model.library);
    contentValues.put("`guid`", model.getGuid());
    contentValues.put("`idString`", model.getIdString());
    contentValues.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    contentValues.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(EduAccount model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The primary key is the id column alone, and exists, update and delete all rely on this
    // clause.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // `id` is INTEGER PRIMARY KEY AUTOINCREMENT; tokenExpiresIn, createdAt and updatedAt are
    // INTEGER, and every other column is TEXT, including groups in its converted string form.
    return "CREATE TABLE IF NOT EXISTS `EduAccount`(`_id` TEXT, `name` TEXT, `orgName` TEXT, `groups` TEXT, `token` TEXT, `tokenExpiresIn` INTEGER, `phone` TEXT, `info` TEXT, `library` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // 13 placeholders with no `id`, filled by bindToInsertStatement with start 0.
    return "INSERT INTO `EduAccount`(`_id`,`name`,`orgName`,`groups`,`token`,`tokenExpiresIn`,`phone`,`info`,`library`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `EduAccount` SET `_id`=?,`name`=?,`orgName`=?,`groups`=?,`token`=?,`tokenExpiresIn`=?,`phone`=?,`info`=?,`library`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `EduAccount` WHERE `id`=?";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, EduAccount model) {
    model._id = cursor.getStringOrDefault("_id");
    model.name = cursor.getStringOrDefault("name");
    model.orgName = cursor.getStringOrDefault("orgName");
    int index_groups = cursor.getColumnIndex("groups");
    // A missing column (index -1) or SQL NULL passes null into the converter, so model.groups
    // becomes whatever the converter returns for null rather than keeping its old value.
    if(index_groups != -1 && !cursor.isNull(index_groups)) {
      model.groups = typeConverterListStringConverter.getModelValue(cursor.getString(index_groups));
    } else {
      model.groups = typeConverterListStringConverter.getModelValue(null);
    }
    model.token = cursor.getStringOrDefault("token");
    model.tokenExpiresIn = cursor.getLongOrDefault("tokenExpiresIn");
    model.phone = cursor.getStringOrDefault("phone");
    model.info = cursor.getStringOrDefault("info");
    model.library = cursor.getStringOrDefault("library");
    // getLongOrDefault yields the cursor's default when the column is absent or NULL, and exists()
    // treats an id of 0 or below as unsaved.
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    int index_createdAt = cursor.getColumnIndex("createdAt");
    // This follows the same missing-or-NULL rule as groups: the stored number is read as a long
    // and turned back into a Date, otherwise the converter's result for null is used.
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
  public final Property getProperty(String rawColumnName) {
    // Quoting first makes raw and quoted names both match; for example, "name" becomes "`name`",
    // the same as the "`name`" it would become if already quoted.
    final String columnName = QueryBuilder.quoteIfNeeded(rawColumnName);
    switch (columnName) {
      case "`_id`": {
        return _id;
       }
       case "`name`": {
        return name;
       }
       case "`orgName`": {
        return orgName;
       }
       case "`groups`": {
        return groups;
       }
       case "`token`": {
        return token;
       }
       case "`tokenExpiresIn`": {
        return tokenExpiresIn;
       }
       case "`phone`": {
        return phone;
       }
       case "`info`": {
        return info;
       }
       case "`library`": {
        return library;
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
      default:
        // Any name that is not one of the 14 columns of this table fails fast instead of returning
        // null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
