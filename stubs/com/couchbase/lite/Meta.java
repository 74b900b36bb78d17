// Replaces Couchbase Lite 3.x Meta: document metadata in queries (the document id).
package com.couchbase.lite;

public final class Meta {
    public static final Expression id = new Expression() {
        @Override
        Object evaluate(Row row) {
            return row.id;
        }

        @Override
        String columnName() {
            return "id";
        }
    };

    private Meta() {
    }
}
