/*
 * Maps NoteModel objects to rows of the SQLite table NoteModel and back, by filling in DBFlow's
 * ModelAdapter contract. The static Property fields name the 43 columns for query building.
 * Columns that hold Date values or structured note objects are TypeConvertedProperty instances,
 * whose getters look up the registered adapter and return one of its converter fields. Writes take
 * four binding paths: an insert without id, a full statement with id, an update, and
 * ContentValues. All four must follow the same column order as the SQL strings. loadFromCursor
 * reads a row back by column name, and the date converter is taken from the DatabaseHolder in the
 * constructor.
 */
package com.vallezo.android.sdk.scribble.data;

import android.content.ContentValues;

import com.vallezo.android.sdk.data.note.NoteDeviceInfo;
import com.vallezo.android.sdk.data.note.NotePageInfo;
import com.vallezo.android.sdk.data.note.NotePenInfo;
import com.vallezo.android.sdk.data.note.PageNameList;
import com.vallezo.android.sdk.data.note.ThumbnailRes;
import com.vallezo.android.sdk.data.note.background.NoteBackground;
import com.vallezo.android.sdk.scribble.data.converter.ConverterBackground;
import com.vallezo.android.sdk.scribble.data.converter.ConverterDeviceInfo;
import com.vallezo.android.sdk.scribble.data.converter.ConverterNotePageInfo;
import com.vallezo.android.sdk.scribble.data.converter.ConverterNotePenInfo;
import com.vallezo.android.sdk.scribble.data.converter.ConverterPageNameList;
import com.vallezo.android.sdk.scribble.data.converter.ConverterThumbnailRes;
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
 * DBFlow calls these final overrides to build SQL, bind values and rebuild models, so each method
 * answers a fixed question from the ModelAdapter base class for the NoteModel type.
 */
public final class NoteModel_Table extends ModelAdapter<com.vallezo.android.sdk.scribble.data.NoteModel> {
    /**
     * Primary key column. getPrimaryConditionClause, exists, and the WHERE clauses of the update
     * and delete queries all match rows by this column alone.
     */
    public static final Property<Long> id = new Property<Long>(NoteModel.class, "id");

    /**
     * Stored as an INTEGER column but exposed as a Date. The anonymous getter resolves the
     * converter only when asked, because these static fields exist before any adapter instance
     * does, and dateConverter is an instance field.
     */
    public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(NoteModel.class, "createdAt", true
    , new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            // The cast succeeds only while FlowManager maps NoteModel to an adapter of this class;
            // any other registered adapter type would throw ClassCastException here.
            NoteModel_Table adapter = (NoteModel_Table)FlowManager.getInstanceAdapter(modelClass);
            return adapter.dateConverter;
        }
    });

    /**
     * Same lookup as createdAt, and it returns the same single dateConverter instance, so every
     * Date column is encoded the same way.
     */
    public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(NoteModel.class, "updatedAt", true
    , new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            NoteModel_Table adapter = (NoteModel_Table)FlowManager.getInstanceAdapter(modelClass);
            return adapter.dateConverter;
        }
    });

    /**
     * Declared UNIQUE ON CONFLICT FAIL in getCreationQuery, so writing a second row with the same
     * non-null value fails. Rows whose value is NULL do not collide with each other under SQLite's
     * UNIQUE rule.
     */
    public static final Property<String> uniqueId = new Property<String>(NoteModel.class, "uniqueId");

    public static final Property<String> parentUniqueId = new Property<String>(NoteModel.class, "parentUniqueId");

    public static final Property<String> subPageName = new Property<String>(NoteModel.class, "subPageName");

    public static final Property<String> title = new Property<String>(NoteModel.class, "title");

    public static final Property<String> extraAttributes = new Property<String>(NoteModel.class, "extraAttributes");

    /**
     * Plain properties carry no converter, and their Java type matches the affinity in
     * getCreationQuery: Integer to INTEGER, Float to REAL, String to TEXT.
     */
    public static final Property<Integer> type = new Property<Integer>(NoteModel.class, "type");

    /**
     * A Float column stored as REAL. It is bound with bindDouble and read back with
     * getFloatOrDefault, so the value is widened to double on write and narrowed to float on read.
     */
    public static final Property<Float> strokeWidth = new Property<Float>(NoteModel.class, "strokeWidth");

    public static final Property<Float> eraserWidth = new Property<Float>(NoteModel.class, "eraserWidth");

    /**
     * Stored as TEXT. The getter returns notePenInfoConverter, which serializes NotePenInfo into
     * the String column value and parses it back in loadFromCursor.
     */
    public static final TypeConvertedProperty<String, NotePenInfo> notePenInfo = new TypeConvertedProperty<String, NotePenInfo>(NoteModel.class, "notePenInfo", true
    , new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            NoteModel_Table adapter = (NoteModel_Table)FlowManager.getInstanceAdapter(modelClass);
            return adapter.notePenInfoConverter;
        }
    });

    /**
     * Stored as TEXT through notePageInfoConverter, following the same lookup pattern as
     * notePenInfo.
     */
    public static final TypeConvertedProperty<String, NotePageInfo> notePageInfo = new TypeConvertedProperty<String, NotePageInfo>(NoteModel.class, "notePageInfo", true
    , new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            NoteModel_Table adapter = (NoteModel_Table)FlowManager.getInstanceAdapter(modelClass);
            return adapter.notePageInfoConverter;
        }
    });

    /**
     * The converter field here is backgroundConverter, and its name does not follow the property
     * name. Search for that field, not for a noteBackground converter, when tracing this column.
     */
    public static final TypeConvertedProperty<String, NoteBackground> noteBackground = new TypeConvertedProperty<String, NoteBackground>(NoteModel.class, "noteBackground", true
    , new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            NoteModel_Table adapter = (NoteModel_Table)FlowManager.getInstanceAdapter(modelClass);
            return adapter.backgroundConverter;
        }
    });

    /**
     * Stored as TEXT through deviceInfoConverter. The value is resolved through FlowManager on
     * each getter call, so the static property always uses the live adapter's converter.
     */
    public static final TypeConvertedProperty<String, NoteDeviceInfo> deviceInfo = new TypeConvertedProperty<String, NoteDeviceInfo>(NoteModel.class, "deviceInfo", true
    , new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            NoteModel_Table adapter = (NoteModel_Table)FlowManager.getInstanceAdapter(modelClass);
            return adapter.deviceInfoConverter;
        }
    });

    public static final Property<Integer> strokeColor = new Property<Integer>(NoteModel.class, "strokeColor");

    public static final Property<Integer> currentShapeType = new Property<Integer>(NoteModel.class, "currentShapeType");

    /**
     * An Integer column, kept apart from the TEXT column noteBackground; the two are bound and
     * read independently.
     */
    public static final Property<Integer> background = new Property<Integer>(NoteModel.class, "background");

    public static final Property<Integer> lineLayoutBackground = new Property<Integer>(NoteModel.class, "lineLayoutBackground");

    public static final Property<Integer> position = new Property<Integer>(NoteModel.class, "position");

    /**
     * pageNameList and richTextPageNameList both return pageNameListConverter, so any change to
     * that converter changes how both columns are encoded and decoded.
     */
    public static final TypeConvertedProperty<String, PageNameList> pageNameList = new TypeConvertedProperty<String, PageNameList>(NoteModel.class, "pageNameList", true
    , new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            NoteModel_Table adapter = (NoteModel_Table)FlowManager.getInstanceAdapter(modelClass);
            return adapter.pageNameListConverter;
        }
    });

    /**
     * Second column that uses pageNameListConverter. It has its own position in every binder: 21
     * in the insert statement and 22 in the update.
     */
    public static final TypeConvertedProperty<String, PageNameList> richTextPageNameList = new TypeConvertedProperty<String, PageNameList>(NoteModel.class, "richTextPageNameList", true
    , new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            NoteModel_Table adapter = (NoteModel_Table)FlowManager.getInstanceAdapter(modelClass);
            return adapter.pageNameListConverter;
        }
    });

    /**
     * pageOriginWidth and pageOriginHeight are REAL columns and follow the same float-to-double
     * binding as strokeWidth.
     */
    public static final Property<Float> pageOriginWidth = new Property<Float>(NoteModel.class, "pageOriginWidth");

    public static final Property<Float> pageOriginHeight = new Property<Float>(NoteModel.class, "pageOriginHeight");

    public static final Property<String> source = new Property<String>(NoteModel.class, "source");

    /**
     * Kept as raw TEXT and passed through unchanged, unlike the Date-typed columns, which go
     * through dateConverter.
     */
    public static final Property<String> associateDate = new Property<String>(NoteModel.class, "associateDate");

    public static final Property<Integer> asyncStatus = new Property<Integer>(NoteModel.class, "asyncStatus");

    public static final Property<Integer> encryptionType = new Property<Integer>(NoteModel.class, "encryptionType");

    public static final Property<String> digest = new Property<String>(NoteModel.class, "digest");

    public static final Property<String> associationId = new Property<String>(NoteModel.class, "associationId");

    public static final Property<Integer> associationType = new Property<Integer>(NoteModel.class, "associationType");

    public static final Property<Integer> status = new Property<Integer>(NoteModel.class, "status");

    /**
     * A Long column, bound with bindLong and read with getLongOrDefault, so it reads back as 0
     * when the cursor lacks it or holds NULL.
     */
    public static final Property<Long> cloudNoteSize = new Property<Long>(NoteModel.class, "cloudNoteSize");

    /**
     * Another Date column stored as INTEGER, and it shares dateConverter with createdAt and
     * updatedAt.
     */
    public static final TypeConvertedProperty<Long, Date> cloudUpdatedAt = new TypeConvertedProperty<Long, Date>(NoteModel.class, "cloudUpdatedAt", true
    , new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            NoteModel_Table adapter = (NoteModel_Table)FlowManager.getInstanceAdapter(modelClass);
            return adapter.dateConverter;
        }
    });

    public static final Property<String> commitId = new Property<String>(NoteModel.class, "commitId");

    /**
     * From this column through groupId, the binders and the loader use NoteModel getters and
     * setters instead of touching fields directly, so those accessors must stay in step with these
     * columns.
     */
    public static final TypeConvertedProperty<Long, Date> embeddedAt = new TypeConvertedProperty<Long, Date>(NoteModel.class, "embeddedAt", true
    , new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            NoteModel_Table adapter = (NoteModel_Table)FlowManager.getInstanceAdapter(modelClass);
            return adapter.dateConverter;
        }
    });

    /**
     * Read through setSyncFrom and written through getSyncFrom, bound as a number with no null
     * branch.
     */
    public static final Property<Integer> syncFrom = new Property<Integer>(NoteModel.class, "syncFrom");

    public static final Property<Integer> noteSyncStatus = new Property<Integer>(NoteModel.class, "noteSyncStatus");

    public static final Property<Integer> favorite = new Property<Integer>(NoteModel.class, "favorite");

    /**
     * A TEXT column accessed through getUserId and setUserId, and bound as NULL when the getter
     * returns null.
     */
    public static final Property<String> userId = new Property<String>(NoteModel.class, "userId");

    public static final Property<Integer> version = new Property<Integer>(NoteModel.class, "version");

    public static final Property<String> groupId = new Property<String>(NoteModel.class, "groupId");

    /**
     * Last column in every list. Like the early columns, it is accessed directly as
     * model.thumbnailRes rather than through an accessor.
     */
    public static final TypeConvertedProperty<String, ThumbnailRes> thumbnailRes = new TypeConvertedProperty<String, ThumbnailRes>(NoteModel.class, "thumbnailRes", true
    , new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            NoteModel_Table adapter = (NoteModel_Table)FlowManager.getInstanceAdapter(modelClass);
            return adapter.thumbnailResConverter;
        }
    });

    /**
     * The order here matches getCreationQuery, getCompiledStatementQuery and all binders. Adding
     * or moving a column means changing every one of them together, or values land in the wrong
     * placeholders.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, createdAt, updatedAt, uniqueId, parentUniqueId, subPageName, title, extraAttributes, type, strokeWidth, eraserWidth, notePenInfo, notePageInfo, noteBackground, deviceInfo, strokeColor, currentShapeType, background, lineLayoutBackground, position, pageNameList, richTextPageNameList, pageOriginWidth, pageOriginHeight, source, associateDate, asyncStatus, encryptionType, digest, associationId, associationType, status, cloudNoteSize, cloudUpdatedAt, commitId, embeddedAt, syncFrom, noteSyncStatus, favorite, userId, version, groupId, thumbnailRes};

    /**
     * The converters are instance fields that the static properties reach through FlowManager, so
     * each adapter instance builds its own set once.
     */
    private final ConverterPageNameList pageNameListConverter = new ConverterPageNameList();

    private final ConverterDeviceInfo deviceInfoConverter = new ConverterDeviceInfo();

    private final ConverterThumbnailRes thumbnailResConverter = new ConverterThumbnailRes();

    /**
     * Serves the noteBackground column, despite sharing the word background with the unrelated
     * Integer column of that name.
     */
    private final ConverterBackground backgroundConverter = new ConverterBackground();

    private final ConverterNotePenInfo notePenInfoConverter = new ConverterNotePenInfo();

    private final ConverterNotePageInfo notePageInfoConverter = new ConverterNotePageInfo();

    /**
     * Not created here but taken from the DatabaseHolder, so Date handling follows whichever
     * converter the holder registered for Date.class.
     */
    private final DateConverter dateConverter;

    /**
     * Needs a converter registered for Date.class that is a DateConverter. A different registered
     * type makes the cast throw ClassCastException while the adapter is being built.
     */
    public NoteModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    /**
     * AutoIncrementModelSaver inserts with getInsertStatementQuery, which omits id, and writes the
     * generated row id back through updateAutoIncrement.
     */
    @Override
    public final ModelSaver<NoteModel> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final Class<NoteModel> getModelClass() {
        return NoteModel.class;
    }

    @Override
    public final String getTableName() {
        // Returned already wrapped in backticks so it can be spliced straight into SQL, matching
        // the quoting in the query strings below.
        return "`NoteModel`";
    }

    /**
     * Receives the row id produced by an insert. longValue() narrows whatever Number subtype is
     * passed into the long id field.
     */
    @Override
    public final void updateAutoIncrement(NoteModel model, Number id) {
        model.id = id.longValue();
    }

    /**
     * Boxes the current id field. exists treats any value of zero or below as a row that is not
     * stored.
     */
    @Override
    public final Number getAutoIncrementingId(NoteModel model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Unquoted, unlike getTableName and the keys matched in getProperty.
        return "id";
    }

    /**
     * Runs the name through quoteIfNeeded first, so both id and `id` reach the same case. The
     * match is exact and case-sensitive, and an unknown name throws instead of returning null.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final Property getProperty(String columnName) {
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`createdAt`": {
                return createdAt;
            }
            case "`updatedAt`": {
                return updatedAt;
            }
            case "`uniqueId`": {
                return uniqueId;
            }
            case "`parentUniqueId`": {
                return parentUniqueId;
            }
            case "`subPageName`": {
                return subPageName;
            }
            case "`title`": {
                return title;
            }
            case "`extraAttributes`": {
                return extraAttributes;
            }
            case "`type`": {
                return type;
            }
            case "`strokeWidth`": {
                return strokeWidth;
            }
            case "`eraserWidth`": {
                return eraserWidth;
            }
            case "`notePenInfo`": {
                return notePenInfo;
            }
            case "`notePageInfo`": {
                return notePageInfo;
            }
            case "`noteBackground`": {
                return noteBackground;
            }
            case "`deviceInfo`": {
                return deviceInfo;
            }
            case "`strokeColor`": {
                return strokeColor;
            }
            case "`currentShapeType`": {
                return currentShapeType;
            }
            case "`background`": {
                return background;
            }
            case "`lineLayoutBackground`": {
                return lineLayoutBackground;
            }
            case "`position`": {
                return position;
            }
            case "`pageNameList`": {
                return pageNameList;
            }
            case "`richTextPageNameList`": {
                return richTextPageNameList;
            }
            case "`pageOriginWidth`": {
                return pageOriginWidth;
            }
            case "`pageOriginHeight`": {
                return pageOriginHeight;
            }
            case "`source`": {
                return source;
            }
            case "`associateDate`": {
                return associateDate;
            }
            case "`asyncStatus`": {
                return asyncStatus;
            }
            case "`encryptionType`": {
                return encryptionType;
            }
            case "`digest`": {
                return digest;
            }
            case "`associationId`": {
                return associationId;
            }
            case "`associationType`": {
                return associationType;
            }
            case "`status`": {
                return status;
            }
            case "`cloudNoteSize`": {
                return cloudNoteSize;
            }
            case "`cloudUpdatedAt`": {
                return cloudUpdatedAt;
            }
            case "`commitId`": {
                return commitId;
            }
            case "`embeddedAt`": {
                return embeddedAt;
            }
            case "`syncFrom`": {
                return syncFrom;
            }
            case "`noteSyncStatus`": {
                return noteSyncStatus;
            }
            case "`favorite`": {
                return favorite;
            }
            case "`userId`": {
                return userId;
            }
            case "`version`": {
                return version;
            }
            case "`groupId`": {
                return groupId;
            }
            case "`thumbnailRes`": {
                return thumbnailRes;
            }
            // For example, getProperty("Title") becomes `Title`, which matches no case because the
            // switch compares against `title`, so it throws here.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * IF NOT EXISTS makes repeated calls harmless on an existing table. It also means editing this
     * column list does not change a table that already exists.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `NoteModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `createdAt` INTEGER, `updatedAt` INTEGER, `uniqueId` TEXT UNIQUE ON CONFLICT FAIL, `parentUniqueId` TEXT, `subPageName` TEXT, `title` TEXT, `extraAttributes` TEXT, `type` INTEGER, `strokeWidth` REAL, `eraserWidth` REAL, `notePenInfo` TEXT, `notePageInfo` TEXT, `noteBackground` TEXT, `deviceInfo` TEXT, `strokeColor` INTEGER, `currentShapeType` INTEGER, `background` INTEGER, `lineLayoutBackground` INTEGER, `position` INTEGER, `pageNameList` TEXT, `richTextPageNameList` TEXT, `pageOriginWidth` REAL, `pageOriginHeight` REAL, `source` TEXT, `associateDate` TEXT, `asyncStatus` INTEGER, `encryptionType` INTEGER, `digest` TEXT, `associationId` TEXT, `associationType` INTEGER, `status` INTEGER, `cloudNoteSize` INTEGER, `cloudUpdatedAt` INTEGER, `commitId` TEXT, `embeddedAt` INTEGER, `syncFrom` INTEGER, `noteSyncStatus` INTEGER, `favorite` INTEGER, `userId` TEXT, `version` INTEGER, `groupId` TEXT, `thumbnailRes` TEXT)";
    }

    /**
     * Binds the 42 non-id columns at positions start+1 through start+42. start is 0 for
     * getInsertStatementQuery, and 1 when bindToStatement has already put id at position 1.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, NoteModel model, int start) {
        // Each nullable value is converted first and bound as NULL when absent. A Date becomes a
        // Number through dateConverter, and with start 0 createdAt lands at position 1.
        Number createdAtpaidId = model.createdAt != null ?
                dateConverter.getDBValue(model.createdAt) : null;
        if (createdAtpaidId != null) {
            statement.bindNumber(1 + start, createdAtpaidId);
        } else {
            statement.bindNull(1 + start);
        }
        Number updatedAtpaidId = model.updatedAt != null ?
                dateConverter.getDBValue(model.updatedAt) : null;
        if (updatedAtpaidId != null) {
            statement.bindNumber(2 + start, updatedAtpaidId);
        } else {
            statement.bindNull(2 + start);
        }
        // Strings are bound as they are, and a null field becomes SQL NULL, which the UNIQUE
        // constraint on uniqueId does not count as a duplicate.
        String uniqueId = model.uniqueId != null ?
                model.uniqueId : null;
        if (uniqueId != null) {
            statement.bindString(3 + start, uniqueId);
        } else {
            statement.bindNull(3 + start);
        }
        String parentUniqueId = model.parentUniqueId != null ? model.parentUniqueId : null;
        if (parentUniqueId != null) {
            statement.bindString(4 + start, parentUniqueId);
        } else {
            statement.bindNull(4 + start);
        }
        String subPageName = model.subPageName != null ? model.subPageName : null;
        if (subPageName != null) {
            statement.bindString(5 + start, subPageName);
        } else {
            statement.bindNull(5 + start);
        }
        String title = model.title != null ? model.title : null;
        if (title != null) {
            statement.bindString(6 + start, title);
        } else {
            statement.bindNull(6 + start);
        }
        String extraAttributes = model.extraAttributes != null ? model.extraAttributes : null;
        if (extraAttributes != null) {
            statement.bindString(7 + start, extraAttributes);
        } else {
            statement.bindNull(7 + start);
        }
        // Numeric fields at positions 8 to 10 past start have no null branch. bindLong and
        // bindDouble take long and double, so int and float values widen.
        statement.bindLong(8 + start, model.type);
        statement.bindDouble(9 + start, model.strokeWidth);
        statement.bindDouble(10 + start, model.eraserWidth);
        // Structured objects are serialized to a String by their converter and bound as TEXT. If a
        // converter returns null for a non-null object, the else branch still writes NULL.
        String notePenInfo = model.notePenInfo != null ? notePenInfoConverter.getDBValue(model.notePenInfo) : null;
        if (notePenInfo != null) {
            statement.bindString(11 + start, notePenInfo);
        } else {
            statement.bindNull(11 + start);
        }
        String notePageInfo = model.notePageInfo != null ? notePageInfoConverter.getDBValue(model.notePageInfo) : null;
        if (notePageInfo != null) {
            statement.bindString(12 + start, notePageInfo);
        } else {
            statement.bindNull(12 + start);
        }
        String noteBackground = model.noteBackground != null ? backgroundConverter.getDBValue(model.noteBackground) : null;
        if (noteBackground != null) {
            statement.bindString(13 + start, noteBackground);
        } else {
            statement.bindNull(13 + start);
        }
        String deviceInfo = model.deviceInfo != null ? deviceInfoConverter.getDBValue(model.deviceInfo) : null;
        if (deviceInfo != null) {
            statement.bindString(14 + start, deviceInfo);
        } else {
            statement.bindNull(14 + start);
        }
        // Five numeric columns at start+15 through start+19, bound directly with no null check.
        statement.bindLong(15 + start, model.strokeColor);
        statement.bindLong(16 + start, model.currentShapeType);
        statement.bindLong(17 + start, model.background);
        statement.bindLong(18 + start, model.lineLayoutBackground);
        statement.bindLong(19 + start, model.position);
        // Both page-name lists use the same converter but go to separate positions, start+20 and
        // start+21. Swapping these two lines would swap the stored lists.
        String pageNameList = model.pageNameList != null ? pageNameListConverter.getDBValue(model.pageNameList) : null;
        if (pageNameList != null) {
            statement.bindString(20 + start, pageNameList);
        } else {
            statement.bindNull(20 + start);
        }
        String richTextPageNameList = model.richTextPageNameList != null ? pageNameListConverter.getDBValue(model.richTextPageNameList) : null;
        if (richTextPageNameList != null) {
            statement.bindString(21 + start, richTextPageNameList);
        } else {
            statement.bindNull(21 + start);
        }
        // Float dimensions bound as doubles at start+22 and start+23.
        statement.bindDouble(22 + start, model.pageOriginWidth);
        statement.bindDouble(23 + start, model.pageOriginHeight);
        String source = model.source != null ? model.source : null;
        if (source != null) {
            statement.bindString(24 + start, source);
        } else {
            statement.bindNull(24 + start);
        }
        String associateDate = model.associateDate != null ? model.associateDate : null;
        if (associateDate != null) {
            statement.bindString(25 + start, associateDate);
        } else {
            statement.bindNull(25 + start);
        }
        // asyncStatus and encryptionType fill start+26 and start+27 as plain numbers.
        statement.bindLong(26 + start, model.asyncStatus);
        statement.bindLong(27 + start, model.encryptionType);
        String digest = model.digest != null ? model.digest : null;
        if (digest != null) {
            statement.bindString(28 + start, digest);
        } else {
            statement.bindNull(28 + start);
        }
        String associationId = model.associationId != null ? model.associationId : null;
        if (associationId != null) {
            statement.bindString(29 + start, associationId);
        } else {
            statement.bindNull(29 + start);
        }
        // associationType, status and cloudNoteSize fill start+30 through start+32. cloudNoteSize
        // is the one Long value among them.
        statement.bindLong(30 + start, model.associationType);
        statement.bindLong(31 + start, model.status);
        statement.bindLong(32 + start, model.cloudNoteSize);
        // cloudUpdatedAt is converted the same way as createdAt and bound at start+33.
        Number cloudUpdatedAtpaidId = model.cloudUpdatedAt != null ?
                dateConverter.getDBValue(model.cloudUpdatedAt) : null;
        if (cloudUpdatedAtpaidId != null) {
            statement.bindNumber(33 + start, cloudUpdatedAtpaidId);
        } else {
            statement.bindNull(33 + start);
        }
        String commitId = model.commitId != null ? model.commitId : null;
        if (commitId != null) {
            statement.bindString(34 + start, commitId);
        } else {
            statement.bindNull(34 + start);
        }
        // From here, values come through NoteModel accessors. getEmbeddedAt is called twice, once
        // for the null test and once for the conversion.
        Number embeddedAtpaidId = model.getEmbeddedAt() != null ?
                dateConverter.getDBValue(model.getEmbeddedAt()) : null;
        if (embeddedAtpaidId != null) {
            statement.bindNumber(35 + start, embeddedAtpaidId);
        } else {
            statement.bindNull(35 + start);
        }
        // syncFrom, noteSyncStatus and favorite fill start+36 through start+38 straight from their
        // getters.
        statement.bindLong(36 + start, model.getSyncFrom());
        statement.bindLong(37 + start, model.getNoteSyncStatus());
        statement.bindLong(38 + start, model.getFavorite());
        String userId = model.getUserId() != null ? model.getUserId() : null;
        if (userId != null) {
            statement.bindString(39 + start, userId);
        } else {
            statement.bindNull(39 + start);
        }
        // version at start+40 sits between the two accessor-based strings userId and groupId.
        statement.bindLong(40 + start, model.getVersion());
        String groupId = model.getGroupId() != null ? model.getGroupId() : null;
        if (groupId != null) {
            statement.bindString(41 + start, groupId);
        } else {
            statement.bindNull(41 + start);
        }
        // thumbnailRes at start+42 fills the last placeholder of getInsertStatementQuery, or the
        // 43rd of getCompiledStatementQuery when start is 1.
        String thumbnailRes = model.thumbnailRes != null ? thumbnailResConverter.getDBValue(model.thumbnailRes) : null;
        if (thumbnailRes != null) {
            statement.bindString(42 + start, thumbnailRes);
        } else {
            statement.bindNull(42 + start);
        }
    }

    /**
     * Lists id plus the other 42 columns, 43 placeholders in all. This is the layout
     * bindToStatement fills: id at 1 and everything else shifted by one.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `NoteModel`(`id`,`createdAt`,`updatedAt`,`uniqueId`,`parentUniqueId`,`subPageName`,`title`,`extraAttributes`,`type`,`strokeWidth`,`eraserWidth`,`notePenInfo`,`notePageInfo`,`noteBackground`,`deviceInfo`,`strokeColor`,`currentShapeType`,`background`,`lineLayoutBackground`,`position`,`pageNameList`,`richTextPageNameList`,`pageOriginWidth`,`pageOriginHeight`,`source`,`associateDate`,`asyncStatus`,`encryptionType`,`digest`,`associationId`,`associationType`,`status`,`cloudNoteSize`,`cloudUpdatedAt`,`commitId`,`embeddedAt`,`syncFrom`,`noteSyncStatus`,`favorite`,`userId`,`version`,`groupId`,`thumbnailRes`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Omits id so SQLite assigns it through AUTOINCREMENT. Its 42 placeholders are filled by
     * bindToInsertStatement with start 0.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `NoteModel`(`createdAt`,`updatedAt`,`uniqueId`,`parentUniqueId`,`subPageName`,`title`,`extraAttributes`,`type`,`strokeWidth`,`eraserWidth`,`notePenInfo`,`notePageInfo`,`noteBackground`,`deviceInfo`,`strokeColor`,`currentShapeType`,`background`,`lineLayoutBackground`,`position`,`pageNameList`,`richTextPageNameList`,`pageOriginWidth`,`pageOriginHeight`,`source`,`associateDate`,`asyncStatus`,`encryptionType`,`digest`,`associationId`,`associationType`,`status`,`cloudNoteSize`,`cloudUpdatedAt`,`commitId`,`embeddedAt`,`syncFrom`,`noteSyncStatus`,`favorite`,`userId`,`version`,`groupId`,`thumbnailRes`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Has 43 SET placeholders plus the WHERE id, 44 in all, matching the fixed positions used in
     * bindToUpdateStatement.
     */
    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `NoteModel` SET `id`=?,`createdAt`=?,`updatedAt`=?,`uniqueId`=?,`parentUniqueId`=?,`subPageName`=?,`title`=?,`extraAttributes`=?,`type`=?,`strokeWidth`=?,`eraserWidth`=?,`notePenInfo`=?,`notePageInfo`=?,`noteBackground`=?,`deviceInfo`=?,`strokeColor`=?,`currentShapeType`=?,`background`=?,`lineLayoutBackground`=?,`position`=?,`pageNameList`=?,`richTextPageNameList`=?,`pageOriginWidth`=?,`pageOriginHeight`=?,`source`=?,`associateDate`=?,`asyncStatus`=?,`encryptionType`=?,`digest`=?,`associationId`=?,`associationType`=?,`status`=?,`cloudNoteSize`=?,`cloudUpdatedAt`=?,`commitId`=?,`embeddedAt`=?,`syncFrom`=?,`noteSyncStatus`=?,`favorite`=?,`userId`=?,`version`=?,`groupId`=?,`thumbnailRes`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Has one placeholder, filled by bindToDeleteStatement with the model id.
        return "DELETE FROM `NoteModel` WHERE `id`=?";
    }

    /**
     * Uses absolute positions instead of an offset. Position 1 sets id, 2 to 43 repeat the insert
     * columns in the same order, and 44 binds id again for WHERE. The row is therefore matched by
     * its current id, and id is rewritten to the same value.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, NoteModel model) {
        statement.bindLong(1, model.id);
        // Same convert-then-null-check pattern as bindToInsertStatement, one position higher
        // because id takes position 1, so createdAt binds at 2.
        Number createdAtpaidId1 = model.createdAt != null ?
                dateConverter.getDBValue(model.createdAt) : null;
        if (createdAtpaidId1 != null) {
            statement.bindNumber(2, createdAtpaidId1);
        } else {
            statement.bindNull(2);
        }
        Number updatedAtpaidId1 = model.updatedAt != null ?
                dateConverter.getDBValue(model.updatedAt) : null;
        if (updatedAtpaidId1 != null) {
            statement.bindNumber(3, updatedAtpaidId1);
        } else {
            statement.bindNull(3);
        }
        // uniqueId binds at 4. Setting it to a value already held by another row makes the update
        // fail under the UNIQUE ON CONFLICT FAIL rule.
        String uniqueId1 = model.uniqueId != null ?
                model.uniqueId : null;
        if (uniqueId1 != null) {
            statement.bindString(4, uniqueId1);
        } else {
            statement.bindNull(4);
        }
        String parentUniqueId1 = model.parentUniqueId != null ? model.parentUniqueId : null;
        if (parentUniqueId1 != null) {
            statement.bindString(5, parentUniqueId1);
        } else {
            statement.bindNull(5);
        }
        String subPageName1 = model.subPageName != null ? model.subPageName : null;
        if (subPageName1 != null) {
            statement.bindString(6, subPageName1);
        } else {
            statement.bindNull(6);
        }
        String title1 = model.title != null ? model.title : null;
        if (title1 != null) {
            statement.bindString(7, title1);
        } else {
            statement.bindNull(7);
        }
        String extraAttributes1 = model.extraAttributes != null ? model.extraAttributes : null;
        if (extraAttributes1 != null) {
            statement.bindString(8, extraAttributes1);
        } else {
            statement.bindNull(8);
        }
        // Numeric columns at 9 to 11 are bound directly, mirroring start+8 to start+10 in the
        // insert binder.
        statement.bindLong(9, model.type);
        statement.bindDouble(10, model.strokeWidth);
        statement.bindDouble(11, model.eraserWidth);
        // Converted objects at 12 to 15 use the same converter fields as the insert path, so a
        // stored value is encoded the same way whether written by insert or update.
        String notePenInfo1 = model.notePenInfo != null ? notePenInfoConverter.getDBValue(model.notePenInfo) : null;
        if (notePenInfo1 != null) {
            statement.bindString(12, notePenInfo1);
        } else {
            statement.bindNull(12);
        }
        String notePageInfo1 = model.notePageInfo != null ? notePageInfoConverter.getDBValue(model.notePageInfo) : null;
        if (notePageInfo1 != null) {
            statement.bindString(13, notePageInfo1);
        } else {
            statement.bindNull(13);
        }
        String noteBackground1 = model.noteBackground != null ? backgroundConverter.getDBValue(model.noteBackground) : null;
        if (noteBackground1 != null) {
            statement.bindString(14, noteBackground1);
        } else {
            statement.bindNull(14);
        }
        String deviceInfo1 = model.deviceInfo != null ? deviceInfoConverter.getDBValue(model.deviceInfo) : null;
        if (deviceInfo1 != null) {
            statement.bindString(15, deviceInfo1);
        } else {
            statement.bindNull(15);
        }
        // Positions 16 to 20 take the five Integer columns strokeColor through position.
        statement.bindLong(16, model.strokeColor);
        statement.bindLong(17, model.currentShapeType);
        statement.bindLong(18, model.background);
        statement.bindLong(19, model.lineLayoutBackground);
        statement.bindLong(20, model.position);
        // Page-name lists at 21 and 22, both through pageNameListConverter.
        String pageNameList1 = model.pageNameList != null ? pageNameListConverter.getDBValue(model.pageNameList) : null;
        if (pageNameList1 != null) {
            statement.bindString(21, pageNameList1);
        } else {
            statement.bindNull(21);
        }
        String richTextPageNameList1 = model.richTextPageNameList != null ? pageNameListConverter.getDBValue(model.richTextPageNameList) : null;
        if (richTextPageNameList1 != null) {
            statement.bindString(22, richTextPageNameList1);
        } else {
            statement.bindNull(22);
        }
        statement.bindDouble(23, model.pageOriginWidth);
        statement.bindDouble(24, model.pageOriginHeight);
        String source1 = model.source != null ? model.source : null;
        if (source1 != null) {
            statement.bindString(25, source1);
        } else {
            statement.bindNull(25);
        }
        String associateDate1 = model.associateDate != null ? model.associateDate : null;
        if (associateDate1 != null) {
            statement.bindString(26, associateDate1);
        } else {
            statement.bindNull(26);
        }
        // asyncStatus and encryptionType at 27 and 28, each one position past their insert slot.
        statement.bindLong(27, model.asyncStatus);
        statement.bindLong(28, model.encryptionType);
        String digest1 = model.digest != null ? model.digest : null;
        if (digest1 != null) {
            statement.bindString(29, digest1);
        } else {
            statement.bindNull(29);
        }
        String associationId1 = model.associationId != null ? model.associationId : null;
        if (associationId1 != null) {
            statement.bindString(30, associationId1);
        } else {
            statement.bindNull(30);
        }
        statement.bindLong(31, model.associationType);
        statement.bindLong(32, model.status);
        statement.bindLong(33, model.cloudNoteSize);
        // cloudUpdatedAt at 34 goes through dateConverter. A null Date binds NULL rather than
        // calling the converter.
        Number cloudUpdatedAtpaidId1 = model.cloudUpdatedAt != null ?
                dateConverter.getDBValue(model.cloudUpdatedAt) : null;
        if (cloudUpdatedAtpaidId1 != null) {
            statement.bindNumber(34, cloudUpdatedAtpaidId1);
        } else {
            statement.bindNull(34);
        }
        String commitId1 = model.commitId != null ? model.commitId : null;
        if (commitId1 != null) {
            statement.bindString(35, commitId1);
        } else {
            statement.bindNull(35);
        }
        // embeddedAt at 36 comes through getEmbeddedAt, as in the insert path.
        Number embeddedAtpaidId1 = model.getEmbeddedAt() != null ?
                dateConverter.getDBValue(model.getEmbeddedAt()) : null;
        if (embeddedAtpaidId1 != null) {
            statement.bindNumber(36, embeddedAtpaidId1);
        } else {
            statement.bindNull(36);
        }
        // Accessor-based numeric columns at 37 to 39 and 41, with userId at 40 between them.
        statement.bindLong(37, model.getSyncFrom());
        statement.bindLong(38, model.getNoteSyncStatus());
        statement.bindLong(39, model.getFavorite());
        String userId1 = model.getUserId() != null ? model.getUserId() : null;
        if (userId1 != null) {
            statement.bindString(40, userId1);
        } else {
            statement.bindNull(40);
        }
        statement.bindLong(41, model.getVersion());
        String groupId1 = model.getGroupId() != null ? model.getGroupId() : null;
        if (groupId1 != null) {
            statement.bindString(42, groupId1);
        } else {
            statement.bindNull(42);
        }
        // thumbnailRes at 43 is the last SET value, just before the WHERE placeholder.
        String thumbnailRes1 = model.thumbnailRes != null ? thumbnailResConverter.getDBValue(model.thumbnailRes) : null;
        if (thumbnailRes1 != null) {
            statement.bindString(43, thumbnailRes1);
        } else {
            statement.bindNull(43);
        }
        // Fills the WHERE placeholder. SQLite treats an unbound parameter as NULL, and id=NULL
        // matches no row, so dropping this line would make every update silently change nothing.
        statement.bindLong(44, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, NoteModel model) {
        // Binds only the key, matching the single placeholder of getDeleteStatementQuery.
        statement.bindLong(1, model.id);
    }

    /**
     * Puts id under its quoted key and then delegates the other 42 columns to bindToInsertValues,
     * which gives a full row including the primary key.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, NoteModel model) {
        contentValues.put("`id`", model.id);

        bindToInsertValues(contentValues, model);
    }

    /**
     * Writes every non-id column under a backticked key. There is no null branch, because
     * ContentValues.put with a null object stores a null value for that key.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, NoteModel model) {
        // Each Date column is turned into a Long and typed as Long, so the Long overload of put is
        // chosen and a null Date stays null.
        Long createdAtpaidId2 = model.createdAt != null ?
                dateConverter.getDBValue(model.createdAt) : null;
        values.put("`createdAt`", createdAtpaidId2);
        Long updatedAtpaidId2 = model.updatedAt != null ?
                dateConverter.getDBValue(model.updatedAt) : null;
        values.put("`updatedAt`", updatedAtpaidId2);
        String uniqueId2 = model.uniqueId != null ?
                model.uniqueId : null;
        values.put("`uniqueId`", uniqueId2);
        String parentUniqueId2 = model.parentUniqueId != null ?
                model.parentUniqueId : null;
        values.put("`parentUniqueId`", parentUniqueId2);
        String subPageName2 = model.subPageName != null ?
                model.subPageName : null;
        values.put("`subPageName`", subPageName2);
        String title2 = model.title != null ?
                model.title : null;
        values.put("`title`", title2);
        String extraAttributes2 = model.extraAttributes != null ?
                model.extraAttributes : null;
        values.put("`extraAttributes`", extraAttributes2);
        // Numeric fields go in directly, and the put overloads keep each column's numeric type:
        // integers as Integer, widths as Float, cloudNoteSize as Long.
        values.put("`type`", model.type);
        values.put("`strokeWidth`", model.strokeWidth);
        values.put("`eraserWidth`", model.eraserWidth);
        // Converted columns store the converter's String output, or null when the model field is
        // null.
        String notePenInfo2 = model.notePenInfo != null ?
                notePenInfoConverter.getDBValue(model.notePenInfo) : null;
        values.put("`notePenInfo`", notePenInfo2);
        String notePageInfo2 = model.notePageInfo != null ?
                notePageInfoConverter.getDBValue(model.notePageInfo) : null;
        values.put("`notePageInfo`", notePageInfo2);
        String noteBackground2 = model.noteBackground != null ?
                backgroundConverter.getDBValue(model.noteBackground) : null;
        values.put("`noteBackground`", noteBackground2);
        String deviceInfo2 = model.deviceInfo != null ?
                deviceInfoConverter.getDBValue(model.deviceInfo) : null;
        values.put("`deviceInfo`", deviceInfo2);
        values.put("`strokeColor`", model.strokeColor);
        values.put("`currentShapeType`", model.currentShapeType);
        values.put("`background`", model.background);
        values.put("`lineLayoutBackground`", model.lineLayoutBackground);
        values.put("`position`", model.position);
        // Both page-name lists are encoded by the same converter under their own keys.
        String pageNameList2 = model.pageNameList != null ?
                pageNameListConverter.getDBValue(model.pageNameList) : null;
        values.put("`pageNameList`", pageNameList2);
        String richTextPageNameList2 = model.richTextPageNameList != null ?
                pageNameListConverter.getDBValue(model.richTextPageNameList) : null;
        values.put("`richTextPageNameList`", richTextPageNameList2);
        values.put("`pageOriginWidth`", model.pageOriginWidth);
        values.put("`pageOriginHeight`", model.pageOriginHeight);
        String source2 = model.source != null ?
                model.source : null;
        values.put("`source`", source2);
        String associateDate2 = model.associateDate != null ?
                model.associateDate : null;
        values.put("`associateDate`", associateDate2);
        values.put("`asyncStatus`", model.asyncStatus);
        values.put("`encryptionType`", model.encryptionType);
        String digest2 = model.digest != null ?
                model.digest : null;
        values.put("`digest`", digest2);
        String associationId2 = model.associationId != null ?
                model.associationId : null;
        values.put("`associationId`", associationId2);
        values.put("`associationType`", model.associationType);
        values.put("`status`", model.status);
        values.put("`cloudNoteSize`", model.cloudNoteSize);
        // cloudUpdatedAt and, below, embeddedAt get the same Long conversion as createdAt.
        Long cloudUpdatedAtpaidId2 = model.cloudUpdatedAt != null ?
                dateConverter.getDBValue(model.cloudUpdatedAt) : null;
        values.put("`cloudUpdatedAt`", cloudUpdatedAtpaidId2);
        String commitId2 = model.commitId != null ?
                model.commitId : null;
        values.put("`commitId`", commitId2);
        Long embeddedAtpaidId2 = model.getEmbeddedAt() != null ?
                dateConverter.getDBValue(model.getEmbeddedAt()) : null;
        values.put("`embeddedAt`", embeddedAtpaidId2);
        // From here the accessor-based columns are read through NoteModel getters, matching the
        // statement binders.
        values.put("`syncFrom`", model.getSyncFrom());
        values.put("`noteSyncStatus`", model.getNoteSyncStatus());
        values.put("`favorite`", model.getFavorite());
        String userId2 = model.getUserId() != null ?
                model.getUserId() : null;
        values.put("`userId`", userId2);
        values.put("`version`", model.getVersion());
        String groupId2 = model.getGroupId() != null ?
                model.getGroupId() : null;
        values.put("`groupId`", groupId2);
        // thumbnailRes is the last key, so the map ends up holding all 42 non-id columns.
        String thumbnailRes2 = model.thumbnailRes != null ?
                thumbnailResConverter.getDBValue(model.thumbnailRes) : null;
        values.put("`thumbnailRes`", thumbnailRes2);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, NoteModel model) {
        // Fills the 43 placeholders of getCompiledStatementQuery: id at 1, then
        // bindToInsertStatement with start 1, so createdAt lands at 2 and thumbnailRes at 43.
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    /**
     * Looks up each column by its unquoted name, so it also works on cursors that carry only some
     * columns. The OrDefault getters fall back to 0 or null when a column is missing or NULL.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, NoteModel model) {
        // A missing or NULL id reads as 0, which exists then treats as not stored.
        model.id = cursor.getLongOrDefault("id");
        // getColumnIndex gives -1 when the cursor lacks the column, so the else branch covers both
        // an absent column and a NULL value. DateConverter maps null to a null Date.
        int index_createdAt = cursor.getColumnIndex("createdAt");
        if(index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
            model.createdAt = dateConverter.getModelValue(cursor.getLong(index_createdAt));
        } else {
            model.createdAt = dateConverter.getModelValue(null);
        }
        int index_updatedAt = cursor.getColumnIndex("updatedAt");
        if(index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
            model.updatedAt = dateConverter.getModelValue(cursor.getLong(index_updatedAt));
        } else {
            model.updatedAt = dateConverter.getModelValue(null);
        }
        // String columns default to null when absent or NULL.
        model.uniqueId = cursor.getStringOrDefault("uniqueId");
        model.parentUniqueId = cursor.getStringOrDefault("parentUniqueId");
        model.subPageName = cursor.getStringOrDefault("subPageName");
        model.title = cursor.getStringOrDefault("title");
        model.extraAttributes = cursor.getStringOrDefault("extraAttributes");
        // Numeric columns default to 0, so a missing type or strokeWidth cannot be told apart from
        // a stored zero.
        model.type = cursor.getIntOrDefault("type");
        model.strokeWidth = cursor.getFloatOrDefault("strokeWidth");
        model.eraserWidth = cursor.getFloatOrDefault("eraserWidth");
        // For converted columns, the else branch still calls the converter with null, so the field
        // takes whatever the converter returns for null.
        int index_notePenInfo = cursor.getColumnIndex("notePenInfo");
        if(index_notePenInfo != -1 && !cursor.isNull(index_notePenInfo)) {
            model.notePenInfo = notePenInfoConverter.getModelValue(cursor.getString(index_notePenInfo));
        } else {
            model.notePenInfo = notePenInfoConverter.getModelValue(null);
        }
        int index_notePageInfo = cursor.getColumnIndex("notePageInfo");
        if(index_notePageInfo != -1 && !cursor.isNull(index_notePageInfo)) {
            model.notePageInfo = notePageInfoConverter.getModelValue(cursor.getString(index_notePageInfo));
        } else {
            model.notePageInfo = notePageInfoConverter.getModelValue(null);
        }
        int index_noteBackground = cursor.getColumnIndex("noteBackground");
        if(index_noteBackground != -1 && !cursor.isNull(index_noteBackground)) {
            model.noteBackground = backgroundConverter.getModelValue(cursor.getString(index_noteBackground));
        } else {
            model.noteBackground = backgroundConverter.getModelValue(null);
        }
        int index_deviceInfo = cursor.getColumnIndex("deviceInfo");
        if(index_deviceInfo != -1 && !cursor.isNull(index_deviceInfo)) {
            model.deviceInfo = deviceInfoConverter.getModelValue(cursor.getString(index_deviceInfo));
        } else {
            model.deviceInfo = deviceInfoConverter.getModelValue(null);
        }
        // The five Integer columns, each read through getIntOrDefault and so defaulting to 0.
        model.strokeColor = cursor.getIntOrDefault("strokeColor");
        model.currentShapeType = cursor.getIntOrDefault("currentShapeType");
        model.background = cursor.getIntOrDefault("background");
        model.lineLayoutBackground = cursor.getIntOrDefault("lineLayoutBackground");
        model.position = cursor.getIntOrDefault("position");
        // Both page-name lists are decoded by the same converter. Each checks its own index, so
        // one can be NULL while the other is filled.
        int index_pageNameList = cursor.getColumnIndex("pageNameList");
        if(index_pageNameList != -1 && !cursor.isNull(index_pageNameList)) {
            model.pageNameList = pageNameListConverter.getModelValue(cursor.getString(index_pageNameList));
        } else {
            model.pageNameList = pageNameListConverter.getModelValue(null);
        }
        int index_richTextPageNameList = cursor.getColumnIndex("richTextPageNameList");
        if(index_richTextPageNameList != -1 && !cursor.isNull(index_richTextPageNameList)) {
            model.richTextPageNameList = pageNameListConverter.getModelValue(cursor.getString(index_richTextPageNameList));
        } else {
            model.richTextPageNameList = pageNameListConverter.getModelValue(null);
        }
        model.pageOriginWidth = cursor.getFloatOrDefault("pageOriginWidth");
        model.pageOriginHeight = cursor.getFloatOrDefault("pageOriginHeight");
        model.source = cursor.getStringOrDefault("source");
        model.associateDate = cursor.getStringOrDefault("associateDate");
        model.asyncStatus = cursor.getIntOrDefault("asyncStatus");
        model.encryptionType = cursor.getIntOrDefault("encryptionType");
        model.digest = cursor.getStringOrDefault("digest");
        model.associationId = cursor.getStringOrDefault("associationId");
        model.associationType = cursor.getIntOrDefault("associationType");
        model.status = cursor.getIntOrDefault("status");
        // cloudNoteSize reads as a long and defaults to 0.
        model.cloudNoteSize = cursor.getLongOrDefault("cloudNoteSize");
        // cloudUpdatedAt follows the same index and NULL check as createdAt before conversion.
        int index_cloudUpdatedAt = cursor.getColumnIndex("cloudUpdatedAt");
        if(index_cloudUpdatedAt != -1 && !cursor.isNull(index_cloudUpdatedAt)) {
            model.cloudUpdatedAt = dateConverter.getModelValue(cursor.getLong(index_cloudUpdatedAt));
        } else {
            model.cloudUpdatedAt = dateConverter.getModelValue(null);
        }
        model.commitId = cursor.getStringOrDefault("commitId");
        // From here, values are assigned through NoteModel setters instead of fields, matching the
        // getters used by the binders.
        int index_embeddedAt = cursor.getColumnIndex("embeddedAt");
        if(index_embeddedAt != -1 && !cursor.isNull(index_embeddedAt)) {
            model.setEmbeddedAt(dateConverter.getModelValue(cursor.getLong(index_embeddedAt)));
        } else {
            model.setEmbeddedAt(dateConverter.getModelValue(null));
        }
        // Each setter receives the OrDefault value, so these setters see 0 or null for missing
        // columns.
        model.setSyncFrom(cursor.getIntOrDefault("syncFrom"));
        model.setNoteSyncStatus(cursor.getIntOrDefault("noteSyncStatus"));
        model.setFavorite(cursor.getIntOrDefault("favorite"));
        model.setUserId(cursor.getStringOrDefault("userId"));
        model.setVersion(cursor.getIntOrDefault("version"));
        model.setGroupId(cursor.getStringOrDefault("groupId"));
        // thumbnailRes is read last, through direct field assignment like the early columns.
        int index_thumbnailRes = cursor.getColumnIndex("thumbnailRes");
        if(index_thumbnailRes != -1 && !cursor.isNull(index_thumbnailRes)) {
            model.thumbnailRes = thumbnailResConverter.getModelValue(cursor.getString(index_thumbnailRes));
        } else {
            model.thumbnailRes = thumbnailResConverter.getModelValue(null);
        }
    }

    /**
     * Returns false for an id of zero or below without touching the database. Otherwise it runs a
     * COUNT query keyed by getPrimaryConditionClause and asks hasData whether a matching row is
     * present. For example, a model with id 0 gives false with no query.
     */
    @Override
    public final boolean exists(NoteModel model, DatabaseWrapper wrapper) {
        return model.id > 0 && SQLite.selectCountOf()
                .from(NoteModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    /**
     * Builds the condition id = model.id. exists uses it, and it is the only column that
     * identifies a NoteModel row.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(NoteModel model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }

    /**
     * Returns the shared static array itself rather than a copy, so a caller that changes its
     * elements changes them for every user of this adapter.
     */
    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Gives an empty NoteModel that DBFlow can then fill, for example through loadFromCursor.
     */
    @Override
    public final com.vallezo.android.sdk.scribble.data.NoteModel newInstance() {
        return new com.vallezo.android.sdk.scribble.data.NoteModel();
    }
}
