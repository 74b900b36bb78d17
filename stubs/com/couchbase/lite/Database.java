// Replaces Couchbase Lite 3.x Database: a named document store under the configured directory
// (see Store), with last-write-wins saves, deletions kept as tombstones for replication, and the
// queries of QueryBuilder evaluated over its documents.
package com.couchbase.lite;

import java.io.File;
import java.util.Map;

public final class Database {
    private final String name;
    private Store store;

    public Database(String name, DatabaseConfiguration config) throws CouchbaseLiteException {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("database name is empty");
        }
        this.name = name;
        String directory = config == null ? null : config.getDirectory();
        File base = directory != null ? new File(directory) : CouchbaseLite.defaultDirectory();
        this.store = Store.open(new File(base, name + ".cblite2"));
    }

    Store store() {
        if (store == null) {
            throw new IllegalStateException("Attempt to perform an operation on a closed database: " + name);
        }
        return store;
    }

    public String getName() {
        return name;
    }

    public long getCount() {
        return store().count();
    }

    /** Null when there is no such document or it was deleted. */
    public Document getDocument(String id) {
        Store.Rec rec = store().get(id);
        if (rec == null || rec.deleted) {
            return null;
        }
        return new Document(rec.id, rec.rev, Values.copyMap(rec.body));
    }

    public void save(MutableDocument document) throws CouchbaseLiteException {
        Map<String, Object> body = Values.copyMap(document.data);
        Store.Rec rec = store().put(document.getId(), body, false);
        document.revisionId = rec.rev;
    }

    public void delete(Document document) throws CouchbaseLiteException {
        Store.Rec rec = store().get(document.getId());
        if (rec == null || rec.deleted) {
            throw new CouchbaseLiteException("document not found: " + document.getId(), CouchbaseLiteException.NOT_FOUND);
        }
        store().put(document.getId(), null, true);
    }

    /** Runs the work; the documents it saves are each written as they are saved. */
    public void inBatch(UnitOfWork work) throws CouchbaseLiteException {
        Store current = store();
        synchronized (current) {
            work.run();
        }
    }

    public void close() throws CouchbaseLiteException {
        store = null;
    }

    /** Deletes the database and its files, and closes it. */
    public void delete() throws CouchbaseLiteException {
        Store.deleteAll(store());
        store = null;
    }

    @Override
    public String toString() {
        return "Database{" + name + "}";
    }
}
