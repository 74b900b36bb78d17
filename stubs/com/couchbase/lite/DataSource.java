// Replaces Couchbase Lite 3.x DataSource: the database a query reads.
package com.couchbase.lite;

public class DataSource {
    final Database database;

    DataSource(Database database) {
        this.database = database;
    }

    public static DataSource database(Database database) {
        return new DataSource(database);
    }
}
