// Replaces DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: a small SQLite
// persistence layer over android.database.sqlite. Only the members the app calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.annotation.Collate;
import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** `column` [COLLATE x] ASC|DESC (ascending unless told otherwise). */
public class OrderBy implements Query {
    private final NameAlias column;
    private final String orderByString;
    private boolean isAscending = true;
    private Collate collation;

    OrderBy(NameAlias column, boolean isAscending) {
        this.column = column;
        this.isAscending = isAscending;
        this.orderByString = null;
    }

    private OrderBy(String orderByString) {
        this.column = null;
        this.orderByString = orderByString;
    }

    public static OrderBy fromProperty(IProperty property) {
        return new OrderBy(property.getNameAlias(), true);
    }

    public static OrderBy fromNameAlias(NameAlias nameAlias) {
        return new OrderBy(nameAlias, true);
    }

    public static OrderBy fromString(String orderByString) {
        return new OrderBy(orderByString);
    }

    public OrderBy ascending() {
        isAscending = true;
        return this;
    }

    public OrderBy descending() {
        isAscending = false;
        return this;
    }

    public OrderBy collate(Collate collate) {
        collation = collate;
        return this;
    }

    @Override
    public String getQuery() {
        if (orderByString != null) {
            return orderByString;
        }
        StringBuilder query = new StringBuilder().append(column).append(" ");
        if (collation != null && collation != Collate.NONE) {
            query.append("COLLATE ").append(collation.name()).append(" ");
        }
        query.append(isAscending ? "ASC" : "DESC");
        return query.toString();
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
