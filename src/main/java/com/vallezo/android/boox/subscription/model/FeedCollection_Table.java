/*
 * A DBFlow model adapter that maps FeedCollection onto the FeedCollection SQLite table. It
 * declares typed column properties for building queries, gives the create, insert, update and
 * delete SQL, and binds model fields to statement slots. The insert statement leaves out _id so
 * SQLite assigns it, and AutoIncrementModelSaver writes the new id back through
 * updateAutoIncrement. Update, delete and exists all key on _id.
 */
package com.vallezo.android.boox.subscription.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class FeedCollection_Table extends ModelAdapter<FeedCollection> {
  /**
   * Primary Key
   **/
  public static final Property<Long> _id = new Property<>(FeedCollection.class, "_id");

  public static final Property<String> feedObjectId = new Property<>(FeedCollection.class, "feedObjectId");

  public static final Property<Integer> type = new Property<>(FeedCollection.class, "type");

  /**
   * The order matches the column list of getCompiledStatementQuery: _id, feedObjectId, type.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{_id,feedObjectId,type};

  public FeedCollection_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<FeedCollection> getModelClass() {
    return FeedCollection.class;
  }

  @Override
  public final String getTableName() {
    return "`FeedCollection`";
  }

  @Override
  public final Number getAutoIncrementingId(FeedCollection model) {
    return model._id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "_id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      FeedCollection model, int start) {
    // start shifts the slots: the insert path passes 0 and fills slots 1 and 2, while
    // bindToStatement passes 1 and fills slots 2 and 3 after _id.
    statement.bindStringOrNull(start + 1, model.feedObjectId);
    statement.bindLong(start + 2, model.type);
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues,
      FeedCollection model) {
    contentValues.put("`feedObjectId`", model.feedObjectId);
    contentValues.put("`type`", model.type);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
      FeedCollection model) {
    statement.bindLong(1, model._id);
    // _id goes into slot 1 first, so the shared insert binding must begin at offset 1 to match the
    // three-column compiled insert.
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void updateAutoIncrement(FeedCollection model, Number id) {
    model._id = id.longValue();
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues,
      FeedCollection model) {
    contentValues.put("`_id`", model._id);
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      FeedCollection model) {
    statement.bindLong(1, model._id);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      FeedCollection model) {
    // _id is bound twice: slot 1 is the SET value and slot 4 is the WHERE key of the update query.
    statement.bindLong(1, model._id);
    statement.bindStringOrNull(2, model.feedObjectId);
    statement.bindLong(3, model.type);
    statement.bindLong(4, model._id);
  }

  @Override
  public final boolean exists(FeedCollection model, DatabaseWrapper wrapper) {
    // An _id of 0 or below marks an unsaved row, so it returns false without running the count
    // query.
    return model._id > 0 && SQLite.selectCountOf()
    .from(FeedCollection.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(FeedCollection model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(_id.eq(model._id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `FeedCollection`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `feedObjectId` TEXT, `type` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `FeedCollection`(`feedObjectId`,`type`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `FeedCollection`(`_id`,`feedObjectId`,`type`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `FeedCollection` SET `_id`=?,`feedObjectId`=?,`type`=? WHERE `_id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `FeedCollection` WHERE `_id`=?";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, FeedCollection model) {
    model._id = cursor.getLongOrDefault("_id");
    model.feedObjectId = cursor.getStringOrDefault("feedObjectId");
    model.type = cursor.getIntOrDefault("type");
  }

  @Override
  public final FeedCollection newInstance() {
    return new FeedCollection();
  }

  @Override
  @SuppressWarnings("unchecked")
  public final ModelSaver<FeedCollection> createSingleModelSaver() {
    return new AutoIncrementModelSaver<FeedCollection>();
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded lets both "type" and "`type`" match the cases below; any other name throws
    // IllegalArgumentException.
    final String varName = QueryBuilder.quoteIfNeeded(name);
    switch (varName) {
      case "`_id`": {
        return _id;
      }
      case "`feedObjectId`": {
        return feedObjectId;
      }
      case "`type`": {
        return type;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
