// Replaces Couchbase Lite 3.x Endpoint: where a replicator replicates to.
package com.couchbase.lite;

public interface Endpoint {
}
