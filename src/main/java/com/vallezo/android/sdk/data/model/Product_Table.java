/*
 * Maps Product objects to and from the SQLite table `Product` through DBFlow's ModelAdapter
 * contract. Static Property objects name each of the 25 columns for building queries. The bind
 * methods copy model fields into ContentValues or prepared-statement placeholders, and
 * loadFromCursor copies a result row back. Set, list, map and Date fields pass through converter
 * instances held by the adapter and become TEXT or INTEGER columns. The id column is an
 * AUTOINCREMENT primary key: inserts can leave it out so SQLite assigns it, and update, delete and
 * exists all match rows on it, so each bind method's placeholder order must follow its SQL string.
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

/**
 * The converted-column properties below reach this adapter's converter fields by looking up the
 * adapter registered for Product, so the registered instance's converters serve every query on
 * these columns.
 */
public final class Product_Table extends ModelAdapter<Product> {
  /**
   * Plain columns are typed Property objects for building conditions such as title.eq(value); the
   * string is the column name without backticks.
   */
  public static final Property<String> title = new Property<String>(Product.class, "title");

  public static final Property<String> name = new Property<String>(Product.class, "name");

  public static final Property<String> summary = new Property<String>(Product.class, "summary");

  public static final Property<String> description = new Property<String>(Product.class, "description");

  public static final Property<String> company = new Property<String>(Product.class, "company");

  public static final Property<String> officialComment = new Property<String>(Product.class, "officialComment");

  public static final Property<String> textContent = new Property<String>(Product.class, "textContent");

  /**
   * Stored as an INTEGER column and read back with getIntOrDefault.
   */
  public static final Property<Integer> rs = new Property<Integer>(Product.class, "rs");

  /**
   * A REAL column; binding widens the float to double.
   */
  public static final Property<Float> rating = new Property<Float>(Product.class, "rating");

  public static final Property<String> ownerId = new Property<String>(Product.class, "ownerId");

  public static final Property<String> distributeChannel = new Property<String>(Product.class, "distributeChannel");

  /**
   * Converted columns carry a getter instead of a converter. It fetches the adapter FlowManager
   * holds for Product, casts it to this class and returns its converter, so FlowManager must have
   * that adapter registered before these properties convert values.
   */
  public static final TypeConvertedProperty<String, Set<People>> publishers = new TypeConvertedProperty<String, Set<People>>(Product.class, "publishers", true, 
  new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((Product_Table)FlowManager.getInstanceAdapter(modelClass)).typeConverterSetPeopleConverter;
    }
  });

  /**
   * Shares the same SetPeopleConverter instance as publishers.
   */
  public static final TypeConvertedProperty<String, Set<People>> authors = new TypeConvertedProperty<String, Set<People>>(Product.class, "authors", true, 
  new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((Product_Table)FlowManager.getInstanceAdapter(modelClass)).typeConverterSetPeopleConverter;
    }
  });

  /**
   * tags and formats both use the one SetStringConverter field.
   */
  public static final TypeConvertedProperty<String, Set<String>> tags = new TypeConvertedProperty<String, Set<String>>(Product.class, "tags", true, 
  new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((Product_Table)FlowManager.getInstanceAdapter(modelClass)).typeConverterSetStringConverter;
    }
  });

  /**
   * A list of Integer kept in one TEXT column through ListIntegerConverter.
   */
  public static final TypeConvertedProperty<String, List<Integer>> domains = new TypeConvertedProperty<String, List<Integer>>(Product.class, "domains", true, 
  new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((Product_Table)FlowManager.getInstanceAdapter(modelClass)).typeConverterListIntegerConverter;
    }
  });

  /**
   * A list of String kept in one TEXT column through ListStringConverter.
   */
  public static final TypeConvertedProperty<String, List<String>> category = new TypeConvertedProperty<String, List<String>>(Product.class, "category", true, 
  new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((Product_Table)FlowManager.getInstanceAdapter(modelClass)).typeConverterListStringConverter;
    }
  });

  public static final TypeConvertedProperty<String, Set<String>> formats = new TypeConvertedProperty<String, Set<String>>(Product.class, "formats", true, 
  new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((Product_Table)FlowManager.getInstanceAdapter(modelClass)).typeConverterSetStringConverter;
    }
  });

  /**
   * A nested map held in a single TEXT column; storage and covers share one StorageConverter.
   */
  public static final TypeConvertedProperty<String, Map<String, Map<String, Link>>> storage = new TypeConvertedProperty<String, Map<String, Map<String, Link>>>(Product.class, "storage", true, 
  new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((Product_Table)FlowManager.getInstanceAdapter(modelClass)).typeConverterStorageConverter;
    }
  });

  public static final TypeConvertedProperty<String, Map<String, Map<String, Link>>> covers = new TypeConvertedProperty<String, Map<String, Map<String, Link>>>(Product.class, "covers", true, 
  new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((Product_Table)FlowManager.getInstanceAdapter(modelClass)).typeConverterStorageConverter;
    }
  });

  public static final Property<String> coverUrl = new Property<String>(Product.class, "coverUrl");

  /**
   * The AUTOINCREMENT primary key that update, delete and exists match rows on.
   */
  public static final Property<Long> id = new Property<Long>(Product.class, "id");

  public static final Property<String> guid = new Property<String>(Product.class, "guid");

  public static final Property<String> idString = new Property<String>(Product.class, "idString");

  /**
   * Date values map to Long through the holder's DateConverter, so the column holds epoch
   * milliseconds, e.g. a Date 1.5 seconds after the epoch stores 1500.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(Product.class, "createdAt", true, 
  new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((Product_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
    }
  });

  /**
   * Uses the same shared DateConverter as createdAt.
   */
  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(Product.class, "updatedAt", true, 
  new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((Product_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
    }
  });

  /**
   * Order follows the CREATE TABLE column order, with id in position 21; getAllColumnProperties
   * hands out this same array.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{title,name,summary,description,company,officialComment,textContent,rs,rating,ownerId,distributeChannel,publishers,authors,tags,domains,category,formats,storage,covers,coverUrl,id,guid,idString,createdAt,updatedAt};

  /**
   * One converter instance per adapter, reached both by the bind and load methods and by the
   * property getters above.
   */
  private final ListStringConverter typeConverterListStringConverter = new ListStringConverter();

  private final ListIntegerConverter typeConverterListIntegerConverter = new ListIntegerConverter();

  private final StorageConverter typeConverterStorageConverter = new StorageConverter();

  private final SetStringConverter typeConverterSetStringConverter = new SetStringConverter();

  private final SetPeopleConverter typeConverterSetPeopleConverter = new SetPeopleConverter();

  /**
   * Not created here but taken from the database holder's converter registry.
   */
  private final DateConverter global_typeConverterDateConverter;

  public Product_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast assumes the holder registers a DateConverter for Date; any other converter type
    // throws ClassCastException during construction.
    global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final ModelSaver<Product> createSingleModelSaver() {
    // AutoIncrementModelSaver uses the id-less insert when the model's id is not positive, so
    // SQLite assigns one, then writes the returned row id back through updateAutoIncrement.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final Class<Product> getModelClass() {
    return Product.class;
  }

  @Override
  public final String getTableName() {
    // Backticks quote the name in every SQL string built from it.
    return "`Product`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getCreationQuery() {
    // This column order drives ALL_COLUMN_PROPERTIES and both insert queries. Only id has a
    // constraint, and every other column accepts NULL. Because of IF NOT EXISTS, editing this
    // string does not change a table that already exists.
    return "CREATE TABLE IF NOT EXISTS `Product`(`title` TEXT, `name` TEXT, `summary` TEXT, `description` TEXT, `company` TEXT, `officialComment` TEXT, `textContent` TEXT, `rs` INTEGER, `rating` REAL, `ownerId` TEXT, `distributeChannel` TEXT, `publishers` TEXT, `authors` TEXT, `tags` TEXT, `domains` TEXT, `category` TEXT, `formats` TEXT, `storage` TEXT, `covers` TEXT, `coverUrl` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  /**
   * Fills every column except id, so a ContentValues insert lets SQLite assign the key. Keys carry
   * backticks to match the quoted column names. A null text field or null collection becomes SQL
   * NULL, and converters are only called on non-null values.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, Product model) {
    values.put("`title`", model.title != null ? model.title : null);
    values.put("`name`", model.name != null ? model.name : null);
    values.put("`summary`", model.summary != null ? model.summary : null);
    values.put("`description`", model.description != null ? model.description : null);
    values.put("`company`", model.company != null ? model.company : null);
    values.put("`officialComment`", model.officialComment != null ? model.officialComment : null);
    values.put("`textContent`", model.textContent != null ? model.textContent : null);
    // rs and rating are put without a null check, unlike the object fields around them.
    values.put("`rs`", model.rs);
    values.put("`rating`", model.rating);
    values.put("`ownerId`", model.ownerId != null ? model.ownerId : null);
    values.put("`distributeChannel`", model.distributeChannel != null ? model.distributeChannel : null);
    // Collections become TEXT through their converters; e.g. null authors stores NULL without
    // calling SetPeopleConverter.
    values.put("`publishers`", model.publishers != null ? typeConverterSetPeopleConverter.getDBValue(model.publishers) : null);
    values.put("`authors`", model.authors != null ? typeConverterSetPeopleConverter.getDBValue(model.authors) : null);
    values.put("`tags`", model.tags != null ? typeConverterSetStringConverter.getDBValue(model.tags) : null);
    values.put("`domains`", model.domains != null ? typeConverterListIntegerConverter.getDBValue(model.domains) : null);
    values.put("`category`", model.category != null ? typeConverterListStringConverter.getDBValue(model.category) : null);
    values.put("`formats`", model.formats != null ? typeConverterSetStringConverter.getDBValue(model.formats) : null);
    values.put("`storage`", model.storage != null ? typeConverterStorageConverter.getDBValue(model.storage) : null);
    values.put("`covers`", model.covers != null ? typeConverterStorageConverter.getDBValue(model.covers) : null);
    values.put("`coverUrl`", model.coverUrl != null ? model.coverUrl : null);
    values.put("`guid`", model.getGuid() != null ? model.getGuid() : null);
    values.put("`idString`", model.getIdString() != null ? model.getIdString() : null);
    // Dates go in as the Long returned by DateConverter.getDBValue.
    values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  /**
   * Full-row variant: puts id first, then every column bindToInsertValues writes.
   */
  @Override
  public final void bindToContentValues(ContentValues values, Product model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  /**
   * Binds id at placeholder 1 and passes start 1 so the remaining fields shift by one, matching
   * getCompiledStatementQuery: title lands at 2 and updatedAt at 25.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, Product model) {
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * start offsets every index. With 0, title binds to 1 and updatedAt to 24, filling the 24
   * placeholders of getInsertStatementQuery; with 1, the fields fill positions 2 through 25 after
   * bindToStatement's id. Adding a column means renumbering here, in both insert queries and in
   * bindToInsertValues together.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Product model, int start) {
    statement.bindStringOrNull(1 + start, model.title != null ? model.title : null);
    statement.bindStringOrNull(2 + start, model.name != null ? model.name : null);
    statement.bindStringOrNull(3 + start, model.summary != null ? model.summary : null);
    statement.bindStringOrNull(4 + start, model.description != null ? model.description : null);
    statement.bindStringOrNull(5 + start, model.company != null ? model.company : null);
    statement.bindStringOrNull(6 + start, model.officialComment != null ? model.officialComment : null);
    statement.bindStringOrNull(7 + start, model.textContent != null ? model.textContent : null);
    // rs binds as a long, and rating widens from float to double for the REAL column.
    statement.bindLong(8 + start, model.rs);
    statement.bindDouble(9 + start, model.rating);
    statement.bindStringOrNull(10 + start, model.ownerId != null ? model.ownerId : null);
    statement.bindStringOrNull(11 + start, model.distributeChannel != null ? model.distributeChannel : null);
    // A null collection binds NULL and skips its converter, the same rule as bindToInsertValues.
    statement.bindStringOrNull(12 + start, model.publishers != null ? typeConverterSetPeopleConverter.getDBValue(model.publishers) : null);
    statement.bindStringOrNull(13 + start, model.authors != null ? typeConverterSetPeopleConverter.getDBValue(model.authors) : null);
    statement.bindStringOrNull(14 + start, model.tags != null ? typeConverterSetStringConverter.getDBValue(model.tags) : null);
    statement.bindStringOrNull(15 + start, model.domains != null ? typeConverterListIntegerConverter.getDBValue(model.domains) : null);
    statement.bindStringOrNull(16 + start, model.category != null ? typeConverterListStringConverter.getDBValue(model.category) : null);
    statement.bindStringOrNull(17 + start, model.formats != null ? typeConverterSetStringConverter.getDBValue(model.formats) : null);
    statement.bindStringOrNull(18 + start, model.storage != null ? typeConverterStorageConverter.getDBValue(model.storage) : null);
    statement.bindStringOrNull(19 + start, model.covers != null ? typeConverterStorageConverter.getDBValue(model.covers) : null);
    statement.bindStringOrNull(20 + start, model.coverUrl != null ? model.coverUrl : null);
    statement.bindStringOrNull(21 + start, model.getGuid() != null ? model.getGuid() : null);
    statement.bindStringOrNull(22 + start, model.getIdString() != null ? model.getIdString() : null);
    // bindNumberOrNull takes the Long or null, so a missing date stores NULL rather than 0.
    statement.bindNumberOrNull(23 + start, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(24 + start, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  /**
   * Placeholder numbers follow getUpdateStatementQuery. The 25 SET values come in CREATE TABLE
   * order, so id sits at 21 between coverUrl and guid, and the WHERE id comes last at 26. The same
   * getId value fills both, so the row keeps its id.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Product model) {
    statement.bindStringOrNull(1, model.title != null ? model.title : null);
    statement.bindStringOrNull(2, model.name != null ? model.name : null);
    statement.bindStringOrNull(3, model.summary != null ? model.summary : null);
    statement.bindStringOrNull(4, model.description != null ? model.description : null);
    statement.bindStringOrNull(5, model.company != null ? model.company : null);
    statement.bindStringOrNull(6, model.officialComment != null ? model.officialComment : null);
    statement.bindStringOrNull(7, model.textContent != null ? model.textContent : null);
    statement.bindLong(8, model.rs);
    statement.bindDouble(9, model.rating);
    statement.bindStringOrNull(10, model.ownerId != null ? model.ownerId : null);
    statement.bindStringOrNull(11, model.distributeChannel != null ? model.distributeChannel : null);
    statement.bindStringOrNull(12, model.publishers != null ? typeConverterSetPeopleConverter.getDBValue(model.publishers) : null);
    statement.bindStringOrNull(13, model.authors != null ? typeConverterSetPeopleConverter.getDBValue(model.authors) : null);
    statement.bindStringOrNull(14, model.tags != null ? typeConverterSetStringConverter.getDBValue(model.tags) : null);
    statement.bindStringOrNull(15, model.domains != null ? typeConverterListIntegerConverter.getDBValue(model.domains) : null);
    statement.bindStringOrNull(16, model.category != null ? typeConverterListStringConverter.getDBValue(model.category) : null);
    statement.bindStringOrNull(17, model.formats != null ? typeConverterSetStringConverter.getDBValue(model.formats) : null);
    statement.bindStringOrNull(18, model.storage != null ? typeConverterStorageConverter.getDBValue(model.storage) : null);
    statement.bindStringOrNull(19, model.covers != null ? typeConverterStorageConverter.getDBValue(model.covers) : null);
    statement.bindStringOrNull(20, model.coverUrl != null ? model.coverUrl : null);
    // SET id to its current value; the key that finds the row is bound again at 26.
    statement.bindLong(21, model.getId());
    statement.bindStringOrNull(22, model.getGuid() != null ? model.getGuid() : null);
    statement.bindStringOrNull(23, model.getIdString() != null ? model.getIdString() : null);
    statement.bindNumberOrNull(24, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(25, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    // The WHERE placeholder: the row is located by the model's current id.
    statement.bindLong(26, model.getId());
  }

  /**
   * Only one placeholder exists, the id in getDeleteStatementQuery.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Product model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Product` SET `title`=?,`name`=?,`summary`=?,`description`=?,`company`=?,`officialComment`=?,`textContent`=?,`rs`=?,`rating`=?,`ownerId`=?,`distributeChannel`=?,`publishers`=?,`authors`=?,`tags`=?,`domains`=?,`category`=?,`formats`=?,`storage`=?,`covers`=?,`coverUrl`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves id out so AUTOINCREMENT supplies it; its 24 placeholders are filled by
    // bindToInsertStatement with start 0.
    return "INSERT INTO `Product`(`title`,`name`,`summary`,`description`,`company`,`officialComment`,`textContent`,`rs`,`rating`,`ownerId`,`distributeChannel`,`publishers`,`authors`,`tags`,`domains`,`category`,`formats`,`storage`,`covers`,`coverUrl`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Unlike the insert query, this lists id first, matching bindToStatement, and has 25
    // placeholders.
    return "INSERT INTO `Product`(`id`,`title`,`name`,`summary`,`description`,`company`,`officialComment`,`textContent`,`rs`,`rating`,`ownerId`,`distributeChannel`,`publishers`,`authors`,`tags`,`domains`,`category`,`formats`,`storage`,`covers`,`coverUrl`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Deletes by key alone; no other field takes part in matching.
   */
  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Product` WHERE `id`=?";
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Name without backticks, matching the id Property.
    return "id";
  }

  @Override
  public final Number getAutoIncrementingId(Product model) {
    // The value exists checks: 0 or below means the model has no row yet.
    return model.getId();
  }

  @Override
  public final void updateAutoIncrement(Product model, Number id) {
    // Receives the row id an insert returned; longValue converts any Number type to the long
    // field.
    model.setId(id.longValue());
  }

  /**
   * Plain columns use the OrDefault cursor reads, which fall back to a default when the column is
   * absent or NULL. Converted columns check the index themselves: -1 means the cursor lacks the
   * column. Both that case and SQL NULL pass null to getModelValue, so the converter decides what
   * an empty value becomes, and the field is always overwritten.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, Product model) {
    model.title = cursor.getStringOrDefault("title");
    model.name = cursor.getStringOrDefault("name");
    model.summary = cursor.getStringOrDefault("summary");
    model.description = cursor.getStringOrDefault("description");
    model.company = cursor.getStringOrDefault("company");
    model.officialComment = cursor.getStringOrDefault("officialComment");
    model.textContent = cursor.getStringOrDefault("textContent");
    model.rs = cursor.getIntOrDefault("rs");
    model.rating = cursor.getFloatOrDefault("rating");
    model.ownerId = cursor.getStringOrDefault("ownerId");
    model.distributeChannel = cursor.getStringOrDefault("distributeChannel");
    // E.g. a query that selects only title has no publishers column, so the index is -1 and
    // publishers gets the converter's result for null.
    int index_publishers = cursor.getColumnIndex("publishers");
    if (index_publishers != -1 && !cursor.isNull(index_publishers)) {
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
    // Restores the key that later update, delete and exists calls match on.
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      // The stored epoch-millisecond Long turns back into a Date; e.g. 1500 gives the Date 1.5
      // seconds after the epoch.
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_createdAt)));
    } else {
      // DateConverter maps null to null, so an absent or NULL time leaves the field null.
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
   * Checks id > 0 first, so a model with id 0 reports false without touching the database.
   * Otherwise it runs a count query filtered by getPrimaryConditionClause and returns whether the
   * count finds the id.
   */
  @Override
  public final boolean exists(Product model, DatabaseWrapper wrapper) {
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(Product.class)
    .where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  /**
   * Builds the single-column key condition, id equal to the model's id, that exists uses to find
   * the row.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(Product model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  /**
   * quoteIfNeeded wraps a bare name in backticks, so "title" and "`title`" reach the same case.
   * Matching is exact and case-sensitive, and any other name throws IllegalArgumentException.
   */
  @Override
  public final Property getProperty(String columnName) {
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
      // Reached for names this table lacks, e.g. a column that belongs to a different model.
      default:
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  /**
   * A blank Product for loadFromCursor to fill.
   */
  @Override
  public final Product newInstance() {
    return new Product();
  }
}
