// Stand-in cloud (stubs/): the sync gateway's REST calls the Couchbase Lite replacement makes
// (stubs/com/couchbase/lite/Replicator) on the sync and message hosts, and the send host's session
// and channel routes (users/syncToken, users/updateSyncChannels). See SyncGateway.
package com.vallezo.stub.server.endpoints;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.vallezo.stub.server.Accounts;
import com.vallezo.stub.server.Endpoints;
import com.vallezo.stub.server.Hosts;
import com.vallezo.stub.server.Request;
import com.vallezo.stub.server.Response;
import com.vallezo.stub.server.Routes;
import com.vallezo.stub.server.SyncGateway;
import com.vallezo.stub.server.SyncGatewayAccess;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SyncGatewayEndpoints implements Endpoints {
    private static final String[] GATEWAYS = {Hosts.SYNC, Hosts.MESSAGE};

    @Override
    public void register(Routes routes) {
        routes.add(Hosts.SEND, "GET", "/api/1/users/syncToken", request -> {
            Accounts.User user = Accounts.require(request);
            SyncGateway.Session session = SyncGateway.createSession(user.uid);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("session_id", session.id);
            data.put("cookie_name", SyncGateway.COOKIE_NAME);
            data.put("expires", session.expiresIso());
            return Response.result(data);
        });
        routes.add(Hosts.SEND, "POST", "/api/1/users/updateSyncChannels", request -> {
            Accounts.User user = Accounts.require(request);
            JSONObject body = request.jsonObject();
            List<String> channels = new ArrayList<>();
            JSONArray array = body.getJSONArray("channels");
            if (array != null) {
                for (Object channel : array) {
                    channels.add(String.valueOf(channel));
                }
            }
            if ("remove".equalsIgnoreCase(body.getString("action"))) {
                SyncGateway.revoke(user.uid, channels);
            } else {
                SyncGateway.grant(user.uid, channels);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("channels", new ArrayList<>(SyncGateway.grantedChannels(user.uid)));
            return Response.result(data);
        });

        for (String pattern : new String[]{"", "/{db}"}) {
            routes.add(GATEWAYS, "GET", pattern + "/_session", SyncGatewayEndpoints::session);
            routes.add(GATEWAYS, "GET", pattern + "/_changes", SyncGatewayAccess::changes);
            routes.add(GATEWAYS, "POST", pattern + "/_bulk_docs", SyncGatewayAccess::bulkDocs);
        }
    }

    private static Response session(Request request) {
        SyncGateway.Session session = SyncGatewayAccess.requireSession(request);
        Map<String, Object> userCtx = new LinkedHashMap<>();
        userCtx.put("name", session.uid);
        // This is a plain list of channel names, unlike Sync Gateway, whose userCtx.channels is an
        // object mapping each channel to the sequence it was granted at. The answer also leaves
        // out Sync Gateway's authentication_handlers.
        userCtx.put("channels", new ArrayList<>(SyncGateway.grantedChannels(session.uid)));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ok", true);
        answer.put("userCtx", userCtx);
        return Response.json(answer);
    }
}
