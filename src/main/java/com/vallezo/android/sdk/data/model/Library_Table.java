/*
 * Maps the Library model to the SQLite table `Library` for DBFlow. The static Property objects
 * name each of the 16 columns for building queries. The adapter methods move values between a
 * Library object and ContentValues, prepared statements and cursors. Each bind method fills
 * placeholders in the order of one of the SQL strings further down, so a query string and its bind
 * method must change together. The id column is autoincremented by SQLite: insert paths leave it
 * out and updateAutoIncrement writes the generated key back. Both Date fields go through the one
 * DateConverter taken from the DatabaseHolder in the constructor.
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

public final class Library_Table extends ModelAdapter<Library> {
  public static final Property<String> name = new Property<String>(Library.class, "name");

  public static final Property<String> description = new Property<String>(Library.class, "description");

  public static final Property<String> queryString = new Property<String>(Library.class, "queryString");

  public static final Property<String> extraAttributes = new Property<String>(Library.class, "extraAttributes");

  public static final Property<String> parentUniqueId = new Property<String>(Library.class, "parentUniqueId");

  public static final Property<String> storageId = new Property<String>(Library.class, "storageId");

  public static final Property<Integer> fetchSource = new Property<Integer>(Library.class, "fetchSource");

  public static final Property<Integer> encryptionType = new Property<Integer>(Library.class, "encryptionType");

  public static final Property<String> digest = new Property<String>(Library.class, "digest");

  public static final Property<Integer> syncStatus = new Property<Integer>(Library.class, "syncStatus");

  public static final Property<Integer> status = new Property<Integer>(Library.class, "status");

  /**
   * Primary key, assigned by SQLite on insert. exists treats a value of 0 or below as a row that
   * has never been saved.
   */
  public static final Property<Long> id = new Property<Long>(Library.class, "id");

  public static final Property<String> guid = new Property<String>(Library.class, "guid");

  public static final Property<String> idString = new Property<String>(Library.class, "idString");

  /**
   * Stored as an INTEGER (Long) column and exposed as a Date. The getter finds its converter at
   * query time by asking FlowManager for the registered adapter of the model class. So this static
   * field works only once the database is set up, and only for Library, since the result is cast
   * to Library_Table.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(Library.class, "createdAt", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((Library_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
    }
  });

  /**
   * Gets its converter the same way as createdAt.
   */
  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(Library.class, "updatedAt", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((Library_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
    }
  });

  /**
   * Same order as the columns in getCreationQuery; getAllColumnProperties returns this shared
   * array.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{name,description,queryString,extraAttributes,parentUniqueId,storageId,fetchSource,encryptionType,digest,syncStatus,status,id,guid,idString,createdAt,updatedAt};

  /**
   * Converts between Date and its Long database form. Binding, cursor loading and the two static
   * date properties' getters all use it.
   */
  private final DateConverter global_typeConverterDateConverter;

  public Library_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // If the holder registers a converter of another class for Date, this cast throws when the
    // adapter is built.
    global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Library> getModelClass() {
    return Library.class;
  }

  @Override
  public final String getTableName() {
    // Backtick-quoted so the name can be spliced straight into SQL.
    return "`Library`";
  }

  @Override
  public final Library newInstance() {
    return new Library();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Must name the column declared INTEGER PRIMARY KEY AUTOINCREMENT in getCreationQuery.
    return "id";
  }

  @Override
  public final Number getAutoIncrementingId(Library model) {
    return model.getId();
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, Library model) {
    // Only this path writes id. bindToInsertValues leaves it out so that a plain insert lets
    // SQLite choose the key.
    contentValues.put("`id`", model.getId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, Library model) {
    contentValues.put("`name`", model.getName() != null ? model.getName() : null);
    contentValues.put("`description`", model.getDescription() != null ? model.getDescription() : null);
    contentValues.put("`queryString`", model.getQueryString() != null ? model.getQueryString() : null);
    contentValues.put("`extraAttributes`", model.getExtraAttributes() != null ? model.getExtraAttributes() : null);
    contentValues.put("`parentUniqueId`", model.getParentUniqueId() != null ? model.getParentUniqueId() : null);
    contentValues.put("`storageId`", model.getStorageId() != null ? model.getStorageId() : null);
    contentValues.put("`fetchSource`", model.getFetchSource());
    contentValues.put("`encryptionType`", model.getEncryptionType());
    contentValues.put("`digest`", model.getDigest() != null ? model.getDigest() : null);
    contentValues.put("`syncStatus`", model.getSyncStatus());
    contentValues.put("`status`", model.getStatus());
    contentValues.put("`guid`", model.getGuid() != null ? model.getGuid() : null);
    contentValues.put("`idString`", model.getIdString() != null ? model.getIdString() : null);
    contentValues.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    contentValues.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Library model) {
    // id takes placeholder 1 of the compiled query, and start = 1 shifts the other 15 columns to
    // placeholders 2 to 16.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Library model) {
    // Placeholders 1 to 16 follow the SET list of getUpdateStatementQuery, which includes id at
    // 12, so the row's key is rewritten with its own value.
    statement.bindStringOrNull(1, model.getName());
    statement.bindStringOrNull(2, model.getDescription());
    statement.bindStringOrNull(3, model.getQueryString());
    statement.bindStringOrNull(4, model.getExtraAttributes());
    statement.bindStringOrNull(5, model.getParentUniqueId());
    statement.bindStringOrNull(6, model.getStorageId());
    statement.bindLong(7, model.getFetchSource());
    statement.bindLong(8, model.getEncryptionType());
    statement.bindStringOrNull(9, model.getDigest());
    statement.bindLong(10, model.getSyncStatus());
    statement.bindLong(11, model.getStatus());
    statement.bindLong(12, model.getId());
    statement.bindStringOrNull(13, model.getGuid());
    statement.bindStringOrNull(14, model.getIdString());
    statement.bindNumberOrNull(15, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(16, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    // Placeholder 17 is the WHERE clause. It binds the same id, so the update targets the row with
    // the model's current key.
    statement.bindLong(17, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Library model) {
    // Fills the single placeholder of getDeleteStatementQuery.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Library model,
      int start){
    // start offsets every index. With 0, as for the 15-placeholder insert query, name is 1 and
    // updatedAt is 15. With 1, from bindToStatement, name is 2 and updatedAt is 16.
    statement.bindStringOrNull(1 + start, model.getName());
    statement.bindStringOrNull(2 + start, model.getDescription());
    statement.bindStringOrNull(3 + start, model.getQueryString());
    statement.bindStringOrNull(4 + start, model.getExtraAttributes());
    statement.bindStringOrNull(5 + start, model.getParentUniqueId());
    statement.bindStringOrNull(6 + start, model.getStorageId());
    statement.bindLong(7 + start, model.getFetchSource());
    statement.bindLong(8 + start, model.getEncryptionType());
    statement.bindStringOrNull(9 + start, model.getDigest());
    statement.bindLong(10 + start, model.getSyncStatus());
    statement.bindLong(11 + start, model.getStatus());
    statement.bindStringOrNull(12 + start, model.getGuid());
    statement.bindStringOrNull(13 + start, model.getIdString());
    // A null date is bound as SQL NULL and never passed to the converter.
    statement.bindNumberOrNull(14 + start, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(15 + start, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final boolean exists(Library model, DatabaseWrapper wrapper) {
    // The && short-circuits, so a model with id 0 or below reports false without touching the
    // database. Otherwise it counts the rows matching the primary-key clause.
    return model.getId() > 0 && SQLite.selectCountOf().from(Library.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Library model) {
    // The row is identified by id alone. Update, delete and exists all rely on this.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded adds backticks if they are missing, so "name" and "`name`" match the same
    // case. Any other string, including a column of another table, throws
    // IllegalArgumentException.
    final String fixedName = QueryBuilder.quoteIfNeeded(name);
    switch (fixedName) {
      case "`name`": {
        return Library_Table.name;
      }
      case "`description`": {
        return Library_Table.description;
      }
      case "`queryString`": {
        return Library_Table.queryString;
      }
      case "`extraAttributes`": {
        return Library_Table.extraAttributes;
      }
      case "`parentUniqueId`": {
        return Library_Table.parentUniqueId;
      }
      case "`storageId`": {
        return Library_Table.storageId;
      }
      case "`fetchSource`": {
        return Library_Table.fetchSource;
      }
      case "`encryptionType`": {
        return Library_Table.encryptionType;
      }
      case "`digest`": {
        return Library_Table.digest;
      }
      case "`syncStatus`": {
        return Library_Table.syncStatus;
      }
      case "`status`": {
        return Library_Table.status;
      }
      case "`id`": {
        return Library_Table.id;
      }
      case "`guid`": {
        return Library_Table.guid;
      }
      case "`idString`": {
        return Library_Table.idString;
      }
      case "`createdAt`": {
        return Library_Table.createdAt;
      }
      case "`updatedAt`": {
        return Library_Table.updatedAt;
      }
      default:
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getCreationQuery() {
    // Dates are stored as INTEGER through the DateConverter. id is the only constrained column,
    // and the rest accept NULL.
    return "CREATE TABLE IF NOT EXISTS `Library`(`name` TEXT, `description` TEXT, `queryString` TEXT, `extraAttributes` TEXT, `parentUniqueId` TEXT, `storageId` TEXT, `fetchSource` INTEGER, `encryptionType` INTEGER, `digest` TEXT, `syncStatus` INTEGER, `status` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits `id`; its 15 placeholders are filled by bindToInsertStatement with start 0.
    return "INSERT INTO `Library`(`name`,`description`,`queryString`,`extraAttributes`,`parentUniqueId`,`storageId`,`fetchSource`,`encryptionType`,`digest`,`syncStatus`,`status`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same as the insert query, but with `id` included first, matching bindToStatement. That gives 16 placeholders.
    return "INSERT INTO `Library`(`id`,`name`,`description`,`queryString`,`extraAttributes`,`parentUniqueId`,`storageId`,`fetchSource`,`encryptionType`,`digest`,`syncStatus`,`status`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // `id` appears both in SET (placeholder 12) and in WHERE (placeholder 17); see
    // bindToUpdateStatement.
    return "UPDATE `Library` SET `name`=?,`description`=?,`queryString`=?,`extraAttributes`=?,`parentUniqueId`=?,`storageId`=?,`fetchSource`=?,`encryptionType`=?,`digest`=?,`syncStatus`=?,`status`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Library` WHERE `id`=?";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Library model) {
    // Columns are looked up by name, so a cursor may hold them in any order. The OrDefault
    // accessors cover columns the query did not select.
    model.setName(cursor.getStringOrDefault("name"));
    model.setDescription(cursor.getStringOrDefault("description"));
    model.setQueryString(cursor.getStringOrDefault("queryString"));
    model.setExtraAttributes(cursor.getStringOrDefault("extraAttributes"));
    model.setParentUniqueId(cursor.getStringOrDefault("parentUniqueId"));
    model.setStorageId(cursor.getStringOrDefault("storageId"));
    model.setFetchSource(cursor.getIntOrDefault("fetchSource"));
    model.setEncryptionType(cursor.getIntOrDefault("encryptionType"));
    model.setDigest(cursor.getStringOrDefault("digest"));
    model.setSyncStatus(cursor.getIntOrDefault("syncStatus"));
    model.setStatus(cursor.getIntOrDefault("status"));
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    // getColumnIndex gives -1 when the column is not in the cursor. A missing column and a NULL
    // value both pass null to the converter instead of reading a long.
    int index_CreatedAt = cursor.getColumnIndex("createdAt");
    if (index_CreatedAt != -1 && !cursor.isNull(index_CreatedAt)) {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_CreatedAt)));
    } else {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(null));
    }
    int index_UpdatedAt = cursor.getColumnIndex("updatedAt");
    if (index_UpdatedAt != -1 && !cursor.isNull(index_UpdatedAt)) {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_UpdatedAt)));
    } else {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(null));
    }
  }

  @Override
  public final void updateAutoIncrement(Library model, Number id) {
    // Receives the key SQLite generated for the inserted row and narrows it with longValue to fit
    // the model's id.
    model.setId(id.longValue());
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final ModelSaver<Library> createSingleModelSaver() {
    // Returns the saver type built around the autoincrement column, which pairs with
    // getAutoIncrementingColumnName and updateAutoIncrement.
    return new AutoIncrementModelSaver<>();
  }
}
