/*
 * Maps ShapeModel objects to and from the `ShapeModel` SQLite table for DBFlow. The static
 * Property fields name each column for type-safe queries, and the adapter methods copy model
 * fields into insert, update and delete statements and read them back from a cursor. The two date
 * fields pass through the DateConverter taken from the database holder at construction and are
 * stored as INTEGER, while points is stored as a BLOB. The id column auto-increments: the insert
 * paths leave it out, the saver writes the generated key back through updateAutoIncrement, and
 * update and delete find the row by it. Column order in each SQL string must match the bind
 * indices of its bind method, so a new column has to be added in every one of them in the same
 * position.
 */
package com.vallezo.android.sdk.scribble.data;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.data.Blob;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.language.property.WrapperProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class ShapeModel_Table extends ModelAdapter<ShapeModel> {

    public static final Property<Long> id = new Property<Long>(ShapeModel.class, "id");

    public static final Property<String> shapeUniqueId = new Property<String>(ShapeModel.class, "shapeUniqueId");

    /**
     * The converter is looked up lazily: FlowManager returns the registered adapter for the model
     * class, which is cast to this table type to reach its DateConverter. This works only once
     * this adapter is registered for ShapeModel.
     */
    public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(ShapeModel.class, "createdAt", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ShapeModel_Table.getDateConverter((ShapeModel_Table) FlowManager.getInstanceAdapter(modelClass));
                }
            });

    /**
     * Resolves its converter the same way as createdAt.
     */
    public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(ShapeModel.class, "updatedAt", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ShapeModel_Table.getDateConverter((ShapeModel_Table) FlowManager.getInstanceAdapter(modelClass));
                }
            });

    public static final Property<String> documentUniqueId = new Property<String>(ShapeModel.class, "documentUniqueId");

    public static final Property<String> pageUniqueId = new Property<String>(ShapeModel.class, "pageUniqueId");

    public static final Property<String> subPageName = new Property<String>(ShapeModel.class, "subPageName");

    public static final Property<String> appId = new Property<String>(ShapeModel.class, "appId");

    public static final Property<Integer> pageOriginWidth = new Property<Integer>(ShapeModel.class, "pageOriginWidth");

    public static final Property<Integer> pageOriginHeight = new Property<Integer>(ShapeModel.class, "pageOriginHeight");

    public static final Property<Integer> color = new Property<Integer>(ShapeModel.class, "color");

    public static final Property<Float> thickness = new Property<Float>(ShapeModel.class, "thickness");

    public static final Property<Integer> zorder = new Property<Integer>(ShapeModel.class, "zorder");

    /**
     * Wraps the column so queries can use a raw byte[] while the model field holds a Blob.
     */
    public static final WrapperProperty<byte[], Blob> points = new WrapperProperty<byte[], Blob>(ShapeModel.class, "points");

    public static final Property<String> boundingRect = new Property<String>(ShapeModel.class, "boundingRect");

    public static final Property<String> matrixValues = new Property<String>(ShapeModel.class, "matrixValues");

    public static final Property<String> textStyle = new Property<String>(ShapeModel.class, "textStyle");

    public static final Property<String> shapeLineStyle = new Property<String>(ShapeModel.class, "shapeLineStyle");

    public static final Property<String> shapeCreateArgs = new Property<String>(ShapeModel.class, "shapeCreateArgs");

    public static final Property<String> text = new Property<String>(ShapeModel.class, "text");

    public static final Property<Integer> shapeType = new Property<Integer>(ShapeModel.class, "shapeType");

    public static final Property<String> extraAttributes = new Property<String>(ShapeModel.class, "extraAttributes");

    public static final Property<String> groupId = new Property<String>(ShapeModel.class, "groupId");

    public static final Property<Integer> layoutType = new Property<Integer>(ShapeModel.class, "layoutType");

    public static final Property<Float> orientation = new Property<Float>(ShapeModel.class, "orientation");

    public static final Property<Float> rotationPointXCoordinate = new Property<Float>(ShapeModel.class, "rotationPointXCoordinate");

    public static final Property<Float> rotationPointYCoordinate = new Property<Float>(ShapeModel.class, "rotationPointYCoordinate");

    /**
     * Lists the columns in the same order as the creation query, with id first; the insert-only
     * bindings are the one place id is left out.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, shapeUniqueId, createdAt, updatedAt, documentUniqueId, pageUniqueId, subPageName, appId, pageOriginWidth, pageOriginHeight, color, thickness, zorder, points, boundingRect, matrixValues, textStyle, shapeLineStyle, shapeCreateArgs, text, shapeType, extraAttributes, groupId, layoutType, orientation, rotationPointXCoordinate, rotationPointYCoordinate};

    /**
     * Converts createdAt and updatedAt in every bind and in loadFromCursor, so it must be set
     * before any of those methods run.
     */
    private final DateConverter dateConverter;

    public ShapeModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The cast assumes the holder registered a DateConverter for Date; any other converter
        // type for Date makes this cast throw.
        dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    /**
     * Static so that the anonymous converter getters on createdAt and updatedAt can reach the
     * instance field.
     */
    public static DateConverter getDateConverter(ShapeModel_Table table) {
        return table.dateConverter;
    }

    @Override
    public final Class<ShapeModel> getModelClass() {
        return ShapeModel.class;
    }

    @Override
    public final String getTableName() {
        return "`ShapeModel`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final ShapeModel newInstance() {
        return new ShapeModel();
    }

    /**
     * quoteIfNeeded wraps a bare name in backticks, so "color" and "`color`" both become "`color`"
     * and return the color property. Any name not in the table, such as a column of another table,
     * ends in the IllegalArgumentException below.
     */
    @Override
    public final Property getProperty(String columnName) {
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`shapeUniqueId`": {
                return shapeUniqueId;
            }
            case "`createdAt`": {
                return createdAt;
            }
            case "`updatedAt`": {
                return updatedAt;
            }
            case "`documentUniqueId`": {
                return documentUniqueId;
            }
            case "`pageUniqueId`": {
                return pageUniqueId;
            }
            case "`subPageName`": {
                return subPageName;
            }
            case "`appId`": {
                return appId;
            }
            case "`pageOriginWidth`": {
                return pageOriginWidth;
            }
            case "`pageOriginHeight`": {
                return pageOriginHeight;
            }
            case "`color`": {
                return color;
            }
            case "`thickness`": {
                return thickness;
            }
            case "`zorder`": {
                return zorder;
            }
            case "`points`": {
                return points;
            }
            case "`boundingRect`": {
                return boundingRect;
            }
            case "`matrixValues`": {
                return matrixValues;
            }
            case "`textStyle`": {
                return textStyle;
            }
            case "`shapeLineStyle`": {
                return shapeLineStyle;
            }
            case "`shapeCreateArgs`": {
                return shapeCreateArgs;
            }
            case "`text`": {
                return text;
            }
            case "`shapeType`": {
                return shapeType;
            }
            case "`extraAttributes`": {
                return extraAttributes;
            }
            case "`groupId`": {
                return groupId;
            }
            case "`layoutType`": {
                return layoutType;
            }
            case "`orientation`": {
                return orientation;
            }
            case "`rotationPointXCoordinate`": {
                return rotationPointXCoordinate;
            }
            case "`rotationPointYCoordinate`": {
                return rotationPointYCoordinate;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    /**
     * Returned unquoted, unlike the keys used in getProperty and the ContentValues.
     */
    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    /**
     * Gets the key SQLite generated for a new row; longValue narrows whatever Number type is
     * passed.
     */
    @Override
    public final void updateAutoIncrement(ShapeModel model, Number id) {
        model.id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(ShapeModel model) {
        return model.id;
    }

    /**
     * Binds the 26 non-id columns to indices 1 + start through 26 + start in the column order of
     * getInsertStatementQuery. With start 0 this fills the plain insert; bindToStatement passes
     * start 1 so the same values land at 2 to 27 after id. Object fields go through the OrNull
     * binders so a null field becomes SQL NULL.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ShapeModel model, int start) {
        statement.bindStringOrNull(1 + start, model.shapeUniqueId);
        // A null date is bound as NULL directly instead of being passed to the converter;
        // otherwise the converter's numeric value is stored.
        statement.bindNumberOrNull(2 + start, model.createdAt != null ? this.dateConverter.getDBValue(model.createdAt) : null);
        statement.bindNumberOrNull(3 + start, model.updatedAt != null ? this.dateConverter.getDBValue(model.updatedAt) : null);
        statement.bindStringOrNull(4 + start, model.documentUniqueId);
        statement.bindStringOrNull(5 + start, model.pageUniqueId);
        statement.bindStringOrNull(6 + start, model.subPageName);
        statement.bindStringOrNull(7 + start, model.appId);
        // Primitive int fields are widened to long and never bound as NULL.
        statement.bindLong(8 + start, (long) model.pageOriginWidth);
        statement.bindLong(9 + start, (long) model.pageOriginHeight);
        statement.bindLong(10 + start, (long) model.color);
        // Float fields are widened exactly to double for binding.
        statement.bindDouble(11 + start, (double) model.thickness);
        statement.bindLong(12 + start, (long) model.zorder);
        // getBlob gives the stored byte array; a null Blob is bound as NULL.
        statement.bindBlobOrNull(13 + start, model.points != null ? model.points.getBlob() : null);
        statement.bindStringOrNull(14 + start, model.boundingRect);
        statement.bindStringOrNull(15 + start, model.matrixValues);
        statement.bindStringOrNull(16 + start, model.textStyle);
        statement.bindStringOrNull(17 + start, model.shapeLineStyle);
        statement.bindStringOrNull(18 + start, model.shapeCreateArgs);
        statement.bindStringOrNull(19 + start, model.text);
        statement.bindLong(20 + start, (long) model.shapeType);
        statement.bindStringOrNull(21 + start, model.extraAttributes);
        statement.bindStringOrNull(22 + start, model.groupId);
        statement.bindLong(23 + start, (long) model.layoutType);
        statement.bindDouble(24 + start, (double) model.orientation);
        statement.bindDouble(25 + start, (double) model.rotationPointXCoordinate);
        statement.bindDouble(26 + start, (double) model.rotationPointYCoordinate);
    }

    /**
     * Keys are the backtick-quoted column names. id is left out so the database assigns it on
     * insert.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, ShapeModel model) {
        values.put("`shapeUniqueId`", model.shapeUniqueId);
        // Same null guard as the statement binding: only a non-null Date reaches the converter.
        values.put("`createdAt`", model.createdAt != null ? this.dateConverter.getDBValue(model.createdAt) : null);
        values.put("`updatedAt`", model.updatedAt != null ? this.dateConverter.getDBValue(model.updatedAt) : null);
        values.put("`documentUniqueId`", model.documentUniqueId);
        values.put("`pageUniqueId`", model.pageUniqueId);
        values.put("`subPageName`", model.subPageName);
        values.put("`appId`", model.appId);
        values.put("`pageOriginWidth`", model.pageOriginWidth);
        values.put("`pageOriginHeight`", model.pageOriginHeight);
        values.put("`color`", model.color);
        values.put("`thickness`", model.thickness);
        values.put("`zorder`", model.zorder);
        values.put("`points`", model.points != null ? model.points.getBlob() : null);
        values.put("`boundingRect`", model.boundingRect);
        values.put("`matrixValues`", model.matrixValues);
        values.put("`textStyle`", model.textStyle);
        values.put("`shapeLineStyle`", model.shapeLineStyle);
        values.put("`shapeCreateArgs`", model.shapeCreateArgs);
        values.put("`text`", model.text);
        values.put("`shapeType`", model.shapeType);
        values.put("`extraAttributes`", model.extraAttributes);
        values.put("`groupId`", model.groupId);
        values.put("`layoutType`", model.layoutType);
        values.put("`orientation`", model.orientation);
        values.put("`rotationPointXCoordinate`", model.rotationPointXCoordinate);
        values.put("`rotationPointYCoordinate`", model.rotationPointYCoordinate);
    }

    /**
     * Puts id first, then reuses the insert values for the other 26 columns.
     */
    @Override
    public final void bindToContentValues(ContentValues values, ShapeModel model) {
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }

    /**
     * id takes index 1, and the offset of 1 moves every other column to 2 through 27, matching the
     * 27 placeholders of getCompiledStatementQuery.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, ShapeModel model) {
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    /**
     * Fills 28 placeholders: 1 to 27 follow the SET list of getUpdateStatementQuery, id included,
     * and 28 is the WHERE id. Because the SET id and the WHERE id are both model.id, the row keeps
     * its key. The indices here are written out separately from bindToInsertStatement, so a column
     * change has to be made in both.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, ShapeModel model) {
        statement.bindLong(1, model.id);
        statement.bindStringOrNull(2, model.shapeUniqueId);
        statement.bindNumberOrNull(3, model.createdAt != null ? this.dateConverter.getDBValue(model.createdAt) : null);
        statement.bindNumberOrNull(4, model.updatedAt != null ? this.dateConverter.getDBValue(model.updatedAt) : null);
        statement.bindStringOrNull(5, model.documentUniqueId);
        statement.bindStringOrNull(6, model.pageUniqueId);
        statement.bindStringOrNull(7, model.subPageName);
        statement.bindStringOrNull(8, model.appId);
        statement.bindLong(9, (long) model.pageOriginWidth);
        statement.bindLong(10, (long) model.pageOriginHeight);
        statement.bindLong(11, (long) model.color);
        statement.bindDouble(12, (double) model.thickness);
        statement.bindLong(13, (long) model.zorder);
        statement.bindBlobOrNull(14, model.points != null ? model.points.getBlob() : null);
        statement.bindStringOrNull(15, model.boundingRect);
        statement.bindStringOrNull(16, model.matrixValues);
        statement.bindStringOrNull(17, model.textStyle);
        statement.bindStringOrNull(18, model.shapeLineStyle);
        statement.bindStringOrNull(19, model.shapeCreateArgs);
        statement.bindStringOrNull(20, model.text);
        statement.bindLong(21, (long) model.shapeType);
        statement.bindStringOrNull(22, model.extraAttributes);
        statement.bindStringOrNull(23, model.groupId);
        statement.bindLong(24, (long) model.layoutType);
        statement.bindDouble(25, (double) model.orientation);
        statement.bindDouble(26, (double) model.rotationPointXCoordinate);
        statement.bindDouble(27, (double) model.rotationPointYCoordinate);
        // Placeholder 28 selects the row to update.
        statement.bindLong(28, model.id);
    }

    @Override
    public final boolean exists(ShapeModel model, DatabaseWrapper wrapper) {
        // A model whose id is zero or negative is reported absent without querying; otherwise a
        // count query on the primary clause decides.
        return model.id > 0 && SQLite.selectCountOf().from(ShapeModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    /**
     * The clause is a single equality on id, and exists builds its query from it.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(ShapeModel model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(ShapeModel_Table.id.eq(model.id));
        return clause;
    }

    /**
     * Reads every column by name, so the cursor's column order does not matter. The OrDefault
     * getters fall back to the cursor's default when a column is missing or NULL.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, ShapeModel model) {
        model.id = cursor.getLongOrDefault("id");
        model.shapeUniqueId = cursor.getStringOrDefault("shapeUniqueId");
        // The dates are read by hand: a missing or NULL column passes null to the converter, and
        // otherwise the stored long is converted.
        int index = cursor.getColumnIndex("createdAt");
        if (index == -1 || cursor.isNull(index)) {
            model.createdAt = this.dateConverter.getModelValue(null);
        } else {
            model.createdAt = this.dateConverter.getModelValue(cursor.getLong(index));
        }
        int index2 = cursor.getColumnIndex("updatedAt");
        if (index2 == -1 || cursor.isNull(index2)) {
            model.updatedAt = this.dateConverter.getModelValue(null);
        } else {
            model.updatedAt = this.dateConverter.getModelValue(cursor.getLong(index2));
        }
        model.documentUniqueId = cursor.getStringOrDefault("documentUniqueId");
        model.pageUniqueId = cursor.getStringOrDefault("pageUniqueId");
        model.subPageName = cursor.getStringOrDefault("subPageName");
        model.appId = cursor.getStringOrDefault("appId");
        model.pageOriginWidth = cursor.getIntOrDefault("pageOriginWidth");
        model.pageOriginHeight = cursor.getIntOrDefault("pageOriginHeight");
        model.color = cursor.getIntOrDefault("color");
        model.thickness = cursor.getFloatOrDefault("thickness");
        model.zorder = cursor.getIntOrDefault("zorder");
        // A missing or NULL points column leaves the field null; otherwise the bytes are wrapped
        // in a new Blob.
        int index3 = cursor.getColumnIndex("points");
        if (index3 == -1 || cursor.isNull(index3)) {
            model.points = null;
        } else {
            model.points = new Blob(cursor.getBlob(index3));
        }
        model.boundingRect = cursor.getStringOrDefault("boundingRect");
        model.matrixValues = cursor.getStringOrDefault("matrixValues");
        model.textStyle = cursor.getStringOrDefault("textStyle");
        model.shapeLineStyle = cursor.getStringOrDefault("shapeLineStyle");
        model.shapeCreateArgs = cursor.getStringOrDefault("shapeCreateArgs");
        model.text = cursor.getStringOrDefault("text");
        model.shapeType = cursor.getIntOrDefault("shapeType");
        model.extraAttributes = cursor.getStringOrDefault("extraAttributes");
        model.groupId = cursor.getStringOrDefault("groupId");
        model.layoutType = cursor.getIntOrDefault("layoutType");
        model.orientation = cursor.getFloatOrDefault("orientation");
        model.rotationPointXCoordinate = cursor.getFloatOrDefault("rotationPointXCoordinate");
        model.rotationPointYCoordinate = cursor.getFloatOrDefault("rotationPointYCoordinate");
    }

    @Override
    public final String getCreationQuery() {
        // shapeUniqueId is UNIQUE ON CONFLICT FAIL, so inserting or updating to a shapeUniqueId
        // already in the table fails that statement. Dates are INTEGER, points BLOB, and the float
        // fields REAL.
        return "CREATE TABLE IF NOT EXISTS `ShapeModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `shapeUniqueId` TEXT UNIQUE ON CONFLICT FAIL, `createdAt` INTEGER, `updatedAt` INTEGER, `documentUniqueId` TEXT, `pageUniqueId` TEXT, `subPageName` TEXT, `appId` TEXT, `pageOriginWidth` INTEGER, `pageOriginHeight` INTEGER, `color` INTEGER, `thickness` REAL, `zorder` INTEGER, `points` BLOB, `boundingRect` TEXT, `matrixValues` TEXT, `textStyle` TEXT, `shapeLineStyle` TEXT, `shapeCreateArgs` TEXT, `text` TEXT, `shapeType` INTEGER, `extraAttributes` TEXT, `groupId` TEXT, `layoutType` INTEGER, `orientation` REAL, `rotationPointXCoordinate` REAL, `rotationPointYCoordinate` REAL)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // 26 placeholders with no id, bound by bindToInsertStatement with start 0.
        return "INSERT INTO `ShapeModel`(`shapeUniqueId`,`createdAt`,`updatedAt`,`documentUniqueId`,`pageUniqueId`,`subPageName`,`appId`,`pageOriginWidth`,`pageOriginHeight`,`color`,`thickness`,`zorder`,`points`,`boundingRect`,`matrixValues`,`textStyle`,`shapeLineStyle`,`shapeCreateArgs`,`text`,`shapeType`,`extraAttributes`,`groupId`,`layoutType`,`orientation`,`rotationPointXCoordinate`,`rotationPointYCoordinate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // 27 placeholders with id first, bound by bindToStatement.
        return "INSERT INTO `ShapeModel`(`id`,`shapeUniqueId`,`createdAt`,`updatedAt`,`documentUniqueId`,`pageUniqueId`,`subPageName`,`appId`,`pageOriginWidth`,`pageOriginHeight`,`color`,`thickness`,`zorder`,`points`,`boundingRect`,`matrixValues`,`textStyle`,`shapeLineStyle`,`shapeCreateArgs`,`text`,`shapeType`,`extraAttributes`,`groupId`,`layoutType`,`orientation`,`rotationPointXCoordinate`,`rotationPointYCoordinate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Sets all 27 columns, id included, and matches the row by id in the 28th placeholder.
        return "UPDATE `ShapeModel` SET `id`=?,`shapeUniqueId`=?,`createdAt`=?,`updatedAt`=?,`documentUniqueId`=?,`pageUniqueId`=?,`subPageName`=?,`appId`=?,`pageOriginWidth`=?,`pageOriginHeight`=?,`color`=?,`thickness`=?,`zorder`=?,`points`=?,`boundingRect`=?,`matrixValues`=?,`textStyle`=?,`shapeLineStyle`=?,`shapeCreateArgs`=?,`text`=?,`shapeType`=?,`extraAttributes`=?,`groupId`=?,`layoutType`=?,`orientation`=?,`rotationPointXCoordinate`=?,`rotationPointYCoordinate`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Only id is bound, by bindToDeleteStatement.
        return "DELETE FROM `ShapeModel` WHERE `id`=?";
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, ShapeModel model) {
        statement.bindLong(1, model.id);
    }

    @Override
    public final ModelSaver<ShapeModel> createSingleModelSaver() {
        // Uses the library's saver for auto-increment models, which works with updateAutoIncrement
        // to put the generated key on the model after an insert.
        return new AutoIncrementModelSaver<>();
    }
}
