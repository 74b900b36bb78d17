/*
 * Maps Annotation objects to and from rows of the `Annotation` SQLite table for DBFlow. It
 * declares one typed Property per column, the SQL text for create, insert, update and delete, and
 * binders that copy model fields into statements or ContentValues and read them back from a
 * cursor. Several columns have names that differ from the fields they hold, so locationBegin
 * stores startPosition and oldLocationEnd stores oldEndPosition. Rectangles and the two timestamps
 * go through type converters held on the adapter instance, which the static properties reach
 * through FlowManager. The auto-incrementing id is the only key, and update, delete and exists all
 * match on it.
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
import java.util.List;

public final class Annotation_Table extends ModelAdapter<Annotation> {
    /**
     * Each constant names one column and is used to build typed query conditions; the string must
     * match the column name in getCreationQuery exactly.
     */
    public static final Property<String> quote = new Property<String>(Annotation.class, "quote");

    public static final Property<String> locationBegin = new Property<String>(Annotation.class, "locationBegin");

    public static final Property<String> locationEnd = new Property<String>(Annotation.class, "locationEnd");

    public static final Property<Integer> locationBeginInt = new Property<Integer>(Annotation.class, "locationBeginInt");

    public static final Property<Integer> locationEndInt = new Property<Integer>(Annotation.class, "locationEndInt");

    public static final Property<String> note = new Property<String>(Annotation.class, "note");

    public static final Property<String> linkNote = new Property<String>(Annotation.class, "linkNote");

    public static final Property<String> application = new Property<String>(Annotation.class, "application");

    public static final Property<String> position = new Property<String>(Annotation.class, "position");

    public static final Property<Integer> pageNumber = new Property<Integer>(Annotation.class, "pageNumber");

    /**
     * The converter is fetched lazily from the registered adapter instance, because it is an
     * instance field and the static property cannot hold it directly.
     */
    public static final TypeConvertedProperty<String, List> rectangles = new TypeConvertedProperty<String, List>(Annotation.class, "rectangles", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(
          Class<?> modelClass) {
        // The cast assumes that FlowManager has registered an Annotation_Table as the adapter for
        // the model class; any other adapter type throws ClassCastException here.
        return ((Annotation_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterRectangleListConverter;
      }
    });

    public static final Property<String> oldLocationBegin = new Property<String>(Annotation.class, "oldLocationBegin");

    public static final Property<String> oldLocationEnd = new Property<String>(Annotation.class, "oldLocationEnd");

    public static final Property<Integer> positionType = new Property<Integer>(Annotation.class, "positionType");

    public static final Property<Integer> color = new Property<Integer>(Annotation.class, "color");

    public static final Property<Integer> shape = new Property<Integer>(Annotation.class, "shape");

    public static final Property<String> chapter = new Property<String>(Annotation.class, "chapter");

    public static final Property<String> uuid = new Property<String>(Annotation.class, "uuid");

    public static final Property<String> objId = new Property<String>(Annotation.class, "objId");

    public static final Property<Integer> status = new Property<Integer>(Annotation.class, "status");

    public static final Property<String> pageXPath = new Property<String>(Annotation.class, "pageXPath");

    public static final Property<String> startXPath = new Property<String>(Annotation.class, "startXPath");

    public static final Property<String> endXPath = new Property<String>(Annotation.class, "endXPath");

    public static final Property<String> customAttr = new Property<String>(Annotation.class, "customAttr");

    public static final Property<Long> id = new Property<Long>(Annotation.class, "id");

    public static final Property<String> guid = new Property<String>(Annotation.class, "guid");

    public static final Property<String> idString = new Property<String>(Annotation.class, "idString");

    /**
     * In the database the timestamp is a Long, and the model exposes it as a Date; the converter
     * comes from the adapter in the same way as for rectangles.
     */
    public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(Annotation.class, "createdAt", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(
          Class<?> modelClass) {
        return ((Annotation_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
      }
    });

    public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(Annotation.class, "updatedAt", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(
          Class<?> modelClass) {
        return ((Annotation_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
      }
    });

    /**
     * Same order as the columns in getCreationQuery; the compiled insert statement puts id first.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {quote, locationBegin, locationEnd, locationBeginInt, locationEndInt, note, linkNote, application, position, pageNumber, rectangles, oldLocationBegin, oldLocationEnd, positionType, color, shape, chapter, uuid, objId, status, pageXPath, startXPath, endXPath, customAttr, id, guid, idString, createdAt, updatedAt};

    /**
     * Shared Date converter taken from the database holder, so every table using Date stores it
     * the same way; it is set once in the constructor.
     */
    private final DateConverter global_typeConverterDateConverter;

    /**
     * Converter owned by this adapter, used by every binder and by loadFromCursor for the
     * rectangles column.
     */
    private final DBFlowTypeConverters.RectangleListConverter typeConverterRectangleListConverter = new DBFlowTypeConverters.RectangleListConverter();

    public Annotation_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The holder must have a DateConverter registered for Date.class; any other converter type
        // fails this cast when the adapter is constructed.
        global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final Class<Annotation> getModelClass() {
        return Annotation.class;
    }

    @Override
    public final String getTableName() {
        return "`Annotation`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quoting first lets callers pass either quote or `quote`, because every case label below
        // is written in backticks.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`quote`": {
                return quote;
            }

            case "`locationBegin`": {
                return locationBegin;
            }

            case "`locationEnd`": {
                return locationEnd;
            }

            case "`locationBeginInt`": {
                return locationBeginInt;
            }

            case "`locationEndInt`": {
                return locationEndInt;
            }

            case "`note`": {
                return note;
            }

            case "`linkNote`": {
                return linkNote;
            }

            case "`application`": {
                return application;
            }

            case "`position`": {
                return position;
            }

            case "`pageNumber`": {
                return pageNumber;
            }

            case "`rectangles`": {
                return rectangles;
            }

            case "`oldLocationBegin`": {
                return oldLocationBegin;
            }

            case "`oldLocationEnd`": {
                return oldLocationEnd;
            }

            case "`positionType`": {
                return positionType;
            }

            case "`color`": {
                return color;
            }

            case "`shape`": {
                return shape;
            }

            case "`chapter`": {
                return chapter;
            }

            case "`uuid`": {
                return uuid;
            }

            case "`objId`": {
                return objId;
            }

            case "`status`": {
                return status;
            }

            case "`pageXPath`": {
                return pageXPath;
            }

            case "`startXPath`": {
                return startXPath;
            }

            case "`endXPath`": {
                return endXPath;
            }

            case "`customAttr`": {
                return customAttr;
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

            default:
            // Any name that is not one of the 29 columns, such as a column from another table,
            // ends here.
            throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Named without backticks, unlike the SQL strings; this is the column SQLite fills on
        // insert.
        return "id";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Used with bindToStatement: id takes placeholder 1 and the other 28 columns follow, 29
        // placeholders in all, so a known id can be written explicitly.
        return "INSERT INTO `Annotation`(`id`,`quote`,`locationBegin`,`locationEnd`,`locationBeginInt`,`locationEndInt`,`note`,`linkNote`,`application`,`position`,`pageNumber`,`rectangles`,`oldLocationBegin`,`oldLocationEnd`,`positionType`,`color`,`shape`,`chapter`,`uuid`,`objId`,`status`,`pageXPath`,`startXPath`,`endXPath`,`customAttr`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Has 30 placeholders: 29 SET values in creation-table order, with id at position 25, and
        // a 30th for the WHERE clause; bindToUpdateStatement fills them in exactly this order.
        return "UPDATE `Annotation` SET `quote`=?,`locationBegin`=?,`locationEnd`=?,`locationBeginInt`=?,`locationEndInt`=?,`note`=?,`linkNote`=?,`application`=?,`position`=?,`pageNumber`=?,`rectangles`=?,`oldLocationBegin`=?,`oldLocationEnd`=?,`positionType`=?,`color`=?,`shape`=?,`chapter`=?,`uuid`=?,`objId`=?,`status`=?,`pageXPath`=?,`startXPath`=?,`endXPath`=?,`customAttr`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out id, so SQLite assigns it through AUTOINCREMENT; its 28 placeholders are
        // filled by bindToInsertStatement with start 0.
        return "INSERT INTO `Annotation`(`quote`,`locationBegin`,`locationEnd`,`locationBeginInt`,`locationEndInt`,`note`,`linkNote`,`application`,`position`,`pageNumber`,`rectangles`,`oldLocationBegin`,`oldLocationEnd`,`positionType`,`color`,`shape`,`chapter`,`uuid`,`objId`,`status`,`pageXPath`,`startXPath`,`endXPath`,`customAttr`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Annotation model, int start) {
        // start shifts every index: with start 0 quote goes to placeholder 1 of the insert
        // statement, and with start 1 from bindToStatement it goes to placeholder 2, after id.
        statement.bindStringOrNull((1 + start), model.quote);
        // The field and column names differ here: startPosition is stored in locationBegin, and
        // endPosition on the next line in locationEnd.
        statement.bindStringOrNull((2 + start), model.startPosition);
        statement.bindStringOrNull((3 + start), model.endPosition);
        // Integer fields are bound with bindLong and have no null branch, so these columns always
        // receive a number.
        statement.bindLong((4 + start), model.startPositionInt);
        statement.bindLong((5 + start), model.endPositionInt);
        statement.bindStringOrNull((6 + start), model.note);
        statement.bindStringOrNull((7 + start), model.linkNote);
        statement.bindStringOrNull((8 + start), model.application);
        statement.bindStringOrNull((9 + start), model.position);
        statement.bindLong((10 + start), model.pageNumber);
        // A null list is bound as SQL NULL; the converter only sees non-null lists.
        statement.bindStringOrNull((11 + start), model.getRectangles() != null ? typeConverterRectangleListConverter.getDBValue(model.getRectangles()) : null);
        statement.bindStringOrNull((12 + start), model.oldStartPosition);
        statement.bindStringOrNull((13 + start), model.oldEndPosition);
        statement.bindLong((14 + start), model.positionType);
        statement.bindLong((15 + start), model.color);
        statement.bindLong((16 + start), model.shape);
        statement.bindStringOrNull((17 + start), model.chapter);
        statement.bindStringOrNull((18 + start), model.uuid);
        statement.bindStringOrNull((19 + start), model.objId);
        statement.bindLong((20 + start), model.status);
        statement.bindStringOrNull((21 + start), model.pageXPath);
        statement.bindStringOrNull((22 + start), model.startXPath);
        statement.bindStringOrNull((23 + start), model.endXPath);
        statement.bindStringOrNull((24 + start), model.customAttr);
        // guid and idString are read through getters rather than fields, unlike the columns above.
        statement.bindStringOrNull((25 + start), model.getGuid());
        statement.bindStringOrNull((26 + start), model.getIdString());
        // The Date becomes a Long through the shared DateConverter; a null Date is bound as NULL,
        // not 0.
        statement.bindNumberOrNull((27 + start), model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull((28 + start), model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Annotation model) {
        // Keys carry the same backticks as the SQL text, and id is left out here so this map suits
        // an insert where SQLite picks the key.
        values.put("`quote`", model.quote);
        values.put("`locationBegin`", model.startPosition);
        values.put("`locationEnd`", model.endPosition);
        values.put("`locationBeginInt`", model.startPositionInt);
        values.put("`locationEndInt`", model.endPositionInt);
        values.put("`note`", model.note);
        values.put("`linkNote`", model.linkNote);
        values.put("`application`", model.application);
        values.put("`position`", model.position);
        values.put("`pageNumber`", model.pageNumber);
        // Same null handling as the statement binder: the column value is null whenever the list
        // is null.
        values.put("`rectangles`", model.getRectangles() != null ? typeConverterRectangleListConverter.getDBValue(model.getRectangles()) : null);
        values.put("`oldLocationBegin`", model.oldStartPosition);
        values.put("`oldLocationEnd`", model.oldEndPosition);
        values.put("`positionType`", model.positionType);
        values.put("`color`", model.color);
        values.put("`shape`", model.shape);
        values.put("`chapter`", model.chapter);
        values.put("`uuid`", model.uuid);
        values.put("`objId`", model.objId);
        values.put("`status`", model.status);
        values.put("`pageXPath`", model.pageXPath);
        values.put("`startXPath`", model.startXPath);
        values.put("`endXPath`", model.endXPath);
        values.put("`customAttr`", model.customAttr);
        values.put("`guid`", model.getGuid());
        values.put("`idString`", model.getIdString());
        // Timestamps become numbers through the DateConverter before being put in, so the stored
        // form matches the statement binders.
        values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    @Override
    public final void bindToContentValues(ContentValues values, Annotation model) {
        // Adding id first and then reusing bindToInsertValues gives a full row of all 29 columns
        // without repeating the field mappings.
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, Annotation model) {
        // The compiled statement puts id at placeholder 1, and the offset of 1 moves the remaining
        // 28 columns to placeholders 2 through 29.
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Annotation model) {
        // Positions 1 to 24 follow the same column order as the insert binder; id is not first
        // here because the UPDATE lists columns in creation-table order.
        statement.bindStringOrNull(1, model.quote);
        statement.bindStringOrNull(2, model.startPosition);
        statement.bindStringOrNull(3, model.endPosition);
        statement.bindLong(4, model.startPositionInt);
        statement.bindLong(5, model.endPositionInt);
        statement.bindStringOrNull(6, model.note);
        statement.bindStringOrNull(7, model.linkNote);
        statement.bindStringOrNull(8, model.application);
        statement.bindStringOrNull(9, model.position);
        statement.bindLong(10, model.pageNumber);
        statement.bindStringOrNull(11, model.getRectangles() != null ? typeConverterRectangleListConverter.getDBValue(model.getRectangles()) : null);
        statement.bindStringOrNull(12, model.oldStartPosition);
        statement.bindStringOrNull(13, model.oldEndPosition);
        statement.bindLong(14, model.positionType);
        statement.bindLong(15, model.color);
        statement.bindLong(16, model.shape);
        statement.bindStringOrNull(17, model.chapter);
        statement.bindStringOrNull(18, model.uuid);
        statement.bindStringOrNull(19, model.objId);
        statement.bindLong(20, model.status);
        statement.bindStringOrNull(21, model.pageXPath);
        statement.bindStringOrNull(22, model.startXPath);
        statement.bindStringOrNull(23, model.endXPath);
        statement.bindStringOrNull(24, model.customAttr);
        // id is set to its own current value in the SET clause, so the row's key does not change.
        statement.bindLong(25, model.getId());
        statement.bindStringOrNull(26, model.getGuid());
        statement.bindStringOrNull(27, model.getIdString());
        statement.bindNumberOrNull(28, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(29, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
        // Placeholder 30 is the WHERE id, so only the row whose key equals the model's id is
        // updated.
        statement.bindLong(30, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Annotation model) {
        // The single placeholder of getDeleteStatementQuery, so a delete matches on id alone.
        statement.bindLong(1, model.getId());
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Annotation` WHERE `id`=?";
    }

    @Override
    public final boolean exists(Annotation model, DatabaseWrapper wrapper) {
        // An id of 0 or less is reported as absent without running a query; otherwise a count
        // query on the key clause decides.
        return model.getId() > 0 && SQLite.selectCountOf()
        .from(Annotation.class).where(getPrimaryConditionClause(model))
        .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Annotation model) {
        // The key clause tests id alone, since it is the only primary key column.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Annotation model) {
        // The OrDefault reads do not fail when a column is missing from the cursor's projection or
        // holds NULL; they fall back to a default value instead.
        model.quote = cursor.getStringOrDefault("quote");
        model.startPosition = cursor.getStringOrDefault("locationBegin");
        model.endPosition = cursor.getStringOrDefault("locationEnd");
        model.startPositionInt = cursor.getIntOrDefault("locationBeginInt");
        model.endPositionInt = cursor.getIntOrDefault("locationEndInt");
        model.note = cursor.getStringOrDefault("note");
        model.linkNote = cursor.getStringOrDefault("linkNote");
        model.application = cursor.getStringOrDefault("application");
        model.position = cursor.getStringOrDefault("position");
        model.pageNumber = cursor.getIntOrDefault("pageNumber");
        // An index of -1 means the cursor's projection does not include the column.
        int index_rectangles = cursor.getColumnIndex("rectangles");
        if (index_rectangles != -1 && !cursor.isNull(index_rectangles)) {
            model.setRectangles(typeConverterRectangleListConverter.getModelValue(cursor.getString(index_rectangles)));
        } else {
            // A missing or NULL column still goes through the converter with null, so the
            // converter's result for null decides what the model holds.
            model.setRectangles(typeConverterRectangleListConverter.getModelValue(null));
        }
        model.oldStartPosition = cursor.getStringOrDefault("oldLocationBegin");
        model.oldEndPosition = cursor.getStringOrDefault("oldLocationEnd");
        model.positionType = cursor.getIntOrDefault("positionType");
        model.color = cursor.getIntOrDefault("color");
        model.shape = cursor.getIntOrDefault("shape");
        model.chapter = cursor.getStringOrDefault("chapter");
        model.uuid = cursor.getStringOrDefault("uuid");
        model.objId = cursor.getStringOrDefault("objId");
        model.status = cursor.getIntOrDefault("status");
        model.pageXPath = cursor.getStringOrDefault("pageXPath");
        model.startXPath = cursor.getStringOrDefault("startXPath");
        model.endXPath = cursor.getStringOrDefault("endXPath");
        model.customAttr = cursor.getStringOrDefault("customAttr");
        // id, guid and idString are set through setters, while the columns above are written
        // straight to fields.
        model.setId(cursor.getLongOrDefault("id"));
        model.setGuid(cursor.getStringOrDefault("guid"));
        model.setIdString(cursor.getStringOrDefault("idString"));
        // Same pattern as rectangles: the stored Long is turned back into a Date only when the
        // column is present and not NULL.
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
    public final Annotation newInstance() {
        // Used to create the object that loadFromCursor then fills.
        return new Annotation();
    }

    @Override
    public final void updateAutoIncrement(Annotation model, Number id) {
        // Receives the key SQLite generated on insert and stores it as a long, so later update,
        // delete and exists calls can match the row.
        model.setId(id.longValue());
    }

    @Override
    public final Number getAutoIncrementingId(Annotation model) {
        // The id is boxed into a Number, which DBFlow checks when it saves the model.
        return model.getId();
    }

    @Override
    public final String getCreationQuery() {
        // id is INTEGER PRIMARY KEY AUTOINCREMENT in 25th place, the two dates are stored as
        // INTEGER and rectangles as TEXT, matching the converters' database types.
        return "CREATE TABLE IF NOT EXISTS `Annotation`(`quote` TEXT, `locationBegin` TEXT, `locationEnd` TEXT, `locationBeginInt` INTEGER, `locationEndInt` INTEGER, `note` TEXT, `linkNote` TEXT, `application` TEXT, `position` TEXT, `pageNumber` INTEGER, `rectangles` TEXT, `oldLocationBegin` TEXT, `oldLocationEnd` TEXT, `positionType` INTEGER, `color` INTEGER, `shape` INTEGER, `chapter` TEXT, `uuid` TEXT, `objId` TEXT, `status` INTEGER, `pageXPath` TEXT, `startXPath` TEXT, `endXPath` TEXT, `customAttr` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
    }

    @Override
    public final ModelSaver<Annotation> createSingleModelSaver() {
        // The returned saver works with the auto-increment methods above, so ids generated on
        // insert are written back to the model.
        return new AutoIncrementModelSaver<>();
    }
}
