/*
 * Lets DBFlow persist AppProduct objects in SQLite by supplying the table's CREATE, INSERT, UPDATE
 * and DELETE text, binding each model field to the statement position that text expects, and
 * reading rows back from a cursor. Collection, map and Date fields go through type converters that
 * turn them into TEXT or INTEGER column values when written and back into objects when loaded. The
 * static TypeConvertedProperty constants reach those converters through the adapter registered
 * with FlowManager. The id column is the autoincrement primary key: inserts either leave it to
 * SQLite or supply it, and update, delete and exists all match rows on it. The constructor takes
 * the Date converter from the DatabaseHolder, so one must be registered there.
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
 * Maps AppProduct to the `AppProduct` table, covering its SQL text, bind positions, cursor loading
 * and property lookup. The statement queries, the bind methods and ALL_COLUMN_PROPERTIES all list
 * the columns in one shared order (the compiled query puts id first), so a column change must be
 * made in all of them together.
 */
public final class AppProduct_Table extends ModelAdapter<AppProduct> {
  /**
   * Global converter for {@link Date}, taken from the database holder. Used for {@link TypeConvertedProperty}.
   */
  private final DateConverter global_typeConverterDateConverter;

  /**
   * Type converter for {@link List<String>}. Used for {@link TypeConvertedProperty}.
   */
  private final ListStringConverter typeConverterListStringConverter = new ListStringConverter();

  /**
   * Type converter for {@link List<Integer>}. Used for {@link TypeConvertedProperty}.
   */
  private final ListIntegerConverter typeConverterListIntegerConverter = new ListIntegerConverter();

  /**
   * Type converter for {@link Map<String, Map<String, Link>>}. Used for {@link TypeConvertedProperty}.
   */
  private final StorageConverter typeConverterStorageConverter = new StorageConverter();

  /**
   * Type converter for {@link Set<String>}. Used for {@link TypeConvertedProperty}.
   */
  private final SetStringConverter typeConverterSetStringConverter = new SetStringConverter();

  /**
   * Type converter for {@link Set<People>}. Used for {@link TypeConvertedProperty}.
   */
  private final SetPeopleConverter typeConverterSetPeopleConverter = new SetPeopleConverter();

  /**
   * Plain properties name their column without backticks and carry the model class, so they can be
   * used in typed query conditions such as the id.eq clause built below; getProperty returns these
   * same instances when given a column name.
   */
  public static final Property<String> title = new Property<String>(AppProduct.class, "title");

  public static final Property<String> name = new Property<String>(AppProduct.class, "name");

  public static final Property<String> summary = new Property<String>(AppProduct.class, "summary");

  public static final Property<String> description = new Property<String>(AppProduct.class, "description");

  public static final Property<String> company = new Property<String>(AppProduct.class, "company");

  public static final Property<String> officialComment = new Property<String>(AppProduct.class, "officialComment");

  public static final Property<String> textContent = new Property<String>(AppProduct.class, "textContent");

  /**
   * rs is an INTEGER column read back with getIntOrDefault, so a NULL or absent value loads as the
   * cursor's default instead of failing.
   */
  public static final Property<Integer> rs = new Property<Integer>(AppProduct.class, "rs");

  /**
   * rating is declared REAL and bound with bindDouble, but loaded with getFloatOrDefault, so the
   * model receives a float even though SQLite keeps a double.
   */
  public static final Property<Float> rating = new Property<Float>(AppProduct.class, "rating");

  public static final Property<String> ownerId = new Property<String>(AppProduct.class, "ownerId");

  public static final Property<String> distributeChannel = new Property<String>(AppProduct.class, "distributeChannel");

  /**
   * The first type argument is the column type (String, matching the TEXT column) and the second
   * is the model type; the getter below supplies the converter between them.
   */
  public static final TypeConvertedProperty<String, Set<People>> publishers = new TypeConvertedProperty<String, Set<People>>(AppProduct.class, "publishers", true, 
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      // The converter is an instance field, not static, so the static property looks up the
      // adapter FlowManager holds for the model class and reads the field from it; the cast
      // assumes that adapter is an AppProduct_Table.
      AppProduct_Table adapter = (AppProduct_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.typeConverterSetPeopleConverter;
    }
  });

  /**
   * authors shares the same SetPeopleConverter instance as publishers, so both columns hold the
   * same text form of a People set.
   */
  public static final TypeConvertedProperty<String, Set<People>> authors = new TypeConvertedProperty<String, Set<People>>(AppProduct.class, "authors", true, 
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      AppProduct_Table adapter = (AppProduct_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.typeConverterSetPeopleConverter;
    }
  });

  /**
   * tags and formats both resolve to the single SetStringConverter field.
   */
  public static final TypeConvertedProperty<String, Set<String>> tags = new TypeConvertedProperty<String, Set<String>>(AppProduct.class, "tags", true, 
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      AppProduct_Table adapter = (AppProduct_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.typeConverterSetStringConverter;
    }
  });

  /**
   * domains keeps a list of integers in a TEXT column, so SQL comparisons on it operate on the
   * converter's text form, not on individual numbers.
   */
  public static final TypeConvertedProperty<String, List<Integer>> domains = new TypeConvertedProperty<String, List<Integer>>(AppProduct.class, "domains", true, 
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      AppProduct_Table adapter = (AppProduct_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.typeConverterListIntegerConverter;
    }
  });

  /**
   * category uses ListStringConverter, distinct from the SetStringConverter behind tags and
   * formats, even though all three hold strings in TEXT columns.
   */
  public static final TypeConvertedProperty<String, List<String>> category = new TypeConvertedProperty<String, List<String>>(AppProduct.class, "category", true, 
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      AppProduct_Table adapter = (AppProduct_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.typeConverterListStringConverter;
    }
  });

  public static final TypeConvertedProperty<String, Set<String>> formats = new TypeConvertedProperty<String, Set<String>>(AppProduct.class, "formats", true, 
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      AppProduct_Table adapter = (AppProduct_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.typeConverterSetStringConverter;
    }
  });

  /**
   * storage holds a two-level map of Link values that StorageConverter flattens into one TEXT
   * value.
   */
  public static final TypeConvertedProperty<String, Map<String, Map<String, Link>>> storage = new TypeConvertedProperty<String, Map<String, Map<String, Link>>>(AppProduct.class, "storage", true, 
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      AppProduct_Table adapter = (AppProduct_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.typeConverterStorageConverter;
    }
  });

  /**
   * covers reuses the StorageConverter instance of storage, since both fields have the same map
   * type.
   */
  public static final TypeConvertedProperty<String, Map<String, Map<String, Link>>> covers = new TypeConvertedProperty<String, Map<String, Map<String, Link>>>(AppProduct.class, "covers", true, 
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      AppProduct_Table adapter = (AppProduct_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.typeConverterStorageConverter;
    }
  });

  public static final Property<String> coverUrl = new Property<String>(AppProduct.class, "coverUrl");

  public static final Property<String> apkId = new Property<String>(AppProduct.class, "apkId");

  public static final Property<String> certMd5 = new Property<String>(AppProduct.class, "certMd5");

  public static final Property<String> type = new Property<String>(AppProduct.class, "type");

  public static final Property<String> packageName = new Property<String>(AppProduct.class, "packageName");

  public static final Property<String> versionName = new Property<String>(AppProduct.class, "versionName");

  public static final Property<Integer> versionCode = new Property<Integer>(AppProduct.class, "versionCode");

  public static final Property<Integer> size = new Property<Integer>(AppProduct.class, "size");

  /**
   * id is the table's only key: the INTEGER PRIMARY KEY AUTOINCREMENT column, the sole condition
   * in getPrimaryConditionClause, and the WHERE target of the update and delete queries.
   */
  public static final Property<Long> id = new Property<Long>(AppProduct.class, "id");

  public static final Property<String> guid = new Property<String>(AppProduct.class, "guid");

  public static final Property<String> idString = new Property<String>(AppProduct.class, "idString");

  /**
   * Dates are stored as INTEGER; the Long column type is what DateConverter.getDBValue returns,
   * and the converter is the one taken from the database holder, not a field created in this
   * class.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(AppProduct.class, "createdAt", true, 
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      AppProduct_Table adapter = (AppProduct_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterDateConverter;
    }
  });

  /**
   * updatedAt goes through the same holder converter as createdAt and is bound with
   * bindNumberOrNull, so a null Date becomes SQL NULL.
   */
  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(AppProduct.class, "updatedAt", true, 
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      AppProduct_Table adapter = (AppProduct_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterDateConverter;
    }
  });

  /**
   * The order follows the column order of getCreationQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{title,name,summary,description,company,officialComment,textContent,rs,rating,ownerId,distributeChannel,publishers,authors,tags,domains,category,formats,storage,covers,coverUrl,apkId,certMd5,type,packageName,versionName,versionCode,size,id,guid,idString,createdAt,updatedAt};

  /**
   * Fetches the converter registered for Date.class on the holder and casts it to DateConverter; a
   * registration of another converter type makes this cast throw ClassCastException. The field is
   * final, so it cannot be replaced later, while the other converters are created per adapter
   * instance in their field initializers.
   */
  public AppProduct_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  /**
   * AutoIncrementModelSaver works with getAutoIncrementingId and updateAutoIncrement so that the
   * id SQLite assigns on insert is copied back onto the model.
   */
  @Override
  public final ModelSaver<AppProduct> createSingleModelSaver() {
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final Class<AppProduct> getModelClass() {
    return AppProduct.class;
  }

  /**
   * Returned already wrapped in backticks, matching the quoting used in every SQL string in this
   * adapter.
   */
  @Override
  public final String getTableName() {
    return "`AppProduct`";
  }

  /**
   * Returns the shared static array itself, so a caller that writes into it changes the column
   * list seen by every later caller.
   */
  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * QueryBuilder.quoteIfNeeded wraps an unquoted name in backticks, so callers may pass either
   * title or `title` and reach the same case, since every label is quoted. The string switch is
   * case-sensitive, so Title falls through to default and throws IllegalArgumentException, as does
   * any name not in this table.
   */
  @Override
  public final Property getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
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
      case "`apkId`": {
        return apkId;
      }
      case "`certMd5`": {
        return certMd5;
      }
      case "`type`": {
        return type;
      }
      case "`packageName`": {
        return packageName;
      }
      case "`versionName`": {
        return versionName;
      }
      case "`versionCode`": {
        return versionCode;
      }
      case "`size`": {
        return size;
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
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Returned without backticks, unlike the table name; it names the same column as the id
   * property.
   */
  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * Inserts an explicit id: the 32 placeholders start with id, so bindToStatement binds id at
   * position 1 and shifts every other column by one by calling bindToInsertStatement with start 1.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `AppProduct`(`id`,`title`,`name`,`summary`,`description`,`company`,`officialComment`,`textContent`,`rs`,`rating`,`ownerId`,`distributeChannel`,`publishers`,`authors`,`tags`,`domains`,`category`,`formats`,`storage`,`covers`,`coverUrl`,`apkId`,`certMd5`,`type`,`packageName`,`versionName`,`versionCode`,`size`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Collections, sets and maps are all TEXT columns filled by their converters; rs, versionCode
   * and size are INTEGER, rating is REAL, and the two dates are INTEGER. IF NOT EXISTS leaves an
   * existing table untouched, so adding a column here does not alter a table that was already
   * created.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `AppProduct`(`title` TEXT, `name` TEXT, `summary` TEXT, `description` TEXT, `company` TEXT, `officialComment` TEXT, `textContent` TEXT, `rs` INTEGER, `rating` REAL, `ownerId` TEXT, `distributeChannel` TEXT, `publishers` TEXT, `authors` TEXT, `tags` TEXT, `domains` TEXT, `category` TEXT, `formats` TEXT, `storage` TEXT, `covers` TEXT, `coverUrl` TEXT, `apkId` TEXT, `certMd5` TEXT, `type` TEXT, `packageName` TEXT, `versionName` TEXT, `versionCode` INTEGER, `size` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  /**
   * Writes the row id back onto the model after an insert; the id arrives as a Number and is
   * narrowed with longValue.
   */
  @Override
  public final void updateAutoIncrement(AppProduct model, Number id) {
    model.setId(id.longValue());
  }

  /**
   * Supplies the model's current id; exists treats a value of 0 or below as not yet saved.
   */
  @Override
  public final Number getAutoIncrementingId(AppProduct model) {
    return model.getId();
  }

  /**
   * Leaves id out entirely, so SQLite assigns it; the 31 placeholders line up with
   * bindToInsertStatement at start 0, giving title position 1 and updatedAt position 31.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `AppProduct`(`title`,`name`,`summary`,`description`,`company`,`officialComment`,`textContent`,`rs`,`rating`,`ownerId`,`distributeChannel`,`publishers`,`authors`,`tags`,`domains`,`category`,`formats`,`storage`,`covers`,`coverUrl`,`apkId`,`certMd5`,`type`,`packageName`,`versionName`,`versionCode`,`size`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Has 33 placeholders: 32 SET values in creation-query order, with id at position 28, then the
   * WHERE id at 33. bindToUpdateStatement binds the model id to both, so an update rewrites id
   * with its own value and finds the row by that same value.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `AppProduct` SET `title`=?,`name`=?,`summary`=?,`description`=?,`company`=?,`officialComment`=?,`textContent`=?,`rs`=?,`rating`=?,`ownerId`=?,`distributeChannel`=?,`publishers`=?,`authors`=?,`tags`=?,`domains`=?,`category`=?,`formats`=?,`storage`=?,`covers`=?,`coverUrl`=?,`apkId`=?,`certMd5`=?,`type`=?,`packageName`=?,`versionName`=?,`versionCode`=?,`size`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  /**
   * Matches on id alone; bindToDeleteStatement fills the single placeholder.
   */
  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `AppProduct` WHERE `id`=?";
  }

  /**
   * Adds the id key first and then delegates, so the result holds all 32 columns;
   * bindToInsertValues on its own leaves id out so that SQLite can assign it.
   */
  @Override
  public final void bindToContentValues(ContentValues contentValues, AppProduct model) {
    contentValues.put("`id`", model.getId());
    bindToInsertValues(contentValues, model);
  }

  /**
   * Keys are backtick-quoted column names. Converted fields are checked for null first, so a null
   * collection or Date is stored as null and the converter is never called with null here, whereas
   * loadFromCursor does pass null to the converters.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, AppProduct model) {
    values.put("`title`", model.title);
    values.put("`name`", model.name);
    values.put("`summary`", model.summary);
    values.put("`description`", model.description);
    values.put("`company`", model.company);
    values.put("`officialComment`", model.officialComment);
    values.put("`textContent`", model.textContent);
    values.put("`rs`", model.rs);
    values.put("`rating`", model.rating);
    values.put("`ownerId`", model.ownerId);
    values.put("`distributeChannel`", model.distributeChannel);
    values.put("`publishers`", model.publishers != null ? typeConverterSetPeopleConverter.getDBValue(model.publishers) : null);
    values.put("`authors`", model.authors != null ? typeConverterSetPeopleConverter.getDBValue(model.authors) : null);
    values.put("`tags`", model.tags != null ? typeConverterSetStringConverter.getDBValue(model.tags) : null);
    values.put("`domains`", model.domains != null ? typeConverterListIntegerConverter.getDBValue(model.domains) : null);
    values.put("`category`", model.category != null ? typeConverterListStringConverter.getDBValue(model.category) : null);
    values.put("`formats`", model.formats != null ? typeConverterSetStringConverter.getDBValue(model.formats) : null);
    values.put("`storage`", model.storage != null ? typeConverterStorageConverter.getDBValue(model.storage) : null);
    values.put("`covers`", model.covers != null ? typeConverterStorageConverter.getDBValue(model.covers) : null);
    values.put("`coverUrl`", model.coverUrl);
    values.put("`apkId`", model.apkId);
    values.put("`certMd5`", model.certMd5);
    values.put("`type`", model.type);
    values.put("`packageName`", model.packageName);
    values.put("`versionName`", model.versionName);
    values.put("`versionCode`", model.versionCode);
    values.put("`size`", model.size);
    // guid, idString, the dates and id are reached through getters and setters, while the other
    // columns are read as fields directly.
    values.put("`guid`", model.getGuid());
    values.put("`idString`", model.getIdString());
    // The Date is turned into its numeric database value by the holder's DateConverter before it
    // is put.
    values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  /**
   * Binds the explicit id at position 1 for getCompiledStatementQuery, then passes start 1, so
   * title lands at 1 + 1 = 2 and updatedAt at 31 + 1 = 32, the last of the 32 placeholders.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, AppProduct model) {
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Positions are offset by start, the number of placeholders bound before the first column: start
   * 0 fits the 31-placeholder insert query and start 1 fits the compiled query with id first.
   * Strings use bindStringOrNull and dates bindNumberOrNull so nulls bind as SQL NULL, while rs,
   * rating, versionCode and size go through bindLong or bindDouble, which take primitive values.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AppProduct model, int start) {
    statement.bindStringOrNull(1 + start, model.title);
    statement.bindStringOrNull(2 + start, model.name);
    statement.bindStringOrNull(3 + start, model.summary);
    statement.bindStringOrNull(4 + start, model.description);
    statement.bindStringOrNull(5 + start, model.company);
    statement.bindStringOrNull(6 + start, model.officialComment);
    statement.bindStringOrNull(7 + start, model.textContent);
    statement.bindLong(8 + start, model.rs);
    statement.bindDouble(9 + start, model.rating);
    statement.bindStringOrNull(10 + start, model.ownerId);
    statement.bindStringOrNull(11 + start, model.distributeChannel);
    // Each converted field repeats the null check used in bindToInsertValues, so the statement
    // path and the ContentValues path store identical values.
    statement.bindStringOrNull(12 + start, model.publishers != null ? typeConverterSetPeopleConverter.getDBValue(model.publishers) : null);
    statement.bindStringOrNull(13 + start, model.authors != null ? typeConverterSetPeopleConverter.getDBValue(model.authors) : null);
    statement.bindStringOrNull(14 + start, model.tags != null ? typeConverterSetStringConverter.getDBValue(model.tags) : null);
    statement.bindStringOrNull(15 + start, model.domains != null ? typeConverterListIntegerConverter.getDBValue(model.domains) : null);
    statement.bindStringOrNull(16 + start, model.category != null ? typeConverterListStringConverter.getDBValue(model.category) : null);
    statement.bindStringOrNull(17 + start, model.formats != null ? typeConverterSetStringConverter.getDBValue(model.formats) : null);
    statement.bindStringOrNull(18 + start, model.storage != null ? typeConverterStorageConverter.getDBValue(model.storage) : null);
    statement.bindStringOrNull(19 + start, model.covers != null ? typeConverterStorageConverter.getDBValue(model.covers) : null);
    statement.bindStringOrNull(20 + start, model.coverUrl);
    statement.bindStringOrNull(21 + start, model.apkId);
    statement.bindStringOrNull(22 + start, model.certMd5);
    statement.bindStringOrNull(23 + start, model.type);
    statement.bindStringOrNull(24 + start, model.packageName);
    statement.bindStringOrNull(25 + start, model.versionName);
    statement.bindLong(26 + start, model.versionCode);
    statement.bindLong(27 + start, model.size);
    statement.bindStringOrNull(28 + start, model.getGuid());
    statement.bindStringOrNull(29 + start, model.getIdString());
    statement.bindNumberOrNull(30 + start, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(31 + start, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  /**
   * Positions are fixed here rather than offset because the update text has its own layout: id
   * sits between size and guid, following the creation-query order, instead of first as in the
   * compiled insert.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, AppProduct model) {
    statement.bindStringOrNull(1, model.title);
    statement.bindStringOrNull(2, model.name);
    statement.bindStringOrNull(3, model.summary);
    statement.bindStringOrNull(4, model.description);
    statement.bindStringOrNull(5, model.company);
    statement.bindStringOrNull(6, model.officialComment);
    statement.bindStringOrNull(7, model.textContent);
    statement.bindLong(8, model.rs);
    statement.bindDouble(9, model.rating);
    statement.bindStringOrNull(10, model.ownerId);
    statement.bindStringOrNull(11, model.distributeChannel);
    statement.bindStringOrNull(12, model.publishers != null ? typeConverterSetPeopleConverter.getDBValue(model.publishers) : null);
    statement.bindStringOrNull(13, model.authors != null ? typeConverterSetPeopleConverter.getDBValue(model.authors) : null);
    statement.bindStringOrNull(14, model.tags != null ? typeConverterSetStringConverter.getDBValue(model.tags) : null);
    statement.bindStringOrNull(15, model.domains != null ? typeConverterListIntegerConverter.getDBValue(model.domains) : null);
    statement.bindStringOrNull(16, model.category != null ? typeConverterListStringConverter.getDBValue(model.category) : null);
    statement.bindStringOrNull(17, model.formats != null ? typeConverterSetStringConverter.getDBValue(model.formats) : null);
    statement.bindStringOrNull(18, model.storage != null ? typeConverterStorageConverter.getDBValue(model.storage) : null);
    statement.bindStringOrNull(19, model.covers != null ? typeConverterStorageConverter.getDBValue(model.covers) : null);
    statement.bindStringOrNull(20, model.coverUrl);
    statement.bindStringOrNull(21, model.apkId);
    statement.bindStringOrNull(22, model.certMd5);
    statement.bindStringOrNull(23, model.type);
    statement.bindStringOrNull(24, model.packageName);
    statement.bindStringOrNull(25, model.versionName);
    statement.bindLong(26, model.versionCode);
    statement.bindLong(27, model.size);
    // Because the same model id also fills the WHERE placeholder at 33, the row updated is always
    // the one whose id equals the model's current id.
    statement.bindLong(28, model.getId());
    statement.bindStringOrNull(29, model.getGuid());
    statement.bindStringOrNull(30, model.getIdString());
    statement.bindNumberOrNull(31, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(32, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    // Fills the WHERE `id`=? placeholder, the 33rd, with the same id as position 28.
    statement.bindLong(33, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, AppProduct model) {
    // The single placeholder takes the model id, matching the DELETE text.
    statement.bindLong(1, model.getId());
  }

  /**
   * Short-circuits for an id of 0 or below, so an unsaved model returns false without a query;
   * otherwise it counts rows matching getPrimaryConditionClause and reports whether any were
   * found. For example, id 0 gives false at once, while id 7 runs a count with WHERE id = 7.
   */
  @Override
  public final boolean exists(AppProduct model, DatabaseWrapper wrapper) {
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(AppProduct.class).where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  /**
   * Builds a group with the single condition id = model id; exists relies on it, so any condition
   * added here would also narrow that check.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(AppProduct model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  /**
   * Fills an existing model in place; plain columns use the OrDefault getters, which fall back to
   * a default when the column is absent from the cursor or NULL, so rows from partial projections
   * load without error.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, AppProduct model) {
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
    // Converted columns look up their index first, and -1 means the column is not in the cursor.
    // In that case and for SQL NULL the converter still runs, with null, so the field is
    // overwritten with whatever the converter returns for null rather than keeping its earlier
    // value.
    int index_publishers = cursor.getColumnIndex("publishers");
    if(index_publishers != -1 && !cursor.isNull(index_publishers)) {
      model.publishers = typeConverterSetPeopleConverter.getModelValue(cursor.getString(index_publishers));
    } else {
      model.publishers = typeConverterSetPeopleConverter.getModelValue(null);
    }
    int index_authors = cursor.getColumnIndex("authors");
    if(index_authors != -1 && !cursor.isNull(index_authors)) {
      model.authors = typeConverterSetPeopleConverter.getModelValue(cursor.getString(index_authors));
    } else {
      model.authors = typeConverterSetPeopleConverter.getModelValue(null);
    }
    int index_tags = cursor.getColumnIndex("tags");
    if(index_tags != -1 && !cursor.isNull(index_tags)) {
      model.tags = typeConverterSetStringConverter.getModelValue(cursor.getString(index_tags));
    } else {
      model.tags = typeConverterSetStringConverter.getModelValue(null);
    }
    int index_domains = cursor.getColumnIndex("domains");
    if(index_domains != -1 && !cursor.isNull(index_domains)) {
      model.domains = typeConverterListIntegerConverter.getModelValue(cursor.getString(index_domains));
    } else {
      model.domains = typeConverterListIntegerConverter.getModelValue(null);
    }
    int index_category = cursor.getColumnIndex("category");
    if(index_category != -1 && !cursor.isNull(index_category)) {
      model.category = typeConverterListStringConverter.getModelValue(cursor.getString(index_category));
    } else {
      model.category = typeConverterListStringConverter.getModelValue(null);
    }
    int index_formats = cursor.getColumnIndex("formats");
    if(index_formats != -1 && !cursor.isNull(index_formats)) {
      model.formats = typeConverterSetStringConverter.getModelValue(cursor.getString(index_formats));
    } else {
      model.formats = typeConverterSetStringConverter.getModelValue(null);
    }
    int index_storage = cursor.getColumnIndex("storage");
    if(index_storage != -1 && !cursor.isNull(index_storage)) {
      model.storage = typeConverterStorageConverter.getModelValue(cursor.getString(index_storage));
    } else {
      model.storage = typeConverterStorageConverter.getModelValue(null);
    }
    int index_covers = cursor.getColumnIndex("covers");
    if(index_covers != -1 && !cursor.isNull(index_covers)) {
      model.covers = typeConverterStorageConverter.getModelValue(cursor.getString(index_covers));
    } else {
      model.covers = typeConverterStorageConverter.getModelValue(null);
    }
    model.coverUrl = cursor.getStringOrDefault("coverUrl");
    model.apkId = cursor.getStringOrDefault("apkId");
    model.certMd5 = cursor.getStringOrDefault("certMd5");
    model.type = cursor.getStringOrDefault("type");
    model.packageName = cursor.getStringOrDefault("packageName");
    model.versionName = cursor.getStringOrDefault("versionName");
    model.versionCode = cursor.getIntOrDefault("versionCode");
    model.size = cursor.getIntOrDefault("size");
    // setId runs even when the cursor has no id column, so a model loaded from a narrow projection
    // has its id replaced by the cursor's default.
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    // Dates are read with getLong because they are stored as INTEGER; the holder's DateConverter
    // turns that number back into a Date, and receives null when the column is absent or NULL.
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if(index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_createdAt)));
    } else {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(null));
    }
    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if(index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_updatedAt)));
    } else {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(null));
    }
  }

  /**
   * Returns a new, empty model for the adapter to fill through loadFromCursor.
   */
  @Override
  public final AppProduct newInstance() {
    return new AppProduct();
  }
}
