// Replaces DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: a small SQLite
// persistence layer over android.database.sqlite. Only the members the app calls.
package com.raizlabs.android.dbflow.converter;

/** Turns a model value into the value stored in its column and back. */
public abstract class TypeConverter<DataClass, ModelClass> {

    public abstract DataClass getDBValue(ModelClass model);

    public abstract ModelClass getModelValue(DataClass data);
}
