// Stand-in cloud (stubs/): the Couchbase sync gateways (sync host and message host). Each host keeps
// one database of documents (the database name in the URL path is accepted as given). Access is by
// channel: a user reads and writes the channels named "<uid>-..." and those granted to it
// (users/updateSyncChannels); a revoked channel's documents go out as "removed". A pushed document
// lands in its "channels" property, else in its "dbId", else in the first channel the pushing
// replicator names. Sessions come from the send host's users/syncToken (see SyncGatewayEndpoints).
package com.vallezo.stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

public final class SyncGateway {
    public static final String COOKIE_NAME = "SyncGatewaySession";
    private static final long SESSION_LIFETIME_MS = 24 * 3600_000L;

    /** A session of the gateway, bound to one user. */
    public static final class Session {
        public final String id;
        public final String uid;
        public final long expiresAt;

        Session(String id, String uid, long expiresAt) {
            this.id = id;
            this.uid = uid;
            this.expiresAt = expiresAt;
        }

        public String expiresIso() {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.format(new Date(expiresAt));
        }
    }

    /** One document revision as the gateway holds it. */
    public static final class Doc {
        public final String id;
        public String rev;
        public long seq;
        public boolean deleted;
        public Map<String, Object> body = new LinkedHashMap<>();
        public Set<String> channels = new LinkedHashSet<>();
        /** channel -> sequence at which the document left it */
        final Map<String, Long> removedFrom = new LinkedHashMap<>();

        Doc(String id) {
            this.id = id;
        }
    }

    static final class Db {
        long lastSeq;
        final Map<String, Doc> docs = new LinkedHashMap<>();
    }

    private static final class Revocation {
        final String channel;
        final Map<String, Long> seqByHost;

        Revocation(String channel, Map<String, Long> seqByHost) {
            this.channel = channel;
            this.seqByHost = seqByHost;
        }
    }

    private static final Map<String, Session> SESSIONS = new ConcurrentHashMap<>();
    private static final Map<String, Set<String>> GRANTS = new ConcurrentHashMap<>();
    private static final Map<String, List<Revocation>> REVOCATIONS = new ConcurrentHashMap<>();
    private static final Map<String, Db> DATABASES = new ConcurrentHashMap<>();
    private static final List<BiConsumer<String, Doc>> PUSH_LISTENERS = new CopyOnWriteArrayList<>();

    private SyncGateway() {
    }

    static Db db(String host) {
        return DATABASES.computeIfAbsent(host, h -> new Db());
    }

    // ---- sessions and access ----

    public static Session createSession(String uid) {
        Session session = new Session(UUID.randomUUID().toString().replace("-", ""), uid, System.currentTimeMillis() + SESSION_LIFETIME_MS);
        SESSIONS.put(session.id, session);
        return session;
    }

    public static Session session(String id) {
        Session session = id == null ? null : SESSIONS.get(id);
        return session == null || session.expiresAt < System.currentTimeMillis() ? null : session;
    }

    public static void grant(String uid, Collection<String> channels) {
        GRANTS.computeIfAbsent(uid, u -> Collections.synchronizedSet(new LinkedHashSet<>())).addAll(channels);
    }

    /** Takes the channels away; clients pulling them get their documents as removed. */
    public static void revoke(String uid, Collection<String> channels) {
        Set<String> granted = GRANTS.get(uid);
        for (String channel : channels) {
            if (granted == null || !granted.remove(channel)) {
                continue;
            }
            Map<String, Long> seqByHost = new LinkedHashMap<>();
            for (Map.Entry<String, Db> entry : DATABASES.entrySet()) {
                Db db = entry.getValue();
                synchronized (db) {
                    seqByHost.put(entry.getKey(), ++db.lastSeq);
                    db.notifyAll();
                }
            }
            REVOCATIONS.computeIfAbsent(uid, u -> new CopyOnWriteArrayList<>()).add(new Revocation(channel, seqByHost));
        }
    }

    public static Set<String> grantedChannels(String uid) {
        Set<String> granted = GRANTS.get(uid);
        return granted == null ? new LinkedHashSet<>() : new LinkedHashSet<>(granted);
    }

    public static boolean canAccess(String uid, String channel) {
        if (channel.startsWith(uid + "-")) {
            return true;
        }
        Set<String> granted = GRANTS.get(uid);
        return granted != null && granted.contains(channel);
    }

    // ---- documents ----

    /** Called after a client's push stored a document (host, document); e.g. to answer a message. */
    public static void addPushListener(BiConsumer<String, Doc> listener) {
        PUSH_LISTENERS.add(listener);
    }

    /** A server-side write: a new revision of the document in the given channels. */
    public static String put(String host, String id, Map<String, Object> body, Collection<String> channels) {
        Db db = db(host);
        synchronized (db) {
            Doc doc = db.docs.get(id);
            String rev = nextRev(doc == null ? null : doc.rev);
            store(db, id, rev, false, body, new LinkedHashSet<>(channels));
            return rev;
        }
    }

    /** A copy of the document's body, or null when missing or deleted. */
    public static Map<String, Object> get(String host, String id) {
        Db db = db(host);
        synchronized (db) {
            Doc doc = db.docs.get(id);
            return doc == null || doc.deleted ? null : new LinkedHashMap<>(doc.body);
        }
    }

    /** Ids of the live documents of a channel, in the order they were last changed. */
    public static List<String> ids(String host, String channel) {
        Db db = db(host);
        List<Doc> docs = new ArrayList<>();
        synchronized (db) {
            for (Doc doc : db.docs.values()) {
                if (!doc.deleted && doc.channels.contains(channel)) {
                    docs.add(doc);
                }
            }
        }
        docs.sort((a, b) -> Long.compare(a.seq, b.seq));
        List<String> ids = new ArrayList<>();
        for (Doc doc : docs) {
            ids.add(doc.id);
        }
        return ids;
    }

    static String nextRev(String rev) {
        int generation = generation(rev);
        return (generation + 1) + "-" + UUID.randomUUID().toString().replace("-", "").substring(0, 20);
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

    /** Stores a revision (caller holds db's lock) and wakes waiting change feeds. */
    static Doc store(Db db, String id, String rev, boolean deleted, Map<String, Object> body, Set<String> channels) {
        Doc doc = db.docs.get(id);
        if (doc == null) {
            doc = new Doc(id);
            db.docs.put(id, doc);
        }
        long seq = ++db.lastSeq;
        for (String old : doc.channels) {
            if (!channels.contains(old)) {
                doc.removedFrom.put(old, seq);
            }
        }
        for (String channel : channels) {
            doc.removedFrom.remove(channel);
        }
        doc.rev = rev;
        doc.seq = seq;
        doc.deleted = deleted;
        doc.body = deleted ? new LinkedHashMap<>() : new LinkedHashMap<>(body);
        doc.channels = channels;
        db.notifyAll();
        return doc;
    }

    static void notifyPushed(String host, Doc doc) {
        for (BiConsumer<String, Doc> listener : PUSH_LISTENERS) {
            listener.accept(host, doc);
        }
    }

    /** The channels a user pulls: those asked for (all it may read when none) it can access. */
    static Set<String> readable(String uid, List<String> requested) {
        Set<String> result = new LinkedHashSet<>();
        if (requested.isEmpty()) {
            Set<String> granted = GRANTS.get(uid);
            if (granted != null) {
                result.addAll(granted);
            }
            return result;
        }
        for (String channel : requested) {
            if (canAccess(uid, channel)) {
                result.add(channel);
            }
        }
        return result;
    }

    /** channel -> revocation sequence, for the requested channels revoked from this user. */
    static Map<String, Long> revoked(String uid, String host, List<String> requested) {
        Map<String, Long> result = new LinkedHashMap<>();
        List<Revocation> revocations = REVOCATIONS.get(uid);
        if (revocations != null) {
            for (Revocation revocation : revocations) {
                Long seq = revocation.seqByHost.get(host);
                if (seq != null && (requested.isEmpty() || requested.contains(revocation.channel)) && !canAccess(uid, revocation.channel)) {
                    result.put(revocation.channel, seq);
                }
            }
        }
        return result;
    }

    public static void reset() {
        SESSIONS.clear();
        GRANTS.clear();
        REVOCATIONS.clear();
        DATABASES.clear();
    }
}
