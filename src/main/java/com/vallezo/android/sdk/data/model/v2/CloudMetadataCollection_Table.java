/*
 * Maps CloudMetadataCollection objects to and from the SQLite table `CloudMetadataCollection`
 * through a DBFlow ModelAdapter, which DBFlow calls when it saves, updates, deletes and loads
 * rows. The static properties name each column for building queries. Each bind method copies model
 * fields into the placeholders of the SQL string paired with it, in that string's column order,
 * and loadFromCursor copies a row back onto a model. The integer `id` column is the
 * autoincrementing primary key, so updates, deletes and existence checks all match on it. Both
 * Date fields pass through the DateConverter taken from the DatabaseHolder at construction.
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

public final class CloudMetadataCollection_Table extends ModelAdapter<CloudMetadataCollection> {
    /**
     * Each static Property names one column for SQLite query building, as in
     * documentUniqueId.eq(value); getProperty and ALL_COLUMN_PROPERTIES hand out these same
     * instances.
     */
    public static final Property<String> documentUniqueId = new Property<String>(CloudMetadataCollection.class, "documentUniqueId");

    public static final Property<String> libraryUniqueId = new Property<String>(CloudMetadataCollection.class, "libraryUniqueId");

    public static final Property<String> uuid = new Property<String>(CloudMetadataCollection.class, "uuid");

    public static final Property<Integer> status = new Property<Integer>(CloudMetadataCollection.class, "status");

    /**
     * `id` is the only column used in WHERE clauses here: update, delete, exists and
     * getPrimaryConditionClause all match on it.
     */
    public static final Property<Long> id = new Property<Long>(CloudMetadataCollection.class, "id");

    public static final Property<String> guid = new Property<String>(CloudMetadataCollection.class, "guid");

    public static final Property<String> idString = new Property<String>(CloudMetadataCollection.class, "idString");

    /**
     * The converter is looked up lazily: the getter asks FlowManager for the adapter registered
     * for the model class and returns its dateConverter, so conversion works only once FlowManager
     * holds this adapter, and the cast throws ClassCastException if another adapter type is
     * registered.
     */
    public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(CloudMetadataCollection.class, "createdAt", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> fieldType) {
                    CloudMetadataCollection_Table adapter = (CloudMetadataCollection_Table)
                            FlowManager.getInstanceAdapter(fieldType);
                    return adapter.dateConverter;
                }
            });

    public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(CloudMetadataCollection.class, "updatedAt", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> fieldType) {
                    CloudMetadataCollection_Table adapter = (CloudMetadataCollection_Table)
                            FlowManager.getInstanceAdapter(fieldType);
                    return adapter.dateConverter;
                }
            });

    /**
     * Order follows the CREATE TABLE column order; getAllColumnProperties returns this same array,
     * so writing into it changes what every later caller sees.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{documentUniqueId, libraryUniqueId, uuid, status, id,
            guid, idString, createdAt, updatedAt};

    /**
     * Shared by the bind methods, loadFromCursor and both date properties; it turns a Date into
     * the Long stored in the INTEGER column and back.
     */
    private final DateConverter dateConverter;

    public CloudMetadataCollection_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // If the holder has some other converter type registered for Date, this cast throws
        // ClassCastException and the adapter is never built.
        TypeConverter typeConverterForClass = holder.getTypeConverterForClass(Date.class);
        dateConverter = (DateConverter) typeConverterForClass;
    }

    @Override
    public final ModelSaver<CloudMetadataCollection> createSingleModelSaver() {
        // AutoIncrementModelSaver relies on getAutoIncrementingId and updateAutoIncrement below,
        // so the key SQLite assigns on insert ends up on the model.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final Class<CloudMetadataCollection> getModelClass() {
        return CloudMetadataCollection.class;
    }

    @Override
    public final String getTableName() {
        return "`CloudMetadataCollection`";
    }

    @Override
    public final String getCreationQuery() {
        // AUTOINCREMENT on `id` makes SQLite assign the key; changing the column order here needs
        // the same change in ALL_COLUMN_PROPERTIES, the statement strings and the bind methods.
        return "CREATE TABLE IF NOT EXISTS `CloudMetadataCollection`(`documentUniqueId` TEXT, `libraryUniqueId` TEXT, `uuid` TEXT, `status` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out `id` so SQLite assigns it; bindToInsertStatement with start 0 fills the eight
        // placeholders.
        return "INSERT INTO `CloudMetadataCollection`(`documentUniqueId`,`libraryUniqueId`,`uuid`,`status`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The same insert with `id` first and nine placeholders; bindToStatement puts the id in
        // slot 1 and shifts every other field up by one.
        return "INSERT INTO `CloudMetadataCollection`(`id`,`documentUniqueId`,`libraryUniqueId`,`uuid`,`status`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // `id` appears twice: once as a new value in SET (slot 5) and once as the row key in WHERE
        // (slot 10).
        return "UPDATE `CloudMetadataCollection` SET `documentUniqueId`=?,`libraryUniqueId`=?,`uuid`=?,`status`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `CloudMetadataCollection` WHERE `id`=?";
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }


    @Override
    public final Number getAutoIncrementingId(CloudMetadataCollection model) {
        // The same value that exists tests for being above 0 before it queries.
        return model.getId();
    }

    @Override
    public final void updateAutoIncrement(CloudMetadataCollection model, Number id) {
        // Writes the key SQLite generated back onto the model; longValue turns whatever Number
        // type arrives into the long the setter takes.
        model.setId(id.longValue());
    }

    @Override
    public final void bindToInsertValues(ContentValues values,
                                         CloudMetadataCollection model) {
        // Keys carry backticks to match the quoted column names; `id` is left out so an insert
        // built from these values gets a generated key.
        values.put("`documentUniqueId`", model.getDocumentUniqueId());
        values.put("`libraryUniqueId`", model.getLibraryUniqueId());
        values.put("`uuid`", model.getUuid());
        values.put("`status`", model.getStatus());
        values.put("`guid`", model.getGuid());
        values.put("`idString`", model.getIdString());
        // A null date stays SQL NULL; otherwise the converter's Long is stored, for example a Date
        // 1500 ms after the epoch is stored as 1500.
        values.put("`createdAt`", model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
        values.put("`updatedAt`", model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    @Override
    public final void bindToContentValues(ContentValues values,
                                          CloudMetadataCollection model) {
        // Puts `id` ahead of the shared insert fields, giving a full row for callers that must set
        // the key explicitly.
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement,
                                            CloudMetadataCollection model, int start) {
        // start offsets every slot: with start 0 the fields fill slots 1 to 8 of the insert query,
        // and with start 1 they fill slots 2 to 9 of the compiled query.
        statement.bindStringOrNull(1 + start, model.getDocumentUniqueId());
        statement.bindStringOrNull(2 + start, model.getLibraryUniqueId());
        statement.bindStringOrNull(3 + start, model.getUuid());
        statement.bindLong(4 + start, model.getStatus());
        statement.bindStringOrNull(5 + start, model.getGuid());
        statement.bindStringOrNull(6 + start, model.getIdString());
        // bindNumberOrNull binds NULL for an absent date, which loadFromCursor later reads back as
        // a null converter input.
        statement.bindNumberOrNull(7 + start, model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(8 + start, model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement,
                                      CloudMetadataCollection model) {
        // The id goes in slot 1, then start 1 places documentUniqueId in slot 2 through updatedAt
        // in slot 9, matching the nine placeholders of getCompiledStatementQuery.
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement,
                                            CloudMetadataCollection model) {
        // Slots follow the SET order of getUpdateStatementQuery, where `id` sits between `status`
        // and `guid`, so these indexes differ from the insert binding after slot 4.
        statement.bindStringOrNull(1, model.getDocumentUniqueId());
        statement.bindStringOrNull(2, model.getLibraryUniqueId());
        statement.bindStringOrNull(3, model.getUuid());
        statement.bindLong(4, model.getStatus());
        statement.bindLong(5, model.getId());
        statement.bindStringOrNull(6, model.getGuid());
        statement.bindStringOrNull(7, model.getIdString());
        statement.bindNumberOrNull(8, model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(9, model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
        // The WHERE key; since slots 5 and 10 receive the same id, an update rewrites the row in
        // place and never moves it to another key.
        statement.bindLong(10, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement,
                                            CloudMetadataCollection model) {
        statement.bindLong(1, model.getId());
    }

    @Override
    public final boolean exists(CloudMetadataCollection model, DatabaseWrapper databaseWrapper) {
        // An id of 0 or less counts as never saved and returns false without a query; otherwise a
        // count query keyed on id decides.
        return model.getId() > 0 && SQLite.selectCountOf()
                .from(CloudMetadataCollection.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(
            CloudMetadataCollection model) {
        OperatorGroup clause = OperatorGroup.clause();
        // A single equality on the primary key; exists uses it as the WHERE of its count query.
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor,
                                     CloudMetadataCollection model) {
        // Each getXOrDefault reads by column name and falls back to a default when the column is
        // missing from the cursor or holds NULL, so a partial projection still loads; the default
        // for strings is null.
        model.setDocumentUniqueId(cursor.getStringOrDefault("documentUniqueId"));
        model.setLibraryUniqueId(cursor.getStringOrDefault("libraryUniqueId"));
        model.setUuid(cursor.getStringOrDefault("uuid"));
        model.setStatus(cursor.getIntOrDefault("status"));
        model.setId(cursor.getLongOrDefault("id"));
        model.setGuid(cursor.getStringOrDefault("guid"));
        model.setIdString(cursor.getStringOrDefault("idString"));
        // Dates are read by index instead: a missing column (-1) or SQL NULL both pass a null Long
        // to the converter, and any other value is converted back into a Date.
        int index_createdAt = cursor.getColumnIndex("createdAt");
        if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
            model.setCreatedAt(dateConverter.getModelValue(cursor.getLong(index_createdAt)));
        } else {
            model.setCreatedAt(dateConverter.getModelValue((Long) null));
        }
        int index_updatedAt = cursor.getColumnIndex("updatedAt");
        if (index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
            model.setUpdatedAt(dateConverter.getModelValue(cursor.getLong(index_updatedAt)));
        } else {
            model.setUpdatedAt(dateConverter.getModelValue((Long) null));
        }
    }

    @Override
    public final CloudMetadataCollection newInstance() {
        return new CloudMetadataCollection();
    }

    @Override
    public final Property getProperty(String name) {
        // quoteIfNeeded adds backticks to a bare name, so both "status" and "`status`" select the
        // same property; any other name throws IllegalArgumentException.
        final String quoted = QueryBuilder.quoteIfNeeded(name);
        switch (quoted) {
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
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
}
