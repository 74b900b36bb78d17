// Replaces DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: a small SQLite
// persistence layer over android.database.sqlite. Only the members the app calls.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.Operator;

/**
 * A column whose model type V is stored as T through a TypeConverter: values given to its
 * conditions are converted to the stored form.
 */
public class TypeConvertedProperty<T, V> extends Property<V> {

    /** Finds the converter (an instance field of the table's adapter) when a condition needs it. */
    public interface TypeConverterGetter {
        TypeConverter getTypeConverter(Class<?> modelClass);
    }

    private final boolean convertToDB;
    private final TypeConverterGetter getter;

    public TypeConvertedProperty(Class<?> table, NameAlias nameAlias, boolean convertToDB, TypeConverterGetter getter) {
        super(table, nameAlias);
        this.convertToDB = convertToDB;
        this.getter = getter;
    }

    public TypeConvertedProperty(Class<?> table, String columnName, boolean convertToDB, TypeConverterGetter getter) {
        this(table, NameAlias.of(columnName), convertToDB, getter);
    }

    @Override
    protected Operator<V> getCondition() {
        return Operator.op(getNameAlias(), getter.getTypeConverter(getTable()), convertToDB);
    }

    @Override
    public TypeConvertedProperty<T, V> withTable() {
        Property<V> property = super.withTable();
        return new TypeConvertedProperty<>(getTable(), property.getNameAlias(), convertToDB, getter);
    }

    @Override
    public TypeConvertedProperty<T, V> as(String aliasName) {
        return new TypeConvertedProperty<>(getTable(), getNameAlias().as(aliasName), convertToDB, getter);
    }
}
