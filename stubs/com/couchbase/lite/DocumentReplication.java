// Replaces Couchbase Lite 3.x DocumentReplication: a batch of documents pushed or pulled.
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.List;

public final class DocumentReplication {
    private final Replicator replicator;
    private final boolean push;
    private final List<ReplicatedDocument> documents;

    DocumentReplication(Replicator replicator, boolean push, List<ReplicatedDocument> documents) {
        this.replicator = replicator;
        this.push = push;
        this.documents = documents;
    }

    public Replicator getReplicator() {
        return replicator;
    }

    public boolean isPush() {
        return push;
    }

    public List<ReplicatedDocument> getDocuments() {
        return new ArrayList<>(documents);
    }

    @Override
    public String toString() {
        return "DocumentReplication{" + (push ? "push" : "pull") + ", " + documents.size() + " documents}";
    }
}
