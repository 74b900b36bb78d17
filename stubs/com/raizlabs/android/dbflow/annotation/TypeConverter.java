// Replaces DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: a small SQLite
// persistence layer over android.database.sqlite. Only the members the app calls.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a converter class; the database holders register it for its model type. */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface TypeConverter {
}
