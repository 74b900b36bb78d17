/*
 * Maps CloudLibrary objects to rows of the `CloudLibrary` SQLite table through DBFlow's
 * ModelAdapter contract. The static Property objects describe the sixteen columns for query
 * building. The bind methods write model fields into statements in fixed positional orders that
 * must match the SQL strings returned by the query methods, and loadFromCursor reads a row back
 * into a model. The one piece of shared state is the DateConverter taken from the holder at
 * construction; the bind and load methods use it for createdAt and updatedAt, and the static date
 * properties reach it through the adapter registered with FlowManager. The id column
 * autoincrements: the plain insert omits id, and updateAutoIncrement writes the generated key back
 * onto the model.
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

public final class CloudLibrary_Table extends ModelAdapter<CloudLibrary> {
    public static final Property<String> name = new Property<>(CloudLibrary.class, "name");

    public static final Property<String> description = new Property<>(CloudLibrary.class, "description");

    public static final Property<String> queryString = new Property<>(CloudLibrary.class, "queryString");

    public static final Property<String> extraAttributes = new Property<>(CloudLibrary.class, "extraAttributes");

    public static final Property<String> parentUniqueId = new Property<>(CloudLibrary.class, "parentUniqueId");

    public static final Property<String> storageId = new Property<>(CloudLibrary.class, "storageId");

    public static final Property<Integer> fetchSource = new Property<>(CloudLibrary.class, "fetchSource");

    public static final Property<Integer> encryptionType = new Property<>(CloudLibrary.class, "encryptionType");

    public static final Property<String> digest = new Property<>(CloudLibrary.class, "digest");

    public static final Property<Integer> syncStatus = new Property<>(CloudLibrary.class, "syncStatus");

    public static final Property<Integer> status = new Property<>(CloudLibrary.class, "status");

    public static final Property<Long> id = new Property<>(CloudLibrary.class, "id");

    public static final Property<String> guid = new Property<>(CloudLibrary.class, "guid");

    public static final Property<String> idString = new Property<>(CloudLibrary.class, "idString");

    /**
     * The converter is looked up lazily through FlowManager's registered adapter instance, so this
     * property can only convert values once that adapter has been created and registered.
     */
    public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<>(CloudLibrary.class, "createdAt", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((CloudLibrary_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
            }
        });

    public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<>(CloudLibrary.class, "updatedAt", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((CloudLibrary_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
            }
        });

    /**
     * Order follows the column order of the creation query; getAllColumnProperties hands out this
     * same array instance rather than a copy.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{name, description, queryString, extraAttributes, parentUniqueId, storageId, fetchSource, encryptionType, digest, syncStatus, status, id, guid, idString, createdAt, updatedAt};

    /**
     * Converts between Date and its Long storage form for createdAt and updatedAt; binding skips
     * it for null dates, which are stored as SQL NULL instead.
     */
    private final DateConverter global_typeConverterDateConverter;

    public CloudLibrary_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The cast requires the holder's Date converter to be a DateConverter; any other type
        // makes construction fail with a ClassCastException.
        global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    @Override
    
    public final Class<CloudLibrary> getModelClass() {
        return CloudLibrary.class;
    }

    @Override
    
        public final Property getProperty(String columnName) {
        // Wraps a bare name in backticks so that both "status" and "`status`" become "`status`"
        // and match the same case; any unknown name reaches the default branch and throws.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`name`":
                return name;
            case "`description`":
                return description;
            case "`queryString`":
                return queryString;
            case "`extraAttributes`":
                return extraAttributes;
            case "`parentUniqueId`":
                return parentUniqueId;
            case "`storageId`":
                return storageId;
            case "`fetchSource`":
                return fetchSource;
            case "`encryptionType`":
                return encryptionType;
            case "`digest`":
                return digest;
            case "`syncStatus`":
                return syncStatus;
            case "`status`":
                return status;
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
        return "id";
    }

    @Override
    public final String getTableName() {
        return "`CloudLibrary`";
    }

    @Override
    
    public final Number getAutoIncrementingId(CloudLibrary model) {
        return model.getId();
    }

    @Override
    
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertStatement(  DatabaseStatement statement,   CloudLibrary model, int start) {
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
        // A null date is bound as NULL without calling the converter; a non-null date is stored as
        // the converter's Long value.
        statement.bindNumberOrNull(14 + start, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(15 + start, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    @Override
    public final void bindToInsertValues(  ContentValues values,   CloudLibrary model) {
        values.put("`name`", model.getName());
        values.put("`description`", model.getDescription());
        values.put("`queryString`", model.getQueryString());
        values.put("`extraAttributes`", model.getExtraAttributes());
        values.put("`parentUniqueId`", model.getParentUniqueId());
        values.put("`storageId`", model.getStorageId());
        values.put("`fetchSource`", model.getFetchSource());
        values.put("`encryptionType`", model.getEncryptionType());
        values.put("`digest`", model.getDigest());
        values.put("`syncStatus`", model.getSyncStatus());
        values.put("`status`", model.getStatus());
        values.put("`guid`", model.getGuid());
        values.put("`idString`", model.getIdString());
        values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    @Override
    public final void bindToContentValues(  ContentValues values,   CloudLibrary model) {
        // Puts id first, then the insert values, so the ContentValues describe the full row
        // including its key.
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToDeleteStatement(  DatabaseStatement statement,   CloudLibrary model) {
        // Fills the single placeholder of the `id`=? condition in getDeleteStatementQuery.
        statement.bindLong(1, model.getId());
    }

    @Override
    public final void bindToStatement(  DatabaseStatement statement,   CloudLibrary model) {
        // Matches getCompiledStatementQuery, which lists id first; for example, name lands at
        // position 2 and updatedAt at position 16.
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(  DatabaseStatement statement,   CloudLibrary model) {
        // Positions 1 to 16 follow the SET list of getUpdateStatementQuery, where id sits at 12
        // between status and guid, and position 17 is the WHERE `id`=? key. Both take the model's
        // current id, so the row keeps its key.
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
        statement.bindLong(17, model.getId());
    }

    @Override
    public final void updateAutoIncrement(  CloudLibrary model,   Number id) {
        // Receives the key generated by an insert and narrows it to long for the model.
        model.setId(id.longValue());
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(  CloudLibrary model) {
        // The primary key clause is the id alone.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final boolean exists(CloudLibrary model,   DatabaseWrapper wrapper) {
        // A model whose id is 0 or negative counts as absent without querying; otherwise the
        // result depends on whether a row with that id is found.
        return model.getId() > 0 && SQLite.selectCountOf()
        .from(CloudLibrary.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final String getCreationQuery() {
        // Dates are stored as INTEGER holding the converter's Long values. IF NOT EXISTS lets this
        // run against an already created table without error.
        return "CREATE TABLE IF NOT EXISTS `CloudLibrary`(`name` TEXT, `description` TEXT, `queryString` TEXT, `extraAttributes` TEXT, `parentUniqueId` TEXT, `storageId` TEXT, `fetchSource` INTEGER, `encryptionType` INTEGER, `digest` TEXT, `syncStatus` INTEGER, `status` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `CloudLibrary`(`name`,`description`,`queryString`,`extraAttributes`,`parentUniqueId`,`storageId`,`fetchSource`,`encryptionType`,`digest`,`syncStatus`,`status`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `CloudLibrary`(`id`,`name`,`description`,`queryString`,`extraAttributes`,`parentUniqueId`,`storageId`,`fetchSource`,`encryptionType`,`digest`,`syncStatus`,`status`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void loadFromCursor(  FlowCursor cursor,   CloudLibrary model) {
        // Missing or NULL columns come back as null for text fields and 0 for the numeric fields
        // read below.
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
        // getColumnIndex returns -1 when the cursor lacks the column; in that case, and for a NULL
        // value, the converter is given null.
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
    public final String getUpdateStatementQuery() {
        // The column order here fixes the bind positions used in bindToUpdateStatement.
        return "UPDATE `CloudLibrary` SET `name`=?,`description`=?,`queryString`=?,`extraAttributes`=?,`parentUniqueId`=?,`storageId`=?,`fetchSource`=?,`encryptionType`=?,`digest`=?,`syncStatus`=?,`status`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
    }

    @Override
    public final CloudLibrary newInstance() {
        return new CloudLibrary();
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `CloudLibrary` WHERE `id`=?";
    }

    @Override
    public final ModelSaver<CloudLibrary> createSingleModelSaver() {
        // Uses DBFlow's saver for autoincrementing models, which relies on getAutoIncrementingId
        // and updateAutoIncrement to handle the generated key.
        return new AutoIncrementModelSaver< CloudLibrary>();
    }
}
