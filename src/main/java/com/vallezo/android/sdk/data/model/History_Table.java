/*
 * DBFlow adapter that maps History objects to the History SQLite table. It declares one Property
 * per column, binds model fields to prepared insert, update and delete statements, and fills
 * models back from cursors. It also supplies the SQL text for each statement. The two date columns
 * pass through a DateConverter obtained from the DatabaseHolder in the constructor. Because id
 * auto-increments, the insert statement leaves it out and updateAutoIncrement writes the generated
 * key back to the model.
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

public final class History_Table extends ModelAdapter<History> {
    /**
     * Primary Key Related
     */
    public static final Property<Long> id = new Property<>(History.class, "id");

    public static final Property<String> guid = new Property<>(History.class, "guid");

    public static final Property<String> idString = new Property<>(History.class, "idString");

    /**
     * The converter is looked up through the registered adapter instance on use. These static
     * properties are created before any adapter instance exists to hold
     * global_typeConverterDateConverter.
     */
    public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<>(History.class, "createdAt", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((History_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
            }
        });

    public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<>(History.class, "updatedAt", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((History_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
            }
        });

    public static final Property<String> searchKey = new Property<>(History.class, "searchKey");

    /**
     * Lists searchKey first, matching the column order of getCreationQuery rather than the order
     * used by the insert statements.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{searchKey, id, guid, idString, createdAt, updatedAt};

    public History_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The cast throws a ClassCastException if the converter registered for Date is not a
        // DateConverter.
        global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final Class<History> getModelClass() {
        return History.class;
    }

    @Override
    public final String getTableName() {
        return "`History`";
    }

    /**
     * Shared by every date binding and cursor read below, and reached by the static date
     * properties through getTypeConverter.
     */
    private final DateConverter global_typeConverterDateConverter;

    @Override
    public final Property getProperty(String columnName) {
        // Names are normalized to the backticked form before the switch, so the cases list only
        // quoted names; any other column throws.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`searchKey`": {
                return searchKey;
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
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(History model, Number id) {
        model.setId(id.longValue());
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Unlike getInsertStatementQuery, this query includes id as its first column, which
        // bindToStatement fills.
        return "INSERT INTO `History`(`id`,`searchKey`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, History model, int start) {
        statement.bindStringOrNull(1 + start, model.searchKey);
        statement.bindStringOrNull(2 + start, model.getGuid());
        statement.bindStringOrNull(3 + start, model.getIdString());
        statement.bindNumberOrNull(4 + start, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(5 + start, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, History model) {
        statement.bindStringOrNull(1, model.searchKey);
        statement.bindLong(2, model.getId());
        statement.bindStringOrNull(3, model.getGuid());
        statement.bindStringOrNull(4, model.getIdString());
        statement.bindNumberOrNull(5, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(6, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
        statement.bindLong(7, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, History model) {
        statement.bindLong(1, model.getId());
    }

    @Override
    public final void bindToInsertValues(ContentValues values, History model) {
        values.put("`searchKey`", model.searchKey);
        values.put("`guid`", model.getGuid());
        values.put("`idString`", model.getIdString());
        values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    @Override
    public final void bindToContentValues(ContentValues values, History model) {
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, History model) {
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final boolean exists(History model, DatabaseWrapper wrapper) {
        return model.getId() > 0 && SQLite.selectCountOf()
                .from(History.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(History model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final String getCreationQuery() {
        // Dates are stored as INTEGER values produced by the DateConverter, and id auto-increments
        // as the primary key.
        return "CREATE TABLE IF NOT EXISTS `History`(`searchKey` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, History model) {
        model.searchKey = cursor.getStringOrDefault("searchKey");
        model.setId(cursor.getLongOrDefault("id"));
        model.setGuid(cursor.getStringOrDefault("guid"));
        model.setIdString(cursor.getStringOrDefault("idString"));
        int index_createdAt = cursor.getColumnIndex("createdAt");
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

    @Override
    public final History newInstance() {
        return new History();
    }

    @Override
    public final ModelSaver<History> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `History` WHERE `id`=?";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `History`(`searchKey`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Seven placeholders, bound in this order by bindToUpdateStatement.
        return "UPDATE `History` SET `searchKey`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
    }

    @Override
    public final Number getAutoIncrementingId(History model) {
        return model.getId();
    }
}
