/*
 * Maps HWRShapeModel objects to and from rows of the `HWRShapeModel` SQLite table for DBFlow,
 * which has twelve columns keyed by uniqueId. The static Property constants name each column for
 * query building. The four converted columns find their converter through the adapter instance
 * registered with FlowManager. The bind methods write model fields into prepared statements or
 * ContentValues in one fixed column order that matches the SQL strings at the end, and
 * loadFromCursor reads them back by column name. The uniqueId value alone identifies a row for
 * exists, delete and the WHERE part of update.
 */
package com.vallezo.android.sdk.scribble.hwr;

import android.content.ContentValues;

import com.vallezo.android.sdk.data.note.MatrixValues;
import com.vallezo.android.sdk.data.note.ShapeTextStyle;
import com.vallezo.android.sdk.pen.data.TouchPointList;
import com.vallezo.android.sdk.scribble.data.converter.ConverterMatrixValues;
import com.vallezo.android.sdk.scribble.data.converter.ConverterTextStyle;
import com.vallezo.android.sdk.scribble.data.converter.ConverterTouchPointList;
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
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

/**
 * DBFlow model adapter for {@link HWRShapeModel}.
 */
public final class HWRShapeModel_Table extends ModelAdapter<HWRShapeModel> {
    /**
     * Primary key / column references for the table.
     */
    public static final Property<String> uniqueId = new Property<String>(HWRShapeModel.class, "uniqueId");

    public static final Property<String> groupId = new Property<String>(HWRShapeModel.class, "groupId");

    public static final Property<String> pageUniqueId = new Property<String>(HWRShapeModel.class, "pageUniqueId");

    /**
     * Dates are stored as INTEGER through a Long; the getter finds the adapter instance registered
     * for the class and uses its dateConverter, because that converter is an instance field set in
     * the constructor and not a static one.
     */
    public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<>(HWRShapeModel.class, "createdAt", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(
                        Class<?> typeConverterClass) {
                    return ((HWRShapeModel_Table) FlowManager.getInstanceAdapter(typeConverterClass)).dateConverter;
                }
            });

    public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<>(HWRShapeModel.class, "updatedAt", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(
                        Class<?> typeConverterClass) {
                    return ((HWRShapeModel_Table) FlowManager.getInstanceAdapter(typeConverterClass)).dateConverter;
                }
            });

    public static final Property<Integer> hwrShapeType = new Property<Integer>(HWRShapeModel.class, "hwrShapeType");

    public static final Property<Integer> hwrType = new Property<Integer>(HWRShapeModel.class, "hwrType");

    /**
     * Touch points are persisted as a BLOB column, converted by the adapter instance's
     * ConverterTouchPointList.
     */
    public static final TypeConvertedProperty<Blob, TouchPointList> points = new TypeConvertedProperty<>(HWRShapeModel.class, "points", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(
                        Class<?> typeConverterClass) {
                    return ((HWRShapeModel_Table) FlowManager.getInstanceAdapter(typeConverterClass)).pointsConverter;
                }
            });

    /**
     * Matrix values and text style are persisted as TEXT, each through its own converter held by
     * the adapter instance.
     */
    public static final TypeConvertedProperty<String, MatrixValues> matrixValues = new TypeConvertedProperty<>(HWRShapeModel.class, "matrixValues", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(
                        Class<?> typeConverterClass) {
                    return ((HWRShapeModel_Table) FlowManager.getInstanceAdapter(typeConverterClass)).matrixValuesConverter;
                }
            });

    public static final TypeConvertedProperty<String, ShapeTextStyle> textStyle = new TypeConvertedProperty<>(HWRShapeModel.class, "textStyle", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(
                        Class<?> typeConverterClass) {
                    return ((HWRShapeModel_Table) FlowManager.getInstanceAdapter(typeConverterClass)).textStyleConverter;
                }
            });

    public static final Property<String> extraAttributes = new Property<String>(HWRShapeModel.class, "extraAttributes");

    public static final Property<Integer> color = new Property<Integer>(HWRShapeModel.class, "color");

    /**
     * Listed in the same order as the columns in getCompiledStatementQuery and the bind indices 1
     * to 12; keep all three aligned when a column is added or moved.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {uniqueId, groupId, pageUniqueId, createdAt, updatedAt, hwrShapeType, hwrType, points, matrixValues, textStyle, extraAttributes, color};

    /**
     * Converter instances belong to this adapter; the static property getters above reach them
     * through FlowManager rather than holding their own copies.
     */
    private final ConverterTouchPointList pointsConverter = new ConverterTouchPointList();
    private final ConverterTextStyle textStyleConverter = new ConverterTextStyle();
    private final ConverterMatrixValues matrixValuesConverter = new ConverterMatrixValues();
    private final DateConverter dateConverter;
    public HWRShapeModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // Uses the Date converter registered on the database holder so that stored dates agree
        // with the rest of the database; the cast throws ClassCastException if that registration
        // is not a DateConverter.
        dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final Class<HWRShapeModel> getModelClass() {
        return HWRShapeModel.class;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getTableName() {
        return "`HWRShapeModel`";
    }

    @Override
    public final Property getProperty(String columnName) {
        // Bare and quoted names both match: "color" becomes "`color`" before the switch, and
        // "`color`" stays as it is.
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
            case "`hwrShapeType`": {
                return hwrShapeType;
            }
            case "`hwrType`": {
                return hwrType;
            }
            case "`points`": {
                return points;
            }
            case "`matrixValues`": {
                return matrixValues;
            }
            case "`textStyle`": {
                return textStyle;
            }
            case "`extraAttributes`": {
                return extraAttributes;
            }
            case "`color`": {
                return color;
            }
            // Any name that is not one of the twelve columns of this table is rejected rather than
            // returning null.
            default:   {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    /**
     * Binds the twelve values at 1-based positions start+1 to start+12 in column order, so a
     * caller can put them after other parameters. Object fields bind SQL NULL when they are null,
     * and a converter is only called on non-null values. Shape type, HWR type and color are bound
     * with bindLong.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, HWRShapeModel hwrShapeModel,
                                            int start) {
        databaseStatement.bindStringOrNull(start + 1, hwrShapeModel.getUniqueId());
        databaseStatement.bindStringOrNull(start + 2, hwrShapeModel.getGroupId());
        databaseStatement.bindStringOrNull(start + 3, hwrShapeModel.getPageUniqueId());
        databaseStatement.bindNumberOrNull(start + 4, hwrShapeModel.getCreatedAt() != null ? dateConverter.getDBValue(hwrShapeModel.getCreatedAt()) : null);
        databaseStatement.bindNumberOrNull(start + 5, hwrShapeModel.getUpdatedAt() != null ? dateConverter.getDBValue(hwrShapeModel.getUpdatedAt()) : null);
        databaseStatement.bindLong(start + 6, hwrShapeModel.getHwrShapeType());
        databaseStatement.bindLong(start + 7, hwrShapeModel.getHwrType());
        // The converter returns a Blob wrapper whose byte array is what gets bound; NULL is bound
        // if the model has no points or if the converter returns null.
        Blob pointsBlob = hwrShapeModel.getPoints() != null ? pointsConverter.getDBValue(hwrShapeModel.getPoints()) : null;
        databaseStatement.bindBlobOrNull(start + 8, pointsBlob != null ? pointsBlob.getBlob() : null);
        databaseStatement.bindStringOrNull(start + 9, hwrShapeModel.getMatrixValues() != null ? matrixValuesConverter.getDBValue(hwrShapeModel.getMatrixValues()) : null);
        databaseStatement.bindStringOrNull(start + 10, hwrShapeModel.getTextStyle() != null ? textStyleConverter.getDBValue(hwrShapeModel.getTextStyle()) : null);
        databaseStatement.bindStringOrNull(start + 11, hwrShapeModel.getExtraAttributes());
        databaseStatement.bindLong(start + 12, hwrShapeModel.getColor());
    }

    /**
     * Binds the same twelve values at positions 1 to 12 for the SET list, then uniqueId again at
     * 13 for the WHERE clause of getUpdateStatementQuery. Without that last bind the WHERE
     * placeholder would have no value.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, HWRShapeModel hwrShapeModel) {
        databaseStatement.bindStringOrNull(1, hwrShapeModel.getUniqueId());
        databaseStatement.bindStringOrNull(2, hwrShapeModel.getGroupId());
        databaseStatement.bindStringOrNull(3, hwrShapeModel.getPageUniqueId());
        databaseStatement.bindNumberOrNull(4, hwrShapeModel.getCreatedAt() != null ? dateConverter.getDBValue(hwrShapeModel.getCreatedAt()) : null);
        databaseStatement.bindNumberOrNull(5, hwrShapeModel.getUpdatedAt() != null ? dateConverter.getDBValue(hwrShapeModel.getUpdatedAt()) : null);
        databaseStatement.bindLong(6, hwrShapeModel.getHwrShapeType());
        databaseStatement.bindLong(7, hwrShapeModel.getHwrType());
        Blob pointsBlob = hwrShapeModel.getPoints() != null ? pointsConverter.getDBValue(hwrShapeModel.getPoints()) : null;
        databaseStatement.bindBlobOrNull(8, pointsBlob != null ? pointsBlob.getBlob() : null);
        databaseStatement.bindStringOrNull(9, hwrShapeModel.getMatrixValues() != null ? matrixValuesConverter.getDBValue(hwrShapeModel.getMatrixValues()) : null);
        databaseStatement.bindStringOrNull(10, hwrShapeModel.getTextStyle() != null ? textStyleConverter.getDBValue(hwrShapeModel.getTextStyle()) : null);
        databaseStatement.bindStringOrNull(11, hwrShapeModel.getExtraAttributes());
        databaseStatement.bindLong(12, hwrShapeModel.getColor());
        // Fills the WHERE `uniqueId`=? placeholder; the SET list at position 1 writes the same
        // value back.
        databaseStatement.bindStringOrNull(13, hwrShapeModel.getUniqueId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, HWRShapeModel hwrShapeModel) {
        // The delete statement has a single placeholder, the primary key.
        databaseStatement.bindStringOrNull(1, hwrShapeModel.getUniqueId());
    }

    /**
     * Keys are backtick-quoted to match the column names in getCreationQuery. Values go through
     * the same null checks and converters as the statement binds, so both insert paths store
     * identical data.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, HWRShapeModel hwrShapeModel) {
        values.put("`uniqueId`", hwrShapeModel.getUniqueId());
        values.put("`groupId`", hwrShapeModel.getGroupId());
        values.put("`pageUniqueId`", hwrShapeModel.getPageUniqueId());
        values.put("`createdAt`", hwrShapeModel.getCreatedAt() != null ? dateConverter.getDBValue(hwrShapeModel.getCreatedAt()) : null);
        values.put("`updatedAt`", hwrShapeModel.getUpdatedAt() != null ? dateConverter.getDBValue(hwrShapeModel.getUpdatedAt()) : null);
        values.put("`hwrShapeType`", hwrShapeModel.getHwrShapeType());
        values.put("`hwrType`", hwrShapeModel.getHwrType());
        Blob pointsBlob = hwrShapeModel.getPoints() != null ? pointsConverter.getDBValue(hwrShapeModel.getPoints()) : null;
        values.put("`points`", pointsBlob != null ? pointsBlob.getBlob() : null);
        values.put("`matrixValues`", hwrShapeModel.getMatrixValues() != null ? matrixValuesConverter.getDBValue(hwrShapeModel.getMatrixValues()) : null);
        values.put("`textStyle`", hwrShapeModel.getTextStyle() != null ? textStyleConverter.getDBValue(hwrShapeModel.getTextStyle()) : null);
        values.put("`extraAttributes`", hwrShapeModel.getExtraAttributes());
        values.put("`color`", hwrShapeModel.getColor());
    }

    @Override
    public final boolean exists(HWRShapeModel hwrShapeModel, DatabaseWrapper databaseWrapper) {
        // Runs a COUNT query restricted by the primary key clause, so the answer depends on
        // uniqueId alone and not on any other field.
        return SQLite.selectCountOf().from(HWRShapeModel.class).where(getPrimaryConditionClause(hwrShapeModel)).hasData(databaseWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(HWRShapeModel hwrShapeModel) {
        OperatorGroup clause = OperatorGroup.clause();
        // Only uniqueId goes into the clause, which matches the single-column PRIMARY KEY in
        // getCreationQuery.
        clause.and(uniqueId.eq(hwrShapeModel.getUniqueId()));
        return clause;
    }

    /**
     * Reads plain columns by name with the cursor's OrDefault getters. For each converted column
     * it looks up the index and checks for SQL NULL first.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, HWRShapeModel hwrShapeModel) {
        hwrShapeModel.setUniqueId(cursor.getStringOrDefault("uniqueId"));
        hwrShapeModel.setGroupId(cursor.getStringOrDefault("groupId"));
        hwrShapeModel.setPageUniqueId(cursor.getStringOrDefault("pageUniqueId"));
        // getColumnIndex gives -1 when the cursor's projection lacks the column. That case and a
        // NULL value both pass null to the converter, so the converter decides the model value,
        // for example createdAt when only uniqueId was selected.
        int index_createdAt = cursor.getColumnIndex("createdAt");
        if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
            hwrShapeModel.setCreatedAt(dateConverter.getModelValue(cursor.getLong(index_createdAt)));
        } else {
            hwrShapeModel.setCreatedAt(dateConverter.getModelValue((Long) null));
        }
        int index_updatedAt = cursor.getColumnIndex("updatedAt");
        if (index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
            hwrShapeModel.setUpdatedAt(dateConverter.getModelValue(cursor.getLong(index_updatedAt)));
        } else {
            hwrShapeModel.setUpdatedAt(dateConverter.getModelValue((Long) null));
        }
        hwrShapeModel.setHwrShapeType(cursor.getIntOrDefault("hwrShapeType"));
        hwrShapeModel.setHwrType(cursor.getIntOrDefault("hwrType"));
        int index_points = cursor.getColumnIndex("points");
        if (index_points != -1 && !cursor.isNull(index_points)) {
            // Raw bytes from the cursor are wrapped in a Blob because ConverterTouchPointList
            // takes a Blob, mirroring the unwrap done when binding.
            hwrShapeModel.setPoints(pointsConverter.getModelValue(new Blob(cursor.getBlob(index_points))));
        } else {
            hwrShapeModel.setPoints(pointsConverter.getModelValue((Blob) null));
        }
        int index_matrixValues = cursor.getColumnIndex("matrixValues");
        if (index_matrixValues != -1 && !cursor.isNull(index_matrixValues)) {
            // The stored TEXT goes back through the same converter that produced it when binding,
            // so the model gets a MatrixValues and not the raw string.
            hwrShapeModel.setMatrixValues(matrixValuesConverter.getModelValue(cursor.getString(index_matrixValues)));
        } else {
            hwrShapeModel.setMatrixValues(matrixValuesConverter.getModelValue((String) null));
        }
        int index_textStyle = cursor.getColumnIndex("textStyle");
        if (index_textStyle != -1 && !cursor.isNull(index_textStyle)) {
            hwrShapeModel.setTextStyle(textStyleConverter.getModelValue(cursor.getString(index_textStyle)));
        } else {
            hwrShapeModel.setTextStyle(textStyleConverter.getModelValue((String) null));
        }
        hwrShapeModel.setExtraAttributes(cursor.getStringOrDefault("extraAttributes"));
        hwrShapeModel.setColor(cursor.getIntOrDefault("color"));
    }

    @Override
    public final HWRShapeModel newInstance() {
        return new HWRShapeModel();
    }

    @Override
    public final String getCreationQuery() {
        // uniqueId is both the PRIMARY KEY and UNIQUE ON CONFLICT FAIL, so inserting a second row
        // with an existing uniqueId fails that statement instead of replacing the row. Note that
        // IF NOT EXISTS leaves an older table definition unchanged.
        return "CREATE TABLE IF NOT EXISTS `HWRShapeModel`(`uniqueId` TEXT UNIQUE ON CONFLICT FAIL, `groupId` TEXT, `pageUniqueId` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER, `hwrShapeType` INTEGER, `hwrType` INTEGER, `points` BLOB, `matrixValues` TEXT, `textStyle` TEXT, `extraAttributes` TEXT, `color` INTEGER, PRIMARY KEY(`uniqueId`))";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Twelve placeholders in the order of ALL_COLUMN_PROPERTIES; bindToInsertStatement fills
        // them at start+1 to start+12.
        return "INSERT INTO `HWRShapeModel`(`uniqueId`,`groupId`,`pageUniqueId`,`createdAt`,`updatedAt`,`hwrShapeType`,`hwrType`,`points`,`matrixValues`,`textStyle`,`extraAttributes`,`color`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Twelve SET placeholders plus a thirteenth for the WHERE key, matching the thirteen binds
        // in bindToUpdateStatement.
        return "UPDATE `HWRShapeModel` SET `uniqueId`=?,`groupId`=?,`pageUniqueId`=?,`createdAt`=?,`updatedAt`=?,`hwrShapeType`=?,`hwrType`=?,`points`=?,`matrixValues`=?,`textStyle`=?,`extraAttributes`=?,`color`=? WHERE `uniqueId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // The one placeholder is filled by bindToDeleteStatement with the model's uniqueId.
        return "DELETE FROM `HWRShapeModel` WHERE `uniqueId`=?";
    }
}
