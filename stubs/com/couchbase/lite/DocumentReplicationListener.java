// Replaces Couchbase Lite 3.x DocumentReplicationListener.
package com.couchbase.lite;

public interface DocumentReplicationListener {
    void replication(DocumentReplication replication);
}
