// Replaces Couchbase Lite 3.x From: a query over one database.
package com.couchbase.lite;

/**
 * Unlike the library's From, there is no join() here, so a query reads one database.
 */
public final class From extends Query {
    From(Parts parts) {
        super(parts);
    }

    public Where where(Expression expression) {
        Parts next = parts.copy();
        next.where = expression;
        return new Where(next);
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
