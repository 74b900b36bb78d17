// Replaces DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: a small SQLite
// persistence layer over android.database.sqlite. Only the members the app calls.
package com.raizlabs.android.dbflow.sql;

/** Builds SQL text; quotes identifiers in backticks. */
public class QueryBuilder {
    private static final char QUOTE = '`';
    private final StringBuilder query = new StringBuilder();

    public QueryBuilder() {
    }

    public QueryBuilder(Object object) {
        append(object);
    }

    public QueryBuilder append(Object object) {
        query.append(object);
        return this;
    }

    public QueryBuilder appendSpace() {
        return append(" ");
    }

    public QueryBuilder appendSpaceSeparated(Object object) {
        return appendSpace().append(object).appendSpace();
    }

    public QueryBuilder appendQuotedIfNeeded(String string) {
        return append(quoteIfNeeded(string));
    }

    public QueryBuilder appendSQLiteType(SQLiteType type) {
        return append(type.name());
    }

    public String getQuery() {
        return query.toString();
    }

    @Override
    public String toString() {
        return getQuery();
    }

    /** `name` (`table`.`name` for table.name) unless already quoted, "*" or an expression. */
    public static String quoteIfNeeded(String name) {
        if (name != null && !isQuoted(name) && !name.equals("*") && name.indexOf('(') < 0) {
            return quote(name);
        }
        return name;
    }

    public static String quote(String name) {
        return QUOTE + name.replace(".", QUOTE + "." + QUOTE) + QUOTE;
    }

    public static boolean isQuoted(String name) {
        return name != null && name.length() >= 2 && name.charAt(0) == QUOTE && name.charAt(name.length() - 1) == QUOTE;
    }

    public static String stripQuotes(String name) {
        if (isQuoted(name)) {
            return name.substring(1, name.length() - 1);
        }
        return name;
    }
}
