/*
 * Maps Label objects to and from the SQLite table `Label` for DBFlow. The static Property fields
 * name each column for building typed queries. The instance methods bind model fields to
 * ContentValues or prepared statements, read rows back from a FlowCursor, and build the
 * primary-key clause on the auto-increment id. The createdAt and updatedAt dates are stored as
 * INTEGER through a DateConverter taken from the DatabaseHolder in the constructor. The two
 * TypeConvertedProperty getters reach that converter through the adapter instance that FlowManager
 * returns for Label. Insert bindings leave out id so SQLite assigns it, and updateAutoIncrement
 * writes that value back onto the model.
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

/**
 * This is generated code. Please do not modify
 */
public final class Label_Table extends ModelAdapter<Label> {

    /**
     * Holds the type converter for the Date columns "createdAt" and "updatedAt" and is assigned in the instance constructor from the
     * {@link com.raizlabs.android.dbflow.config.DatabaseHolder}. This is to remove a lookup call during {@link android.database.Cursor}
     * load operations.
     */
    private final DateConverter global_typeConverterDateConverter;

    public static final Property<Long> parentId = new Property<Long>(Label.class, "parentId");

    public static final Property<Integer> level = new Property<Integer>(Label.class, "level");

    public static final Property<String> parentPath = new Property<String>(Label.class, "parentPath");

    public static final Property<String> name = new Property<String>(Label.class, "name");

    public static final Property<String> tagStyleName = new Property<String>(Label.class, "tagStyleName");

    public static final Property<Long> id = new Property<Long>(Label.class, "id");

    public static final Property<String> guid = new Property<String>(Label.class, "guid");

    public static final Property<String> idString = new Property<String>(Label.class, "idString");

    public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(Label.class,
            "createdAt", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                // A static field cannot read the instance converter when the class loads, so the
                // converter is looked up only when a value has to be converted.
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    // The cast holds only while FlowManager returns this class as Label's instance
                    // adapter; any other adapter type throws ClassCastException here.
                    Label_Table adapter = (Label_Table)
                            FlowManager.getInstanceAdapter(modelClass);
                    return adapter.global_typeConverterDateConverter;
                }
            });

    public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(Label.class,
            "updatedAt", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    Label_Table adapter = (Label_Table)
                            FlowManager.getInstanceAdapter(modelClass);
                    return adapter.global_typeConverterDateConverter;
                }
            });

    /**
     * The order matches the column order in getCreationQuery.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {parentId, level, parentPath, name, tagStyleName, id, guid, idString, createdAt, updatedAt};

    @Override
    public final Class<Label> getModelClass() {
        return Label.class;
    }

    @Override
    public final String getTableName() {
        return "`Label`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Property getProperty(String name) {
        // Quoting makes bare and backticked names equal, so "level" becomes "`level`" and returns
        // the level property.
        name = QueryBuilder.quoteIfNeeded(name);
        switch (name) {
            case "`parentId`": {
                return parentId;
            }
            case "`level`": {
                return level;
            }
            case "`parentPath`": {
                return parentPath;
            }
            case "`name`": {
                // The parameter name hides the static field of the same name, so the class prefix
                // is required to return the column property instead of the string.
                return Label_Table.name;
            }
            case "`tagStyleName`": {
                return tagStyleName;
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
                // An unknown column name throws instead of returning null, so a lookup against the
                // wrong table fails at once.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you " +
                        "are calling the correct table's column");
        }
    }

    @Override
    public final String getCreationQuery() {
        // id is the only key and is auto-incremented; the two dates are INTEGER columns that hold
        // whatever the DateConverter produces.
        return "CREATE TABLE IF NOT EXISTS `Label`(`parentId` INTEGER, `level` INTEGER, `parentPath` TEXT, `name` TEXT, `tagStyleName` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
    }

    @Override
    public final void updateAutoIncrement(Label model, Number id) {
        // Receives the row id SQLite generated for an insert; longValue narrows any Number type to
        // the long setter.
        model.setId(id.longValue());
    }

    @Override
    public final Number getAutoIncrementingId(Label model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Label model) {
        // id is left out so SQLite picks it; bindToContentValues adds it when the key must be
        // written.
        values.put("`parentId`", model.parentId);
        values.put("`level`", model.level);
        values.put("`parentPath`", model.parentPath);
        values.put("`name`", model.name);
        values.put("`tagStyleName`", model.tagStyleName);
        values.put("`guid`", model.getGuid());
        values.put("`idString`", model.getIdString());
        // A null date is stored as SQL NULL and is never passed to the converter.
        values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement insertStatement, Label model, int start) {
        // Slots are offset by start: with start 0 they fill the nine placeholders of
        // getInsertStatementQuery; with start 1, from bindToStatement, they fill slots 2 to 10 of
        // getCompiledStatementQuery.
        insertStatement.bindLong(1 + start, model.parentId);
        insertStatement.bindLong(2 + start, model.level);
        insertStatement.bindStringOrNull(3 + start, model.parentPath);
        insertStatement.bindStringOrNull(4 + start, model.name);
        insertStatement.bindStringOrNull(5 + start, model.tagStyleName);
        insertStatement.bindStringOrNull(6 + start, model.getGuid());
        insertStatement.bindStringOrNull(7 + start, model.getIdString());
        insertStatement.bindNumberOrNull(8 + start, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        insertStatement.bindNumberOrNull(9 + start, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    @Override
    public final void bindToContentValues(ContentValues values, Label model) {
        // id is put first and the shared insert binding then adds the other nine columns.
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, Label model) {
        // Slot 1 is the id from getCompiledStatementQuery, so the insert binding runs with start 1
        // and fills slots 2 to 10.
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement updateStatement, Label model) {
        // Slots follow the SET list of getUpdateStatementQuery, not the insert order: id sits at
        // slot 6, between tagStyleName and guid.
        updateStatement.bindLong(1, model.parentId);
        updateStatement.bindLong(2, model.level);
        updateStatement.bindStringOrNull(3, model.parentPath);
        updateStatement.bindStringOrNull(4, model.name);
        updateStatement.bindStringOrNull(5, model.tagStyleName);
        updateStatement.bindLong(6, model.getId());
        updateStatement.bindStringOrNull(7, model.getGuid());
        updateStatement.bindStringOrNull(8, model.getIdString());
        updateStatement.bindNumberOrNull(9, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        updateStatement.bindNumberOrNull(10, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
        // Slot 11 is the WHERE id; both id slots get the same value, so the row's key is written
        // back unchanged.
        updateStatement.bindLong(11, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement deleteStatement, Label model) {
        // The only placeholder of getDeleteStatementQuery is the id.
        deleteStatement.bindLong(1, model.getId());
    }

    @Override
    public final boolean exists(Label model, DatabaseWrapper wrapper) {
        // An id of zero or less counts as never saved and returns false without querying; for
        // example, a new Label with id 0 skips the count query.
        long autoId = model.getId();
        return autoId > 0 && SQLite.selectCountOf()
                .from(Label.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Label model) {
        OperatorGroup clause = OperatorGroup.clause();
        // id is the only key column, so one equality makes up the whole clause used by exists.
        clause.and(id.eq(model.getId()));
        return clause;
    }

    public Label_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The holder's converter for Date is cast to DateConverter; a converter of any other class
        // registered for Date would throw ClassCastException when the adapter is built.
        global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Label model) {
        // The OrDefault getters give the type's default instead of failing when a column is
        // missing from the cursor or holds NULL.
        model.parentId = cursor.getLongOrDefault("parentId");
        model.level = cursor.getIntOrDefault("level");
        model.parentPath = cursor.getStringOrDefault("parentPath");
        model.name = cursor.getStringOrDefault("name");
        model.tagStyleName = cursor.getStringOrDefault("tagStyleName");
        model.setId(cursor.getLongOrDefault("id"));
        model.setGuid(cursor.getStringOrDefault("guid"));
        model.setIdString(cursor.getStringOrDefault("idString"));
        // An index of -1 means the query did not select this column; that case and a NULL value
        // both take the else branch.
        int index_createdAt = cursor.getColumnIndex("createdAt");
        if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
            model.setCreatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_createdAt)));
        } else {
            // The converter receives null, so its result decides what the field holds when there
            // is no stored value.
            model.setCreatedAt(global_typeConverterDateConverter.getModelValue(null));
        }
        int index_updatedAt = cursor.getColumnIndex("updatedAt");
        if (index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
            model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_updatedAt)));
        } else {
            model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(null));
        }
    }

    @Override
    public final Label newInstance() {
        return new Label();
    }

    @Override
    public final ModelSaver<Label> createSingleModelSaver() {
        // This saver is paired with the auto-increment id, so a saved Label gets its generated key
        // through updateAutoIncrement.
        return new AutoIncrementModelSaver<Label>();
    }

    @Override
    public final String getInsertStatementQuery() {
        // Nine placeholders, with id omitted, bound by bindToInsertStatement with start 0.
        return "INSERT INTO `Label`(`parentId`,`level`,`parentPath`,`name`,`tagStyleName`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Ten placeholders with id first, bound by bindToStatement.
        return "INSERT INTO `Label`(`id`,`parentId`,`level`,`parentPath`,`name`,`tagStyleName`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Eleven placeholders: ten SET values, then the id used in WHERE.
        return "UPDATE `Label` SET `parentId`=?,`level`=?,`parentPath`=?,`name`=?,`tagStyleName`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Label` WHERE `id`=?";
    }

}
