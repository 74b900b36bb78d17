// Replaces Couchbase Lite 3.x Where: a query with its WHERE clause.
package com.couchbase.lite;

public final class Where extends Query {
    Where(Parts parts) {
        super(parts);
    }

    public GroupBy groupBy(Expression... expressions) {
        return Query.groupBy(parts, expressions);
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
