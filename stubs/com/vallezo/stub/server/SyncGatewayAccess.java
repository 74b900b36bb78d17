// Stand-in cloud (stubs/): the sync gateway's change feed and bulk writes (see SyncGateway):
//   GET  _changes?since=&limit=&channels=a,b[&feed=longpoll&timeout=ms]
//        -> {"results":[{"seq","id","rev","deleted"?,"removed"?,"doc"}],"last_seq"}
//   POST _bulk_docs {"docs":[{"_id","_rev","_deleted"?,...}],"new_edits":false,"channels":[...]}
//        -> [{"id","rev"} | {"id","error","reason","status"}]
package com.vallezo.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SyncGatewayAccess {
    private static final long MAX_LONGPOLL_MS = 30000;

    private SyncGatewayAccess() {
    }

    public static SyncGateway.Session requireSession(Request request) {
        SyncGateway.Session session = SyncGateway.session(request.cookie(SyncGateway.COOKIE_NAME));
        if (session == null) {
            throw Response.json(401, error("Unauthorized", "Login required")).failure();
        }
        return session;
    }

    private static Map<String, Object> error(String error, String reason) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("error", error);
        map.put("reason", reason);
        return map;
    }

    public static Response changes(Request request) throws InterruptedException {
        SyncGateway.Session session = requireSession(request);
        long since = parseLong(request.query("since"), 0);
        int limit = (int) parseLong(request.query("limit"), Integer.MAX_VALUE);
        List<String> requested = new ArrayList<>();
        // The channels parameter is honoured here without any filter parameter, whereas Sync
        // Gateway filters by channel only when filter=sync_gateway/bychannel is also given.
        String channelParam = request.query("channels");
        if (channelParam != null && !channelParam.isEmpty()) {
            requested.addAll(Arrays.asList(channelParam.split(",")));
        }
        boolean longpoll = "longpoll".equals(request.query("feed"));
        long deadline = System.currentTimeMillis() + Math.min(MAX_LONGPOLL_MS, parseLong(request.query("timeout"), MAX_LONGPOLL_MS));
        SyncGateway.Db db = SyncGateway.db(request.host());
        synchronized (db) {
            while (true) {
                Map<String, Object> answer = collect(db, session.uid, request.host(), requested, since, limit);
                long wait = deadline - System.currentTimeMillis();
                if (!longpoll || !((List<?>) answer.get("results")).isEmpty() || wait <= 0) {
                    return Response.json(answer);
                }
                db.wait(wait);
            }
        }
    }

    private static Map<String, Object> collect(SyncGateway.Db db, String uid, String host, List<String> requested, long since, int limit) {
        Set<String> readable = SyncGateway.readable(uid, requested);
        Map<String, Long> revoked = SyncGateway.revoked(uid, host, requested);
        List<Map<String, Object>> results = new ArrayList<>();
        for (SyncGateway.Doc doc : db.docs.values()) {
            Map<String, Object> entry = null;
            if (doc.seq > since && intersects(doc.channels, readable)) {
                entry = entry(doc, doc.seq, false);
            } else if (!intersects(doc.channels, readable)) {
                long removedAt = 0;
                for (Map.Entry<String, Long> removal : doc.removedFrom.entrySet()) {
                    if (readable.contains(removal.getKey()) && removal.getValue() > since) {
                        removedAt = Math.max(removedAt, removal.getValue());
                    }
                }
                for (String channel : doc.channels) {
                    Long at = revoked.get(channel);
                    if (at != null && at > since) {
                        removedAt = Math.max(removedAt, at);
                    }
                }
                if (removedAt > 0) {
                    entry = entry(doc, removedAt, true);
                }
            }
            if (entry != null) {
                results.add(entry);
            }
        }
        results.sort((a, b) -> Long.compare((Long) a.get("seq"), (Long) b.get("seq")));
        long lastSeq = db.lastSeq;
        if (results.size() > limit) {
            results = new ArrayList<>(results.subList(0, limit));
            lastSeq = (Long) results.get(results.size() - 1).get("seq");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("results", results);
        answer.put("last_seq", lastSeq);
        return answer;
    }

    private static boolean intersects(Set<String> a, Set<String> b) {
        for (String item : a) {
            if (b.contains(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each entry here carries the revision as a top-level "rev" and always includes the document
     * body. Sync Gateway instead lists revisions in a "changes" array and sends "doc" only when
     * include_docs=true. For a removal, this stub sends a plain true where Sync Gateway names the
     * channels the document left.
     */
    private static Map<String, Object> entry(SyncGateway.Doc doc, long seq, boolean removed) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("seq", seq);
        entry.put("id", doc.id);
        entry.put("rev", doc.rev);
        if (removed) {
            entry.put("removed", true);
        } else {
            if (doc.deleted) {
                entry.put("deleted", true);
            }
            entry.put("doc", new LinkedHashMap<>(doc.body));
        }
        return entry;
    }

    public static Response bulkDocs(Request request) {
        SyncGateway.Session session = requireSession(request);
        JSONObject body = request.jsonObject();
        JSONArray docs = body.getJSONArray("docs");
        List<String> pusherChannels = new ArrayList<>();
        JSONArray channelArray = body.getJSONArray("channels");
        if (channelArray != null) {
            for (Object channel : channelArray) {
                pusherChannels.add(String.valueOf(channel));
            }
        }
        List<Map<String, Object>> answers = new ArrayList<>();
        List<SyncGateway.Doc> stored = new ArrayList<>();
        SyncGateway.Db db = SyncGateway.db(request.host());
        synchronized (db) {
            for (Object item : docs == null ? new JSONArray() : docs) {
                JSONObject doc = (JSONObject) item;
                String id = doc.getString("_id");
                String rev = doc.getString("_rev");
                boolean deleted = Boolean.TRUE.equals(doc.getBoolean("_deleted"));
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("id", id);
                if (id == null || rev == null) {
                    answer.putAll(error("bad_request", "_id and _rev are required"));
                    answer.put("status", 400);
                    answers.add(answer);
                    continue;
                }
                Map<String, Object> content = new LinkedHashMap<>(doc);
                content.remove("_id");
                content.remove("_rev");
                content.remove("_deleted");
                SyncGateway.Doc existing = db.docs.get(id);
                Set<String> channels = deleted && existing != null ? existing.channels : channelsOf(content, pusherChannels);
                String denied = null;
                for (String channel : channels) {
                    if (!SyncGateway.canAccess(session.uid, channel)) {
                        denied = channel;
                    }
                }
                if (channels.isEmpty() || denied != null) {
                    answer.putAll(error("forbidden", "no write access to channel " + (denied == null ? "(none)" : denied)));
                    answer.put("status", 403);
                } else if (existing != null && rev.equals(existing.rev)) {
                    answer.put("rev", rev);
                } else if (existing != null && !wins(rev, existing.rev)) {
                    answer.putAll(error("conflict", "Document update conflict"));
                    answer.put("status", 409);
                } else {
                    stored.add(SyncGateway.store(db, id, rev, deleted, content, channels));
                    answer.put("rev", rev);
                }
                answers.add(answer);
            }
        }
        for (SyncGateway.Doc doc : stored) {
            SyncGateway.notifyPushed(request.host(), doc);
        }
        return Response.json(201, answers);
    }

    /** A pushed revision replaces the gateway's when it has more edits (ties: the higher id). */
    private static boolean wins(String incoming, String current) {
        int a = SyncGateway.generation(incoming);
        int b = SyncGateway.generation(current);
        return a != b ? a > b : incoming.compareTo(current) > 0;
    }

    private static Set<String> channelsOf(Map<String, Object> content, List<String> pusherChannels) {
        Set<String> channels = new LinkedHashSet<>();
        Object value = content.get("channels");
        if (value instanceof List) {
            for (Object channel : (List<?>) value) {
                channels.add(String.valueOf(channel));
            }
        } else if (value instanceof String) {
            channels.add((String) value);
        } else if (content.get("dbId") instanceof String && !((String) content.get("dbId")).isEmpty()) {
            channels.add((String) content.get("dbId"));
        } else if (!pusherChannels.isEmpty()) {
            channels.add(pusherChannels.get(0));
        }
        return channels;
    }

    private static long parseLong(String text, long otherwise) {
        try {
            return text == null ? otherwise : Long.parseLong(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
