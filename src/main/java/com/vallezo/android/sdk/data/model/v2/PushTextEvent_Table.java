/*
 * Maps SystemKeyValueItem-style PushTextEvent objects to rows of the PushTextEvent SQLite table
 * for DBFlow: column properties, the SQL text, and the code that binds a model to statement
 * placeholders or reads a row back. Each bind method's index order must match the column order of
 * the query it fills. Both dates go through one DateConverter taken from the DatabaseHolder in the
 * constructor. Plain inserts leave id out, and the new key is written back to the model by
 * updateAutoIncrement.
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

public final class PushTextEvent_Table extends ModelAdapter<PushTextEvent> {
    /**
     * Primary Key
     */
    public static final Property<Long> id = new Property<Long>(PushTextEvent.class, "id");

    public static final Property<String> guid = new Property<String>(PushTextEvent.class, "guid");

    public static final Property<String> idString = new Property<String>(PushTextEvent.class, "idString");

    /**
     * The converter is an instance field, so this getter fetches the adapter registered with
     * FlowManager for the model class and casts it to PushTextEvent_Table to reach it.
     */
    public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(PushTextEvent.class, "createdAt", true,
    new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((PushTextEvent_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
    });

    public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(PushTextEvent.class, "updatedAt", true,
    new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((PushTextEvent_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
    });

    public static final Property<String> title = new Property<String>(PushTextEvent.class, "title");

    public static final Property<String> content = new Property<String>(PushTextEvent.class, "content");

    public static final Property<Boolean> hasReaded = new Property<Boolean>(PushTextEvent.class, "hasReaded");

    /**
     * Same order as the columns in getCreationQuery, with id fourth rather than first.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {title, content, hasReaded, id, guid, idString, createdAt, updatedAt};

    /**
     * Turns Date into the Long stored in the createdAt and updatedAt INTEGER columns and back;
     * used by every bind and load method and by both static date properties.
     */
    private final DateConverter global_typeConverterDateConverter;

    /**
     * The cast needs the holder's Date converter to be a DateConverter; any other type throws
     * ClassCastException when the adapter is built.
     */
    public PushTextEvent_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final Number getAutoIncrementingId(PushTextEvent model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final Class<PushTextEvent> getModelClass() {
        return PushTextEvent.class;
    }

    @Override
    public final String getTableName() {
        return "`PushTextEvent`";
    }

    /**
     * id.longValue() narrows whatever Number the insert returned to the model's long id.
     */
    @Override
    public final void updateAutoIncrement(PushTextEvent model, Number id) {
        model.setId(id.longValue());
    }

    /**
     * Rows are matched on id alone, so guid and idString play no part in update, delete or exists.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(PushTextEvent model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Fills the seven non-id columns at start+1 to start+7: with start 0 they are the seven
     * placeholders of getInsertStatementQuery, and with start 1 they follow the id that
     * bindToStatement puts at position 1.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, PushTextEvent model, int start) {
        statement.bindStringOrNull(start + 1, model.title);
        statement.bindStringOrNull(start + 2, model.content);
        // Stored as INTEGER 1 or 0, which loadFromCursor turns back into a boolean.
        statement.bindLong(start + 3, model.hasReaded ? 1L : 0L);
        statement.bindStringOrNull(start + 4, model.getGuid());
        statement.bindStringOrNull(start + 5, model.getIdString());
        // A null date binds SQL NULL without calling the converter; otherwise the converter's Long
        // is bound.
        statement.bindNumberOrNull(start + 6,model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(start + 7,model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    /**
     * Same columns and null handling as bindToInsertStatement, keyed by backtick-quoted names; id
     * is added only by bindToContentValues.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, PushTextEvent model) {
        values.put("`title`", model.title);
        values.put("`content`", model.content);
        values.put("`hasReaded`", model.hasReaded ? 1 : 0);
        values.put("`guid`", model.getGuid());
        values.put("`idString`", model.getIdString());
        values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    /**
     * Fills the eight placeholders of getCompiledStatementQuery: id at 1, then the rest at 2 to 8
     * by passing start 1.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, PushTextEvent model) {
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, PushTextEvent model) {
        contentValues.put("`id`", model.getId());
        bindToInsertValues(contentValues, model);
    }

    /**
     * Positions 1 to 8 follow the SET list of getUpdateStatementQuery, which rewrites id to itself
     * at 4, and position 9 is the WHERE id; reordering that query means renumbering these binds.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, PushTextEvent model) {
        statement.bindStringOrNull(1, model.title);
        statement.bindStringOrNull(2, model.content);
        statement.bindLong(3, model.hasReaded ? 1L : 0L);
        statement.bindLong(4, model.getId());
        statement.bindStringOrNull(5, model.getGuid());
        statement.bindStringOrNull(6, model.getIdString());
        statement.bindNumberOrNull(7,model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(8,model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
        statement.bindLong(9, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, PushTextEvent model) {
        statement.bindLong(1, model.getId());
    }

    /**
     * Columns are found by name, so a cursor lacking some of them still loads: absent or NULL
     * hasReaded becomes false, and a missing date gets whatever the converter returns for null.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, PushTextEvent model) {
        model.title = cursor.getStringOrDefault("title");
        model.content = cursor.getStringOrDefault("content");
        int index_hasReaded = cursor.getColumnIndex("hasReaded");
        // getColumnIndex gives -1 for an absent column, so that is tested before isNull is called
        // with the index.
        if (index_hasReaded != -1 && !cursor.isNull(index_hasReaded)) {
            model.hasReaded = cursor.getBoolean(index_hasReaded);
        } else {
            model.hasReaded = false;
        }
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

    /**
     * An id of zero or less, as on a model never inserted, returns false without running the count
     * query.
     */
    @Override
    public final boolean exists(PushTextEvent model, DatabaseWrapper wrapper) {
        return model.getId() > 0 && SQLite.selectCountOf().from(PushTextEvent.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    /**
     * DBFlow's saver for tables with an auto-increment key, which depends on getAutoIncrementingId
     * and updateAutoIncrement above.
     */
    @Override
    public final ModelSaver<PushTextEvent> createSingleModelSaver() {
        return new AutoIncrementModelSaver<PushTextEvent>();
    }

    @Override
    public final PushTextEvent newInstance() {
        return new PushTextEvent();
    }

    /**
     * quoteIfNeeded lets callers pass title or `title`, both matching a case below; a name not in
     * this table throws IllegalArgumentException.
     */
    @Override
    public final Property getProperty(String name) {
        name = QueryBuilder.quoteIfNeeded(name);
        switch (name) {
        case "`title`":{
            return title;
        }
        case "`content`":{
            return content;
        }
        case "`hasReaded`":{
            return hasReaded;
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
     * Leaves id out so SQLite assigns the next AUTOINCREMENT key.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `PushTextEvent`(`title`,`content`,`hasReaded`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `PushTextEvent`(`id`,`title`,`content`,`hasReaded`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?)";
    }

    /**
     * IF NOT EXISTS lets this run again on a database that already has the table.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `PushTextEvent`(`title` TEXT, `content` TEXT, `hasReaded` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `PushTextEvent` SET `title`=?,`content`=?,`hasReaded`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `PushTextEvent` WHERE `id`=?";
    }
}
