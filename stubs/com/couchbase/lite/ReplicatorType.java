// Replaces Couchbase Lite 3.x ReplicatorType.
package com.couchbase.lite;

public enum ReplicatorType {
    PUSH_AND_PULL, PUSH, PULL
}
