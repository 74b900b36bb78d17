// Part of the Couchbase Lite 3.x replacement: the documents of one database, held in memory and kept
// on disk as one JSON file per document under <directory>/<name>.cblite2/. Every Database object
// opened on the same path shares one Store, as the library's handles share one file.
package com.couchbase.lite;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {
    /** One stored revision of a document. remoteRev is the revision the sync gateway is known to have. */
    static final class Rec {
        final String id;
        String rev;
        long seq;
        boolean deleted;
        String remoteRev;
        Map<String, Object> body;

        Rec(String id) {
            this.id = id;
        }
    }

    private static final Map<String, Store> OPEN = new HashMap<>();

    final File dir;
    private final File docsDir;
    private final Map<String, Rec> docs = new LinkedHashMap<>();
    private final Map<String, Object> checkpoints;
    private long lastSeq;
    private final List<Runnable> changeObservers = new ArrayList<>();

    static synchronized Store open(File dir) throws CouchbaseLiteException {
        String key;
        try {
            key = dir.getCanonicalPath();
        } catch (IOException e) {
            key = dir.getAbsolutePath();
        }
        Store store = OPEN.get(key);
        if (store == null) {
            store = new Store(dir);
            OPEN.put(key, store);
        }
        return store;
    }

    @SuppressWarnings("unchecked")
    private Store(File dir) throws CouchbaseLiteException {
        this.dir = dir;
        this.docsDir = new File(dir, "docs");
        if (!docsDir.isDirectory() && !docsDir.mkdirs()) {
            throw new CouchbaseLiteException("cannot create database folder " + dir, CouchbaseLiteException.NOT_OPEN);
        }
        List<Rec> loaded = new ArrayList<>();
        File[] files = docsDir.listFiles((d, name) -> name.endsWith(".json"));
        if (files != null) {
            for (File file : files) {
                Map<String, Object> json = (Map<String, Object>) readJson(file);
                if (json == null) {
                    continue;
                }
                Rec rec = new Rec((String) json.get("id"));
                rec.rev = (String) json.get("rev");
                rec.seq = ((Number) json.get("seq")).longValue();
                rec.deleted = Boolean.TRUE.equals(json.get("deleted"));
                rec.remoteRev = (String) json.get("remoteRev");
                rec.body = (Map<String, Object>) json.get("body");
                loaded.add(rec);
            }
        }
        // creation order is lost on disk; sequence order is the closest
        loaded.sort((a, b) -> Long.compare(a.seq, b.seq));
        for (Rec rec : loaded) {
            docs.put(rec.id, rec);
            lastSeq = Math.max(lastSeq, rec.seq);
        }
        Object saved = readJson(new File(dir, "checkpoints.json"));
        checkpoints = saved instanceof Map ? (Map<String, Object>) saved : new LinkedHashMap<>();
    }

    private static Object readJson(File file) {
        if (!file.isFile()) {
            return null;
        }
        try {
            return Values.parseJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    private static void writeJson(File file, Object value) throws CouchbaseLiteException {
        File tmp = new File(file.getPath() + ".tmp");
        try {
            Files.write(tmp.toPath(), Values.toJson(value).getBytes(StandardCharsets.UTF_8));
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            throw new CouchbaseLiteException("cannot write " + file + ": " + e, CouchbaseLiteException.BUSY, e);
        }
    }

    private File fileOf(String id) {
        String name;
        try {
            name = URLEncoder.encode(id, "UTF-8").replace("*", "%2A");
            if (name.length() > 180 || name.startsWith(".")) {
                MessageDigest digest = MessageDigest.getInstance("SHA-1");
                StringBuilder hex = new StringBuilder("h-");
                for (byte b : digest.digest(id.getBytes(StandardCharsets.UTF_8))) {
                    hex.append(String.format("%02x", b));
                }
                name = hex.toString();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return new File(docsDir, name + ".json");
    }

    private void persist(Rec rec) throws CouchbaseLiteException {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", rec.id);
        json.put("rev", rec.rev);
        json.put("seq", rec.seq);
        json.put("deleted", rec.deleted);
        json.put("remoteRev", rec.remoteRev);
        json.put("body", rec.body);
        writeJson(fileOf(rec.id), json);
    }

    static int generation(String rev) {
        if (rev == null) {
            return 0;
        }
        int dash = rev.indexOf('-');
        try {
            return Integer.parseInt(dash < 0 ? rev : rev.substring(0, dash));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String nextRev(String parentRev, boolean deleted, Map<String, Object> body) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(String.valueOf(parentRev).getBytes(StandardCharsets.UTF_8));
            digest.update((byte) (deleted ? 1 : 0));
            digest.update(Values.toJson(body).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            byte[] bytes = digest.digest();
            // Rev IDs keep the library's "generation-digest" shape, but the digest part here is
            // only the first 10 bytes of the SHA-1, so it has 20 hex digits, where the library's
            // rev IDs carry the full 40-digit SHA-1 digest.
            for (int i = 0; i < 10; i++) {
                hex.append(String.format("%02x", bytes[i]));
            }
            return (generation(parentRev) + 1) + "-" + hex;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized Rec get(String id) {
        return docs.get(id);
    }

    /** Live (not deleted) documents in creation order. */
    synchronized List<Rec> live() {
        List<Rec> list = new ArrayList<>();
        for (Rec rec : docs.values()) {
            if (!rec.deleted) {
                list.add(rec);
            }
        }
        return list;
    }

    synchronized long count() {
        long count = 0;
        for (Rec rec : docs.values()) {
            if (!rec.deleted) {
                count++;
            }
        }
        return count;
    }

    /** A local change: a new revision on top of whatever is stored. */
    Rec put(String id, Map<String, Object> body, boolean deleted) throws CouchbaseLiteException {
        Rec rec;
        synchronized (this) {
            rec = docs.get(id);
            if (rec == null) {
                rec = new Rec(id);
                docs.put(id, rec);
            }
            rec.body = deleted ? new LinkedHashMap<>() : body;
            rec.deleted = deleted;
            rec.rev = nextRev(rec.rev, deleted, rec.body);
            rec.seq = ++lastSeq;
            persist(rec);
        }
        notifyChange();
        return rec;
    }

    /** A revision pulled from the gateway: stored as the gateway has it, and not pushed back. */
    synchronized Rec putRemote(String id, String rev, Map<String, Object> body, boolean deleted) throws CouchbaseLiteException {
        // Unlike put, this never calls notifyChange, so observers added with addObserver are not
        // run for pulled revisions, while the library reports replicated changes to database
        // change listeners as well as local ones.
        Rec rec = docs.get(id);
        if (rec == null) {
            rec = new Rec(id);
            docs.put(id, rec);
        }
        rec.body = deleted ? new LinkedHashMap<>() : body;
        rec.deleted = deleted;
        rec.rev = rev;
        rec.remoteRev = rev;
        rec.seq = ++lastSeq;
        persist(rec);
        return rec;
    }

    /** Drops a document without a tombstone (the gateway took the user's access away). */
    synchronized void purge(String id) {
        Rec rec = docs.remove(id);
        if (rec != null) {
            fileOf(id).delete();
        }
    }

    synchronized void markPushed(String id, String rev) throws CouchbaseLiteException {
        Rec rec = docs.get(id);
        if (rec != null && rev.equals(rec.rev)) {
            rec.remoteRev = rev;
            persist(rec);
        }
    }

    /** Documents changed here and not yet on the gateway, in sequence order. */
    synchronized List<Rec> unpushed() {
        List<Rec> list = new ArrayList<>();
        for (Rec rec : docs.values()) {
            if (rec.rev != null && !rec.rev.equals(rec.remoteRev) && !(rec.deleted && rec.remoteRev == null)) {
                list.add(rec);
            }
        }
        list.sort((a, b) -> Long.compare(a.seq, b.seq));
        return list;
    }

    synchronized Object getCheckpoint(String key) {
        return checkpoints.get(key);
    }

    synchronized void setCheckpoint(String key, Object value) throws CouchbaseLiteException {
        if (value == null) {
            checkpoints.remove(key);
        } else {
            checkpoints.put(key, value);
        }
        writeJson(new File(dir, "checkpoints.json"), checkpoints);
    }

    void addObserver(Runnable observer) {
        synchronized (changeObservers) {
            changeObservers.add(observer);
        }
    }

    void removeObserver(Runnable observer) {
        synchronized (changeObservers) {
            changeObservers.remove(observer);
        }
    }

    private void notifyChange() {
        List<Runnable> observers;
        synchronized (changeObservers) {
            observers = new ArrayList<>(changeObservers);
        }
        for (Runnable observer : observers) {
            observer.run();
        }
    }

    /** Deletes the files; the next open starts empty. */
    static synchronized void deleteAll(Store store) {
        OPEN.values().remove(store);
        synchronized (store) {
            store.docs.clear();
            store.checkpoints.clear();
            deleteTree(store.dir);
        }
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}
