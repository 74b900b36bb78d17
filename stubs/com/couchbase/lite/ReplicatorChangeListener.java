// Replaces Couchbase Lite 3.x ReplicatorChangeListener.
package com.couchbase.lite;

public interface ReplicatorChangeListener {
    void changed(ReplicatorChange change);
}
