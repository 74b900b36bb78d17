// Replaces Couchbase Lite 3.x DocumentFlag.
package com.couchbase.lite;

public enum DocumentFlag {
    DELETED, ACCESS_REMOVED
}
