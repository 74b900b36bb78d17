// Replaces Couchbase Lite 3.x Authenticator: how a replicator proves who it is.
package com.couchbase.lite;

public abstract class Authenticator {
    /** The value of the Cookie header, or null. */
    abstract String cookie();
}
