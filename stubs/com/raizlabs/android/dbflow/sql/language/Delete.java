// Replaces DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: a small SQLite
// persistence layer over android.database.sqlite. Only the members the app calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;

/** DELETE FROM table ... */
public class Delete implements Query {

    public <TModel> From<TModel> from(Class<TModel> table) {
        return new From<>(this, table);
    }

    /** Deletes every row of the table. */
    public static <TModel> void table(Class<TModel> table) {
        new Delete().from(table).executeUpdateDelete();
    }

    @Override
    public String getQuery() {
        return "DELETE ";
    }
}
