// Replaces Couchbase Lite 3.x PropertyExpression: a document property by key path ("a.b").
package com.couchbase.lite;

import java.util.Map;

public final class PropertyExpression extends Expression {
    private final String path;

    PropertyExpression(String path) {
        this.path = path;
    }

    @Override
    Object evaluate(Row row) {
        return lookup(row.body, path);
    }

    @SuppressWarnings("unchecked")
    static Object lookup(Map<String, Object> body, String path) {
        Object current = body;
        // Only dots split the path, so an indexed path such as items[0] is read as one literal
        // key.
        for (String part : path.split("\\.")) {
            if (!(current instanceof Map) || !((Map<String, Object>) current).containsKey(part)) {
                return Values.MISSING;
            }
            current = ((Map<String, Object>) current).get(part);
        }
        return current;
    }

    @Override
    String columnName() {
        int dot = path.lastIndexOf('.');
        return dot < 0 ? path : path.substring(dot + 1);
    }
}
