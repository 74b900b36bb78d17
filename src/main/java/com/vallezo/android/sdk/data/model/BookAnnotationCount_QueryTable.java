/*
 * Turns query result rows into BookAnnotationCount objects for DBFlow: newInstance makes an empty
 * object and loadFromCursor fills its three fields from the cursor columns named by the model's
 * alias constants. The static properties describe the same three columns for building queries. The
 * updatedAt property gets its Date converter from the adapter instance that FlowManager holds for
 * the model class. That converter is taken from the database holder when the adapter is
 * constructed.
 */
package com.vallezo.android.sdk.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class BookAnnotationCount_QueryTable extends QueryModelAdapter<BookAnnotationCount> {
  public static final Property<String> idString = new Property<String>(BookAnnotationCount.class, BookAnnotationCount.ALIAS_NAME_ID_STRING);

  public static final Property<Integer> count = new Property<Integer>(BookAnnotationCount.class, BookAnnotationCount.ALIAS_NAME_COUNT);

  /**
   * The converter is looked up through FlowManager when it is needed, so the adapter for
   * BookAnnotationCount must already be registered by then; the column holds a Long that the
   * converter turns into a Date.
   */
  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<>(BookAnnotationCount.class, BookAnnotationCount.ALIAS_NAME_UPDATED_AT, true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((BookAnnotationCount_QueryTable)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
    }
  });

  private final DateConverter global_typeConverterDateConverter;

  public BookAnnotationCount_QueryTable(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast expects the holder's converter for Date to be a DateConverter; any other type
    // throws ClassCastException here.
    global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<BookAnnotationCount> getModelClass() {
    return BookAnnotationCount.class;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, BookAnnotationCount model) {
    // When a column is missing from the cursor or is SQL NULL, these readers leave idString null
    // and count 0.
    model.idString = cursor.getStringOrDefault(BookAnnotationCount.ALIAS_NAME_ID_STRING);
    model.count = cursor.getIntOrDefault(BookAnnotationCount.ALIAS_NAME_COUNT);
    // getColumnIndex returns -1 when the query did not select this alias.
    int index_updatedAt = cursor.getColumnIndex(BookAnnotationCount.ALIAS_NAME_UPDATED_AT);
    // Both checks must pass before getLong, because getLong on a NULL cell yields 0, which would
    // become a real Date instead of no date.
    if(index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
      model.updatedAt = global_typeConverterDateConverter.getModelValue(cursor.getLong(index_updatedAt));
    } else {
      // For a missing or NULL column the converter is given null, so updatedAt ends up as whatever
      // it returns for null.
      model.updatedAt = global_typeConverterDateConverter.getModelValue(null);
    }
  }

  @Override
  public final BookAnnotationCount newInstance() {
    return new BookAnnotationCount();
  }
}
