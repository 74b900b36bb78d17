/*
 * DBFlow model adapter that maps HWRDataModel objects to rows of the HWRDataModel table and back.
 * Static Property objects name each of the twelve columns for query building. The bind methods
 * write model values into the insert, update and delete statements in exactly the column order of
 * the SQL strings returned below, and loadFromCursor reads a row back into a model. Dates, string
 * lists and rectangles go through type converters held by the adapter instance; the static
 * converted properties reach those converters by looking up the registered adapter through
 * FlowManager.
 */
package com.vallezo.android.sdk.scribble.hwr;

import android.content.ContentValues;
import android.graphics.RectF;

import com.vallezo.android.sdk.scribble.data.converter.ConverterRectangle;
import com.vallezo.android.sdk.scribble.data.converter.ConverterStringList;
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
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;
import java.util.List;

/**
 * Every bind and load method relies on the converter fields, which the constructor sets before any
 * of these methods can run.
 */
public final class HWRDataModel_Table extends ModelAdapter<HWRDataModel> {
    /**
     * Type converters used
     */
    private final ConverterRectangle rectangleConverter;
    /**
     * Turns the candidates list into a TEXT value and back.
     */
    private final ConverterStringList stringListConverter;
    /**
     * Taken from the holder's shared registry rather than created here, and used to store
     * createdAt and updatedAt as INTEGER values.
     */
    private final DateConverter dateConverter;
    /**
     * Primary Key
     */
    public static final Property<String> uniqueId = new Property<String>(HWRDataModel.class, "uniqueId");
    public static final Property<String> groupId = new Property<String>(HWRDataModel.class, "groupId");
    public static final Property<String> pageUniqueId = new Property<String>(HWRDataModel.class, "pageUniqueId");
    /**
     * The converter is fetched from the registered adapter instance when it is needed, not
     * captured at this point, because this static initializer runs before any adapter instance
     * exists.
     */
    public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(HWRDataModel.class, "createdAt", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((HWRDataModel_Table) FlowManager.getInstanceAdapter(modelClass)).dateConverter;
                }
            });
    public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(HWRDataModel.class, "updatedAt", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((HWRDataModel_Table) FlowManager.getInstanceAdapter(modelClass)).dateConverter;
                }
            });
    public static final Property<String> hwrResult = new Property<String>(HWRDataModel.class, "hwrResult");
    /**
     * Candidates are stored as TEXT through the string list converter.
     */
    public static final TypeConvertedProperty<String, List> candidates = new TypeConvertedProperty<String, List>(HWRDataModel.class, "candidates", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((HWRDataModel_Table) FlowManager.getInstanceAdapter(modelClass)).stringListConverter;
                }
            });
    /**
     * The bounding rectangle is stored as TEXT through the rectangle converter.
     */
    public static final TypeConvertedProperty<String, RectF> boundingRect = new TypeConvertedProperty<String, RectF>(HWRDataModel.class, "boundingRect", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((HWRDataModel_Table) FlowManager.getInstanceAdapter(modelClass)).rectangleConverter;
                }
            });
    public static final Property<String> lang = new Property<String>(HWRDataModel.class, "lang");
    public static final Property<String> extraAttributes = new Property<String>(HWRDataModel.class, "extraAttributes");
    public static final Property<String> placeId = new Property<String>(HWRDataModel.class, "placeId");
    public static final Property<String> editText = new Property<String>(HWRDataModel.class, "editText");
    /**
     * Same order as the columns in the CREATE, INSERT and UPDATE strings. A new column must go at
     * the same position here, in those strings, and in every bind and load method.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {uniqueId, groupId, pageUniqueId, createdAt, updatedAt, hwrResult, candidates, boundingRect, lang, extraAttributes, placeId, editText};
    /**
     * The rectangle and string list converters are created for each adapter. The date converter
     * comes from the holder's registry, and the cast requires that the holder registered a
     * DateConverter for Date.
     */
    public HWRDataModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        rectangleConverter = new ConverterRectangle();
        stringListConverter = new ConverterStringList();
        dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }
    @Override
    public final Class<HWRDataModel> getModelClass() {
        return HWRDataModel.class;
    }
    @Override
    public final String getTableName() {
        // Backtick-quoted, matching the name used in the SQL strings below.
        return "`HWRDataModel`";
    }
    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, HWRDataModel model) {
        // Binds only the key to the single placeholder of the delete query.
        statement.bindStringOrNull(1, model.getUniqueId());
    }
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, HWRDataModel model, int startIndex) {
        // Placeholders are 1-based and startIndex is an offset. With startIndex 0, uniqueId goes
        // to placeholder 1 and editText to 12; with startIndex 3 they move to 4 and 15.
        int start = startIndex + 1;
        statement.bindStringOrNull(start, model.getUniqueId());
        start++;
        statement.bindStringOrNull(start, model.getGroupId());
        start++;
        statement.bindStringOrNull(start, model.getPageUniqueId());
        start++;
        // A null date is bound as SQL NULL instead of being passed to the converter.
        statement.bindNumberOrNull(start, model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
        start++;
        statement.bindNumberOrNull(start, model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
        start++;
        statement.bindStringOrNull(start, model.getHwrResult());
        start++;
        // Candidates and the bounding rectangle are serialized to TEXT by their converters, and a
        // null value stays NULL.
        statement.bindStringOrNull(start, model.getCandidates() != null ? stringListConverter.getDBValue(model.getCandidates()) : null);
        start++;
        statement.bindStringOrNull(start, model.getBoundingRect() != null ? rectangleConverter.getDBValue(model.getBoundingRect()) : null);
        start++;
        statement.bindStringOrNull(start, model.getLang());
        start++;
        statement.bindStringOrNull(start, model.getExtraAttributes());
        start++;
        statement.bindStringOrNull(start, model.getPlaceId());
        start++;
        statement.bindStringOrNull(start, model.getEditText());
    }
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, HWRDataModel model) {
        // Placeholders 1 to 12 are the SET values, in column order.
        int start = 1;
        statement.bindStringOrNull(start, model.getUniqueId());
        start++;
        statement.bindStringOrNull(start, model.getGroupId());
        start++;
        statement.bindStringOrNull(start, model.getPageUniqueId());
        start++;
        statement.bindNumberOrNull(start, model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
        start++;
        statement.bindNumberOrNull(start, model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
        start++;
        statement.bindStringOrNull(start, model.getHwrResult());
        start++;
        statement.bindStringOrNull(start, model.getCandidates() != null ? stringListConverter.getDBValue(model.getCandidates()) : null);
        start++;
        statement.bindStringOrNull(start, model.getBoundingRect() != null ? rectangleConverter.getDBValue(model.getBoundingRect()) : null);
        start++;
        statement.bindStringOrNull(start, model.getLang());
        start++;
        statement.bindStringOrNull(start, model.getExtraAttributes());
        start++;
        statement.bindStringOrNull(start, model.getPlaceId());
        start++;
        statement.bindStringOrNull(start, model.getEditText());
        start++;
        // Placeholder 13 fills the WHERE clause with the same uniqueId bound at placeholder 1, so
        // the matched row is rewritten under its own key.
        statement.bindStringOrNull(start, model.getUniqueId());
    }
    @Override
    public final OperatorGroup getPrimaryConditionClause(HWRDataModel model) {
        // Matches on uniqueId only, the table's single primary key column; exists below uses this
        // clause.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(uniqueId.eq(model.getUniqueId()));
        return clause;
    }
    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }
    @Override
    public final Property getProperty(String columnName) {
        // Adds backticks when they are missing, so both "lang" and "`lang`" reach the lang case.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`uniqueId`": {
                return uniqueId;
            }
            case "`groupId`": {
                return groupId;
            }
            case "`pageUniqueId`": {
                return pageUniqueId;
            }
            case "`createdAt`": {
                return createdAt;
            }
            case "`updatedAt`": {
                return updatedAt;
            }
            case "`hwrResult`": {
                return hwrResult;
            }
            case "`candidates`": {
                return candidates;
            }
            case "`boundingRect`": {
                return boundingRect;
            }
            case "`lang`": {
                return lang;
            }
            case "`extraAttributes`": {
                return extraAttributes;
            }
            case "`placeId`": {
                return placeId;
            }
            case "`editText`": {
                return editText;
            }
            default:
                // An unknown name throws instead of returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
    @Override
    public final String getCreationQuery() {
        // uniqueId is both UNIQUE ON CONFLICT FAIL and the primary key, so inserting an id that
        // already exists makes the statement fail rather than replace the row.
        return "CREATE TABLE IF NOT EXISTS `HWRDataModel`(`uniqueId` TEXT UNIQUE ON CONFLICT FAIL, `groupId` TEXT, `pageUniqueId` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER, `hwrResult` TEXT, `candidates` TEXT, `boundingRect` TEXT, `lang` TEXT, `extraAttributes` TEXT, `placeId` TEXT, `editText` TEXT, PRIMARY KEY(`uniqueId`))";
    }
    @Override
    public final String getUpdateStatementQuery() {
        // Thirteen placeholders, which bindToUpdateStatement fills: twelve SET values plus the
        // WHERE key.
        return "UPDATE `HWRDataModel` SET `uniqueId`=?,`groupId`=?,`pageUniqueId`=?,`createdAt`=?,`updatedAt`=?,`hwrResult`=?,`candidates`=?,`boundingRect`=?,`lang`=?,`extraAttributes`=?,`placeId`=?,`editText`=? WHERE `uniqueId`=?";
    }
    @Override
    public final String getDeleteStatementQuery() {
        // One placeholder, bound by bindToDeleteStatement.
        return "DELETE FROM `HWRDataModel` WHERE `uniqueId`=?";
    }
    @Override
    public final String getCompiledStatementQuery() {
        // Twelve placeholders, which bindToInsertStatement fills starting after startIndex.
        return "INSERT INTO `HWRDataModel`(`uniqueId`,`groupId`,`pageUniqueId`,`createdAt`,`updatedAt`,`hwrResult`,`candidates`,`boundingRect`,`lang`,`extraAttributes`,`placeId`,`editText`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }
    @Override
    public final HWRDataModel newInstance() {
        // Gives an empty model for loadFromCursor to fill.
        return new HWRDataModel();
    }
    @Override
    public final boolean exists(HWRDataModel model, DatabaseWrapper wrapper) {
        // Runs a count query with the primary key clause and reports whether it finds a matching
        // row.
        return SQLite.selectCountOf().from(HWRDataModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }
    @Override
    public final void bindToInsertValues(ContentValues values, HWRDataModel model) {
        // Same values and null handling as bindToInsertStatement, but keyed by quoted column name
        // for ContentValues-based writes.
        values.put("`uniqueId`", model.getUniqueId());
        values.put("`groupId`", model.getGroupId());
        values.put("`pageUniqueId`", model.getPageUniqueId());
        values.put("`createdAt`", model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
        values.put("`updatedAt`", model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
        values.put("`hwrResult`", model.getHwrResult());
        values.put("`candidates`", model.getCandidates() != null ? stringListConverter.getDBValue(model.getCandidates()) : null);
        values.put("`boundingRect`", model.getBoundingRect() != null ? rectangleConverter.getDBValue(model.getBoundingRect()) : null);
        values.put("`lang`", model.getLang());
        values.put("`extraAttributes`", model.getExtraAttributes());
        values.put("`placeId`", model.getPlaceId());
        values.put("`editText`", model.getEditText());
    }
    @Override
    public final void loadFromCursor(FlowCursor cursor, HWRDataModel model) {
        // Plain string columns go through getStringOrDefault, with no converter.
        model.setUniqueId(cursor.getStringOrDefault("uniqueId"));
        model.setGroupId(cursor.getStringOrDefault("groupId"));
        model.setPageUniqueId(cursor.getStringOrDefault("pageUniqueId"));
        // A missing column (index -1) and an SQL NULL both pass null to the converter, so the
        // converter alone decides the model's value for an absent date.
        int index_createdAt = cursor.getColumnIndex("createdAt");
        if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
            model.setCreatedAt(dateConverter.getModelValue(cursor.getLong(index_createdAt)));
        } else {
            model.setCreatedAt(dateConverter.getModelValue(null));
        }
        int index_updatedAt = cursor.getColumnIndex("updatedAt");
        if (index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
            model.setUpdatedAt(dateConverter.getModelValue(cursor.getLong(index_updatedAt)));
        } else {
            model.setUpdatedAt(dateConverter.getModelValue(null));
        }
        model.setHwrResult(cursor.getStringOrDefault("hwrResult"));
        // As with the dates, an absent or NULL candidates column passes null to the list converter
        // rather than skipping the setter.
        int index_candidates = cursor.getColumnIndex("candidates");
        if (index_candidates != -1 && !cursor.isNull(index_candidates)) {
            model.setCandidates(stringListConverter.getModelValue(cursor.getString(index_candidates)));
        } else {
            model.setCandidates(stringListConverter.getModelValue(null));
        }
        // The bounding rectangle follows the same rule: the converter receives null when the
        // column is absent or NULL.
        int index_boundingRect = cursor.getColumnIndex("boundingRect");
        if (index_boundingRect != -1 && !cursor.isNull(index_boundingRect)) {
            model.setBoundingRect(rectangleConverter.getModelValue(cursor.getString(index_boundingRect)));
        } else {
            model.setBoundingRect(rectangleConverter.getModelValue(null));
        }
        // The last four columns are plain strings, read by name in the same way as the first
        // three.
        model.setLang(cursor.getStringOrDefault("lang"));
        model.setExtraAttributes(cursor.getStringOrDefault("extraAttributes"));
        model.setPlaceId(cursor.getStringOrDefault("placeId"));
        model.setEditText(cursor.getStringOrDefault("editText"));
    }
}
