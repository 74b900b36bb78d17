// Replaces Couchbase Lite 3.x DatabaseConfiguration: where a database keeps its files.
package com.couchbase.lite;

public class DatabaseConfiguration {
    private String directory;

    public DatabaseConfiguration setDirectory(String directory) {
        this.directory = directory;
        return this;
    }

    public String getDirectory() {
        return directory;
    }
}
