// Replaces Couchbase Lite 3.x GroupBy: a query with its GROUP BY clause.
package com.couchbase.lite;

public final class GroupBy extends Query {
    GroupBy(Parts parts) {
        super(parts);
    }

    public OrderBy orderBy(Ordering... orderings) {
        return Query.orderBy(parts, orderings);
    }

    public Limit limit(Expression limit) {
        return Query.limit(parts, limit, null);
    }

    public Limit limit(Expression limit, Expression offset) {
        return Query.limit(parts, limit, offset);
    }
}
