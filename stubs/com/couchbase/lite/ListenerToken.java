// Replaces Couchbase Lite 3.x ListenerToken: the handle a listener registration returns.
package com.couchbase.lite;

public class ListenerToken {
    final Object listener;

    ListenerToken(Object listener) {
        this.listener = listener;
    }
}
