// Replaces Couchbase Lite 3.x UnitOfWork: the body of Database.inBatch.
package com.couchbase.lite;

public interface UnitOfWork {
    void run() throws CouchbaseLiteException;
}
