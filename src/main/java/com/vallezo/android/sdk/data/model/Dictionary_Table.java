/*
 * Maps Dictionary objects to and from rows of the `Dictionary` SQLite table for DBFlow's
 * ModelAdapter machinery. Static Property constants name each column for building queries.
 * Per-instance converters turn the collection and map fields into TEXT values and the dates into
 * INTEGER values. Saving runs through the bind methods, which fill the placeholders of the SQL
 * strings at the end of the class, so each bind method's index order must match its query's column
 * order; loading runs through loadFromCursor. The id column is an autoincrement key that the
 * insert query leaves out, while exists, delete and update all match rows on it.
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
 * Holds one set of converters per adapter instance. The static converted properties reach those
 * converters by asking FlowManager for the registered adapter, so they depend on this adapter
 * being registered for Dictionary before they convert values.
 */
public final class Dictionary_Table extends ModelAdapter<Dictionary> {
   /**
    * Plain columns: each Property carries only the model class and the column name, used to build
    * WHERE clauses and projections, and values pass through without conversion.
    */
   public static final Property<String> title = new Property<>(Dictionary.class, "title");
   public static final Property<String> name = new Property<>(Dictionary.class, "name");
   public static final Property<String> summary = new Property<>(Dictionary.class, "summary");
   public static final Property<String> description = new Property<>(Dictionary.class, "description");
   public static final Property<String> company = new Property<>(Dictionary.class, "company");
   public static final Property<String> officialComment = new Property<>(Dictionary.class, "officialComment");
   public static final Property<String> textContent = new Property<>(Dictionary.class, "textContent");
   /**
    * Stored as INTEGER, written with bindLong or Integer.valueOf, and read back with
    * getIntOrDefault.
    */
   public static final Property<Integer> rs = new Property<>(Dictionary.class, "rs");
   /**
    * Declared Float but bound with bindDouble, which widens the float; the column is REAL and
    * loading narrows it back with getFloatOrDefault.
    */
   public static final Property<Float> rating = new Property<>(Dictionary.class, "rating");
   public static final Property<String> ownerId = new Property<>(Dictionary.class, "ownerId");
   public static final Property<String> distributeChannel = new Property<>(Dictionary.class, "distributeChannel");
   /**
    * Converted columns hold TEXT in the database. A static field is initialised before any adapter
    * instance exists, so it cannot hold the instance's converter directly; instead the getter
    * casts the adapter FlowManager returns for modelClass to Dictionary_Table and hands back its
    * SetPeopleConverter field.
    */
   public static final TypeConvertedProperty<String, Set<People>> publishers = new TypeConvertedProperty<>(Dictionary.class, "publishers", true, new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
         return ((Dictionary_Table)FlowManager.getInstanceAdapter(modelClass)).typeConverterSetPeopleConverter;
      }
   });
   /**
    * Resolves to the same SetPeopleConverter as publishers, so both columns share one encoding.
    */
   public static final TypeConvertedProperty<String, Set<People>> authors = new TypeConvertedProperty<>(Dictionary.class, "authors", true, new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
         return ((Dictionary_Table)FlowManager.getInstanceAdapter(modelClass)).typeConverterSetPeopleConverter;
      }
   });
   /**
    * tags and formats both resolve to the SetStringConverter field.
    */
   public static final TypeConvertedProperty<String, Set<String>> tags = new TypeConvertedProperty<>(Dictionary.class, "tags", true, new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
         return ((Dictionary_Table)FlowManager.getInstanceAdapter(modelClass)).typeConverterSetStringConverter;
      }
   });
   /**
    * A List keeps element order and allows duplicates, unlike the Set-typed columns; it resolves
    * to the ListIntegerConverter.
    */
   public static final TypeConvertedProperty<String, List<Integer>> domains = new TypeConvertedProperty<>(Dictionary.class, "domains", true, new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
         return ((Dictionary_Table)FlowManager.getInstanceAdapter(modelClass)).typeConverterListIntegerConverter;
      }
   });
   public static final TypeConvertedProperty<String, List<String>> category = new TypeConvertedProperty<>(Dictionary.class, "category", true, new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
         return ((Dictionary_Table)FlowManager.getInstanceAdapter(modelClass)).typeConverterListStringConverter;
      }
   });
   public static final TypeConvertedProperty<String, Set<String>> formats = new TypeConvertedProperty<>(Dictionary.class, "formats", true, new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
         return ((Dictionary_Table)FlowManager.getInstanceAdapter(modelClass)).typeConverterSetStringConverter;
      }
   });
   /**
    * storage and covers share the StorageConverter, which turns the nested map of Link values into
    * a single TEXT value.
    */
   public static final TypeConvertedProperty<String, Map<String, Map<String, Link>>> storage = new TypeConvertedProperty<>(Dictionary.class, "storage", true, new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
         return ((Dictionary_Table)FlowManager.getInstanceAdapter(modelClass)).typeConverterStorageConverter;
      }
   });
   public static final TypeConvertedProperty<String, Map<String, Map<String, Link>>> covers = new TypeConvertedProperty<>(Dictionary.class, "covers", true, new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
         return ((Dictionary_Table)FlowManager.getInstanceAdapter(modelClass)).typeConverterStorageConverter;
      }
   });
   public static final Property<String> coverUrl = new Property<>(Dictionary.class, "coverUrl");
   public static final Property<String> md5 = new Property<>(Dictionary.class, "md5");
   public static final Property<String> sourceLanguage = new Property<>(Dictionary.class, "sourceLanguage");
   public static final Property<String> targetLanguage = new Property<>(Dictionary.class, "targetLanguage");
   /**
    * Primary key, declared INTEGER PRIMARY KEY AUTOINCREMENT in getCreationQuery; exists, delete,
    * update and getPrimaryConditionClause all match rows on it.
    */
   public static final Property<Long> id = new Property<>(Dictionary.class, "id");
   public static final Property<String> guid = new Property<>(Dictionary.class, "guid");
   public static final Property<String> idString = new Property<>(Dictionary.class, "idString");
   /**
    * Stored as the Long produced by the DateConverter in an INTEGER column. Unlike the other
    * converted columns, this one resolves the converter that the DatabaseHolder has registered for
    * Date, not one created by this class.
    */
   public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<>(Dictionary.class, "createdAt", true, new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
         return ((Dictionary_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
      }
   });
   public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<>(Dictionary.class, "updatedAt", true, new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
         return ((Dictionary_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
      }
   });
   /**
    * Listed in the same order as the columns of getCreationQuery (getCompiledStatementQuery puts
    * id first). There are 28 entries, with id as the 24th.
    */
   public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{title, name, summary, description, company, officialComment, textContent, rs, rating, ownerId, distributeChannel, publishers, authors, tags, domains, category, formats, storage, covers, coverUrl, md5, sourceLanguage, targetLanguage, id, guid, idString, createdAt, updatedAt};
   /**
    * One converter object per adapter instance, shared by every column of that kind and by all
    * bind and load calls on this adapter.
    */
   private final ListStringConverter typeConverterListStringConverter = new ListStringConverter();
   private final ListIntegerConverter typeConverterListIntegerConverter = new ListIntegerConverter();
   private final StorageConverter typeConverterStorageConverter = new StorageConverter();
   private final SetStringConverter typeConverterSetStringConverter = new SetStringConverter();
   private final SetPeopleConverter typeConverterSetPeopleConverter = new SetPeopleConverter();

   /**
    * Not created here but taken from the holder's registry in the constructor, so it is the
    * converter the holder keeps for Date.
    */
   private final DateConverter global_typeConverterDateConverter;

   /**
    * The cast assumes the holder registered a DateConverter for Date; any other converter type
    * there would make construction fail with a ClassCastException.
    */
   public Dictionary_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
      super(databaseDefinition);
      global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
   }

   /**
    * The autoincrement saver works with getAutoIncrementingId and updateAutoIncrement below, which
    * read and set the model's id.
    */
   @Override
   public ModelSaver<Dictionary> createSingleModelSaver() {
      return new AutoIncrementModelSaver<>();
   }

   @Override
   public IProperty[] getAllColumnProperties() {
      return ALL_COLUMN_PROPERTIES;
   }

   @Override
   public Class<Dictionary> getModelClass() {
      return Dictionary.class;
   }

   /**
    * quoteIfNeeded wraps a bare name in backticks, so "title" and "`title`" reach the same case.
    * Matching is exact and case-sensitive, so "Title" or a column from another table falls to the
    * default branch and throws.
    */
   @Override
   public Property getProperty(String columnName) {
      switch (QueryBuilder.quoteIfNeeded(columnName)) {
         case "`title`":
            return title;
         case "`name`":
            return name;
         case "`summary`":
            return summary;
         case "`description`":
            return description;
         case "`company`":
            return company;
         case "`officialComment`":
            return officialComment;
         case "`textContent`":
            return textContent;
         case "`rs`":
            return rs;
         case "`rating`":
            return rating;
         case "`ownerId`":
            return ownerId;
         case "`distributeChannel`":
            return distributeChannel;
         case "`publishers`":
            return publishers;
         case "`authors`":
            return authors;
         case "`tags`":
            return tags;
         case "`domains`":
            return domains;
         case "`category`":
            return category;
         case "`formats`":
            return formats;
         case "`storage`":
            return storage;
         case "`covers`":
            return covers;
         case "`coverUrl`":
            return coverUrl;
         case "`md5`":
            return md5;
         case "`sourceLanguage`":
            return sourceLanguage;
         case "`targetLanguage`":
            return targetLanguage;
         case "`id`":
            return id;
         case "`guid`":
            return guid;
         case "`idString`":
            return idString;
         case "`createdAt`":
            return createdAt;
         case "`updatedAt`":
            return updatedAt;
         default:
            throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
   }

   /**
    * Puts id first because bindToInsertValues leaves id out. The filled ContentValues therefore
    * carries all 28 columns, including whatever id the model currently holds.
    */
   @Override
   public void bindToContentValues(ContentValues values, Dictionary model) {
      values.put("`id`", Long.valueOf(model.getId()));
      this.bindToInsertValues(values, model);
   }

   /**
    * Index 1 is the only placeholder in getDeleteStatementQuery.
    */
   @Override
   public void bindToDeleteStatement(DatabaseStatement statement, Dictionary model) {
      statement.bindLong(1, model.getId());
   }

   /**
    * start shifts every index. With start 0, the 27 values fill getInsertStatementQuery, with
    * title at 1 and updatedAt at 27. bindToStatement passes 1, so title lands at 2 and updatedAt
    * at 28, which leaves slot 1 for id in getCompiledStatementQuery. id is never bound here.
    */
   @Override
   public void bindToInsertStatement(DatabaseStatement statement, Dictionary model, int start) {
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
      // dbValue is reused for each converted column. A null field binds SQL NULL without calling
      // the converter, so on this path the converters only receive non-null input.
      String dbValue;
      if (model.publishers != null) {
         dbValue = this.typeConverterSetPeopleConverter.getDBValue(model.publishers);
      } else {
         dbValue = null;
      }

      statement.bindStringOrNull(12 + start, dbValue);
      if (model.authors != null) {
         dbValue = this.typeConverterSetPeopleConverter.getDBValue(model.authors);
      } else {
         dbValue = null;
      }

      statement.bindStringOrNull(13 + start, dbValue);
      if (model.tags != null) {
         dbValue = this.typeConverterSetStringConverter.getDBValue(model.tags);
      } else {
         dbValue = null;
      }

      statement.bindStringOrNull(14 + start, dbValue);
      if (model.domains != null) {
         dbValue = this.typeConverterListIntegerConverter.getDBValue(model.domains);
      } else {
         dbValue = null;
      }

      statement.bindStringOrNull(15 + start, dbValue);
      if (model.category != null) {
         dbValue = this.typeConverterListStringConverter.getDBValue(model.category);
      } else {
         dbValue = null;
      }

      statement.bindStringOrNull(16 + start, dbValue);
      if (model.formats != null) {
         dbValue = this.typeConverterSetStringConverter.getDBValue(model.formats);
      } else {
         dbValue = null;
      }

      statement.bindStringOrNull(17 + start, dbValue);
      if (model.storage != null) {
         dbValue = this.typeConverterStorageConverter.getDBValue(model.storage);
      } else {
         dbValue = null;
      }

      statement.bindStringOrNull(18 + start, dbValue);
      if (model.covers != null) {
         dbValue = this.typeConverterStorageConverter.getDBValue(model.covers);
      } else {
         dbValue = null;
      }

      statement.bindStringOrNull(19 + start, dbValue);
      statement.bindStringOrNull(20 + start, model.coverUrl);
      statement.bindStringOrNull(21 + start, model.md5);
      statement.bindStringOrNull(22 + start, model.sourceLanguage);
      statement.bindStringOrNull(23 + start, model.targetLanguage);
      // guid and idString come at 24 and 25 right after targetLanguage, because id, the 24th table
      // column, is skipped in this statement.
      statement.bindStringOrNull(24 + start, model.getGuid());
      statement.bindStringOrNull(25 + start, model.getIdString());
      // A null date binds NULL; otherwise the DateConverter's Long is bound as a number.
      statement.bindNumberOrNull(26 + start, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
      statement.bindNumberOrNull(27 + start, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
   }

   /**
    * Same columns and null handling as bindToInsertStatement, but keyed by backticked column names
    * instead of positions, so order does not matter here. id is left out and added only by
    * bindToContentValues.
    */
   @Override
   public void bindToInsertValues(ContentValues values, Dictionary model) {
      values.put("`title`", model.title);
      values.put("`name`", model.name);
      values.put("`summary`", model.summary);
      values.put("`description`", model.description);
      values.put("`company`", model.company);
      values.put("`officialComment`", model.officialComment);
      values.put("`textContent`", model.textContent);
      values.put("`rs`", Integer.valueOf(model.rs));
      values.put("`rating`", model.rating);
      values.put("`ownerId`", model.ownerId);
      values.put("`distributeChannel`", model.distributeChannel);
      String dbValue;
      if (model.publishers != null) {
         dbValue = this.typeConverterSetPeopleConverter.getDBValue(model.publishers);
      } else {
         dbValue = null;
      }

      values.put("`publishers`", dbValue);
      if (model.authors != null) {
         dbValue = this.typeConverterSetPeopleConverter.getDBValue(model.authors);
      } else {
         dbValue = null;
      }

      values.put("`authors`", dbValue);
      if (model.tags != null) {
         dbValue = this.typeConverterSetStringConverter.getDBValue(model.tags);
      } else {
         dbValue = null;
      }

      values.put("`tags`", dbValue);
      if (model.domains != null) {
         dbValue = this.typeConverterListIntegerConverter.getDBValue(model.domains);
      } else {
         dbValue = null;
      }

      values.put("`domains`", dbValue);
      if (model.category != null) {
         dbValue = this.typeConverterListStringConverter.getDBValue(model.category);
      } else {
         dbValue = null;
      }

      values.put("`category`", dbValue);
      if (model.formats != null) {
         dbValue = this.typeConverterSetStringConverter.getDBValue(model.formats);
      } else {
         dbValue = null;
      }

      values.put("`formats`", dbValue);
      if (model.storage != null) {
         dbValue = this.typeConverterStorageConverter.getDBValue(model.storage);
      } else {
         dbValue = null;
      }

      values.put("`storage`", dbValue);
      if (model.covers != null) {
         dbValue = this.typeConverterStorageConverter.getDBValue(model.covers);
      } else {
         dbValue = null;
      }

      values.put("`covers`", dbValue);
      values.put("`coverUrl`", model.coverUrl);
      values.put("`md5`", model.md5);
      values.put("`sourceLanguage`", model.sourceLanguage);
      values.put("`targetLanguage`", model.targetLanguage);
      values.put("`guid`", model.getGuid());
      values.put("`idString`", model.getIdString());
      // Dates go in as the converter's Long, or as null when the model's date is null.
      values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
      values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
   }

   /**
    * Binds id at 1 and then the other 27 values shifted by one, matching the 28 placeholders of
    * getCompiledStatementQuery, so the insert writes the model's own id.
    */
   @Override
   public void bindToStatement(DatabaseStatement statement, Dictionary model) {
      statement.bindLong(1, model.getId());
      this.bindToInsertStatement(statement, model, 1);
   }

   /**
    * Indexes follow getUpdateStatementQuery with no start offset. The 23 columns up to
    * targetLanguage come first, then id at 24, then guid to updatedAt at 25 to 28, and the key
    * again at 29.
    */
   @Override
   public void bindToUpdateStatement(DatabaseStatement statement, Dictionary model) {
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
      String dbValue;
      if (model.publishers != null) {
         dbValue = this.typeConverterSetPeopleConverter.getDBValue(model.publishers);
      } else {
         dbValue = null;
      }

      statement.bindStringOrNull(12, dbValue);
      if (model.authors != null) {
         dbValue = this.typeConverterSetPeopleConverter.getDBValue(model.authors);
      } else {
         dbValue = null;
      }

      statement.bindStringOrNull(13, dbValue);
      if (model.tags != null) {
         dbValue = this.typeConverterSetStringConverter.getDBValue(model.tags);
      } else {
         dbValue = null;
      }

      statement.bindStringOrNull(14, dbValue);
      if (model.domains != null) {
         dbValue = this.typeConverterListIntegerConverter.getDBValue(model.domains);
      } else {
         dbValue = null;
      }

      statement.bindStringOrNull(15, dbValue);
      if (model.category != null) {
         dbValue = this.typeConverterListStringConverter.getDBValue(model.category);
      } else {
         dbValue = null;
      }

      statement.bindStringOrNull(16, dbValue);
      if (model.formats != null) {
         dbValue = this.typeConverterSetStringConverter.getDBValue(model.formats);
      } else {
         dbValue = null;
      }

      statement.bindStringOrNull(17, dbValue);
      if (model.storage != null) {
         dbValue = this.typeConverterStorageConverter.getDBValue(model.storage);
      } else {
         dbValue = null;
      }

      statement.bindStringOrNull(18, dbValue);
      if (model.covers != null) {
         dbValue = this.typeConverterStorageConverter.getDBValue(model.covers);
      } else {
         dbValue = null;
      }

      statement.bindStringOrNull(19, dbValue);
      statement.bindStringOrNull(20, model.coverUrl);
      statement.bindStringOrNull(21, model.md5);
      statement.bindStringOrNull(22, model.sourceLanguage);
      statement.bindStringOrNull(23, model.targetLanguage);
      // The SET list includes id, so id is rebound here to its own value, keeping the SET order
      // identical to the table's column order.
      statement.bindLong(24, model.getId());
      statement.bindStringOrNull(25, model.getGuid());
      statement.bindStringOrNull(26, model.getIdString());
      statement.bindNumberOrNull(27, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
      statement.bindNumberOrNull(28, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
      // WHERE `id`=?
      statement.bindLong(29, model.getId());
   }

   /**
    * Only an id above 0 counts as possibly stored. A model with id 0 or a negative id returns
    * false without querying. Otherwise the method counts rows matching getPrimaryConditionClause
    * and returns true when that count query has data.
    */
   @Override
   public boolean exists(Dictionary model, DatabaseWrapper wrapper) {
      long modelId = model.getId();
      boolean result;
      if (modelId > 0L) {
         if (SQLite.selectCountOf().from(Dictionary.class).where(getPrimaryConditionClause(model)).hasData(wrapper)) {
            result = true;
            return result;
         }
      }

      result = false;
      return result;
   }

   /**
    * Returns the same id that exists, delete and update match on, boxed as a Number.
    */
   @Override
   public Number getAutoIncrementingId(Dictionary model) {
      return model.getId();
   }

   /**
    * Builds `id` = the model's current id. exists relies on this clause, so a change to the key
    * column has to be made here as well.
    */
   @Override
   public OperatorGroup getPrimaryConditionClause(Dictionary model) {
      OperatorGroup clause = OperatorGroup.clause();
      clause.and(id.eq(Long.valueOf(model.getId())));
      return clause;
   }

   /**
    * Reads by column name, not by position, so it works with any projection; a plain column
    * missing from the cursor gets the cursor helper's default. Converted columns check the index
    * themselves: both a missing column and a SQL NULL pass null to the converter, so the
    * converter's own null handling decides the field value.
    */
   @Override
   public void loadFromCursor(FlowCursor cursor, Dictionary model) {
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
      // getColumnIndex returns -1 when the projection lacks the column. The -1 test comes before
      // isNull because isNull needs a valid index.
      int index_publishers = cursor.getColumnIndex("publishers");
      if (index_publishers != -1 && !cursor.isNull(index_publishers)) {
         model.publishers = typeConverterSetPeopleConverter.getModelValue(cursor.getString(index_publishers));
      } else {
         // This branch also covers a projection without the column, so a partial query still
         // overwrites the field with the converter's result for null instead of leaving the
         // previous value.
         model.publishers = typeConverterSetPeopleConverter.getModelValue((String) null);
      }

      int index_authors = cursor.getColumnIndex("authors");
      if (index_authors != -1 && !cursor.isNull(index_authors)) {
         model.authors = typeConverterSetPeopleConverter.getModelValue(cursor.getString(index_authors));
      } else {
         model.authors = typeConverterSetPeopleConverter.getModelValue((String) null);
      }

      int index_tags = cursor.getColumnIndex("tags");
      if (index_tags != -1 && !cursor.isNull(index_tags)) {
         model.tags = typeConverterSetStringConverter.getModelValue(cursor.getString(index_tags));
      } else {
         model.tags = typeConverterSetStringConverter.getModelValue((String) null);
      }

      int index_domains = cursor.getColumnIndex("domains");
      if (index_domains != -1 && !cursor.isNull(index_domains)) {
         model.domains = typeConverterListIntegerConverter.getModelValue(cursor.getString(index_domains));
      } else {
         model.domains = typeConverterListIntegerConverter.getModelValue((String) null);
      }

      int index_category = cursor.getColumnIndex("category");
      if (index_category != -1 && !cursor.isNull(index_category)) {
         model.category = typeConverterListStringConverter.getModelValue(cursor.getString(index_category));
      } else {
         model.category = typeConverterListStringConverter.getModelValue((String) null);
      }

      int index_formats = cursor.getColumnIndex("formats");
      if (index_formats != -1 && !cursor.isNull(index_formats)) {
         model.formats = typeConverterSetStringConverter.getModelValue(cursor.getString(index_formats));
      } else {
         model.formats = typeConverterSetStringConverter.getModelValue((String) null);
      }

      int index_storage = cursor.getColumnIndex("storage");
      if (index_storage != -1 && !cursor.isNull(index_storage)) {
         model.storage = typeConverterStorageConverter.getModelValue(cursor.getString(index_storage));
      } else {
         model.storage = typeConverterStorageConverter.getModelValue((String) null);
      }

      int index_covers = cursor.getColumnIndex("covers");
      if (index_covers != -1 && !cursor.isNull(index_covers)) {
         model.covers = typeConverterStorageConverter.getModelValue(cursor.getString(index_covers));
      } else {
         model.covers = typeConverterStorageConverter.getModelValue((String) null);
      }

      model.coverUrl = cursor.getStringOrDefault("coverUrl");
      model.md5 = cursor.getStringOrDefault("md5");
      model.sourceLanguage = cursor.getStringOrDefault("sourceLanguage");
      model.targetLanguage = cursor.getStringOrDefault("targetLanguage");
      // id, guid, idString and the dates go through setters, matching the bind methods, which read
      // them through getters.
      model.setId(cursor.getLongOrDefault("id"));
      model.setGuid(cursor.getStringOrDefault("guid"));
      model.setIdString(cursor.getStringOrDefault("idString"));
      // The INTEGER is read with getLong and passed to the DateConverter. A NULL or missing column
      // passes null to the converter instead.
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

   /**
    * Supplies the empty model that loadFromCursor then fills.
    */
   @Override
   public Dictionary newInstance() {
      return new Dictionary();
   }

   /**
    * Receives the new key after an insert; longValue accepts whatever Number subtype the caller
    * passes.
    */
   @Override
   public void updateAutoIncrement(Dictionary model, Number id) {
      model.setId(id.longValue());
   }

   /**
    * Must name the same column as the id property and the AUTOINCREMENT key in getCreationQuery.
    */
   @Override
   public String getAutoIncrementingColumnName() {
      return "id";
   }

   /**
    * Has 28 placeholders with id first, and is filled by bindToStatement.
    */
   @Override
   public String getCompiledStatementQuery() {
      return "INSERT INTO `Dictionary`(`id`,`title`,`name`,`summary`,`description`,`company`,`officialComment`,`textContent`,`rs`,`rating`,`ownerId`,`distributeChannel`,`publishers`,`authors`,`tags`,`domains`,`category`,`formats`,`storage`,`covers`,`coverUrl`,`md5`,`sourceLanguage`,`targetLanguage`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   /**
    * Column order here matches ALL_COLUMN_PROPERTIES. Converted collections and maps are TEXT,
    * dates INTEGER, and rating REAL. IF NOT EXISTS leaves an existing table untouched, so editing
    * the column list here does not change a table already created on the device.
    */
   @Override
   public String getCreationQuery() {
      return "CREATE TABLE IF NOT EXISTS `Dictionary`(`title` TEXT, `name` TEXT, `summary` TEXT, `description` TEXT, `company` TEXT, `officialComment` TEXT, `textContent` TEXT, `rs` INTEGER, `rating` REAL, `ownerId` TEXT, `distributeChannel` TEXT, `publishers` TEXT, `authors` TEXT, `tags` TEXT, `domains` TEXT, `category` TEXT, `formats` TEXT, `storage` TEXT, `covers` TEXT, `coverUrl` TEXT, `md5` TEXT, `sourceLanguage` TEXT, `targetLanguage` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
   }

   /**
    * Deletes by key only, using the single value bound by bindToDeleteStatement.
    */
   @Override
   public String getDeleteStatementQuery() {
      return "DELETE FROM `Dictionary` WHERE `id`=?";
   }

   /**
    * Leaves out id so that SQLite assigns the AUTOINCREMENT key; its 27 placeholders are filled by
    * bindToInsertStatement with start 0.
    */
   @Override
   public String getInsertStatementQuery() {
      return "INSERT INTO `Dictionary`(`title`,`name`,`summary`,`description`,`company`,`officialComment`,`textContent`,`rs`,`rating`,`ownerId`,`distributeChannel`,`publishers`,`authors`,`tags`,`domains`,`category`,`formats`,`storage`,`covers`,`coverUrl`,`md5`,`sourceLanguage`,`targetLanguage`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   /**
    * Returned already backticked, like the column names used throughout this class.
    */
   @Override
   public String getTableName() {
      return "`Dictionary`";
   }

   /**
    * Has 29 placeholders: 28 SET values in table order, with id as the 24th, then the WHERE key,
    * all filled by bindToUpdateStatement.
    */
   @Override
   public String getUpdateStatementQuery() {
      return "UPDATE `Dictionary` SET `title`=?,`name`=?,`summary`=?,`description`=?,`company`=?,`officialComment`=?,`textContent`=?,`rs`=?,`rating`=?,`ownerId`=?,`distributeChannel`=?,`publishers`=?,`authors`=?,`tags`=?,`domains`=?,`category`=?,`formats`=?,`storage`=?,`covers`=?,`coverUrl`=?,`md5`=?,`sourceLanguage`=?,`targetLanguage`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
   }
}
