// Replaces Couchbase Lite 3.x Replicator: replicates a database with a sync gateway on its own
// thread. The library speaks BLIP over a web socket; this one speaks the gateway's REST calls over
// HTTP (ws:// becomes http://) to the stand-in gateway of stubs/ (com.vallezo.stub.server.SyncGateway):
//   GET  <url>/_session                          who the session cookie belongs to (401: none)
//   POST <url>/_bulk_docs {docs, new_edits:false} push revisions
//   GET  <url>/_changes?since=&channels=&feed=    pull the channels' changes (longpoll when idle)
// Pushed documents are those saved here since the gateway last had them (and that pass the push
// filter); pulled ones are saved unless the local copy has newer unpushed edits. Status, progress
// and document events go to the listeners, as the library reports them.
package com.couchbase.lite;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Replicator {
    private static final int BATCH = 100;
    private static final int LONGPOLL_MS = 1000;

    private final ReplicatorConfiguration config;
    private final Store store;
    private final String baseUrl;
    private final List<ListenerToken> changeListeners = new CopyOnWriteArrayList<>();
    private final List<ListenerToken> documentListeners = new CopyOnWriteArrayList<>();
    private final Object lock = new Object();
    private final Runnable localChange = this::onLocalChange;

    private volatile ReplicatorStatus status =
            new ReplicatorStatus(ReplicatorActivityLevel.STOPPED, new ReplicatorProgress(0, 0), null);
    private Thread thread;
    private volatile boolean stopRequested;
    private volatile boolean localDirty;
    private volatile HttpURLConnection activeConnection;
    private long completed;
    private long total;

    public Replicator(ReplicatorConfiguration config) {
        this.config = config;
        this.store = config.database.store();
        // Only a URLEndpoint target works here; any other Endpoint fails with ClassCastException,
        // whereas the library also accepts other endpoint kinds.
        URI uri = ((URLEndpoint) config.target).getURL();
        String url = uri.toString().replaceFirst("(?i)^ws", "http");
        this.baseUrl = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public ReplicatorStatus getStatus() {
        return status;
    }

    public ListenerToken addChangeListener(ReplicatorChangeListener listener) {
        ListenerToken token = new ListenerToken(listener);
        changeListeners.add(token);
        return token;
    }

    public ListenerToken addDocumentReplicationListener(DocumentReplicationListener listener) {
        ListenerToken token = new ListenerToken(listener);
        documentListeners.add(token);
        return token;
    }

    public void removeChangeListener(ListenerToken token) {
        changeListeners.remove(token);
        documentListeners.remove(token);
    }

    /** Ids of local documents waiting to be pushed. */
    public Set<String> getPendingDocumentIds() throws CouchbaseLiteException {
        // The library's per-document isDocumentPending(id) has no counterpart here.
        if (config.type == ReplicatorType.PULL) {
            throw new CouchbaseLiteException("pending document ids are not available for a pull-only replicator", 9);
        }
        Set<String> ids = new LinkedHashSet<>();
        for (Store.Rec rec : pushCandidates()) {
            ids.add(rec.id);
        }
        return ids;
    }

    /** Starts (resetCheckpoint: pull and filter-check everything again); no-op while running. */
    public void start(boolean resetCheckpoint) {
        synchronized (lock) {
            if (thread != null && thread.isAlive()) {
                return;
            }
            stopRequested = false;
            localDirty = false;
            completed = 0;
            total = 0;
            if (resetCheckpoint) {
                try {
                    store.setCheckpoint(checkpointKey("pull"), null);
                    store.setCheckpoint(checkpointKey("push"), null);
                } catch (CouchbaseLiteException e) {
                    // keeps the old checkpoint
                }
            }
            setStatus(ReplicatorActivityLevel.CONNECTING, null);
            thread = new Thread(this::run, "replicator-" + config.database.getName());
            thread.setDaemon(true);
            thread.start();
        }
    }

    public void stop() {
        synchronized (lock) {
            stopRequested = true;
            lock.notifyAll();
            HttpURLConnection connection = activeConnection;
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void onLocalChange() {
        synchronized (lock) {
            localDirty = true;
            lock.notifyAll();
        }
    }

    private boolean pushes() {
        return config.type != ReplicatorType.PULL;
    }

    private boolean pulls() {
        return config.type != ReplicatorType.PUSH;
    }

    /**
     * Checkpoints are kept only in the local store under this key of direction, URL and channel
     * list, so a different channel list starts again from sequence 0; the library also keeps its
     * checkpoint on the gateway.
     */
    private String checkpointKey(String direction) {
        return direction + " " + baseUrl + " " + String.join(",", config.channelsOrEmpty());
    }

    private void run() {
        store.addObserver(localChange);
        CouchbaseLiteException error = null;
        long backoff = 500;
        try {
            while (!stopRequested) {
                try {
                    setStatus(ReplicatorActivityLevel.CONNECTING, null);
                    checkSession();
                    setStatus(ReplicatorActivityLevel.BUSY, null);
                    // caught up: the next pull waits (long-poll) for the gateway's next change
                    boolean idle = false;
                    while (!stopRequested) {
                        localDirty = false;
                        boolean moved = false;
                        if (pushes()) {
                            moved |= pushOnce();
                        }
                        if (pulls()) {
                            moved |= pullOnce(idle && !moved && config.continuous);
                        }
                        backoff = 500;
                        if (!config.continuous) {
                            return;
                        }
                        if (moved || localDirty) {
                            idle = false;
                        } else {
                            idle = true;
                            setStatus(ReplicatorActivityLevel.IDLE, null);
                            if (!pulls()) {
                                waitForLocalChange(LONGPOLL_MS * 5);
                            }
                        }
                    }
                } catch (CouchbaseLiteException e) {
                    if (stopRequested) {
                        return;
                    }
                    // Only a continuous replicator retries, and only network-level codes below
                    // HTTP_BASE and HTTP 5xx: it waits 500 ms, then 1, 2, 4 and 8 seconds, then 10
                    // seconds each time, and a successful pass resets the wait to 500 ms. Any 4xx,
                    // and any error in a one-shot run, stops it at once, while the library also
                    // retries one-shot runs several times and lets continuous waits grow to
                    // minutes.
                    boolean transientError = e.getCode() < CouchbaseLiteException.HTTP_BASE || e.getCode() >= CouchbaseLiteException.HTTP_BASE + 500;
                    if (!config.continuous || !transientError) {
                        error = e;
                        return;
                    }
                    setStatus(ReplicatorActivityLevel.OFFLINE, e);
                    synchronized (lock) {
                        if (!stopRequested) {
                            try {
                                lock.wait(backoff);
                            } catch (InterruptedException interrupted) {
                                return;
                            }
                        }
                    }
                    backoff = Math.min(backoff * 2, 10000);
                }
            }
        } catch (RuntimeException e) {
            error = new CouchbaseLiteException("replicator failed: " + e, CouchbaseLiteException.REMOTE_ERROR, e);
        } finally {
            store.removeObserver(localChange);
            setStatus(ReplicatorActivityLevel.STOPPED, error);
        }
    }

    private void waitForLocalChange(long millis) {
        synchronized (lock) {
            if (!localDirty && !stopRequested) {
                try {
                    lock.wait(millis);
                } catch (InterruptedException e) {
                    stopRequested = true;
                }
            }
        }
    }

    private void setStatus(ReplicatorActivityLevel level, CouchbaseLiteException error) {
        ReplicatorStatus next;
        synchronized (lock) {
            ReplicatorStatus previous = status;
            next = new ReplicatorStatus(level, new ReplicatorProgress(completed, total), error);
            if (previous.getActivityLevel() == level && previous.getError() == error
                    && previous.getProgress().getCompleted() == completed && previous.getProgress().getTotal() == total) {
                return;
            }
            status = next;
        }
        ReplicatorChange change = new ReplicatorChange(this, next);
        // Change listeners, like the document listeners in notifyDocuments, run on the replicator
        // thread before replication goes on, so a slow listener stalls it; the library hands these
        // events to an executor instead.
        for (ListenerToken token : changeListeners) {
            ((ReplicatorChangeListener) token.listener).changed(change);
        }
    }

    private void notifyDocuments(boolean push, List<ReplicatedDocument> documents) {
        if (documents.isEmpty()) {
            return;
        }
        DocumentReplication replication = new DocumentReplication(this, push, documents);
        for (ListenerToken token : documentListeners) {
            ((DocumentReplicationListener) token.listener).replication(replication);
        }
    }

    // ---- push ----

    private long pushCheckpoint() {
        Object value = store.getCheckpoint(checkpointKey("push"));
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    private List<Store.Rec> pushCandidates() {
        long since = pushCheckpoint();
        List<Store.Rec> list = new ArrayList<>();
        for (Store.Rec rec : store.unpushed()) {
            if (rec.seq > since && passes(config.pushFilter, rec, rec.deleted ? EnumSet.of(DocumentFlag.DELETED) : EnumSet.noneOf(DocumentFlag.class))) {
                list.add(rec);
            }
        }
        return list;
    }

    private boolean passes(ReplicationFilter filter, Store.Rec rec, EnumSet<DocumentFlag> flags) {
        if (filter == null) {
            return true;
        }
        Map<String, Object> body;
        String id;
        String rev;
        synchronized (store) {
            body = Values.copyMap(rec.body);
            id = rec.id;
            rev = rec.rev;
        }
        return filter.filtered(new Document(id, rev, body), flags);
    }

    @SuppressWarnings("unchecked")
    private boolean pushOnce() throws CouchbaseLiteException {
        long since = pushCheckpoint();
        List<Store.Rec> changed = store.unpushed();
        long highest = since;
        List<Store.Rec> toPush = new ArrayList<>();
        for (Store.Rec rec : changed) {
            if (rec.seq <= since) {
                continue;
            }
            highest = Math.max(highest, rec.seq);
            if (passes(config.pushFilter, rec, rec.deleted ? EnumSet.of(DocumentFlag.DELETED) : EnumSet.noneOf(DocumentFlag.class))) {
                toPush.add(rec);
            }
        }
        if (toPush.isEmpty()) {
            if (highest > since) {
                store.setCheckpoint(checkpointKey("push"), highest);
            }
            return false;
        }
        busy(toPush.size());
        for (int start = 0; start < toPush.size() && !stopRequested; start += BATCH) {
            List<Store.Rec> batch = toPush.subList(start, Math.min(toPush.size(), start + BATCH));
            List<Object> docs = new ArrayList<>();
            Map<String, String> sentRevs = new LinkedHashMap<>();
            Map<String, Boolean> sentDeleted = new LinkedHashMap<>();
            synchronized (store) {
                for (Store.Rec rec : batch) {
                    Map<String, Object> doc = new LinkedHashMap<>();
                    doc.put("_id", rec.id);
                    doc.put("_rev", rec.rev);
                    if (rec.deleted) {
                        doc.put("_deleted", true);
                    } else {
                        doc.putAll(Values.copyMap(rec.body));
                    }
                    docs.add(doc);
                    sentRevs.put(rec.id, rec.rev);
                    sentDeleted.put(rec.id, rec.deleted);
                }
            }
            Map<String, Object> request = new LinkedHashMap<>();
            request.put("docs", docs);
            request.put("new_edits", false);
            request.put("channels", config.channelsOrEmpty());
            Object response = http("POST", "/_bulk_docs", request);
            List<ReplicatedDocument> events = new ArrayList<>();
            Map<String, Map<String, Object>> byId = new LinkedHashMap<>();
            if (response instanceof List) {
                for (Object item : (List<Object>) response) {
                    if (item instanceof Map) {
                        byId.put(String.valueOf(((Map<String, Object>) item).get("id")), (Map<String, Object>) item);
                    }
                }
            }
            for (Map.Entry<String, String> sent : sentRevs.entrySet()) {
                Map<String, Object> answer = byId.get(sent.getKey());
                EnumSet<DocumentFlag> flags = sentDeleted.get(sent.getKey()) ? EnumSet.of(DocumentFlag.DELETED) : EnumSet.noneOf(DocumentFlag.class);
                CouchbaseLiteException docError = null;
                if (answer == null) {
                    docError = new CouchbaseLiteException("no answer for pushed document", CouchbaseLiteException.REMOTE_ERROR);
                } else if (answer.get("error") != null) {
                    int httpStatus = answer.get("status") instanceof Number ? ((Number) answer.get("status")).intValue() : 500;
                    docError = new CouchbaseLiteException(answer.get("error") + ": " + answer.get("reason"), CouchbaseLiteException.HTTP_BASE + httpStatus);
                } else {
                    store.markPushed(sent.getKey(), sent.getValue());
                }
                events.add(new ReplicatedDocument(sent.getKey(), flags, docError));
            }
            completed += batch.size();
            notifyDocuments(true, events);
            setStatus(ReplicatorActivityLevel.BUSY, null);
        }
        if (!stopRequested) {
            store.setCheckpoint(checkpointKey("push"), highest);
        }
        return true;
    }

    // ---- pull ----

    private void busy(int more) {
        total += more;
        setStatus(ReplicatorActivityLevel.BUSY, null);
    }

    @SuppressWarnings("unchecked")
    private boolean pullOnce(boolean longpoll) throws CouchbaseLiteException {
        boolean moved = false;
        while (!stopRequested) {
            Object since = store.getCheckpoint(checkpointKey("pull"));
            long sinceSeq = since instanceof Number ? ((Number) since).longValue() : 0;
            StringBuilder path = new StringBuilder("/_changes?since=").append(sinceSeq)
                    .append("&limit=").append(BATCH)
                    .append("&channels=").append(encode(String.join(",", config.channelsOrEmpty())));
            if (longpoll && !moved) {
                path.append("&feed=longpoll&timeout=").append(LONGPOLL_MS);
            }
            Map<String, Object> response = (Map<String, Object>) http("GET", path.toString(), null);
            List<Object> results = response == null ? null : (List<Object>) response.get("results");
            if (results == null || results.isEmpty()) {
                return moved;
            }
            List<ReplicatedDocument> events = new ArrayList<>();
            long lastSeq = sinceSeq;
            for (Object item : results) {
                Map<String, Object> change = (Map<String, Object>) item;
                lastSeq = Math.max(lastSeq, ((Number) change.get("seq")).longValue());
                // null: nothing to do (a revision this database has, e.g. one it pushed, or filtered out)
                ReplicatedDocument event = applyPulled(change);
                if (event != null) {
                    events.add(event);
                }
            }
            Object last = response.get("last_seq");
            store.setCheckpoint(checkpointKey("pull"), last instanceof Number ? ((Number) last).longValue() : lastSeq);
            if (!events.isEmpty()) {
                moved = true;
                busy(events.size());
                completed += events.size();
                notifyDocuments(false, events);
                setStatus(ReplicatorActivityLevel.BUSY, null);
            }
            if (results.size() < BATCH) {
                return moved;
            }
        }
        return moved;
    }

    @SuppressWarnings("unchecked")
    private ReplicatedDocument applyPulled(Map<String, Object> change) throws CouchbaseLiteException {
        String id = (String) change.get("id");
        String rev = (String) change.get("rev");
        boolean deleted = Boolean.TRUE.equals(change.get("deleted"));
        boolean removed = Boolean.TRUE.equals(change.get("removed"));
        Map<String, Object> body = change.get("doc") instanceof Map ? Values.copyMap((Map<String, Object>) change.get("doc")) : new LinkedHashMap<>();
        body.remove("_id");
        body.remove("_rev");
        body.remove("_deleted");
        EnumSet<DocumentFlag> flags = EnumSet.noneOf(DocumentFlag.class);
        if (deleted) {
            flags.add(DocumentFlag.DELETED);
        }
        if (removed) {
            flags.add(DocumentFlag.ACCESS_REMOVED);
        }
        if (config.pullFilter != null) {
            Store.Rec local = store.get(id);
            Map<String, Object> shown = removed && local != null && local.body != null ? Values.copyMap(local.body) : body;
            if (!config.pullFilter.filtered(new Document(id, rev, shown), flags)) {
                return null;
            }
        }
        synchronized (store) {
            Store.Rec local = store.get(id);
            if (removed) {
                if (local == null) {
                    return null;
                }
                store.purge(id);
                return new ReplicatedDocument(id, flags, null);
            }
            if (local != null && rev != null && rev.equals(local.rev)) {
                store.markPushed(id, rev);
                return null;
            }
            boolean localUnpushed = local != null && local.rev != null && !local.rev.equals(local.remoteRev);
            // Only generations are compared here. When the gateway's generation is equal or
            // higher, for example a local 3-a against a gateway 3-b, the pulled revision silently
            // overwrites the unpushed local edit, even a local deletion. The library's default
            // resolution instead lets a deletion win.
            if (localUnpushed && Store.generation(local.rev) > Store.generation(rev)) {
                // the local edit is newer: it wins and is pushed over the gateway's revision
                return null;
            }
            store.putRemote(id, rev, body, deleted);
        }
        return new ReplicatedDocument(id, flags, null);
    }

    // ---- HTTP ----

    private void checkSession() throws CouchbaseLiteException {
        http("GET", "/_session", null);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object http(String method, String path, Object body) throws CouchbaseLiteException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            activeConnection = connection;
            if (stopRequested) {
                throw new IOException("stopped");
            }
            connection.setRequestMethod(method);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(LONGPOLL_MS + 15000);
            connection.setUseCaches(false);
            connection.setRequestProperty("Accept", "application/json");
            String cookie = config.authenticator == null ? null : config.authenticator.cookie();
            if (cookie != null) {
                connection.setRequestProperty("Cookie", cookie);
            }
            if (body != null) {
                byte[] bytes = Values.toJson(body).getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setFixedLengthStreamingMode(bytes.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = in == null ? "" : read(in);
            if (code >= 400) {
                throw new CouchbaseLiteException(method + " " + path + " -> HTTP " + code + " " + text, CouchbaseLiteException.HTTP_BASE + code);
            }
            return text.isEmpty() ? null : Values.parseJson(text);
        } catch (IOException e) {
            throw new CouchbaseLiteException("network error: " + e, CouchbaseLiteException.NETWORK_BASE + 1, e);
        } finally {
            activeConnection = null;
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
