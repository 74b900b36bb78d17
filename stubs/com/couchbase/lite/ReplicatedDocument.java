// Replaces Couchbase Lite 3.x ReplicatedDocument: one document a replication moved.
package com.couchbase.lite;

import java.util.EnumSet;

public final class ReplicatedDocument {
    private final String id;
    private final EnumSet<DocumentFlag> flags;
    private final CouchbaseLiteException error;

    ReplicatedDocument(String id, EnumSet<DocumentFlag> flags, CouchbaseLiteException error) {
        this.id = id;
        this.flags = flags;
        this.error = error;
    }

    public String getID() {
        return id;
    }

    public EnumSet<DocumentFlag> getFlags() {
        return EnumSet.copyOf(flags);
    }

    public CouchbaseLiteException getError() {
        return error;
    }

    @Override
    public String toString() {
        return "ReplicatedDocument{" + id + ", " + flags + (error == null ? "" : ", " + error) + "}";
    }
}
