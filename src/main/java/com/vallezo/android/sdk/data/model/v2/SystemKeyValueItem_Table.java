/*
 * Adapter between SystemKeyValueItem objects and rows of the SystemKeyValueItem SQLite table for
 * DBFlow, with column properties, SQL strings and the binding and loading code. Writes bind the
 * model's fields by placeholder position, so each bind method's order is tied to the query it
 * serves. The createdAt and updatedAt dates are stored as INTEGER through a DateConverter fetched
 * from the DatabaseHolder at construction. The id column is AUTOINCREMENT; plain inserts omit it
 * and updateAutoIncrement copies the new key onto the model.
 */
package com.vallezo.android.sdk.data.model.v2;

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

public final class SystemKeyValueItem_Table extends ModelAdapter<SystemKeyValueItem> {
    /**
     * Primary Key
     */
    public static final Property<Long> id = new Property<Long>(SystemKeyValueItem.class, "id");

    public static final Property<String> guid = new Property<String>(SystemKeyValueItem.class, "guid");

    public static final Property<String> idString = new Property<String>(SystemKeyValueItem.class, "idString");

    /**
     * Resolves the converter lazily through the adapter FlowManager holds for the model class,
     * because the converter is an instance field and these properties are static.
     */
    public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(SystemKeyValueItem.class, "createdAt", true,
    new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((SystemKeyValueItem_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
    });

    public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(SystemKeyValueItem.class, "updatedAt", true,
    new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((SystemKeyValueItem_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
    });

    public static final Property<String> key = new Property<String>(SystemKeyValueItem.class, "key");

    public static final Property<String> value = new Property<String>(SystemKeyValueItem.class, "value");

    /**
     * Matches the column order of getCreationQuery, in which id comes third.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {key, value, id, guid, idString, createdAt, updatedAt};

    /**
     * Shared by all bind and load methods and by both static date properties to convert between
     * Date and the stored Long.
     */
    private final DateConverter global_typeConverterDateConverter;

    /**
     * Casting to DateConverter throws ClassCastException if the holder registers another converter
     * type for Date.
     */
    public SystemKeyValueItem_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final Number getAutoIncrementingId(SystemKeyValueItem model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final Class<SystemKeyValueItem> getModelClass() {
        return SystemKeyValueItem.class;
    }

    @Override
    public final String getTableName() {
        return "`SystemKeyValueItem`";
    }

    /**
     * Stores the key SQLite generated for an insert that left id out.
     */
    @Override
    public final void updateAutoIncrement(SystemKeyValueItem model, Number id) {
        model.setId(id.longValue());
    }

    /**
     * Only id identifies a row; key, guid and idString are not part of the match.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(SystemKeyValueItem model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Binds the six non-id columns at start+1 to start+6; start 0 fits the six placeholders of
     * getInsertStatementQuery, while start 1 shifts them past the id in getCompiledStatementQuery.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, SystemKeyValueItem model, int start) {
        statement.bindStringOrNull(start + 1, model.key);
        statement.bindStringOrNull(start + 2, model.value);
        statement.bindStringOrNull(start + 3, model.getGuid());
        statement.bindStringOrNull(start + 4, model.getIdString());
        // Null dates skip the converter and bind SQL NULL.
        statement.bindNumberOrNull(start + 5,model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(start + 6,model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    /**
     * ContentValues form of bindToInsertStatement with quoted column names and no id.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, SystemKeyValueItem model) {
        values.put("`key`", model.key);
        values.put("`value`", model.value);
        values.put("`guid`", model.getGuid());
        values.put("`idString`", model.getIdString());
        values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    /**
     * Binds id at 1 and the six other columns at 2 to 7 for getCompiledStatementQuery.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, SystemKeyValueItem model) {
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, SystemKeyValueItem model) {
        contentValues.put("`id`", model.getId());
        bindToInsertValues(contentValues, model);
    }

    /**
     * Indexes 1 to 7 follow the SET list of getUpdateStatementQuery, with id set to itself at 3;
     * index 8 is the WHERE id.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, SystemKeyValueItem model) {
        statement.bindStringOrNull(1, model.key);
        statement.bindStringOrNull(2, model.value);
        statement.bindLong(3, model.getId());
        statement.bindStringOrNull(4, model.getGuid());
        statement.bindStringOrNull(5, model.getIdString());
        statement.bindNumberOrNull(6,model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(7,model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
        statement.bindLong(8, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, SystemKeyValueItem model) {
        statement.bindLong(1, model.getId());
    }

    /**
     * Columns are read by name, so a cursor without some of them still loads; a missing or NULL
     * date is set from the converter's result for null.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, SystemKeyValueItem model) {
        model.key = cursor.getStringOrDefault("key");
        model.value = cursor.getStringOrDefault("value");
        model.setId(cursor.getLongOrDefault("id"));
        model.setGuid(cursor.getStringOrDefault("guid"));
        model.setIdString(cursor.getStringOrDefault("idString"));
        int index_createdAt = cursor.getColumnIndex("createdAt");
        // Index -1 means the column is absent, checked before isNull to avoid an invalid index.
        if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
            model.setCreatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_createdAt)));
        } else {
            model.setCreatedAt(global_typeConverterDateConverter.getModelValue(null));
        }
        int index_updatedAt = cursor.getColumnIndex("updatedAt");
        if (index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
            model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_updatedAt)));
        } else {
            model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(null));
        }
    }

    /**
     * Returns false at once for an id of zero or less; otherwise counts rows with this id.
     */
    @Override
    public final boolean exists(SystemKeyValueItem model, DatabaseWrapper wrapper) {
        return model.getId() > 0 && SQLite.selectCountOf().from(SystemKeyValueItem.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final ModelSaver<SystemKeyValueItem> createSingleModelSaver() {
        return new AutoIncrementModelSaver<SystemKeyValueItem>();
    }

    @Override
    public final SystemKeyValueItem newInstance() {
        return new SystemKeyValueItem();
    }

    /**
     * Quotes the name if needed so both key and `key` match; any other name throws
     * IllegalArgumentException.
     */
    @Override
    public final Property getProperty(String name) {
        name = QueryBuilder.quoteIfNeeded(name);
        switch (name) {
        case "`key`":{
            return key;
        }
        case "`value`":{
            return value;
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

    /**
     * No id column, so SQLite supplies the key.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `SystemKeyValueItem`(`key`,`value`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `SystemKeyValueItem`(`id`,`key`,`value`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?)";
    }

    /**
     * Safe to run on every open because of IF NOT EXISTS.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `SystemKeyValueItem`(`key` TEXT, `value` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `SystemKeyValueItem` SET `key`=?,`value`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `SystemKeyValueItem` WHERE `id`=?";
    }
}
