/*
 * Maps PushProductEvent objects to rows of the PushProductEvent SQLite table through DBFlow's
 * ModelAdapter. Static Property fields name the seven columns for query building, and fixed SQL
 * strings define the create, insert, update, delete and compiled-insert statements. The bind
 * methods write model fields into statement parameters or ContentValues in the column order those
 * strings list, and loadFromCursor reads rows back into a model. library, metadata and both dates
 * pass through type converters held as instance fields, which the static properties reach by
 * looking up the registered adapter through FlowManager. id is an autoincrement key: the plain
 * insert omits it, and the saver copies the assigned row id back through updateAutoIncrement.
 */
package com.vallezo.android.sdk.data.model.v2;

import android.content.ContentValues;

import com.vallezo.android.sdk.data.converter.CloudLibraryConverter;
import com.vallezo.android.sdk.data.converter.CloudMetadataConverter;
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
public final class PushProductEvent_Table extends ModelAdapter<PushProductEvent> {
    /**
     * Stored as TEXT and exposed as CloudLibrary; the getter finds the converter only when a query
     * needs it, by casting the adapter FlowManager has registered for the model class, so this
     * static field does not depend on any adapter instance existing yet.
     */
    public static final TypeConvertedProperty<String, CloudLibrary> library =
            new TypeConvertedProperty<String, CloudLibrary>(PushProductEvent.class, "library",
                    true,
                    new TypeConvertedProperty.TypeConverterGetter() {
                        @Override
                        public TypeConverter getTypeConverter(Class<?> modelClass) {
                            return ((PushProductEvent_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterCloudLibraryConverter;
                        }
                    });

    /**
     * Same lookup as library, but returns the metadata converter so CloudMetadata values are
     * turned into TEXT for comparisons.
     */
    public static final TypeConvertedProperty<String, CloudMetadata> metadata =
            new TypeConvertedProperty<String, CloudMetadata>(PushProductEvent.class, "metadata",
                    true,
                    new TypeConvertedProperty.TypeConverterGetter() {
                        @Override
                        public TypeConverter getTypeConverter(Class<?> modelClass) {
                            return ((PushProductEvent_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterCloudMetadataConverter;
                        }
                    });

    /**
     * Primary key column; getPrimaryConditionClause, exists and the WHERE clauses of the update
     * and delete statements all match rows on it alone.
     */
    public static final Property<Long> id = new Property<Long>(PushProductEvent.class, "id");

    public static final Property<String> guid = new Property<String>(PushProductEvent.class, "guid");

    public static final Property<String> idString = new Property<String>(PushProductEvent.class, "idString");

    /**
     * Stored as INTEGER and exposed as Date through the holder-wide DateConverter rather than a
     * per-table converter instance.
     */
    public static final TypeConvertedProperty<Long, Date> createdAt =
            new TypeConvertedProperty<Long, Date>(PushProductEvent.class, "createdAt",
                    true,
                    new TypeConvertedProperty.TypeConverterGetter() {
                        @Override
                        public TypeConverter getTypeConverter(Class<?> modelClass) {
                            return ((PushProductEvent_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
                        }
                    });

    public static final TypeConvertedProperty<Long, Date> updatedAt =
            new TypeConvertedProperty<Long, Date>(PushProductEvent.class, "updatedAt",
                    true,
                    new TypeConvertedProperty.TypeConverterGetter() {
                        @Override
                        public TypeConverter getTypeConverter(Class<?> modelClass) {
                            return ((PushProductEvent_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
                        }
                    });

    /**
     * Order matches getCreationQuery and getCompiledStatementQuery, with id third, not the insert
     * query, which leaves id out.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{library, metadata, id, guid, idString, createdAt, updatedAt};

    /**
     * Converters are created per adapter instance and shared by every bind and load call on it.
     */
    private final CloudMetadataConverter typeConverterCloudMetadataConverter;

    private final CloudLibraryConverter typeConverterCloudLibraryConverter;

    private final DateConverter global_typeConverterDateConverter;

    public PushProductEvent_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        typeConverterCloudMetadataConverter = new CloudMetadataConverter();
        typeConverterCloudLibraryConverter = new CloudLibraryConverter();

        // The holder supplies the converter registered for Date; if it is of another class, this
        // cast throws ClassCastException while the adapter is being built.
        global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);

    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(PushProductEvent model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final String getInsertStatementQuery() {
        // Six placeholders for every column except id, so SQLite assigns the key;
        // bindToInsertStatement fills them with start 0, giving positions 1 to 6.
        return "INSERT INTO `PushProductEvent`(`library`,`metadata`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Eight placeholders: seven SET values and then the WHERE id; bindToUpdateStatement binds
        // the model id at both 3 and 8, so the row keeps its key.
        return "UPDATE `PushProductEvent` SET `library`=?,`metadata`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `PushProductEvent` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `PushProductEvent`(`library` TEXT, `metadata` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
    }

    @Override
    public final Class<PushProductEvent> getModelClass() {
        return PushProductEvent.class;
    }

    @Override
    public final String getTableName() {
        return "`PushProductEvent`";
    }

    @Override
    public final PushProductEvent newInstance() {
        return new PushProductEvent();
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quoting first lets callers pass either guid or `guid` and reach the same case; any other
        // name, including one from another table, throws.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`library`":
                return library;
            case "`metadata`":
                return metadata;
            case "`id`":
                return id;
            case "`guid`":
                return guid;
            case "`idString`":
                return idString;
            case "`createdAt`":
                return createdAt;
            case "`updatedAt`":
                return updatedAt;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Returned without backticks, unlike the names used in getProperty and the ContentValues
        // keys.
        return "id";
    }

    @Override
    public final boolean exists(PushProductEvent model, DatabaseWrapper wrapper) {
        // A model whose id is 0 or below is reported absent without running a query; otherwise a
        // count query on the id clause decides.
        return model.getId() > 0 && SQLite.selectCountOf()
                .from(PushProductEvent.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final Number getAutoIncrementingId(PushProductEvent model) {
        return model.getId();
    }

    /**
     * start shifts every position: the insert query uses start 0 (positions 1 to 6), while
     * bindToStatement passes 1 so these land on 2 to 7 after id. Null fields are bound as SQL NULL
     * and never reach a converter.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, PushProductEvent model, int start) {
        statement.bindStringOrNull(1 + start, model.library != null ? typeConverterCloudLibraryConverter.getDBValue(model.library) : null);
        statement.bindStringOrNull(2 + start, model.metadata != null ? typeConverterCloudMetadataConverter.getDBValue(model.metadata) : null);
        statement.bindStringOrNull(3 + start, model.getGuid());
        statement.bindStringOrNull(4 + start, model.getIdString());
        // Dates are bound as the Long the DateConverter produces, matching the INTEGER column
        // type.
        statement.bindNumberOrNull(5 + start, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(6 + start, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, PushProductEvent model) {
        statement.bindStringOrNull(1, model.library != null ? typeConverterCloudLibraryConverter.getDBValue(model.library) : null);
        statement.bindStringOrNull(2, model.metadata != null ? typeConverterCloudMetadataConverter.getDBValue(model.metadata) : null);
        // id is bound as a SET value too, so a changed id in the model would move the row only if
        // the WHERE value at position 8 matched the old key, but both come from the same getter.
        statement.bindLong(3, model.getId());
        statement.bindStringOrNull(4, model.getGuid());
        statement.bindStringOrNull(5, model.getIdString());
        statement.bindNumberOrNull(6, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(7, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
        statement.bindLong(8, model.getId());
    }

    @Override
    public final void bindToInsertValues(ContentValues values, PushProductEvent model) {
        // Keys are backtick-quoted like the column names in the SQL strings; null fields are
        // stored as null entries rather than omitted.
        values.put("`library`", model.library != null ? typeConverterCloudLibraryConverter.getDBValue(model.library) : null);
        values.put("`metadata`", model.metadata != null ? typeConverterCloudMetadataConverter.getDBValue(model.metadata) : null);
        values.put("`guid`", model.getGuid());
        values.put("`idString`", model.getIdString());
        values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    @Override
    public final void bindToContentValues(ContentValues values, PushProductEvent model) {
        // Adds id ahead of the six insert values so the ContentValues cover all seven columns.
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, PushProductEvent model) {
        // The compiled query lists id first, so it takes position 1 and the remaining six follow
        // via start 1.
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, PushProductEvent model) {
        statement.bindLong(1, model.getId());
    }

    @Override
    public final void updateAutoIncrement(PushProductEvent model, Number id) {
        // Receives the row id produced by the insert and narrows any Number to long before storing
        // it on the model.
        model.setId(id.longValue());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, PushProductEvent model) {
        // getColumnIndex gives -1 when the cursor's projection lacks the column; in that case, as
        // for SQL NULL, the converter is still called with null, so it decides the field's value
        // instead of the old value being kept.
        int index_library = cursor.getColumnIndex("library");
        if (index_library != -1 && !cursor.isNull(index_library)) {
            model.library = typeConverterCloudLibraryConverter.getModelValue(cursor.getString(index_library));
        } else {
            model.library = typeConverterCloudLibraryConverter.getModelValue(null);
        }
        int index_metadata = cursor.getColumnIndex("metadata");
        if (index_metadata != -1 && !cursor.isNull(index_metadata)) {
            model.metadata = typeConverterCloudMetadataConverter.getModelValue(cursor.getString(index_metadata));
        } else {
            model.metadata = typeConverterCloudMetadataConverter.getModelValue(null);
        }
        // These three reads fall back to the cursor's default when the column is missing or NULL
        // instead of calling a converter.
        model.setId(cursor.getLongOrDefault("id"));
        model.setGuid(cursor.getStringOrDefault("guid"));
        model.setIdString(cursor.getStringOrDefault("idString"));
        int index_createdAt = cursor.getColumnIndex("createdAt");
        if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
            // The stored Long is read back and turned into a Date; a NULL column goes to the
            // converter as null.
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
    public final ModelSaver<PushProductEvent> createSingleModelSaver() {
        // The auto-increment saver works with exists, the insert statement and
        // updateAutoIncrement, so a model saved with id 0 gets its new key written back.
        return new AutoIncrementModelSaver<PushProductEvent>();
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Unlike getInsertStatementQuery, this one includes id, bound at position 1 by
        // bindToStatement, so a model can be written with a chosen key.
        return "INSERT INTO `PushProductEvent`(`id`,`library`,`metadata`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        // Returns the shared static array itself, in the order of the creation query.
        return ALL_COLUMN_PROPERTIES;
    }
}
