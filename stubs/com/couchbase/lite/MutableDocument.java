// Replaces Couchbase Lite 3.x MutableDocument: a document being edited before Database.save.
package com.couchbase.lite;

import java.util.Map;
import java.util.UUID;

public class MutableDocument extends Document {

    public MutableDocument() {
        this(null, null);
    }

    public MutableDocument(String id) {
        this(id, null);
    }

    /** A null id gets a generated one, as in the library. */
    public MutableDocument(String id, Map<String, Object> data) {
        super(id != null ? id : "-" + UUID.randomUUID().toString().replace("-", ""), null, Values.normalizeMap(data));
    }

    public MutableDocument setValue(String key, Object value) {
        data.put(key, Values.normalize(value));
        return this;
    }

    public MutableDocument setInt(String key, int value) {
        data.put(key, (long) value);
        return this;
    }

    public MutableDocument remove(String key) {
        data.remove(key);
        return this;
    }

    @Override
    public MutableDocument toMutable() {
        return this;
    }
}
