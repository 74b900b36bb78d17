// Replaces DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: a small SQLite
// persistence layer over android.database.sqlite. Only the members the app calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

/**
 * A column (or expression) name with an optional table, alias and keyword such as DISTINCT.
 * getQuery() is what conditions use (`table`.`name`, or the alias); toString() is the full
 * projection form (DISTINCT `name` AS `alias`).
 */
public class NameAlias implements Query {
    private final String name;
    private final boolean raw;
    private final String tableName;
    private final String aliasName;
    private final String keyword;
    private boolean addIdentifier = true;

    private NameAlias(String name, boolean raw, String tableName, String aliasName, String keyword) {
        this.name = raw ? name : QueryBuilder.stripQuotes(name);
        this.raw = raw;
        this.tableName = tableName;
        this.aliasName = aliasName;
        this.keyword = keyword;
    }

    /** A copy to change: shouldAddIdentifierToName(false) makes name() unquoted. */
    public Builder newBuilder() {
        return new Builder(this);
    }

    public static final class Builder {
        private final NameAlias nameAlias;
        private boolean addIdentifier;

        Builder(NameAlias source) {
            nameAlias = new NameAlias(source.name, source.raw, source.tableName, source.aliasName, source.keyword);
            addIdentifier = source.addIdentifier;
        }

        public Builder shouldAddIdentifierToName(boolean addIdentifier) {
            this.addIdentifier = addIdentifier;
            return this;
        }

        public NameAlias build() {
            nameAlias.addIdentifier = addIdentifier;
            return nameAlias;
        }
    }

    public static NameAlias of(String name) {
        return new NameAlias(name, false, null, null, null);
    }

    /** An expression used as is, never quoted. */
    public static NameAlias rawBuilder(String expression) {
        return new NameAlias(expression, true, null, null, null);
    }

    public NameAlias withTable(String table) {
        return new NameAlias(name, raw, table == null ? null : QueryBuilder.quoteIfNeeded(table), aliasName, keyword);
    }

    public NameAlias as(String alias) {
        return new NameAlias(name, raw, tableName, alias, keyword);
    }

    public NameAlias distinct() {
        return new NameAlias(name, raw, tableName, aliasName, "DISTINCT");
    }

    /** The (quoted) name. */
    public String name() {
        return raw || !addIdentifier ? name : QueryBuilder.quoteIfNeeded(name);
    }

    /** The unquoted alias, else the unquoted name: the key of the column in a cursor. */
    public String getNameAsKey() {
        return aliasName != null ? QueryBuilder.stripQuotes(aliasName) : name;
    }

    public String nameRaw() {
        return name;
    }

    public String tableName() {
        return tableName;
    }

    public String getFullName() {
        return (tableName != null ? tableName + "." : "") + name();
    }

    @Override
    public String getQuery() {
        return aliasName != null ? QueryBuilder.quoteIfNeeded(aliasName) : getFullName();
    }

    public String getFullQuery() {
        String query = getFullName();
        if (aliasName != null) {
            query += " AS " + QueryBuilder.quoteIfNeeded(aliasName);
        }
        if (keyword != null) {
            query = keyword + " " + query;
        }
        return query;
    }

    @Override
    public String toString() {
        return getFullQuery();
    }
}
