// Replaces Couchbase Lite 3.x Result: one row of a query, by column name or index. A column whose
// value is MISSING reads as null and is left out of toMap and contains, as in the library.
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Result {
    private final List<String> columns;
    private final List<Object> values;

    Result(List<String> columns, List<Object> values) {
        this.columns = columns;
        this.values = values;
    }

    /**
     * A null key finds no column here and reads as null, whereas Couchbase Lite rejects a null key
     * with an IllegalArgumentException.
     */
    private Object value(String key) {
        int index = columns.indexOf(key);
        if (index < 0) {
            return null;
        }
        Object value = values.get(index);
        return value == Values.MISSING ? null : value;
    }

    public int count() {
        return columns.size();
    }

    public List<String> getKeys() {
        return new ArrayList<>(columns);
    }

    public boolean contains(String key) {
        int index = columns.indexOf(key);
        return index >= 0 && values.get(index) != Values.MISSING;
    }

    public String getString(String key) {
        Object value = value(key);
        return value instanceof String ? (String) value : null;
    }

    public long getLong(String key) {
        Object value = value(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        return 0;
    }

    public List<Object> toList() {
        List<Object> list = new ArrayList<>();
        for (Object value : values) {
            list.add(value == Values.MISSING ? null : Values.copy(value));
        }
        return list;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < columns.size(); i++) {
            if (values.get(i) != Values.MISSING) {
                map.put(columns.get(i), Values.copy(values.get(i)));
            }
        }
        return map;
    }

    @Override
    public String toString() {
        return "Result" + toMap();
    }
}
