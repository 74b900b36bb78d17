// Replaces Couchbase Lite 3.x QueryBuilder: the start of a query.
package com.couchbase.lite;

public final class QueryBuilder {
    private QueryBuilder() {
    }

    public static Select select(SelectResult... results) {
        return new Select(new Query.Parts(results, false));
    }

    public static Select selectDistinct(SelectResult... results) {
        return new Select(new Query.Parts(results, true));
    }
}
