// Replaces Couchbase Lite 3.x (com.couchbase.lite:couchbase-lite-android, not served here): a small
// working document store written from the project's callers. See Database for the storage.
package com.couchbase.lite;

import android.content.Context;

import java.io.File;

public final class CouchbaseLite {
    private static volatile File defaultDirectory;

    private CouchbaseLite() {
    }

    /** Remembers the app's files folder: databases without a configured directory go there. */
    public static void init(Context context) {
        defaultDirectory = new File(context.getApplicationContext().getFilesDir(), "couchbase");
    }

    static File defaultDirectory() {
        if (defaultDirectory == null) {
            throw new IllegalStateException("CouchbaseLite.init() was not called");
        }
        return defaultDirectory;
    }
}
