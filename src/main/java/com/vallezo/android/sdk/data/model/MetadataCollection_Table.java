/*
 * Maps MetadataCollection objects to and from rows of the MetadataCollection SQLite table for the
 * DBFlow library. Static Property fields name each column so queries can be built against it. The
 * adapter instance supplies the SQL text for create, insert, update and delete, along with binders
 * that fill each query's placeholders in matching order. The two Date fields pass through a
 * DateConverter taken from the DatabaseHolder in the constructor and are stored as INTEGER. The id
 * column auto-increments, so the insert query leaves it out and the generated id is written back
 * to the model through updateAutoIncrement.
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

public final class MetadataCollection_Table extends ModelAdapter<MetadataCollection> {
    /**
     * Primary Key
     */
    public static final Property<Long> id = new Property<Long>(MetadataCollection.class, "id");

    /**
     * Each Property pairs the model class with one column name and is used to build typed where
     * clauses, as getPrimaryConditionClause does with id.
     */
    public static final Property<String> documentUniqueId = new Property<String>(MetadataCollection.class, "documentUniqueId");

    public static final Property<String> libraryUniqueId = new Property<String>(MetadataCollection.class, "libraryUniqueId");

    public static final Property<String> uuid = new Property<String>(MetadataCollection.class, "uuid");

    public static final Property<Integer> status = new Property<Integer>(MetadataCollection.class, "status");

    public static final Property<String> guid = new Property<String>(MetadataCollection.class, "guid");

    public static final Property<String> idString = new Property<String>(MetadataCollection.class, "idString");

    public static final TypeConvertedProperty<Long, Date> createdAt =
            new TypeConvertedProperty<Long, Date>(MetadataCollection.class, "createdAt",
                    true,
                    new TypeConvertedProperty.TypeConverterGetter() {
                        // Static properties cannot reach the instance converter field, so this
                        // getter looks up the registered adapter through FlowManager when it is
                        // called and returns that adapter's DateConverter; the cast requires
                        // MetadataCollection_Table to be the adapter registered for the class.
                        @Override
                        public TypeConverter getTypeConverter(Class<?> modelClass) {
                            MetadataCollection_Table adapter = (MetadataCollection_Table)
                                    FlowManager.getInstanceAdapter(modelClass);
                            return adapter.global_typeConverterDateConverter;
                        }
                    });

    public static final TypeConvertedProperty<Long, Date> updatedAt =
            new TypeConvertedProperty<Long, Date>(MetadataCollection.class, "updatedAt",
                    true,
                    new TypeConvertedProperty.TypeConverterGetter() {
                        @Override
                        public TypeConverter getTypeConverter(Class<?> modelClass) {
                            MetadataCollection_Table adapter = (MetadataCollection_Table)
                                    FlowManager.getInstanceAdapter(modelClass);
                            return adapter.global_typeConverterDateConverter;
                        }
                    });

    /**
     * Shared by every bind and load method below; a null Date never reaches it on the write side
     * and is bound as SQL NULL instead.
     */
    private final DateConverter global_typeConverterDateConverter;

    /**
     * Order follows the column order of getCreationQuery, with id fifth, not the order used by the
     * insert binders.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{documentUniqueId, libraryUniqueId, uuid, status, id, guid, idString, createdAt, updatedAt};

    public MetadataCollection_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // Taken from the holder's registry for Date rather than built here, so it is the same
        // converter the holder hands out for Date; the cast throws if a converter of another type
        // is registered for Date.
        global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final ModelSaver<MetadataCollection> createSingleModelSaver() {
        // Auto-increment saver: after an insert, the new row id reaches the model through
        // updateAutoIncrement.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final Class<MetadataCollection> getModelClass() {
        return MetadataCollection.class;
    }

    @Override
    public final String getTableName() {
        return "`MetadataCollection`";
    }

    @Override
    public final Number getAutoIncrementingId(MetadataCollection model) {
        // Returns the model's current id, boxed as a Number, for the saver to inspect.
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final void updateAutoIncrement(MetadataCollection model, Number id) {
        // Receives the row id SQLite generated and narrows it to long before storing it on the
        // model.
        model.setId(id.longValue());
    }

    @Override
    public final void bindToInsertStatement(
        @androidx.annotation.NonNull DatabaseStatement
            statement, MetadataCollection
                      model, int
                start) {
        // Positions are offset by start so one binder serves two queries: with start 0 it fills
        // the eight-placeholder insert query, documentUniqueId at 1; with start 1 from
        // bindToStatement, documentUniqueId lands at 2, after id at 1.
        statement.bindStringOrNull(1 + start, model.getDocumentUniqueId());
        statement.bindStringOrNull(2 + start, model.getLibraryUniqueId());
        statement.bindStringOrNull(3 + start, model.getUuid());
        // status goes through bindLong, so this path never writes NULL to the status column.
        statement.bindLong(4 + start, model.getStatus());
        statement.bindStringOrNull(5 + start, model.getGuid());
        statement.bindStringOrNull(6 + start, model.getIdString());
        // A null Date is bound as SQL NULL; otherwise the converter's Long value is bound,
        // matching the INTEGER column type.
        statement.bindNumberOrNull(7 + start, model.getCreatedAt() != null ?
                global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(8 + start, model.getUpdatedAt() != null ?
                global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    @Override
    public final void bindToInsertValues(@androidx.annotation.NonNull ContentValues values, MetadataCollection
            model) {
        // Same eight columns as bindToInsertStatement, with keys backtick-quoted like the SQL; id
        // is omitted so SQLite assigns it.
        values.put("`documentUniqueId`", model.getDocumentUniqueId());
        values.put("`libraryUniqueId`", model.getLibraryUniqueId());
        values.put("`uuid`", model.getUuid());
        values.put("`status`", model.getStatus());
        values.put("`guid`", model.getGuid());
        values.put("`idString`", model.getIdString());
        values.put("`createdAt`", model.getCreatedAt() != null ?
                global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        values.put("`updatedAt`", model.getUpdatedAt() != null ?
                global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    @Override
    public final void bindToStatement(@androidx.annotation.NonNull DatabaseStatement statement, MetadataCollection
            model) {
        // Fills placeholder 1 of getCompiledStatementQuery with id, then reuses the insert binder
        // with start 1 for placeholders 2 through 9.
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToContentValues(@androidx.annotation.NonNull ContentValues values, MetadataCollection
            model) {
        // Puts id first, then the eight insert columns, so these ContentValues carry all nine
        // columns.
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToUpdateStatement(@androidx.annotation.NonNull DatabaseStatement
                                                    statement, MetadataCollection model) {
        // Placeholders follow getUpdateStatementQuery: positions 1 to 9 are the SET columns in
        // creation order, with id at 5, and position 10 is id again for the WHERE clause.
        statement.bindStringOrNull(1, model.getDocumentUniqueId());
        statement.bindStringOrNull(2, model.getLibraryUniqueId());
        statement.bindStringOrNull(3, model.getUuid());
        statement.bindLong(4, model.getStatus());
        // Writing id back to its own value leaves the row key unchanged.
        statement.bindLong(5, model.getId());
        statement.bindStringOrNull(6, model.getGuid());
        statement.bindStringOrNull(7, model.getIdString());
        statement.bindNumberOrNull(8, model.getCreatedAt() != null ?
                global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(9, model.getUpdatedAt() != null ?
                global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
        // Selects the row to change; if no row has this id, the update changes nothing.
        statement.bindLong(10, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(@androidx.annotation.NonNull DatabaseStatement statement, MetadataCollection
            model) {
        // Only the primary key is bound, matching the single placeholder in
        // getDeleteStatementQuery.
        statement.bindLong(1, model.getId());
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out id so SQLite's AUTOINCREMENT chooses the key.
        return "INSERT INTO `MetadataCollection`(`documentUniqueId`,`libraryUniqueId`,`uuid`,`status`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Includes id as the first placeholder, which bindToStatement fills before the other
        // eight.
        return "INSERT INTO `MetadataCollection`(`id`,`documentUniqueId`,`libraryUniqueId`,`uuid`,`status`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS means an existing table is left as it is, so editing the columns here does
        // not alter a table that was already created.
        return "CREATE TABLE IF NOT EXISTS `MetadataCollection`(`documentUniqueId` TEXT, `libraryUniqueId` TEXT, `uuid` TEXT, `status` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `MetadataCollection` SET `documentUniqueId`=?,`libraryUniqueId`=?,`uuid`=?,`status`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `MetadataCollection` WHERE `id`=?";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, MetadataCollection model) {
        // The OrDefault getters return a default when the column is missing from the cursor or
        // holds NULL: null for the string fields and 0 for status and id. A cursor over only some
        // of the columns therefore still loads.
        model.setDocumentUniqueId(cursor.getStringOrDefault("documentUniqueId"));
        model.setLibraryUniqueId(cursor.getStringOrDefault("libraryUniqueId"));
        model.setUuid(cursor.getStringOrDefault("uuid"));
        model.setStatus(cursor.getIntOrDefault("status"));
        model.setId(cursor.getLongOrDefault("id"));
        model.setGuid(cursor.getStringOrDefault("guid"));
        model.setIdString(cursor.getStringOrDefault("idString"));
        // The dates check the column index directly: -1 means the cursor has no such column; in
        // that case, or when the value is NULL, null is passed to the converter instead of a Long.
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
    public final boolean exists(MetadataCollection model, DatabaseWrapper wrapper) {
        // An id of 0 or below returns false without touching the database; otherwise a count query
        // on id equal to the model's id decides whether the row exists.
        return model.getId() > 0 && SQLite.selectCountOf().from(MetadataCollection.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(MetadataCollection model) {
        OperatorGroup clause = OperatorGroup.clause();
        // The primary key is the single id column, so the clause is one equality; exists combines
        // it with its count query.
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded adds backticks when they are missing, so both status and `status` match
        // the cases below; the match is case-sensitive.
        final String columnNameStr = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnNameStr) {
            case "`documentUniqueId`": {
                return documentUniqueId;
            }
            case "`libraryUniqueId`": {
                return libraryUniqueId;
            }
            case "`uuid`": {
                return uuid;
            }
            case "`status`": {
                return status;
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
                // Any other name, such as a column of another table, throws here instead of
                // returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final MetadataCollection newInstance() {
        // Returns an empty model for loadFromCursor to fill.
        return new MetadataCollection();
    }
}
