// Replaces Couchbase Lite 3.x OrderBy: a query with its ORDER BY clause.
package com.couchbase.lite;

public final class OrderBy extends Query {
    OrderBy(Parts parts) {
        super(parts);
    }

    public Limit limit(Expression limit) {
        return Query.limit(parts, limit, null);
    }

    public Limit limit(Expression limit, Expression offset) {
        return Query.limit(parts, limit, offset);
    }
}
