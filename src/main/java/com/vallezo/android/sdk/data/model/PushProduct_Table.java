/*
 * Maps PushProduct objects to and from a SQLite table called PushProduct through the DBFlow
 * ModelAdapter contract. It supplies the SQL text for create, insert, update and delete, binds
 * model fields to the placeholders of those statements or to ContentValues, and fills a model back
 * from a cursor row. Plain columns are copied directly. Collection, map and Date fields pass
 * through converter instances held by the adapter, and the static TypeConvertedProperty columns
 * reach those converters by looking up this adapter through FlowManager. The numeric id column is
 * the auto-incrementing primary key: it is used in every WHERE clause and stored back on the model
 * after an insert. Each bind method must keep the same column order as its matching query string,
 * or values land in the wrong columns.
 */
package com.vallezo.android.sdk.data.model;

import android.content.ContentValues;

import com.vallezo.android.sdk.data.converter.ListIntegerConverter;
import com.vallezo.android.sdk.data.converter.ListStringConverter;
import com.vallezo.android.sdk.data.converter.SetPeopleConverter;
import com.vallezo.android.sdk.data.converter.SetStringConverter;
import com.vallezo.android.sdk.data.converter.StorageConverter;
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
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PushProduct_Table extends ModelAdapter<PushProduct> {
    /**
     * Looks up the shared {@link DateConverter} from the database holder.
     */
    public PushProduct_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {

        // super(databaseDefinition) has to run before anything else in the constructor. The five
        // per-adapter converter fields are then set by their own initializers, and only the Date
        // converter is taken from the holder instead of being constructed here.
        super(databaseDefinition);
        // The cast assumes the holder registered a DateConverter for Date. The result is the only
        // value ever given to the final global_typeConverterDateConverter field, which every date
        // bind, read and createdAt/updatedAt property depends on.
        global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);

    }

    /**
     * Creates {@link AutoIncrementModelSaver}
     */
    @Override
    public final ModelSaver<PushProduct> createSingleModelSaver() {
        // The saver works with getAutoIncrementingId and updateAutoIncrement further down, which
        // let it read the model's id and store the id the database assigns on insert.
        return new AutoIncrementModelSaver<>();
    }

    /**
     * @return The {@link Class} that represents the table this adapter writes to.
     */
    @Override
    public final Class<PushProduct> getModelClass() {
        return PushProduct.class;
    }

    /**
     * @return All column properties of the underlying table.
     */
    @Override
    public final IProperty[] getAllColumnProperties() {
        // Returns the shared static array itself rather than a copy. Its element order follows the
        // column order of getCreationQuery.
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getTableName() {
        // The name comes back already wrapped in backticks, matching the quoting used in every
        // query string in this adapter.
        return "`PushProduct`";
    }

    /**
     * Binds {@link PushProduct} into the {@link DatabaseStatement}.
     *
     * @param databaseStatement The statement to bind to.
     * @param model             The model from which we get data
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, PushProduct model) {
        // The id goes to placeholder 1, which is the only placeholder in getDeleteStatementQuery
        // (WHERE `id`=?).
        databaseStatement.bindLong(1, model.getId());
    }

    /**
     * Binds {@link PushProduct}, including its primary key, to an {@link ContentValues}.
     *
     * @param contentValues The content values to set data on.
     * @param model         The model from which we get data
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, PushProduct model) {
        // The id is put first and the other 27 columns come from bindToInsertValues, so this map
        // holds all 28 columns. bindToInsertValues used on its own leaves id out.
        contentValues.put("`id`", Long.valueOf(model.getId()));
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, PushProduct model, int start) {
        // Each bind pre-increments start, so a field's placeholder is start plus its position.
        // With start 0, title is 1 and updatedAt is 27, filling the 27 placeholders of
        // getInsertStatementQuery. bindToStatement passes 1, which shifts them to 2 through 28
        // after the id. Adding or reordering a column means changing this sequence,
        // bindToUpdateStatement and all query strings together.
        databaseStatement.bindStringOrNull(++start, model.title);
        databaseStatement.bindStringOrNull(++start, model.name);
        databaseStatement.bindStringOrNull(++start, model.summary);
        databaseStatement.bindStringOrNull(++start, model.description);
        databaseStatement.bindStringOrNull(++start, model.company);
        databaseStatement.bindStringOrNull(++start, model.officialComment);
        databaseStatement.bindStringOrNull(++start, model.textContent);
        // The int and float fields are widened to long and double for binding. They land in the
        // INTEGER and REAL columns declared by getCreationQuery.
        databaseStatement.bindLong(++start, model.rs);
        databaseStatement.bindDouble(++start, model.rating);
        databaseStatement.bindStringOrNull(++start, model.ownerId);
        databaseStatement.bindStringOrNull(++start, model.distributeChannel);
        // Converted fields are tested for null before the converter is called, so a converter
        // never receives null on write. A null collection or map binds SQL NULL; otherwise the
        // converter's String result is stored in the TEXT column.
        databaseStatement.bindStringOrNull(++start, model.publishers != null ? typeConverterSetPeopleConverter.getDBValue(model.publishers) : null);
        databaseStatement.bindStringOrNull(++start, model.authors != null ? typeConverterSetPeopleConverter.getDBValue(model.authors) : null);
        databaseStatement.bindStringOrNull(++start, model.tags != null ? typeConverterSetStringConverter.getDBValue(model.tags) : null);
        databaseStatement.bindStringOrNull(++start, model.domains != null ? typeConverterListIntegerConverter.getDBValue(model.domains) : null);
        databaseStatement.bindStringOrNull(++start, model.category != null ? typeConverterListStringConverter.getDBValue(model.category) : null);
        databaseStatement.bindStringOrNull(++start, model.formats != null ? typeConverterSetStringConverter.getDBValue(model.formats) : null);
        // storage and covers share one StorageConverter instance. Likewise publishers and authors
        // share the SetPeopleConverter, and tags and formats share the SetStringConverter.
        databaseStatement.bindStringOrNull(++start, model.storage != null ? typeConverterStorageConverter.getDBValue(model.storage) : null);
        databaseStatement.bindStringOrNull(++start, model.covers != null ? typeConverterStorageConverter.getDBValue(model.covers) : null);
        databaseStatement.bindStringOrNull(++start, model.coverUrl);
        databaseStatement.bindStringOrNull(++start, model.recordId);
        databaseStatement.bindLong(++start, model.ebook_id);
        databaseStatement.bindLong(++start, model.book_type);
        // guid and idString are read through getters rather than fields, unlike the columns above.
        // They stay at positions 24 and 25, after book_type.
        databaseStatement.bindStringOrNull(++start, model.getGuid());
        databaseStatement.bindStringOrNull(++start, model.getIdString());
        // Each date is turned into a number by the shared DateConverter and bound with
        // bindNumberOrNull, so a missing date stores NULL in the INTEGER column.
        databaseStatement.bindNumberOrNull(++start, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        databaseStatement.bindNumberOrNull(++start, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, PushProduct model) {
        // Placeholders here are fixed numbers instead of an offset: 1 to 28 follow the SET list of
        // getUpdateStatementQuery in order, and 29 is its WHERE clause.
        databaseStatement.bindStringOrNull(1, model.title);
        databaseStatement.bindStringOrNull(2, model.name);
        databaseStatement.bindStringOrNull(3, model.summary);
        databaseStatement.bindStringOrNull(4, model.description);
        databaseStatement.bindStringOrNull(5, model.company);
        databaseStatement.bindStringOrNull(6, model.officialComment);
        databaseStatement.bindStringOrNull(7, model.textContent);
        databaseStatement.bindLong(8, model.rs);
        databaseStatement.bindDouble(9, model.rating);
        databaseStatement.bindStringOrNull(10, model.ownerId);
        databaseStatement.bindStringOrNull(11, model.distributeChannel);
        databaseStatement.bindStringOrNull(12, model.publishers != null ? typeConverterSetPeopleConverter.getDBValue(model.publishers) : null);
        databaseStatement.bindStringOrNull(13, model.authors != null ? typeConverterSetPeopleConverter.getDBValue(model.authors) : null);
        databaseStatement.bindStringOrNull(14, model.tags != null ? typeConverterSetStringConverter.getDBValue(model.tags) : null);
        databaseStatement.bindStringOrNull(15, model.domains != null ? typeConverterListIntegerConverter.getDBValue(model.domains) : null);
        databaseStatement.bindStringOrNull(16, model.category != null ? typeConverterListStringConverter.getDBValue(model.category) : null);
        databaseStatement.bindStringOrNull(17, model.formats != null ? typeConverterSetStringConverter.getDBValue(model.formats) : null);
        databaseStatement.bindStringOrNull(18, model.storage != null ? typeConverterStorageConverter.getDBValue(model.storage) : null);
        databaseStatement.bindStringOrNull(19, model.covers != null ? typeConverterStorageConverter.getDBValue(model.covers) : null);
        databaseStatement.bindStringOrNull(20, model.coverUrl);
        databaseStatement.bindStringOrNull(21, model.recordId);
        databaseStatement.bindLong(22, model.ebook_id);
        databaseStatement.bindLong(23, model.book_type);
        // The id is also written into the SET list at position 24, in the slot between book_type
        // and guid where the update string lists `id`.
        databaseStatement.bindLong(24, model.getId());
        databaseStatement.bindStringOrNull(25, model.getGuid());
        databaseStatement.bindStringOrNull(26, model.getIdString());
        databaseStatement.bindNumberOrNull(27, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        databaseStatement.bindNumberOrNull(28, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
        // The WHERE id gets the same getId() value as position 24, so the row keeps its key.
        // Binding two different values would change the key of the matched row, or match a
        // different row.
        databaseStatement.bindLong(29, model.getId());
    }

    /**
     * Binds {@link PushProduct} into an {@link ContentValues}, without the primary key.
     *
     * @param contentValues The content to set values to.
     * @param model         The model from which we load data.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, PushProduct model) {
        // Column keys carry backticks to match the quoted names in the query strings. id is not
        // put here, so an insert built only from these values leaves the key to the AUTOINCREMENT
        // column.
        contentValues.put("`title`", model.title);
        contentValues.put("`name`", model.name);
        contentValues.put("`summary`", model.summary);
        contentValues.put("`description`", model.description);
        contentValues.put("`company`", model.company);
        contentValues.put("`officialComment`", model.officialComment);
        contentValues.put("`textContent`", model.textContent);
        // Boxing selects the Integer and Float overloads of ContentValues.put. rating is a Float
        // here but is bound with bindDouble in the statements; both forms go to the REAL column.
        contentValues.put("`rs`", Integer.valueOf(model.rs));
        contentValues.put("`rating`", Float.valueOf(model.rating));
        contentValues.put("`ownerId`", model.ownerId);
        contentValues.put("`distributeChannel`", model.distributeChannel);
        // For a null field the ternary yields a null String, and put stores it as an SQL NULL for
        // that key rather than skipping the key.
        contentValues.put("`publishers`", model.publishers != null ? typeConverterSetPeopleConverter.getDBValue(model.publishers) : null);
        contentValues.put("`authors`", model.authors != null ? typeConverterSetPeopleConverter.getDBValue(model.authors) : null);
        contentValues.put("`tags`", model.tags != null ? typeConverterSetStringConverter.getDBValue(model.tags) : null);
        contentValues.put("`domains`", model.domains != null ? typeConverterListIntegerConverter.getDBValue(model.domains) : null);
        contentValues.put("`category`", model.category != null ? typeConverterListStringConverter.getDBValue(model.category) : null);
        contentValues.put("`formats`", model.formats != null ? typeConverterSetStringConverter.getDBValue(model.formats) : null);
        contentValues.put("`storage`", model.storage != null ? typeConverterStorageConverter.getDBValue(model.storage) : null);
        contentValues.put("`covers`", model.covers != null ? typeConverterStorageConverter.getDBValue(model.covers) : null);
        contentValues.put("`coverUrl`", model.coverUrl);
        contentValues.put("`recordId`", model.recordId);
        contentValues.put("`ebook_id`", Integer.valueOf(model.ebook_id));
        contentValues.put("`book_type`", Integer.valueOf(model.book_type));
        contentValues.put("`guid`", model.getGuid());
        contentValues.put("`idString`", model.getIdString());
        // The dates are stored as the DateConverter's numeric value, or null when the model has no
        // date. This mirrors the bindNumberOrNull calls in the statement binders.
        contentValues.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        contentValues.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, PushProduct model) {
        // The id takes placeholder 1 of getCompiledStatementQuery, and the other 27 fields follow
        // from 2 because start is 1. A model with a known id is therefore written with that id
        // kept.
        databaseStatement.bindLong(1, model.getId());
        bindToInsertStatement(databaseStatement, model, 1);
    }

    @Override
    public final boolean exists(PushProduct model, DatabaseWrapper databaseWrapper) {
        // An id of 0 or below is reported absent without touching the database, because && stops
        // before the query. Otherwise a COUNT on the primary key clause decides. For example, id 7
        // exists only if a row with `id` 7 is found.
        return model.getId() > 0 &&
                SQLite.selectCountOf()
                        .from(PushProduct.class).where(getPrimaryConditionClause(model))
                        .hasData(databaseWrapper);

    }

    /**
     * @return A new {@link OperatorGroup} of the primary keys as condition clauses.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(PushProduct model) {
        // The key is the single id column, so the clause reduces to `id` = model id. exists uses
        // it to find the row.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    /**
     * Stores the id generated by the database on the model.
     */
    @Override
    public final void updateAutoIncrement(PushProduct model, Number id) {
        // The id arrives as a Number; longValue() keeps a full 64-bit row id. For example, an
        // Integer 5 and a Long 5L both store 5.
        model.setId(id.longValue());
    }

    /**
     * @return The auto-incrementing primary key value.
     */
    @Override
    public final Number getAutoIncrementingId(PushProduct model) {
        // The long from getId() is boxed to a Long to satisfy the Number return type.
        return model.getId();
    }

    /**
     * @return The auto-incrementing column name.
     */
    @Override
    public final String getAutoIncrementingColumnName() {
        // Returned without backticks, unlike the column names used in the query strings and
        // ContentValues keys.
        return "id";
    }

    /**
     * @return A new, empty {@link PushProduct}.
     */
    @Override
    public final PushProduct newInstance() {
        return new PushProduct();
    }

    /**
     * Loads {@link PushProduct} from the cursor.
     *
     * @param cursor The cursor to load from. It should be pointed at an {@link PushProduct} retrieved from a database.
     * @param model  The model to load into.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, PushProduct model) {
        // Plain columns are read by name through the getXOrDefault helpers. These fall back to a
        // default instead of failing when the cursor lacks the column or holds NULL there, so a
        // cursor with fewer columns still loads.
        model.title = cursor.getStringOrDefault("title");
        model.name = cursor.getStringOrDefault("name");
        model.summary = cursor.getStringOrDefault("summary");
        model.description = cursor.getStringOrDefault("description");
        model.company = cursor.getStringOrDefault("company");
        model.officialComment = cursor.getStringOrDefault("officialComment");
        model.textContent = cursor.getStringOrDefault("textContent");
        // Numeric columns use the same by-name defaulting, so an absent rs, rating, ebook_id or
        // book_type gets the cursor's numeric default rather than an exception.
        model.rs = cursor.getIntOrDefault("rs");
        model.rating = cursor.getFloatOrDefault("rating");
        model.ownerId = cursor.getStringOrDefault("ownerId");
        model.distributeChannel = cursor.getStringOrDefault("distributeChannel");
        // Converted columns are found by index. -1 means the cursor has no such column. When the
        // column is missing or NULL, the converter is still called, with null, so the converter
        // decides what value the model receives.
        int index_publishers = cursor.getColumnIndex("publishers");
        if (index_publishers != -1 && !cursor.isNull(index_publishers)) {
            // Only a present, non-NULL column passes its raw TEXT to the converter, the reverse of
            // the getDBValue call used when binding.
            model.publishers = typeConverterSetPeopleConverter.getModelValue(cursor.getString(index_publishers));
        } else {
            model.publishers = typeConverterSetPeopleConverter.getModelValue(null);
        }
        int index_authors = cursor.getColumnIndex("authors");
        if (index_authors != -1 && !cursor.isNull(index_authors)) {
            model.authors = typeConverterSetPeopleConverter.getModelValue(cursor.getString(index_authors));
        } else {
            model.authors = typeConverterSetPeopleConverter.getModelValue(null);
        }
        int index_tags = cursor.getColumnIndex("tags");
        if (index_tags != -1 && !cursor.isNull(index_tags)) {
            model.tags = typeConverterSetStringConverter.getModelValue(cursor.getString(index_tags));
        } else {
            model.tags = typeConverterSetStringConverter.getModelValue(null);
        }
        int index_domains = cursor.getColumnIndex("domains");
        if (index_domains != -1 && !cursor.isNull(index_domains)) {
            model.domains = typeConverterListIntegerConverter.getModelValue(cursor.getString(index_domains));
        } else {
            model.domains = typeConverterListIntegerConverter.getModelValue(null);
        }
        int index_category = cursor.getColumnIndex("category");
        if (index_category != -1 && !cursor.isNull(index_category)) {
            model.category = typeConverterListStringConverter.getModelValue(cursor.getString(index_category));
        } else {
            model.category = typeConverterListStringConverter.getModelValue(null);
        }
        int index_formats = cursor.getColumnIndex("formats");
        if (index_formats != -1 && !cursor.isNull(index_formats)) {
            model.formats = typeConverterSetStringConverter.getModelValue(cursor.getString(index_formats));
        } else {
            model.formats = typeConverterSetStringConverter.getModelValue(null);
        }
        int index_storage = cursor.getColumnIndex("storage");
        if (index_storage != -1 && !cursor.isNull(index_storage)) {
            model.storage = typeConverterStorageConverter.getModelValue(cursor.getString(index_storage));
        } else {
            model.storage = typeConverterStorageConverter.getModelValue(null);
        }
        int index_covers = cursor.getColumnIndex("covers");
        if (index_covers != -1 && !cursor.isNull(index_covers)) {
            model.covers = typeConverterStorageConverter.getModelValue(cursor.getString(index_covers));
        } else {
            model.covers = typeConverterStorageConverter.getModelValue(null);
        }
        model.coverUrl = cursor.getStringOrDefault("coverUrl");
        model.recordId = cursor.getStringOrDefault("recordId");
        model.ebook_id = cursor.getIntOrDefault("ebook_id");
        model.book_type = cursor.getIntOrDefault("book_type");
        // id, guid and idString are set through setters rather than by direct field assignment.
        // This matches the getters used by the bind methods.
        model.setId(cursor.getLongOrDefault("id"));
        model.setGuid(cursor.getStringOrDefault("guid"));
        model.setIdString(cursor.getStringOrDefault("idString"));
        int index_createdAt = cursor.getColumnIndex("createdAt");
        if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
            // Dates are read with getLong because they were written as numbers. The same shared
            // DateConverter turns them back into Date, so read and write stay symmetric.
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
     * Gets the property of this table for the given column name.
     *
     * @param columnName The name of the column.
     * @return IProperty result of the lookup based on the columnName parameter.
     */
    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded adds backticks when they are missing, so "title" and "`title`" both
        // resolve to the title property. The switch then needs to match only the quoted forms.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`title`": {
                return title;
            }
            case "`name`": {
                return name;
            }
            case "`summary`": {
                return summary;
            }
            case "`description`": {
                return description;
            }
            case "`company`": {
                return company;
            }
            case "`officialComment`": {
                return officialComment;
            }
            case "`textContent`": {
                return textContent;
            }
            case "`rs`": {
                return rs;
            }
            case "`rating`": {
                return rating;
            }
            case "`ownerId`": {
                return ownerId;
            }
            case "`distributeChannel`": {
                return distributeChannel;
            }
            case "`publishers`": {
                return publishers;
            }
            case "`authors`": {
                return authors;
            }
            case "`tags`": {
                return tags;
            }
            case "`domains`": {
                return domains;
            }
            case "`category`": {
                return category;
            }
            case "`formats`": {
                return formats;
            }
            case "`storage`": {
                return storage;
            }
            case "`covers`": {
                return covers;
            }
            case "`coverUrl`": {
                return coverUrl;
            }
            case "`recordId`": {
                return recordId;
            }
            case "`ebook_id`": {
                return ebook_id;
            }
            case "`book_type`": {
                return book_type;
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
            // Any other name ends here, including a column of a different table or a differently
            // cased name such as "Title", since the string switch is case-sensitive.
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final String getCreationQuery() {
        // Collections and maps are stored as TEXT, dates as INTEGER and rating as REAL. id is the
        // only key and uses AUTOINCREMENT, and IF NOT EXISTS makes running this again a no-op once
        // the table exists.
        return "CREATE TABLE IF NOT EXISTS `PushProduct`(`title` TEXT, `name` TEXT, `summary` TEXT, `description` TEXT, `company` TEXT, `officialComment` TEXT, `textContent` TEXT, `rs` INTEGER, `rating` REAL, `ownerId` TEXT, `distributeChannel` TEXT, `publishers` TEXT, `authors` TEXT, `tags` TEXT, `domains` TEXT, `category` TEXT, `formats` TEXT, `storage` TEXT, `covers` TEXT, `coverUrl` TEXT, `recordId` TEXT, `ebook_id` INTEGER, `book_type` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // id is left out, giving 27 placeholders in the same order that bindToInsertStatement
        // fills with start 0.
        return "INSERT INTO `PushProduct`(`title`,`name`,`summary`,`description`,`company`,`officialComment`,`textContent`,`rs`,`rating`,`ownerId`,`distributeChannel`,`publishers`,`authors`,`tags`,`domains`,`category`,`formats`,`storage`,`covers`,`coverUrl`,`recordId`,`ebook_id`,`book_type`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Same as the insert query but with `id` first, giving 28 placeholders. This matches
        // bindToStatement, which binds id at 1 and then calls bindToInsertStatement with start 1.
        return "INSERT INTO `PushProduct`(`id`,`title`,`name`,`summary`,`description`,`company`,`officialComment`,`textContent`,`rs`,`rating`,`ownerId`,`distributeChannel`,`publishers`,`authors`,`tags`,`domains`,`category`,`formats`,`storage`,`covers`,`coverUrl`,`recordId`,`ebook_id`,`book_type`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // `id` appears both in SET and in WHERE, so there are 29 placeholders, all bound by
        // bindToUpdateStatement in this order.
        return "UPDATE `PushProduct` SET `title`=?,`name`=?,`summary`=?,`description`=?,`company`=?,`officialComment`=?,`textContent`=?,`rs`=?,`rating`=?,`ownerId`=?,`distributeChannel`=?,`publishers`=?,`authors`=?,`tags`=?,`domains`=?,`category`=?,`formats`=?,`storage`=?,`covers`=?,`coverUrl`=?,`recordId`=?,`ebook_id`=?,`book_type`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // A single placeholder, filled with the model id by bindToDeleteStatement.
        return "DELETE FROM `PushProduct` WHERE `id`=?";
    }

    /**
     * The static column properties name their columns without backticks and are used to build
     * queries against this table. getProperty maps quoted names back to these same objects.
     */
    public static final Property<String> title = new Property<>((Class<?>) PushProduct.class, "title");

    public static final Property<String> name = new Property<>((Class<?>) PushProduct.class, "name");

    public static final Property<String> summary = new Property<>((Class<?>) PushProduct.class, "summary");

    public static final Property<String> description = new Property<>((Class<?>) PushProduct.class, "description");

    public static final Property<String> company = new Property<>((Class<?>) PushProduct.class, "company");

    public static final Property<String> officialComment = new Property<>((Class<?>) PushProduct.class, "officialComment");

    public static final Property<String> textContent = new Property<>((Class<?>) PushProduct.class, "textContent");

    /**
     * Typed Integer to match the int field bound as a long and read with getIntOrDefault.
     */
    public static final Property<Integer> rs = new Property<>((Class<?>) PushProduct.class, "rs");

    public static final Property<Float> rating = new Property<>((Class<?>) PushProduct.class, "rating");

    public static final Property<String> ownerId = new Property<>((Class<?>) PushProduct.class, "ownerId");

    public static final Property<String> distributeChannel = new Property<>((Class<?>) PushProduct.class, "distributeChannel");

    /**
     * The converter lives on the adapter instance, but this property is static. The getter
     * therefore fetches the adapter registered for the model class through FlowManager when a
     * converter is needed and reads its field. The cast assumes that adapter is a
     * PushProduct_Table.
     */
    public static final TypeConvertedProperty<String, Set<People>> publishers = new TypeConvertedProperty<>((Class<?>) PushProduct.class, "publishers", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((PushProduct_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterSetPeopleConverter;
                }
            });

    public static final TypeConvertedProperty<String, Set<People>> authors = new TypeConvertedProperty<>((Class<?>) PushProduct.class, "authors", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((PushProduct_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterSetPeopleConverter;
                }
            });

    public static final TypeConvertedProperty<String, Set<String>> tags = new TypeConvertedProperty<>((Class<?>) PushProduct.class, "tags", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((PushProduct_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterSetStringConverter;
                }
            });

    public static final TypeConvertedProperty<String, List<Integer>> domains = new TypeConvertedProperty<>((Class<?>) PushProduct.class, "domains", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((PushProduct_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterListIntegerConverter;
                }
            });

    public static final TypeConvertedProperty<String, List<String>> category = new TypeConvertedProperty<>((Class<?>) PushProduct.class, "category", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((PushProduct_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterListStringConverter;
                }
            });

    public static final TypeConvertedProperty<String, Set<String>> formats = new TypeConvertedProperty<>((Class<?>) PushProduct.class, "formats", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((PushProduct_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterSetStringConverter;
                }
            });

    /**
     * The value type is a map of maps of Link. Its converter, like the one for covers below, is
     * the single StorageConverter instance.
     */
    public static final TypeConvertedProperty<String, Map<String, Map<String, Link>>> storage = new TypeConvertedProperty<>((Class<?>) PushProduct.class, "storage", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((PushProduct_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterStorageConverter;
                }
            });

    public static final TypeConvertedProperty<String, Map<String, Map<String, Link>>> covers = new TypeConvertedProperty<>((Class<?>) PushProduct.class, "covers", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((PushProduct_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterStorageConverter;
                }
            });

    public static final Property<String> coverUrl = new Property<>((Class<?>) PushProduct.class, "coverUrl");

    public static final Property<String> recordId = new Property<>((Class<?>) PushProduct.class, "recordId");

    public static final Property<Integer> ebook_id = new Property<>((Class<?>) PushProduct.class, "ebook_id");

    public static final Property<Integer> book_type = new Property<>((Class<?>) PushProduct.class, "book_type");

    /**
     * Typed Long to match getId(). getPrimaryConditionClause builds its id = value condition from
     * this property.
     */
    public static final Property<Long> id = new Property<>((Class<?>) PushProduct.class, "id");

    public static final Property<String> guid = new Property<>((Class<?>) PushProduct.class, "guid");

    public static final Property<String> idString = new Property<>((Class<?>) PushProduct.class, "idString");

    /**
     * The two date properties reach the shared DateConverter field through the same FlowManager
     * lookup. Their database type is Long, matching the INTEGER columns.
     */
    public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<>((Class<?>) PushProduct.class, "createdAt", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((PushProduct_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
                }
            });

    public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<>((Class<?>) PushProduct.class, "updatedAt", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((PushProduct_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
                }
            });

    /**
     * Each converter is created once per adapter instance when it is constructed. Being final,
     * every static property getter sees that same instance for the adapter's lifetime.
     */
    private final ListStringConverter typeConverterListStringConverter = new ListStringConverter();

    private final ListIntegerConverter typeConverterListIntegerConverter = new ListIntegerConverter();

    private final StorageConverter typeConverterStorageConverter = new StorageConverter();

    private final SetStringConverter typeConverterSetStringConverter = new SetStringConverter();

    private final SetPeopleConverter typeConverterSetPeopleConverter = new SetPeopleConverter();

    /**
     * Assigned only in the constructor, from the DatabaseHolder, rather than created per adapter
     * like the converters above.
     */
    private final DateConverter global_typeConverterDateConverter;

    /**
     * Declared after every property it lists, because static fields initialize in text order;
     * placed earlier, the array would hold nulls. Its order follows the column order of
     * getCreationQuery, with id between book_type and guid.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{title, name, summary, description, company, officialComment, textContent, rs, rating, ownerId, distributeChannel, publishers, authors, tags, domains, category, formats, storage, covers, coverUrl, recordId, ebook_id, book_type, id, guid, idString, createdAt, updatedAt};
}
