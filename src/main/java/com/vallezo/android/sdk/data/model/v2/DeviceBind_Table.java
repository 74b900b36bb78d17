/*
 * Maps DeviceBind objects to and from the SQLite table `DeviceBind` through a DBFlow ModelAdapter.
 * Five text columns are copied straight from public fields, and guid, idString, id and the two
 * dates go through accessors. `_id` is an ordinary TEXT column, while the autoincrementing integer
 * `id` is the primary key that update, delete and existence checks match on. Each bind method
 * fills the placeholders of its SQL string in that string's column order, loadFromCursor reverses
 * the mapping, and dates go through the DateConverter fetched from the DatabaseHolder at
 * construction.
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

public final class DeviceBind_Table extends ModelAdapter<DeviceBind> {
    /**
     * `_id` is plain TEXT with no key or uniqueness constraint; rows are identified only by `id`.
     */
    public static final Property<String> _id = new Property<String>(DeviceBind.class, "_id");

    /**
     * In methods whose DeviceBind parameter is named model, that parameter hides this static
     * Property, so model.model there is the entity's field; getProperty has no such parameter and
     * returns this Property.
     */
    public static final Property<String> model = new Property<String>(DeviceBind.class, "model");

    public static final Property<String> mac = new Property<String>(DeviceBind.class, "mac");

    public static final Property<String> installationId = new Property<String>(DeviceBind.class, "installationId");

    public static final Property<String> tag = new Property<String>(DeviceBind.class, "tag");

    public static final Property<Long> id = new Property<Long>(DeviceBind.class, "id");

    public static final Property<String> guid = new Property<String>(DeviceBind.class, "guid");

    public static final Property<String> idString = new Property<String>(DeviceBind.class, "idString");

    /**
     * The getter fetches the adapter FlowManager has registered for the model class and returns
     * its dateConverter, so this property converts values only after FlowManager holds a
     * DeviceBind_Table for that class.
     */
    public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(DeviceBind.class, "createdAt", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> fieldType) {
                    DeviceBind_Table adapter = (DeviceBind_Table)
                            FlowManager.getInstanceAdapter(fieldType);
                    return adapter.dateConverter;
                }
            });

    public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(DeviceBind.class, "updatedAt", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> fieldType) {
                    DeviceBind_Table adapter = (DeviceBind_Table)
                            FlowManager.getInstanceAdapter(fieldType);
                    return adapter.dateConverter;
                }
            });

    /**
     * Same order as the CREATE TABLE columns; getAllColumnProperties returns this shared array, so
     * changes to its contents reach every caller.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{_id, model, mac, installationId, tag, id,
            guid, idString, createdAt, updatedAt};

    /**
     * Used for both date columns in every bind method and in loadFromCursor, turning a Date into a
     * stored Long and back.
     */
    private final DateConverter dateConverter;

    public DeviceBind_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        TypeConverter typeConverterForClass = holder.getTypeConverterForClass(Date.class);
        // Throws ClassCastException during construction if the holder's converter for Date is not
        // a DateConverter.
        dateConverter = (DateConverter) typeConverterForClass;
    }

    @Override
    public final ModelSaver<DeviceBind> createSingleModelSaver() {
        // This saver uses getAutoIncrementingId and updateAutoIncrement so that the key SQLite
        // creates on insert is copied onto the model.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final Class<DeviceBind> getModelClass() {
        return DeviceBind.class;
    }

    @Override
    public final String getTableName() {
        return "`DeviceBind`";
    }

    @Override
    public final String getCreationQuery() {
        // `id` is the AUTOINCREMENT key even though a `_id` column also exists; any column reorder
        // must also be made in ALL_COLUMN_PROPERTIES, the three statement strings and the bind
        // methods.
        return "CREATE TABLE IF NOT EXISTS `DeviceBind`(`_id` TEXT, `model` TEXT, `mac` TEXT, `installationId` TEXT, `tag` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Omits `id`, leaving nine placeholders that bindToInsertStatement fills with start 0.
        return "INSERT INTO `DeviceBind`(`_id`,`model`,`mac`,`installationId`,`tag`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Ten placeholders with `id` first, filled by bindToStatement.
        return "INSERT INTO `DeviceBind`(`id`,`_id`,`model`,`mac`,`installationId`,`tag`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Eleven placeholders: `id` is the sixth SET value and again the WHERE key in slot 11.
        return "UPDATE `DeviceBind` SET `_id`=?,`model`=?,`mac`=?,`installationId`=?,`tag`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `DeviceBind` WHERE `id`=?";
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }


    @Override
    public final Number getAutoIncrementingId(DeviceBind model) {
        // The same value that exists checks for being above 0.
        return model.getId();
    }

    @Override
    public final void updateAutoIncrement(DeviceBind model, Number id) {
        // Stores the generated row key on the model as a long.
        model.setId(id.longValue());
    }

    @Override
    public final void bindToInsertValues(ContentValues values, DeviceBind model) {
        // Copies the five text columns straight from public fields; quoted keys match the column
        // names, and `id` is left out so SQLite can assign it.
        values.put("`_id`", model._id);
        values.put("`model`", model.model);
        values.put("`mac`", model.mac);
        values.put("`installationId`", model.installationId);
        values.put("`tag`", model.tag);
        values.put("`guid`", model.getGuid());
        values.put("`idString`", model.getIdString());
        values.put("`createdAt`", model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
        values.put("`updatedAt`", model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    @Override
    public final void bindToContentValues(ContentValues values, DeviceBind model) {
        // Adds `id` ahead of the insert fields so the values describe the complete row, key
        // included.
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, DeviceBind model, int start) {
        // With start 0, `_id` lands in slot 1 and updatedAt in slot 9; with start 1 every slot
        // moves up by one.
        statement.bindStringOrNull(1 + start, model._id);
        statement.bindStringOrNull(2 + start, model.model);
        statement.bindStringOrNull(3 + start, model.mac);
        statement.bindStringOrNull(4 + start, model.installationId);
        statement.bindStringOrNull(5 + start, model.tag);
        statement.bindStringOrNull(6 + start, model.getGuid());
        statement.bindStringOrNull(7 + start, model.getIdString());
        statement.bindNumberOrNull(8 + start, model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(9 + start, model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, DeviceBind model) {
        // Slot 1 holds the id, then start 1 places `_id` in slot 2 through updatedAt in slot 10,
        // matching the ten placeholders of getCompiledStatementQuery.
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, DeviceBind model) {
        // Follows the SET order of getUpdateStatementQuery, where `id` comes after `tag`, so slots
        // from 6 on differ from the insert binding.
        statement.bindStringOrNull(1, model._id);
        statement.bindStringOrNull(2, model.model);
        statement.bindStringOrNull(3, model.mac);
        statement.bindStringOrNull(4, model.installationId);
        statement.bindStringOrNull(5, model.tag);
        statement.bindLong(6, model.getId());
        statement.bindStringOrNull(7, model.getGuid());
        statement.bindStringOrNull(8, model.getIdString());
        statement.bindNumberOrNull(9, model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(10, model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
        // Binds the WHERE key with the same id as slot 6, so the row keeps its key after the
        // update.
        statement.bindLong(11, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, DeviceBind model) {
        statement.bindLong(1, model.getId());
    }

    @Override
    public final boolean exists(DeviceBind model, DatabaseWrapper databaseWrapper) {
        // A model whose id is 0 or less gives false without touching the database; otherwise a
        // count query on the primary key clause decides.
        return model.getId() > 0 && SQLite.selectCountOf()
                .from(DeviceBind.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(DeviceBind model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, DeviceBind model) {
        // Columns are looked up by name, so a cursor without one of them leaves a default instead
        // of failing; the text fields are assigned directly, bypassing any setter.
        model._id = cursor.getStringOrDefault("_id");
        model.model = cursor.getStringOrDefault("model");
        model.mac = cursor.getStringOrDefault("mac");
        model.installationId = cursor.getStringOrDefault("installationId");
        model.tag = cursor.getStringOrDefault("tag");
        model.setId(cursor.getLongOrDefault("id"));
        model.setGuid(cursor.getStringOrDefault("guid"));
        model.setIdString(cursor.getStringOrDefault("idString"));
        // A missing createdAt column (index -1) and a stored NULL take the same path, giving the
        // converter a null Long; any other value is read as a long and converted back to a Date.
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
    public final DeviceBind newInstance() {
        return new DeviceBind();
    }

    @Override
    public final Property getProperty(String name) {
        // Bare names gain backticks first, so "mac" and "`mac`" both return the mac property;
        // names of no column in this table throw IllegalArgumentException.
        final String quoted = QueryBuilder.quoteIfNeeded(name);
        switch (quoted) {
            case "`_id`": {
                return _id;
            }
            case "`model`": {
                return model;
            }
            case "`mac`": {
                return mac;
            }
            case "`installationId`": {
                return installationId;
            }
            case "`tag`": {
                return tag;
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
