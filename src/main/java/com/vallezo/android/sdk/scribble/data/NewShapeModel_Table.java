/*
 * Maps NewShapeModel objects to and from rows of the SQLite table NewShapeModel through the DBFlow
 * ModelAdapter contract. Static Property fields name each of the 35 columns for building queries.
 * The fixed SQL strings for create, insert, update and delete list those columns in one order, and
 * the bind methods must follow that order placeholder by placeholder. Writes pass each model field
 * through the statement or ContentValues bind methods, while reads go through loadFromCursor. The
 * only instance state is a Date converter taken from the database holder in the constructor, and
 * every date read and write depends on it, including those made through the static date
 * properties.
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

/**
 * Rows are keyed by the auto-incremented long id, and shapeUniqueId is a second unique key
 * enforced by the table definition, so two rows cannot share a non-null shapeUniqueId.
 */
public final class NewShapeModel_Table extends ModelAdapter<NewShapeModel> {

  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<>(NewShapeModel.class, "id");

  /**
   * Declared UNIQUE ON CONFLICT FAIL in getCreationQuery, so inserting a second row with an
   * existing shapeUniqueId makes the statement fail instead of replacing the row; SQLite does not
   * treat NULL values as equal for this check.
   */
  public static final Property<String> shapeUniqueId = new Property<>(NewShapeModel.class, "shapeUniqueId");

  /**
   * Queried as a Date but stored as a Long. The converter is an instance field, so this static
   * property cannot hold it directly and instead looks up the registered adapter through
   * FlowManager whenever it needs the converter.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<>(NewShapeModel.class, "createdAt",
    true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(
          Class<?> modelClass) {
        // The cast holds only while FlowManager returns this class as the adapter for the given
        // model class; any other adapter type makes it throw ClassCastException.
        NewShapeModel_Table adapter = (NewShapeModel_Table)
            FlowManager.getInstanceAdapter(modelClass);
        return NewShapeModel_Table.getDateConverter(adapter);
      }
    });

  /**
   * Uses the same lookup as createdAt, so both date columns resolve to the one converter held by
   * the adapter instance.
   */
  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<>(NewShapeModel.class, "updatedAt",
    true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(
          Class<?> modelClass) {
        NewShapeModel_Table adapter = (NewShapeModel_Table)
            FlowManager.getInstanceAdapter(modelClass);
        return NewShapeModel_Table.getDateConverter(adapter);
      }
    });

  public static final Property<String> documentUniqueId = new Property<>(NewShapeModel.class, "documentUniqueId");

  public static final Property<String> pageUniqueId = new Property<>(NewShapeModel.class, "pageUniqueId");

  public static final Property<String> subPageName = new Property<>(NewShapeModel.class, "subPageName");

  public static final Property<String> appId = new Property<>(NewShapeModel.class, "appId");

  public static final Property<Integer> pageOriginWidth = new Property<>(NewShapeModel.class, "pageOriginWidth");

  public static final Property<Integer> pageOriginHeight = new Property<>(NewShapeModel.class, "pageOriginHeight");

  public static final Property<Integer> color = new Property<>(NewShapeModel.class, "color");

  public static final Property<Float> thickness = new Property<>(NewShapeModel.class, "thickness");

  public static final Property<Integer> zorder = new Property<>(NewShapeModel.class, "zorder");

  /**
   * Maps the byte array column to the Blob wrapper kept in the model; the binds unwrap it with
   * getBlob, and loadFromCursor wraps cursor bytes in a new Blob.
   */
  public static final WrapperProperty<byte[], Blob> points = new WrapperProperty<>(NewShapeModel.class, "points");

  public static final Property<String> boundingRect = new Property<>(NewShapeModel.class, "boundingRect");

  public static final Property<String> matrixValues = new Property<>(NewShapeModel.class, "matrixValues");

  public static final Property<String> textStyle = new Property<>(NewShapeModel.class, "textStyle");

  public static final Property<String> shapeLineStyle = new Property<>(NewShapeModel.class, "shapeLineStyle");

  public static final Property<String> shapeCreateArgs = new Property<>(NewShapeModel.class, "shapeCreateArgs");

  public static final Property<String> text = new Property<>(NewShapeModel.class, "text");

  public static final Property<Integer> shapeType = new Property<>(NewShapeModel.class, "shapeType");

  public static final Property<String> extraAttributes = new Property<>(NewShapeModel.class, "extraAttributes");

  public static final Property<String> groupId = new Property<>(NewShapeModel.class, "groupId");

  public static final Property<Integer> layoutType = new Property<>(NewShapeModel.class, "layoutType");

  public static final Property<Float> orientation = new Property<>(NewShapeModel.class, "orientation");

  public static final Property<Float> rotationPointXCoordinate = new Property<>(NewShapeModel.class, "rotationPointXCoordinate");

  public static final Property<Float> rotationPointYCoordinate = new Property<>(NewShapeModel.class, "rotationPointYCoordinate");

  public static final Property<String> resourceId = new Property<>(NewShapeModel.class, "resourceId");

  public static final Property<Integer> status = new Property<>(NewShapeModel.class, "status");

  public static final Property<String> revisionId = new Property<>(NewShapeModel.class, "revisionId");

  public static final Property<Integer> syncStatus = new Property<>(NewShapeModel.class, "syncStatus");

  public static final Property<Integer> coordType = new Property<>(NewShapeModel.class, "coordType");

  public static final Property<Integer> pointSaveType = new Property<>(NewShapeModel.class, "pointSaveType");

  public static final Property<String> infoRevisionId = new Property<>(NewShapeModel.class, "infoRevisionId");

  public static final Property<String> tagId = new Property<>(NewShapeModel.class, "tagId");

  /**
   * Holds all 35 columns in the same order as getCreationQuery and getCompiledStatementQuery;
   * getAllColumnProperties returns this one shared array, so writing into the returned array
   * changes it for every later caller.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, shapeUniqueId, createdAt, updatedAt, documentUniqueId, pageUniqueId, subPageName, appId, pageOriginWidth, pageOriginHeight, color, thickness, zorder, points, boundingRect, matrixValues, textStyle, shapeLineStyle, shapeCreateArgs, text, shapeType, extraAttributes, groupId, layoutType, orientation, rotationPointXCoordinate, rotationPointYCoordinate, resourceId, status, revisionId, syncStatus, coordType, pointSaveType, infoRevisionId, tagId};

  public NewShapeModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The holder must supply a DateConverter for Date, or this cast throws and the adapter cannot
    // be built; if it supplies null, the field stays null and the first non-null date conversion
    // throws NullPointerException.
    dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  /**
   * Set once in the constructor and used for every conversion of createdAt and updatedAt in the
   * bind and load methods.
   */
  private final DateConverter dateConverter;

  /**
   * Static so the anonymous converter getters on createdAt and updatedAt, which only receive a
   * model class, can reach the converter of the adapter instance they looked up.
   */
  public static DateConverter getDateConverter(NewShapeModel_Table table) {
    return table.dateConverter;
  }

  @Override
  public final Class<NewShapeModel> getModelClass() {
    return NewShapeModel.class;
  }

  @Override
  public final String getTableName() {
    // Returned already wrapped in backticks, the same quoting used inside the SQL strings below.
    return "`NewShapeModel`";
  }

  @Override
  public final ModelSaver<NewShapeModel> createSingleModelSaver() {
    // Pairs with getAutoIncrementingColumnName, updateAutoIncrement and getAutoIncrementingId,
    // through which the saver reads and writes the id key.
    return new AutoIncrementModelSaver<NewShapeModel>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, NewShapeModel model) {
    // Binds id first so it fills placeholder 1 of getCompiledStatementQuery, whose column list
    // starts with id.
    statement.bindLong(1, model.id);
    // Passing start 1 shifts every other column up by one, so shapeUniqueId lands on 2 and tagId
    // on 35, matching the 35 placeholders of the compiled insert. With start 0, the same method
    // fills placeholders 1 to 34 of getInsertStatementQuery, which omits id.
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Binds the 34 non-key columns at indices start+1 to start+34 in the column order of the SQL
   * strings; moving one line here without changing the queries writes a value into the wrong
   * column.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, NewShapeModel model, int start) {
    statement.bindStringOrNull(1 + start, model.shapeUniqueId);
    // A null date binds SQL NULL, and a non-null Date goes through the converter to a Long for the
    // INTEGER column; bindToInsertValues and bindToUpdateStatement repeat this same check.
    Long refcreatedAt = model.createdAt != null ? dateConverter.getDBValue(model.createdAt) : null;
    statement.bindNumberOrNull(2 + start, refcreatedAt);
    Long refupdatedAt = model.updatedAt != null ? dateConverter.getDBValue(model.updatedAt) : null;
    statement.bindNumberOrNull(3 + start, refupdatedAt);
    statement.bindStringOrNull(4 + start, model.documentUniqueId);
    statement.bindStringOrNull(5 + start, model.pageUniqueId);
    statement.bindStringOrNull(6 + start, model.subPageName);
    statement.bindStringOrNull(7 + start, model.appId);
    // The numeric columns go through bindLong and bindDouble with no null check, unlike the
    // string, date and blob columns, so they never bind SQL NULL.
    statement.bindLong(8 + start, model.pageOriginWidth);
    statement.bindLong(9 + start, model.pageOriginHeight);
    statement.bindLong(10 + start, model.color);
    // thickness widens to double for bindDouble, and loadFromCursor reads it back as a float;
    // orientation and the two rotation coordinates follow the same path.
    statement.bindDouble(11 + start, model.thickness);
    statement.bindLong(12 + start, model.zorder);
    // A null Blob binds NULL without calling getBlob, so a model with no points round-trips with a
    // null points field.
    statement.bindBlobOrNull(13 + start, model.points != null ? model.points.getBlob() : null);
    statement.bindStringOrNull(14 + start, model.boundingRect);
    statement.bindStringOrNull(15 + start, model.matrixValues);
    statement.bindStringOrNull(16 + start, model.textStyle);
    statement.bindStringOrNull(17 + start, model.shapeLineStyle);
    statement.bindStringOrNull(18 + start, model.shapeCreateArgs);
    statement.bindStringOrNull(19 + start, model.text);
    statement.bindLong(20 + start, model.shapeType);
    statement.bindStringOrNull(21 + start, model.extraAttributes);
    statement.bindStringOrNull(22 + start, model.groupId);
    statement.bindLong(23 + start, model.layoutType);
    statement.bindDouble(24 + start, model.orientation);
    statement.bindDouble(25 + start, model.rotationPointXCoordinate);
    statement.bindDouble(26 + start, model.rotationPointYCoordinate);
    statement.bindStringOrNull(27 + start, model.resourceId);
    statement.bindLong(28 + start, model.status);
    statement.bindStringOrNull(29 + start, model.revisionId);
    statement.bindLong(30 + start, model.syncStatus);
    statement.bindLong(31 + start, model.coordType);
    statement.bindLong(32 + start, model.pointSaveType);
    statement.bindStringOrNull(33 + start, model.infoRevisionId);
    // The model field tagIdList is written to the column named tagId, the name used in every SQL
    // string and in getProperty.
    statement.bindStringOrNull(34 + start, model.tagIdList);
  }

  @Override
  public final void bindToContentValues(ContentValues values, NewShapeModel model) {
    // Keys are backtick-quoted column names, as in the SQL strings. Adding id here and then
    // delegating gives the full 35-column row, while bindToInsertValues alone leaves id out.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, NewShapeModel model) {
    values.put("`shapeUniqueId`", model.shapeUniqueId);
    // Applies the same null-or-convert rule as the statement binds, so a missing date is stored as
    // a null value.
    values.put("`createdAt`", model.createdAt != null ? dateConverter.getDBValue(model.createdAt) : null);
    values.put("`updatedAt`", model.updatedAt != null ? dateConverter.getDBValue(model.updatedAt) : null);
    values.put("`documentUniqueId`", model.documentUniqueId);
    values.put("`pageUniqueId`", model.pageUniqueId);
    values.put("`subPageName`", model.subPageName);
    values.put("`appId`", model.appId);
    values.put("`pageOriginWidth`", model.pageOriginWidth);
    values.put("`pageOriginHeight`", model.pageOriginHeight);
    values.put("`color`", model.color);
    values.put("`thickness`", model.thickness);
    values.put("`zorder`", model.zorder);
    // A null Blob stores a null value; otherwise the raw bytes from getBlob are stored.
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
    values.put("`resourceId`", model.resourceId);
    values.put("`status`", model.status);
    values.put("`revisionId`", model.revisionId);
    values.put("`syncStatus`", model.syncStatus);
    values.put("`coordType`", model.coordType);
    values.put("`pointSaveType`", model.pointSaveType);
    values.put("`infoRevisionId`", model.infoRevisionId);
    // tagIdList is stored under the tagId key, as in bindToInsertStatement.
    values.put("`tagId`", model.tagIdList);
  }

  /**
   * Fills the 36 placeholders of getUpdateStatementQuery: 35 SET values in column order starting
   * from id, then id again for the WHERE clause.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, NewShapeModel model) {
    // Setting id to the same value it is matched on keeps the key unchanged while the rest of the
    // row is rewritten.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.shapeUniqueId);
    statement.bindNumberOrNull(3, model.createdAt != null ? dateConverter.getDBValue(model.createdAt) : null);
    statement.bindNumberOrNull(4, model.updatedAt != null ? dateConverter.getDBValue(model.updatedAt) : null);
    statement.bindStringOrNull(5, model.documentUniqueId);
    statement.bindStringOrNull(6, model.pageUniqueId);
    statement.bindStringOrNull(7, model.subPageName);
    statement.bindStringOrNull(8, model.appId);
    statement.bindLong(9, model.pageOriginWidth);
    statement.bindLong(10, model.pageOriginHeight);
    statement.bindLong(11, model.color);
    statement.bindDouble(12, model.thickness);
    statement.bindLong(13, model.zorder);
    statement.bindBlobOrNull(14, model.points != null ? model.points.getBlob() : null);
    statement.bindStringOrNull(15, model.boundingRect);
    statement.bindStringOrNull(16, model.matrixValues);
    statement.bindStringOrNull(17, model.textStyle);
    statement.bindStringOrNull(18, model.shapeLineStyle);
    statement.bindStringOrNull(19, model.shapeCreateArgs);
    statement.bindStringOrNull(20, model.text);
    statement.bindLong(21, model.shapeType);
    statement.bindStringOrNull(22, model.extraAttributes);
    statement.bindStringOrNull(23, model.groupId);
    statement.bindLong(24, model.layoutType);
    statement.bindDouble(25, model.orientation);
    statement.bindDouble(26, model.rotationPointXCoordinate);
    statement.bindDouble(27, model.rotationPointYCoordinate);
    statement.bindStringOrNull(28, model.resourceId);
    statement.bindLong(29, model.status);
    statement.bindStringOrNull(30, model.revisionId);
    statement.bindLong(31, model.syncStatus);
    statement.bindLong(32, model.coordType);
    statement.bindLong(33, model.pointSaveType);
    statement.bindStringOrNull(34, model.infoRevisionId);
    statement.bindStringOrNull(35, model.tagIdList);
    // The WHERE value is the model's own id, so an update whose id matches no row changes nothing.
    statement.bindLong(36, model.id);
  }

  @Override
  public final boolean exists(NewShapeModel model, DatabaseWrapper wrapper) {
    // The id > 0 test short-circuits, so a model with id 0 or below is reported as missing without
    // running a query. Otherwise the method counts the rows that match the primary key clause and
    // reports whether any were found.
    return model.id > 0 && SQLite.selectCountOf()
    .from(NewShapeModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(NewShapeModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // id alone forms the primary key, so the clause has a single condition; for a model with id 7
    // it reads id = 7.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final Property getProperty(String name) {
    String columnName = name;
    // quoteIfNeeded lets callers pass either color or `color`; both become the quoted form that
    // the cases compare against.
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
      case "`resourceId`": {
        return resourceId;
      }
      case "`status`": {
        return status;
      }
      case "`revisionId`": {
        return revisionId;
      }
      case "`syncStatus`": {
        return syncStatus;
      }
      case "`coordType`": {
        return coordType;
      }
      case "`pointSaveType`": {
        return pointSaveType;
      }
      case "`infoRevisionId`": {
        return infoRevisionId;
      }
      case "`tagId`": {
        return tagId;
      }
      default:
        // Any name that is not one of the 35 column names lands here, including the model field
        // name tagIdList.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Returned without backticks, unlike getTableName; it names the same column that
    // updateAutoIncrement fills on the model.
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Lists id along with the other 34 columns; bindToStatement fills its 35 placeholders.
    return "INSERT INTO `NewShapeModel`(`id`,`shapeUniqueId`,`createdAt`,`updatedAt`,`documentUniqueId`,`pageUniqueId`,`subPageName`,`appId`,`pageOriginWidth`,`pageOriginHeight`,`color`,`thickness`,`zorder`,`points`,`boundingRect`,`matrixValues`,`textStyle`,`shapeLineStyle`,`shapeCreateArgs`,`text`,`shapeType`,`extraAttributes`,`groupId`,`layoutType`,`orientation`,`rotationPointXCoordinate`,`rotationPointYCoordinate`,`resourceId`,`status`,`revisionId`,`syncStatus`,`coordType`,`pointSaveType`,`infoRevisionId`,`tagId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this do nothing when the table already exists, so editing this column
    // list does not by itself change a table that is already present.
    return "CREATE TABLE IF NOT EXISTS `NewShapeModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `shapeUniqueId` TEXT UNIQUE ON CONFLICT FAIL, `createdAt` INTEGER, `updatedAt` INTEGER, `documentUniqueId` TEXT, `pageUniqueId` TEXT, `subPageName` TEXT, `appId` TEXT, `pageOriginWidth` INTEGER, `pageOriginHeight` INTEGER, `color` INTEGER, `thickness` REAL, `zorder` INTEGER, `points` BLOB, `boundingRect` TEXT, `matrixValues` TEXT, `textStyle` TEXT, `shapeLineStyle` TEXT, `shapeCreateArgs` TEXT, `text` TEXT, `shapeType` INTEGER, `extraAttributes` TEXT, `groupId` TEXT, `layoutType` INTEGER, `orientation` REAL, `rotationPointXCoordinate` REAL, `rotationPointYCoordinate` REAL, `resourceId` TEXT, `status` INTEGER, `revisionId` TEXT, `syncStatus` INTEGER, `coordType` INTEGER, `pointSaveType` INTEGER, `infoRevisionId` TEXT, `tagId` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out id so SQLite assigns it through AUTOINCREMENT; bindToInsertStatement with start 0
    // fills these 34 placeholders.
    return "INSERT INTO `NewShapeModel`(`shapeUniqueId`,`createdAt`,`updatedAt`,`documentUniqueId`,`pageUniqueId`,`subPageName`,`appId`,`pageOriginWidth`,`pageOriginHeight`,`color`,`thickness`,`zorder`,`points`,`boundingRect`,`matrixValues`,`textStyle`,`shapeLineStyle`,`shapeCreateArgs`,`text`,`shapeType`,`extraAttributes`,`groupId`,`layoutType`,`orientation`,`rotationPointXCoordinate`,`rotationPointYCoordinate`,`resourceId`,`status`,`revisionId`,`syncStatus`,`coordType`,`pointSaveType`,`infoRevisionId`,`tagId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The column order here must match bindToUpdateStatement index by index, with the last
    // placeholder used for the WHERE id.
    return "UPDATE `NewShapeModel` SET `id`=?,`shapeUniqueId`=?,`createdAt`=?,`updatedAt`=?,`documentUniqueId`=?,`pageUniqueId`=?,`subPageName`=?,`appId`=?,`pageOriginWidth`=?,`pageOriginHeight`=?,`color`=?,`thickness`=?,`zorder`=?,`points`=?,`boundingRect`=?,`matrixValues`=?,`textStyle`=?,`shapeLineStyle`=?,`shapeCreateArgs`=?,`text`=?,`shapeType`=?,`extraAttributes`=?,`groupId`=?,`layoutType`=?,`orientation`=?,`rotationPointXCoordinate`=?,`rotationPointYCoordinate`=?,`resourceId`=?,`status`=?,`revisionId`=?,`syncStatus`=?,`coordType`=?,`pointSaveType`=?,`infoRevisionId`=?,`tagId`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Deletes by id alone; the single placeholder takes the model's id.
    return "DELETE FROM `NewShapeModel` WHERE `id`=?";
  }

  @Override
  public final void updateAutoIncrement(NewShapeModel model, Number id) {
    // Narrows whatever Number the saver supplies to a long; for example, a row id passed as the
    // Integer 42 becomes id 42.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(NewShapeModel model) {
    // Paired with updateAutoIncrement, so the value written there is the value read back here.
    return model.id;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, NewShapeModel model) {
    // The OrDefault reads look each column up by name, so a cursor that selected only some columns
    // leaves the missing fields at their default value instead of failing.
    model.id = cursor.getLongOrDefault("id");
    model.shapeUniqueId = cursor.getStringOrDefault("shapeUniqueId");
    int index_createdAt = cursor.getColumnIndex("createdAt");
    // A missing column (index -1) and a SQL NULL both take the else branch; a stored Long is
    // turned back into a Date by the converter.
    if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      model.createdAt  = dateConverter.getModelValue(cursor.getLong(index_createdAt));
    } else {
      // Null still goes through the converter, so the converter decides what value an absent date
      // gets.
      model.createdAt  = dateConverter.getModelValue(null);
    }
    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if (index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
      model.updatedAt  = dateConverter.getModelValue(cursor.getLong(index_updatedAt));
    } else {
      model.updatedAt  = dateConverter.getModelValue(null);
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
    int index_points = cursor.getColumnIndex("points");
    // The raw bytes are copied into a new Blob only when the column exists and is not NULL;
    // otherwise points is set to null.
    if (index_points != -1 && !cursor.isNull(index_points)) {
      model.points  = new Blob(cursor.getBlob(index_points));
    } else {
      model.points  = null;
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
    model.resourceId = cursor.getStringOrDefault("resourceId");
    model.status = cursor.getIntOrDefault("status");
    model.revisionId = cursor.getStringOrDefault("revisionId");
    model.syncStatus = cursor.getIntOrDefault("syncStatus");
    model.coordType = cursor.getIntOrDefault("coordType");
    model.pointSaveType = cursor.getIntOrDefault("pointSaveType");
    model.infoRevisionId = cursor.getStringOrDefault("infoRevisionId");
    // Reads the tagId column into tagIdList, the reverse of the binds.
    model.tagIdList = cursor.getStringOrDefault("tagId");
  }

  @Override
  public final NewShapeModel newInstance() {
    // Creates the empty model that loadFromCursor fills, so NewShapeModel needs an accessible
    // no-argument constructor.
    return new NewShapeModel();
  }
}
