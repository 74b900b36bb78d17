// Replaces Couchbase Lite 3.x Limit: a query with LIMIT (and OFFSET).
package com.couchbase.lite;

public final class Limit extends Query {
    Limit(Parts parts) {
        super(parts);
    }
}
