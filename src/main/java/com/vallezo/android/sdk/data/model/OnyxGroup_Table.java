/*
 * Maps OnyxGroup objects to and from the SQLite table `OnyxGroup` for the DBFlow framework. Static
 * Property objects name each column for typed queries. The bind methods turn a model into
 * statement parameters or ContentValues, and loadFromCursor turns a result row back into a model.
 * The two list fields are stored as TEXT through ListGroupConverter and ListMemberConverter, and
 * the two Date fields as INTEGER through the Date converter registered with the database holder.
 * `id` is an autoincrement primary key that DBFlow fills in after an insert and uses to find rows
 * for update, delete and exists.
 */
package com.vallezo.android.sdk.data.model;

import android.content.ContentValues;

import com.vallezo.android.sdk.data.converter.ListGroupConverter;
import com.vallezo.android.sdk.data.converter.ListMemberConverter;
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

public final class OnyxGroup_Table extends ModelAdapter<OnyxGroup> {
  public static final Property<String> name = new Property<String>(OnyxGroup.class, "name");

  public static final Property<String> description = new Property<String>(OnyxGroup.class, "description");

  public static final Property<String> parentGuid = new Property<String>(OnyxGroup.class, "parentGuid");

  public static final Property<String> creatorId = new Property<String>(OnyxGroup.class, "creatorId");

  public static final Property<Integer> status = new Property<Integer>(OnyxGroup.class, "status");

  /**
   * Stored as a TEXT column. The converter is looked up through the registered adapter instance
   * each time it is needed, so this static field can be built before any adapter exists.
   */
  public static final TypeConvertedProperty<String, List<OnyxGroup>> children = new TypeConvertedProperty<String, List<OnyxGroup>>(OnyxGroup.class, "children", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((OnyxGroup_Table)FlowManager.getInstanceAdapter(modelClass)).typeConverterListGroupConverter;
        }
      });

  public static final TypeConvertedProperty<String, List<Member>> members = new TypeConvertedProperty<String, List<Member>>(OnyxGroup.class, "members", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((OnyxGroup_Table)FlowManager.getInstanceAdapter(modelClass)).typeConverterListMemberConverter;
        }
      });

  public static final Property<Long> id = new Property<Long>(OnyxGroup.class, "id");

  public static final Property<String> guid = new Property<String>(OnyxGroup.class, "guid");

  public static final Property<String> idString = new Property<String>(OnyxGroup.class, "idString");

  /**
   * The INTEGER column holds whatever Long the shared DateConverter produces. updatedAt below uses
   * the same converter.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(OnyxGroup.class, "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((OnyxGroup_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
      });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(OnyxGroup.class, "updatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((OnyxGroup_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
      });

  /**
   * Same order as the columns in getCreationQuery, and returned as-is by getAllColumnProperties.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{name, description, parentGuid, creatorId, status, children, members, id, guid, idString, createdAt, updatedAt};

  /**
   * Comes from the DatabaseHolder's registered converter for Date rather than a new instance, so
   * every table using that holder converts dates the same way.
   */
  private final DateConverter global_typeConverterDateConverter;

  /**
   * One instance per adapter. The `children` and `members` properties reach these through the
   * adapter found by FlowManager.
   */
  private final ListGroupConverter typeConverterListGroupConverter = new ListGroupConverter();

  private final ListMemberConverter typeConverterListMemberConverter = new ListMemberConverter();

  /**
   * The cast assumes the holder's converter for Date is a DateConverter. Any other type fails here
   * with ClassCastException.
   */
  public OnyxGroup_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    TypeConverter typeConverterDate;
    typeConverterDate = holder.getTypeConverterForClass(Date.class);
    global_typeConverterDateConverter = (DateConverter)typeConverterDate;
  }

  @Override
  public final Class<OnyxGroup> getModelClass() {
    return OnyxGroup.class;
  }

  @Override
  public final String getTableName() {
    return "`OnyxGroup`";
  }

  @Override
  public final OnyxGroup newInstance() {
    return new OnyxGroup();
  }

  /**
   * quoteIfNeeded wraps a bare name in backticks, so "name" and "`name`" both match. A name from
   * another table throws instead of returning null.
   */
  @Override
  public final Property getProperty(String columnName) {
    final String quoted = QueryBuilder.quoteIfNeeded(columnName);
    switch (quoted) {
      case "`name`": {
        return name;
      }
      case "`description`": {
        return description;
      }
      case "`parentGuid`": {
        return parentGuid;
      }
      case "`creatorId`": {
        return creatorId;
      }
      case "`status`": {
        return status;
      }
      case "`children`": {
        return children;
      }
      case "`members`": {
        return members;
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
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * `id` is left out so SQLite's AUTOINCREMENT picks it. bindToContentValues adds it when an
   * explicit id is wanted.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, OnyxGroup model) {
    values.put("`name`", model.name != null ? model.name : null);
    values.put("`description`", model.description != null ? model.description : null);
    values.put("`parentGuid`", model.parentGuid != null ? model.parentGuid : null);
    values.put("`creatorId`", model.creatorId != null ? model.creatorId : null);
    values.put("`status`", model.status);
    values.put("`children`", model.children != null ? typeConverterListGroupConverter.getDBValue(model.children) : null);
    values.put("`members`", model.members != null ? typeConverterListMemberConverter.getDBValue(model.members) : null);
    values.put("`guid`", model.getGuid() != null ? model.getGuid() : null);
    values.put("`idString`", model.getIdString() != null ? model.getIdString() : null);
    values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  /**
   * Positions 1..11 follow the column list of getInsertStatementQuery. `start` shifts them so a
   * caller that has already bound earlier parameters (bindToStatement binds id at 1 and passes 1)
   * lands on 2..12.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, OnyxGroup model, int start) {
    statement.bindStringOrNull(1 + start, model.name != null ? model.name : null);
    statement.bindStringOrNull(2 + start, model.description != null ? model.description : null);
    statement.bindStringOrNull(3 + start, model.parentGuid != null ? model.parentGuid : null);
    statement.bindStringOrNull(4 + start, model.creatorId != null ? model.creatorId : null);
    statement.bindLong(5 + start, model.status);
    statement.bindStringOrNull(6 + start, model.children != null ? typeConverterListGroupConverter.getDBValue(model.children) : null);
    statement.bindStringOrNull(7 + start, model.members != null ? typeConverterListMemberConverter.getDBValue(model.members) : null);
    statement.bindStringOrNull(8 + start, model.getGuid() != null ? model.getGuid() : null);
    statement.bindStringOrNull(9 + start, model.getIdString() != null ? model.getIdString() : null);
    statement.bindNumberOrNull(10 + start, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(11 + start, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  /**
   * Puts the model's current id first and then every other column, which suits writes that must
   * keep an existing id.
   */
  @Override
  public final void bindToContentValues(ContentValues values, OnyxGroup model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  /**
   * Produces the 12 parameters of getCompiledStatementQuery: id at position 1, then name at 2
   * through updatedAt at 12.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, OnyxGroup model) {
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Thirteen parameters for getUpdateStatementQuery. Position 8 rewrites `id` in the SET list, and
   * position 13 binds the same id again for the WHERE clause. The order here must stay in step
   * with that SQL string.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, OnyxGroup model) {
    statement.bindStringOrNull(1, model.name != null ? model.name : null);
    statement.bindStringOrNull(2, model.description != null ? model.description : null);
    statement.bindStringOrNull(3, model.parentGuid != null ? model.parentGuid : null);
    statement.bindStringOrNull(4, model.creatorId != null ? model.creatorId : null);
    statement.bindLong(5, model.status);
    statement.bindStringOrNull(6, model.children != null ? typeConverterListGroupConverter.getDBValue(model.children) : null);
    statement.bindStringOrNull(7, model.members != null ? typeConverterListMemberConverter.getDBValue(model.members) : null);
    statement.bindLong(8, model.getId());
    statement.bindStringOrNull(9, model.getGuid() != null ? model.getGuid() : null);
    statement.bindStringOrNull(10, model.getIdString() != null ? model.getIdString() : null);
    statement.bindNumberOrNull(11, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(12, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    statement.bindLong(13, model.getId());
  }

  /**
   * An id of 0 or less is taken to mean an unsaved model and returns false without touching the
   * database. Otherwise it runs a COUNT query on the primary key.
   */
  @Override
  public final boolean exists(OnyxGroup model, DatabaseWrapper wrapper) {
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(OnyxGroup.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * Matches on `id` alone, the table's only primary key column.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(OnyxGroup model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  /**
   * Together with getAutoIncrementingColumnName and updateAutoIncrement, this tells the saver
   * which field holds the generated key.
   */
  @Override
  public final Number getAutoIncrementingId(OnyxGroup model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * Plain columns use the cursor's OrDefault getters, which fall back to a default when the column
   * is absent or NULL. For converted columns, index -1 (column not selected) and SQL NULL both
   * pass null to the converter, so the converter alone decides what the field becomes in that
   * case.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, OnyxGroup model) {
    model.name = cursor.getStringOrDefault("name");
    model.description = cursor.getStringOrDefault("description");
    model.parentGuid = cursor.getStringOrDefault("parentGuid");
    model.creatorId = cursor.getStringOrDefault("creatorId");
    model.status = cursor.getIntOrDefault("status");
    // Read by name, so this works whatever column order or subset the query selected.
    int index_children = cursor.getColumnIndex("children");
    if(index_children != -1 && !cursor.isNull(index_children)) {
      model.children = typeConverterListGroupConverter.getModelValue(cursor.getString(index_children));
    } else {
      model.children = typeConverterListGroupConverter.getModelValue(null);
    }
    int index_members = cursor.getColumnIndex("members");
    if(index_members != -1 && !cursor.isNull(index_members)) {
      model.members = typeConverterListMemberConverter.getModelValue(cursor.getString(index_members));
    } else {
      model.members = typeConverterListMemberConverter.getModelValue(null);
    }
    // Id, guid, idString and the dates go through setters, while the fields above are assigned
    // directly.
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    // createdAt is read with getLong because the DateConverter stores it as an INTEGER.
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

  /**
   * Called after an insert to write the row id that SQLite generated back into the model, so later
   * updates and deletes target that row.
   */
  @Override
  public final void updateAutoIncrement(OnyxGroup model, Number id) {
    model.setId(id.longValue());
  }

  @Override
  public final String getCreationQuery() {
    // `id INTEGER PRIMARY KEY AUTOINCREMENT` makes SQLite assign increasing ids. The list and date
    // columns hold converted values (TEXT and INTEGER).
    return "CREATE TABLE IF NOT EXISTS `OnyxGroup`(`name` TEXT, `description` TEXT, `parentGuid` TEXT, `creatorId` TEXT, `status` INTEGER, `children` TEXT, `members` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Eleven placeholders, no `id`. Filled by bindToInsertStatement with start 0.
    return "INSERT INTO `OnyxGroup`(`name`,`description`,`parentGuid`,`creatorId`,`status`,`children`,`members`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Twelve placeholders with `id` first, matching bindToStatement.
    return "INSERT INTO `OnyxGroup`(`id`,`name`,`description`,`parentGuid`,`creatorId`,`status`,`children`,`members`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Thirteen placeholders: twelve SET values plus the id in WHERE.
    return "UPDATE `OnyxGroup` SET `name`=?,`description`=?,`parentGuid`=?,`creatorId`=?,`status`=?,`children`=?,`members`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `OnyxGroup` WHERE `id`=?";
  }

  /**
   * The autoincrement saver lets DBFlow use getAutoIncrementingId and updateAutoIncrement around
   * inserts.
   */
  @Override
  public final ModelSaver<OnyxGroup> createSingleModelSaver() {
    return new AutoIncrementModelSaver<OnyxGroup>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }
}
