/*
 * Maps Feed objects to and from rows of the SQLite table `Feed` for the DBFlow library, whose
 * ModelAdapter base calls these methods when saving, updating, deleting, loading or checking for a
 * Feed. The static Property fields name the eighteen columns for building queries. Four of them
 * are type-converted, and each fetches its converter from the Feed_Table instance registered with
 * FlowManager through the static getters. Writes go through the bind methods, whose parameter
 * positions follow the column order of the insert and update SQL strings, so those strings,
 * ALL_COLUMN_PROPERTIES and the bind positions must change together. Reads go through
 * loadFromCursor, which finds columns by name.
 */
package com.vallezo.android.boox.subscription.model;

import android.content.ContentValues;

import com.vallezo.android.sdk.rome.data.FeedLink;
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

public final class Feed_Table extends ModelAdapter<Feed> {
  /**
   * Primary key column; getPrimaryConditionClause, the delete statement and the update WHERE
   * clause all match on it alone.
   */
  public static final Property<String> _id = new Property<>(Feed.class, "_id");

  /**
   * The converter is not held here but fetched from the registered Feed_Table instance, because
   * the converters are instance fields; the date is stored as an INTEGER.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(Feed.class, "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return Feed_Table.getDateConverter((Feed_Table) FlowManager.getInstanceAdapter(modelClass));
    }
  });

  public static final Property<String> title = new Property<>(Feed.class, "title");

  public static final Property<String> description = new Property<>(Feed.class, "description");

  public static final Property<String> cover = new Property<>(Feed.class, "cover");

  public static final Property<String> link = new Property<>(Feed.class, "link");

  public static final Property<String> language = new Property<>(Feed.class, "language");

  public static final Property<String> pubDate = new Property<>(Feed.class, "pubDate");

  public static final Property<String> parent = new Property<>(Feed.class, "parent");

  public static final Property<Integer> fileType = new Property<>(Feed.class, "fileType");

  public static final Property<Integer> sourceType = new Property<>(Feed.class, "sourceType");

  public static final Property<Integer> childCount = new Property<>(Feed.class, "childCount");

  public static final Property<String> subFrom = new Property<>(Feed.class, "subFrom");

  public static final Property<Boolean> isFav = new Property<>(Feed.class, "isFav");

  public static final Property<String> bindingFromId = new Property<>(Feed.class, "bindingFromId");

  /**
   * Holds a nested Feed in one TEXT column through FeedConverter, with the converter found the
   * same way as for createdAt.
   */
  public static final TypeConvertedProperty<String, Feed> sourceFrom = new TypeConvertedProperty<String, Feed>(Feed.class, "sourceFrom", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return Feed_Table.getFeedConverter((Feed_Table) FlowManager.getInstanceAdapter(modelClass));
    }
  });

  /**
   * Keeps the whole FeedLink list in a single TEXT column through ListFeedLinkConverter.
   */
  public static final TypeConvertedProperty<String, List<FeedLink>> links = new TypeConvertedProperty<String, List<FeedLink>>(Feed.class, "links", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return Feed_Table.getListFeedLinkConverter((Feed_Table) FlowManager.getInstanceAdapter(modelClass));
    }
  });

  /**
   * This is the package's own Uri class, not android.net.Uri, kept in one TEXT column through
   * UriConverter.
   */
  public static final TypeConvertedProperty<String, Uri> uri = new TypeConvertedProperty<String, Uri>(Feed.class, "uri", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return Feed_Table.getUriConverter((Feed_Table) FlowManager.getInstanceAdapter(modelClass));
    }
  });

  /**
   * Order matches the column order of the insert and create queries.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{_id,createdAt,title,description,cover,link,language,pubDate,parent,fileType,sourceType,childCount,subFrom,isFav,bindingFromId,sourceFrom,links,uri};

  /**
   * One converter per adapter instance; the static getters below hand them to the property
   * callbacks above.
   */
  private final FeedConverter feedConverter = new FeedConverter();

  private final UriConverter uriConverter = new UriConverter();

  private final ListFeedLinkConverter listFeedLinkConverter = new ListFeedLinkConverter();

  /**
   * Unlike the other converters, this one is not created here but taken from the DatabaseHolder in
   * the constructor, so it is whatever converter the holder has registered for Date.
   */
  private final DateConverter dateConverter;

  public Feed_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  /**
   * The adapter is passed in because the property callbacks that call these run without an
   * instance of their own.
   */
  public static DateConverter getDateConverter(Feed_Table adapter) {
    return adapter.dateConverter;
  }

  public static FeedConverter getFeedConverter(Feed_Table adapter) {
    return adapter.feedConverter;
  }

  public static ListFeedLinkConverter getListFeedLinkConverter(Feed_Table adapter) {
    return adapter.listFeedLinkConverter;
  }

  public static UriConverter getUriConverter(Feed_Table adapter) {
    return adapter.uriConverter;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Class<Feed> getModelClass() {
    return Feed.class;
  }

  @Override
  public final String getTableName() {
    return "`Feed`";
  }

  /**
   * Accepts names with or without backticks, since quoteIfNeeded turns title into `title` before
   * the switch; any name not listed throws.
   */
  @Override
  public final Property getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`_id`": {
        return _id;
      }
      case "`createdAt`": {
        return createdAt;
      }
      case "`title`": {
        return title;
      }
      case "`description`": {
        return description;
      }
      case "`cover`": {
        return cover;
      }
      case "`link`": {
        return link;
      }
      case "`language`": {
        return language;
      }
      case "`pubDate`": {
        return pubDate;
      }
      case "`parent`": {
        return parent;
      }
      case "`fileType`": {
        return fileType;
      }
      case "`sourceType`": {
        return sourceType;
      }
      case "`childCount`": {
        return childCount;
      }
      case "`subFrom`": {
        return subFrom;
      }
      case "`isFav`": {
        return isFav;
      }
      case "`bindingFromId`": {
        return bindingFromId;
      }
      case "`sourceFrom`": {
        return sourceFrom;
      }
      case "`links`": {
        return links;
      }
      case "`uri`": {
        return uri;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Only the key is bound, matching the single ? in getDeleteStatementQuery.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Feed model) {
    statement.bindStringOrNull(1, model._id);
  }

  /**
   * start shifts every position so these values can follow parameters bound earlier; with start 0,
   * _id lands at 1 and uri at 18, matching the insert query.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Feed model, int start) {
    statement.bindStringOrNull(start + 1, model._id);
    // A null object is bound as SQL NULL without calling the converter; sourceFrom, links and uri
    // use the same guard.
    statement.bindNumberOrNull(start + 2, model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindStringOrNull(start + 3, model.title);
    statement.bindStringOrNull(start + 4, model.description);
    statement.bindStringOrNull(start + 5, model.cover);
    statement.bindStringOrNull(start + 6, model.link);
    statement.bindStringOrNull(start + 7, model.language);
    statement.bindStringOrNull(start + 8, model.pubDate);
    statement.bindStringOrNull(start + 9, model.parent);
    // Primitive int fields cannot be null, so they are bound with bindLong directly.
    statement.bindLong(start + 10, model.fileType);
    statement.bindLong(start + 11, model.sourceType);
    statement.bindLong(start + 12, model.childCount);
    statement.bindStringOrNull(start + 13, model.subFrom);
    // SQLite has no boolean type, so true is stored as 1 and false as 0.
    statement.bindLong(start + 14, model.isFav ? 1L : 0L);
    statement.bindStringOrNull(start + 15, model.bindingFromId);
    // The converters turn the nested Feed, the link list and the Uri into strings for their TEXT
    // columns.
    statement.bindStringOrNull(start + 16, model.sourceFrom != null ? feedConverter.getDBValue(model.sourceFrom) : null);
    statement.bindStringOrNull(start + 17, model.links != null ? listFeedLinkConverter.getDBValue(model.links) : null);
    statement.bindStringOrNull(start + 18, model.uri != null ? uriConverter.getDBValue(model.uri) : null);
  }

  /**
   * Positions start at 1 with no offset, because the update query's 18 SET values come first.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Feed model) {
    statement.bindStringOrNull(1, model._id);
    statement.bindNumberOrNull(2, model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindStringOrNull(3, model.title);
    statement.bindStringOrNull(4, model.description);
    statement.bindStringOrNull(5, model.cover);
    statement.bindStringOrNull(6, model.link);
    statement.bindStringOrNull(7, model.language);
    statement.bindStringOrNull(8, model.pubDate);
    statement.bindStringOrNull(9, model.parent);
    statement.bindLong(10, model.fileType);
    statement.bindLong(11, model.sourceType);
    statement.bindLong(12, model.childCount);
    statement.bindStringOrNull(13, model.subFrom);
    statement.bindLong(14, model.isFav ? 1L : 0L);
    statement.bindStringOrNull(15, model.bindingFromId);
    statement.bindStringOrNull(16, model.sourceFrom != null ? feedConverter.getDBValue(model.sourceFrom) : null);
    statement.bindStringOrNull(17, model.links != null ? listFeedLinkConverter.getDBValue(model.links) : null);
    statement.bindStringOrNull(18, model.uri != null ? uriConverter.getDBValue(model.uri) : null);
    // Position 19 fills WHERE `_id`=?; SET also writes _id with the same value, so the row is
    // updated under its current key.
    statement.bindStringOrNull(19, model._id);
  }

  /**
   * Same values as the insert binding but keyed by backtick-quoted column names; isFav again
   * becomes 1 or 0.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, Feed model) {
    values.put("`_id`", model._id);
    values.put("`createdAt`", model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`title`", model.title);
    values.put("`description`", model.description);
    values.put("`cover`", model.cover);
    values.put("`link`", model.link);
    values.put("`language`", model.language);
    values.put("`pubDate`", model.pubDate);
    values.put("`parent`", model.parent);
    values.put("`fileType`", model.fileType);
    values.put("`sourceType`", model.sourceType);
    values.put("`childCount`", model.childCount);
    values.put("`subFrom`", model.subFrom);
    values.put("`isFav`", model.isFav ? 1 : 0);
    values.put("`bindingFromId`", model.bindingFromId);
    values.put("`sourceFrom`", model.sourceFrom != null ? feedConverter.getDBValue(model.sourceFrom) : null);
    values.put("`links`", model.links != null ? listFeedLinkConverter.getDBValue(model.links) : null);
    values.put("`uri`", model.uri != null ? uriConverter.getDBValue(model.uri) : null);
  }

  /**
   * Runs a count query on Feed filtered by the primary condition clause, so only the _id decides
   * whether the model exists.
   */
  @Override
  public final boolean exists(Feed model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(Feed.class).where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  /**
   * The key is _id alone, so the clause holds one equality.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(Feed model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(_id.eq(model._id));
    return clause;
  }

  /**
   * Columns are looked up by name rather than position, so the cursor's column order does not
   * matter.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, Feed model) {
    model._id = cursor.getStringOrDefault("_id");
    int index_createdAt = cursor.getColumnIndex("createdAt");
    // A missing column (index -1) and SQL NULL both take the else branch, which still passes null
    // through the converter instead of setting the field directly.
    if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      model.setCreatedAt(dateConverter.getModelValue(cursor.getLong(index_createdAt)));
    } else {
      model.setCreatedAt(dateConverter.getModelValue((Long) null));
    }
    model.title = cursor.getStringOrDefault("title");
    model.description = cursor.getStringOrDefault("description");
    model.cover = cursor.getStringOrDefault("cover");
    model.link = cursor.getStringOrDefault("link");
    model.language = cursor.getStringOrDefault("language");
    model.pubDate = cursor.getStringOrDefault("pubDate");
    model.parent = cursor.getStringOrDefault("parent");
    model.fileType = cursor.getIntOrDefault("fileType");
    model.sourceType = cursor.getIntOrDefault("sourceType");
    model.childCount = cursor.getIntOrDefault("childCount");
    model.subFrom = cursor.getStringOrDefault("subFrom");
    // A missing or NULL isFav reads as false.
    int index_isFav = cursor.getColumnIndex("isFav");
    if (index_isFav != -1 && !cursor.isNull(index_isFav)) {
      model.isFav = cursor.getBoolean(index_isFav);
    } else {
      model.isFav = false;
    }
    model.bindingFromId = cursor.getStringOrDefault("bindingFromId");
    // Stored strings go back through the same converters used when binding, so what getDBValue
    // writes must be readable by getModelValue.
    int index_sourceFrom = cursor.getColumnIndex("sourceFrom");
    if (index_sourceFrom != -1 && !cursor.isNull(index_sourceFrom)) {
      model.sourceFrom = feedConverter.getModelValue(cursor.getString(index_sourceFrom));
    } else {
      model.sourceFrom = feedConverter.getModelValue(null);
    }
    int index_links = cursor.getColumnIndex("links");
    if (index_links != -1 && !cursor.isNull(index_links)) {
      model.links = listFeedLinkConverter.getModelValue(cursor.getString(index_links));
    } else {
      model.links = listFeedLinkConverter.getModelValue(null);
    }
    int index_uri = cursor.getColumnIndex("uri");
    if (index_uri != -1 && !cursor.isNull(index_uri)) {
      model.uri = uriConverter.getModelValue(cursor.getString(index_uri));
    } else {
      model.uri = uriConverter.getModelValue(null);
    }
  }

  @Override
  public final Feed newInstance() {
    return new Feed();
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Eighteen placeholders in the order bindToInsertStatement fills them.
    return "INSERT INTO `Feed`(`_id`,`createdAt`,`title`,`description`,`cover`,`link`,`language`,`pubDate`,`parent`,`fileType`,`sourceType`,`childCount`,`subFrom`,`isFav`,`bindingFromId`,`sourceFrom`,`links`,`uri`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // _id is a TEXT primary key; createdAt and isFav are INTEGER, and the three converted objects
    // are TEXT.
    return "CREATE TABLE IF NOT EXISTS `Feed`(`_id` TEXT, `createdAt` INTEGER, `title` TEXT, `description` TEXT, `cover` TEXT, `link` TEXT, `language` TEXT, `pubDate` TEXT, `parent` TEXT, `fileType` INTEGER, `sourceType` INTEGER, `childCount` INTEGER, `subFrom` TEXT, `isFav` INTEGER, `bindingFromId` TEXT, `sourceFrom` TEXT, `links` TEXT, `uri` TEXT, PRIMARY KEY(`_id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Paired with bindToDeleteStatement, which binds _id to the one placeholder.
    return "DELETE FROM `Feed` WHERE `_id`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // SET lists all 18 columns including _id, followed by a 19th ? for the WHERE clause; see
    // bindToUpdateStatement.
    return "UPDATE `Feed` SET `_id`=?,`createdAt`=?,`title`=?,`description`=?,`cover`=?,`link`=?,`language`=?,`pubDate`=?,`parent`=?,`fileType`=?,`sourceType`=?,`childCount`=?,`subFrom`=?,`isFav`=?,`bindingFromId`=?,`sourceFrom`=?,`links`=?,`uri`=? WHERE `_id`=?";
  }
}
