// Replaces Couchbase Lite 3.x ReplicatorActivityLevel.
package com.couchbase.lite;

public enum ReplicatorActivityLevel {
    STOPPED, OFFLINE, CONNECTING, IDLE, BUSY
}
