// Stand-in cloud (stubs/): the company's feedback desk. GET /api/1/encrypt/key on the send host issues a
// fresh random key for one log report (kept by its _id, so the desk can open the archive the app
// encrypts with it: keyOf(id)). A support person answers with reply(): a feedback reply message (msgType 1) written into the
// user's message channel ("<uid>-MESSAGE") of the message host, which the app's message replicator
// pulls.
package com.vallezo.stub.server.endpoints;

import com.vallezo.stub.server.Endpoints;
import com.vallezo.stub.server.Hosts;
import com.vallezo.stub.server.Response;
import com.vallezo.stub.server.Routes;
import com.vallezo.stub.server.SyncGateway;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class FeedbackEndpoints implements Endpoints {
    private static final String API = "/api/1/";
    private static final Map<String, String> KEYS = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The key issued under this id, or null. */
    public static String keyOf(String id) {
        return KEYS.get(id);
    }

    /** The support desk answers the user's feedback; returns the reply's document id. */
    public static String reply(String uid, String conversationId, String text) {
        String id = UUID.randomUUID().toString().replace("-", "");
        long now = System.currentTimeMillis();
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("uniqueId", id);
        body.put("msgType", 1);
        body.put("msgStatus", 0);
        body.put("conversationId", conversationId);
        body.put("desc", text);
        body.put("user", uid);
        body.put("dbId", uid + "-MESSAGE");
        body.put("createdAt", now);
        body.put("updatedAt", now);
        SyncGateway.put(Hosts.MESSAGE, id, body, Collections.singletonList(uid + "-MESSAGE"));
        return id;
    }

    @Override
    public void register(Routes routes) {
        routes.add(Hosts.SEND, "GET", API + "encrypt/key", request -> {
            byte[] bytes = new byte[24];
            RANDOM.nextBytes(bytes);
            String id = UUID.randomUUID().toString().replace("-", "");
            String key = Base64.getEncoder().encodeToString(bytes);
            KEYS.put(id, key);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("_id", id);
            data.put("key", key);
            return Response.result(data);
        });
    }
}
