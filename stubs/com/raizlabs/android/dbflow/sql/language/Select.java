// Replaces DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: a small SQLite
// persistence layer over android.database.sqlite. Only the members the app calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** SELECT [DISTINCT] columns (all when none are given). */
public class Select implements Query {
    private final IProperty[] properties;
    private boolean distinct;

    public Select(IProperty... properties) {
        this.properties = properties;
    }

    public Select distinct() {
        distinct = true;
        return this;
    }

    public <TModel> From<TModel> from(Class<TModel> table) {
        return new From<>(this, table);
    }

    boolean isCount() {
        return properties.length == 1 && properties[0] instanceof Method
                && "COUNT".equalsIgnoreCase(((Method) properties[0]).getMethodName());
    }

    @Override
    public String getQuery() {
        StringBuilder query = new StringBuilder("SELECT ");
        if (distinct) {
            query.append("DISTINCT ");
        }
        if (properties.length == 0) {
            query.append("*");
        } else {
            for (int i = 0; i < properties.length; i++) {
                if (i > 0) {
                    query.append(",");
                }
                query.append(properties[i].toString());
            }
        }
        return query.append(" ").toString();
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
