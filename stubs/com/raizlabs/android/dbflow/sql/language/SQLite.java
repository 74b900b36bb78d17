// Replaces DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: a small SQLite
// persistence layer over android.database.sqlite. Only the members the app calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** Entry points of the query builder. */
public class SQLite {

    public static Select select(IProperty... properties) {
        return new Select(properties);
    }

    /** SELECT COUNT(columns or *). */
    public static Select selectCountOf(IProperty... properties) {
        return new Select(Method.count(properties));
    }

    public static <TModel> Update<TModel> update(Class<TModel> table) {
        return new Update<>(table);
    }

    public static Delete delete() {
        return new Delete();
    }

    public static <TModel> From<TModel> delete(Class<TModel> table) {
        return new Delete().from(table);
    }
}
