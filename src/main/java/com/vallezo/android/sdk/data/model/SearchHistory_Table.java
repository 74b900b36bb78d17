/*
 * Maps SearchHistory objects to and from the SQLite table `SearchHistory` for DBFlow. It supplies
 * the table's SQL text, binds model fields into prepared statements and ContentValues, and reads
 * rows back from a cursor. The `id` column is the autoincrement key, so the insert bindings leave
 * it out and SQLite assigns it. The two Date fields are stored as INTEGER through one
 * DateConverter taken from the DatabaseHolder at construction. The static createdAt and updatedAt
 * properties reach that same converter by looking this adapter up through FlowManager.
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

public final class SearchHistory_Table extends ModelAdapter<SearchHistory> {
    public static final Property<String> content = new Property<>(SearchHistory.class, "content");
    public static final Property<Long> id = new Property<>(SearchHistory.class, "id");
    public static final Property<String> guid = new Property<>(SearchHistory.class, "guid");
    public static final Property<String> idString = new Property<>(SearchHistory.class, "idString");
    /**
     * The converter is fetched lazily through FlowManager each time it is needed, because this
     * static field is built before any adapter instance, and so before dateConverter exists. The
     * cast assumes the adapter registered for cls is a SearchHistory_Table.
     */
    public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty(SearchHistory.class, "createdAt", true, new TypeConvertedProperty.TypeConverterGetter() {
        public TypeConverter getTypeConverter(Class<?> cls) {
            return ((SearchHistory_Table) FlowManager.getInstanceAdapter(cls)).dateConverter;
        }
    });
    public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty(SearchHistory.class, "updatedAt", true, new TypeConvertedProperty.TypeConverterGetter() {
        public TypeConverter getTypeConverter(Class<?> cls) {
            return ((SearchHistory_Table) FlowManager.getInstanceAdapter(cls)).dateConverter;
        }
    });
    /**
     * Follows the column order of the creation query, with content before id, not the order of the
     * insert statement.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {content, id, guid, idString, createdAt, updatedAt};
    /**
     * Set once in the constructor and used for every read and write of createdAt and updatedAt; a
     * null Date is never passed to it on the write side.
     */
    private final DateConverter dateConverter;

    /**
     * Unlike the insert query, this one includes id as the first placeholder, which matches
     * bindToStatement binding id at 1 and then shifting the insert bindings by one.
     */
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `SearchHistory`(`id`,`content`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?)";
    }

    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `SearchHistory`(`content` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `SearchHistory` WHERE `id`=?";
    }

    /**
     * Leaves out id so AUTOINCREMENT assigns it; the five placeholders line up with
     * bindToInsertStatement at offset 0.
     */
    public final String getInsertStatementQuery() {
        return "INSERT INTO `SearchHistory`(`content`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?)";
    }

    public final String getTableName() {
        return "`SearchHistory`";
    }

    /**
     * Has seven placeholders: the six SET values in the order bindToUpdateStatement binds them,
     * with id second, then id again for the WHERE clause.
     */
    public final String getUpdateStatementQuery() {
        return "UPDATE `SearchHistory` SET `content`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
    }

    /**
     * Stores a key assigned by the database back into the model; the Number is narrowed with
     * longValue whatever its subtype.
     */
    public final void updateAutoIncrement(SearchHistory searchHistory, Number number) {
        searchHistory.setId(number.longValue());
    }

    public final Number getAutoIncrementingId(SearchHistory searchHistory) {
        return Long.valueOf(searchHistory.getId());
    }

    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    public final Class<SearchHistory> getModelClass() {
        return SearchHistory.class;
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    public final SearchHistory newInstance() {
        return new SearchHistory();
    }

    public SearchHistory_Table(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        this.dateConverter = (DateConverter) databaseHolder.getTypeConverterForClass(Date.class);
    }

    /**
     * Backticks are added if they are missing, so both "createdAt" and "`createdAt`" resolve to
     * the same property. Any name that is not one of the six columns throws
     * IllegalArgumentException.
     */
    public final Property getProperty(String str) {
        String quoteIfNeeded = QueryBuilder.quoteIfNeeded(str);
        switch (quoteIfNeeded) {
            case "`createdAt`":
                return createdAt;
            case "`updatedAt`":
                return updatedAt;
            case "`id`":
                return id;
            case "`guid`":
                return guid;
            case "`idString`":
                return idString;
            case "`content`":
                return content;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * The offset i shifts all five positions. With i = 0 it fills placeholders 1..5 of the insert
     * query; with i = 1, from bindToStatement, it fills 2..6 of the compiled query. Null dates are
     * bound as SQL NULL and are not converted.
     */
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, SearchHistory searchHistory, int i) {
        databaseStatement.bindStringOrNull(1 + i, searchHistory.getContent());
        databaseStatement.bindStringOrNull(2 + i, searchHistory.getGuid());
        databaseStatement.bindStringOrNull(3 + i, searchHistory.getIdString());
        Date createdAt2 = searchHistory.getCreatedAt();
        Long l = null;
        databaseStatement.bindNumberOrNull(4 + i, createdAt2 != null ? this.dateConverter.getDBValue(searchHistory.getCreatedAt()) : null);
        if (searchHistory.getUpdatedAt() != null) {
            l = this.dateConverter.getDBValue(searchHistory.getUpdatedAt());
        }
        databaseStatement.bindNumberOrNull(5 + i, l);
    }

    /**
     * Keys are the backticked column names. id is left out here for the same reason as in the
     * insert query.
     */
    public final void bindToInsertValues(ContentValues contentValues, SearchHistory searchHistory) {
        contentValues.put("`content`", searchHistory.getContent());
        contentValues.put("`guid`", searchHistory.getGuid());
        contentValues.put("`idString`", searchHistory.getIdString());
        Date createdAt2 = searchHistory.getCreatedAt();
        Long l = null;
        contentValues.put("`createdAt`", createdAt2 != null ? this.dateConverter.getDBValue(searchHistory.getCreatedAt()) : null);
        if (searchHistory.getUpdatedAt() != null) {
            l = this.dateConverter.getDBValue(searchHistory.getUpdatedAt());
        }
        contentValues.put("`updatedAt`", l);
    }

    /**
     * Adds the key first and then reuses the insert mapping, so the values carry all six columns.
     */
    public final void bindToContentValues(ContentValues contentValues, SearchHistory searchHistory) {
        contentValues.put("`id`", Long.valueOf(searchHistory.getId()));
        bindToInsertValues(contentValues, searchHistory);
    }

    /**
     * Binds id at position 1 and the other five columns at 2..6, matching the column list of
     * getCompiledStatementQuery.
     */
    public final void bindToStatement(DatabaseStatement databaseStatement, SearchHistory searchHistory) {
        databaseStatement.bindLong(1, searchHistory.getId());
        bindToInsertStatement(databaseStatement, searchHistory, 1);
    }

    /**
     * These positions follow the SET list, where id is second, so the insert helper with its
     * different order cannot be reused. Position 7 binds id again as the WHERE key, so the row
     * keeps its id.
     */
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, SearchHistory searchHistory) {
        databaseStatement.bindStringOrNull(1, searchHistory.getContent());
        databaseStatement.bindLong(2, searchHistory.getId());
        databaseStatement.bindStringOrNull(3, searchHistory.getGuid());
        databaseStatement.bindStringOrNull(4, searchHistory.getIdString());
        Date createdAt2 = searchHistory.getCreatedAt();
        Long l = null;
        databaseStatement.bindNumberOrNull(5, createdAt2 != null ? this.dateConverter.getDBValue(searchHistory.getCreatedAt()) : null);
        if (searchHistory.getUpdatedAt() != null) {
            l = this.dateConverter.getDBValue(searchHistory.getUpdatedAt());
        }
        databaseStatement.bindNumberOrNull(6, l);
        databaseStatement.bindLong(7, searchHistory.getId());
    }

    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, SearchHistory searchHistory) {
        databaseStatement.bindLong(1, searchHistory.getId());
    }

    /**
     * An id of 0 or less counts as not yet saved and no query runs. Otherwise a COUNT on the
     * primary-key clause decides.
     */
    public final boolean exists(SearchHistory searchHistory, DatabaseWrapper databaseWrapper) {
        return searchHistory.getId() > 0 && SQLite.selectCountOf(new IProperty[0]).from(SearchHistory.class).where(getPrimaryConditionClause(searchHistory)).hasData(databaseWrapper);
    }

    /**
     * The primary key is the id column alone, so this clause is a single equality; exists uses it.
     */
    public final OperatorGroup getPrimaryConditionClause(SearchHistory searchHistory) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(Long.valueOf(searchHistory.getId())));
        return clause;
    }

    /**
     * For each date, a missing column (index -1) or an SQL NULL is handed to the converter as
     * null. The model then gets whatever the converter returns for null, and no read of a missing
     * column is attempted.
     */
    public final void loadFromCursor(FlowCursor flowCursor, SearchHistory searchHistory) {
        searchHistory.setContent(flowCursor.getStringOrDefault("content"));
        searchHistory.setId(flowCursor.getLongOrDefault("id"));
        searchHistory.setGuid(flowCursor.getStringOrDefault("guid"));
        searchHistory.setIdString(flowCursor.getStringOrDefault("idString"));
        int columnIndex = flowCursor.getColumnIndex("createdAt");
        if (columnIndex == -1 || flowCursor.isNull(columnIndex)) {
            searchHistory.setCreatedAt(this.dateConverter.getModelValue(null));
        } else {
            searchHistory.setCreatedAt(this.dateConverter.getModelValue(Long.valueOf(flowCursor.getLong(columnIndex))));
        }
        int columnIndex2 = flowCursor.getColumnIndex("updatedAt");
        if (columnIndex2 == -1 || flowCursor.isNull(columnIndex2)) {
            searchHistory.setUpdatedAt(this.dateConverter.getModelValue(null));
        } else {
            searchHistory.setUpdatedAt(this.dateConverter.getModelValue(Long.valueOf(flowCursor.getLong(columnIndex2))));
        }
    }

    /**
     * The autoincrement saver matches the id column, whose value the database assigns.
     */
    public final ModelSaver<SearchHistory> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }
}
