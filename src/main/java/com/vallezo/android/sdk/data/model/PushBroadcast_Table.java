/*
 * Maps PushBroadcast objects to the PushBroadcast SQLite table for DBFlow by supplying the table's
 * SQL strings, binding model fields to statement parameters and ContentValues, and reading cursor
 * rows back into models. Static properties name each column for building queries. A DateConverter
 * taken from the database holder turns createdAt and updatedAt into stored numbers and back. The
 * auto-increment id links inserts, updates, deletes and existence checks.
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
 * Adapter between PushBroadcast and its table. The column order in each SQL string and its bind
 * method must match, or values land in the wrong columns.
 */
public final class PushBroadcast_Table extends ModelAdapter<PushBroadcast> {
    /**
     * Each Property names one column for building typed query conditions, such as
     * isReaded.is(false) in PushBroadcast.
     */
    public static final Property<String> title = new Property<String>(PushBroadcast.class, "title");

    public static final Property<String> content = new Property<String>(PushBroadcast.class, "content");

    public static final Property<String> action = new Property<String>(PushBroadcast.class, "action");

    public static final Property<String> type = new Property<String>(PushBroadcast.class, "type");

    public static final Property<String> url = new Property<String>(PushBroadcast.class, "url");

    public static final Property<Boolean> isReaded = new Property<Boolean>(PushBroadcast.class, "isReaded");

    /**
     * id is declared INTEGER PRIMARY KEY AUTOINCREMENT in the CREATE statement, so SQLite supplies
     * it when a row is inserted without one.
     */
    public static final Property<Long> id = new Property<Long>(PushBroadcast.class, "id");

    public static final Property<String> guid = new Property<String>(PushBroadcast.class, "guid");

    public static final Property<String> idString = new Property<String>(PushBroadcast.class, "idString");

    /**
     * The getter looks up the registered adapter for the model class and returns its
     * DateConverter, so conditions on createdAt convert Date arguments to stored numbers the same
     * way the bind methods do.
     */
    public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(PushBroadcast.class, "createdAt", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((PushBroadcast_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
                }
            });

    /**
     * Uses the same converter lookup as createdAt.
     */
    public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(PushBroadcast.class, "updatedAt", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((PushBroadcast_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
                }
            });

    /**
     * This order matches the CREATE statement: title first, updatedAt last.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{title, content, action, type, url, isReaded, id, guid, idString, createdAt, updatedAt};

    /**
     * All bind methods and loadFromCursor use this converter to turn Date values into stored longs
     * and back.
     */
    private final DateConverter global_typeConverterDateConverter;

    public PushBroadcast_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The cast assumes the converter registered for Date is a DateConverter, and any other
        // type throws ClassCastException here.
        global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final Class<PushBroadcast> getModelClass() {
        return PushBroadcast.class;
    }

    @Override
    public final String getTableName() {
        return "`PushBroadcast`";
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quoting first lets both title and `title` reach the same case, since every label below
        // is backtick-quoted.
        String name = QueryBuilder.quoteIfNeeded(columnName);
        switch (name) {
            case "`title`": {
                return title;
            }
            case "`content`": {
                return content;
            }
            case "`action`": {
                return action;
            }
            case "`type`": {
                return type;
            }
            case "`url`": {
                return url;
            }
            case "`isReaded`": {
                return isReaded;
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
            // Any name outside these eleven columns is rejected with an exception instead of
            // returning null.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(PushBroadcast model, Number id) {
        // Writes the row id that SQLite assigned back into the model, and longValue narrows
        // whatever Number type is passed.
        model.setId(id.longValue());
    }

    @Override
    public final Number getAutoIncrementingId(PushBroadcast model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The full insert puts id first: bindToStatement binds id at parameter 1 and, through
        // start 1, title at 2 through updatedAt at 11.
        return "INSERT INTO `PushBroadcast`(`id`,`title`,`content`,`action`,`type`,`url`,`isReaded`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out id so AUTOINCREMENT chooses it, and bindToInsertStatement with start 0 binds
        // title at 1 through updatedAt at 10.
        return "INSERT INTO `PushBroadcast`(`title`,`content`,`action`,`type`,`url`,`isReaded`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Takes twelve parameters, the eleven SET values with id as the seventh and then the WHERE
        // id as the twelfth, and bindToUpdateStatement fills both id slots with the same value so
        // the row keeps its key.
        return "UPDATE `PushBroadcast` SET `title`=?,`content`=?,`action`=?,`type`=?,`url`=?,`isReaded`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Deletes by primary key alone, and bindToDeleteStatement binds the model id as its only
        // parameter.
        return "DELETE FROM `PushBroadcast` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `PushBroadcast`(`title` TEXT, `content` TEXT, `action` TEXT, `type` TEXT, `url` TEXT, `isReaded` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, PushBroadcast model, int start) {
        // Positions are offset by start so one method serves both insert forms: start 0 for the
        // insert without id, and start 1 when id already holds parameter 1.
        statement.bindStringOrNull(start + 1, model.title);
        statement.bindStringOrNull(start + 2, model.content);
        statement.bindStringOrNull(start + 3, model.action);
        statement.bindStringOrNull(start + 4, model.type);
        statement.bindStringOrNull(start + 5, model.url);
        // The boolean is stored in an INTEGER column as 1 or 0.
        statement.bindLong(start + 6, model.isReaded ? 1L : 0L);
        statement.bindStringOrNull(start + 7, model.getGuid());
        statement.bindStringOrNull(start + 8, model.getIdString());
        // A null date binds SQL NULL without calling the converter, and a set date is converted to
        // its stored number.
        statement.bindNumberOrNull(start + 9, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(start + 10, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, PushBroadcast model) {
        // Keys are backtick-quoted column names, and id is left out so an insert from these values
        // lets SQLite assign it.
        values.put("`title`", model.title);
        values.put("`content`", model.content);
        values.put("`action`", model.action);
        values.put("`type`", model.type);
        values.put("`url`", model.url);
        values.put("`isReaded`", model.isReaded ? 1 : 0);
        values.put("`guid`", model.getGuid());
        values.put("`idString`", model.getIdString());
        values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    @Override
    public final void bindToContentValues(ContentValues values, PushBroadcast model) {
        // Puts id ahead of the other values for writes that must carry the existing key.
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, PushBroadcast model) {
        // id takes parameter 1, so the insert binds shift up by one to match
        // getCompiledStatementQuery.
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, PushBroadcast model) {
        statement.bindStringOrNull(1, model.title);
        statement.bindStringOrNull(2, model.content);
        statement.bindStringOrNull(3, model.action);
        statement.bindStringOrNull(4, model.type);
        statement.bindStringOrNull(5, model.url);
        statement.bindLong(6, model.isReaded ? 1L : 0L);
        // id is written again in the SET list at its CREATE-order position.
        statement.bindLong(7, model.getId());
        statement.bindStringOrNull(8, model.getGuid());
        statement.bindStringOrNull(9, model.getIdString());
        statement.bindNumberOrNull(10, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(11, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
        // This WHERE parameter selects the row by the same id.
        statement.bindLong(12, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, PushBroadcast model) {
        statement.bindLong(1, model.getId());
    }

    @Override
    public final boolean exists(PushBroadcast model, DatabaseWrapper wrapper) {
        // Ids of 0 or below count as unsaved without running a query, and otherwise it counts the
        // rows that match the id clause.
        return model.getId() > 0 && SQLite.selectCountOf()
                .from(PushBroadcast.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(PushBroadcast model) {
        // Builds the primary key condition id = model id that exists uses.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, PushBroadcast model) {
        // String columns that are absent or NULL get the cursor's default instead of throwing.
        model.title = cursor.getStringOrDefault("title");
        model.content = cursor.getStringOrDefault("content");
        model.action = cursor.getStringOrDefault("action");
        model.type = cursor.getStringOrDefault("type");
        model.url = cursor.getStringOrDefault("url");
        // getColumnIndex returns -1 when the query did not select isReaded, and both that case and
        // NULL give false.
        int index_isReaded = cursor.getColumnIndex("isReaded");
        if (index_isReaded != -1 && !cursor.isNull(index_isReaded)) {
            model.isReaded = cursor.getBoolean(index_isReaded);
        } else {
            model.isReaded = false;
        }
        // A missing or NULL id falls back to the cursor's long default.
        model.setId(cursor.getLongOrDefault("id"));
        model.setGuid(cursor.getStringOrDefault("guid"));
        model.setIdString(cursor.getStringOrDefault("idString"));
        // A present, non-null timestamp is converted from its stored long.
        int index_createdAt = cursor.getColumnIndex("createdAt");
        if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
            model.setCreatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_createdAt)));
        } else {
            // A NULL or unselected timestamp is still passed through the converter as null, so a
            // reused model does not keep an old date.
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
    public final PushBroadcast newInstance() {
        // Creates the blank model that row loading fills in.
        return new PushBroadcast();
    }

    @Override
    public final ModelSaver<PushBroadcast> createSingleModelSaver() {
        // Returns a saver for a table keyed by an auto-increment id, which works with
        // updateAutoIncrement and getAutoIncrementingId.
        return new AutoIncrementModelSaver<PushBroadcast>();
    }
}
