// Replaces Couchbase Lite 3.x Select: the SELECT clause, waiting for its FROM.
package com.couchbase.lite;

public final class Select extends Query {
    Select(Parts parts) {
        super(parts);
    }

    public From from(DataSource dataSource) {
        Parts next = parts.copy();
        next.source = dataSource;
        return new From(next);
    }
}
