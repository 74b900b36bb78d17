// Replaces Couchbase Lite 3.x Document: a read-only snapshot of one stored revision.
package com.couchbase.lite;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Only id, revision, contains, string, int, long and map reads exist here; the library's Document
 * also reads booleans, doubles, dates, arrays, dictionaries and blobs.
 */
public class Document {
    String id;
    String revisionId;
    Map<String, Object> data;

    Document(String id, String revisionId, Map<String, Object> data) {
        this.id = id;
        this.revisionId = revisionId;
        this.data = data == null ? new LinkedHashMap<>() : data;
    }

    public String getId() {
        return id;
    }

    public String getRevisionID() {
        return revisionId;
    }

    public boolean contains(String key) {
        return data.containsKey(key);
    }

    /** Null unless the value is a string. */
    public String getString(String key) {
        Object value = data.get(key);
        return value instanceof String ? (String) value : null;
    }

    public int getInt(String key) {
        return (int) getLong(key);
    }

    /** A number's value, 1/0 for a boolean, 0 for anything else or a missing key. */
    public long getLong(String key) {
        Object value = data.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        return 0;
    }

    public Map<String, Object> toMap() {
        return Values.copyMap(data);
    }

    public MutableDocument toMutable() {
        MutableDocument copy = new MutableDocument(id, data);
        copy.revisionId = revisionId;
        return copy;
    }

    Object value(String key) {
        return data.containsKey(key) ? data.get(key) : Values.MISSING;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + id + "@" + revisionId + "}";
    }
}
