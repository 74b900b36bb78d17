// Stand-in cloud (stubs/): the push routes of the send host (/api/1/) as the transfer part calls
// them, and the device list of the Wi-Fi transfer rooms (see TransferRooms).
// - push/saveAndPush and screenSavers/push record a push of a file the signed-in user put into the
//   object storage (the object must be there): a push record {guid, createdAt, updatedAt, sourceType
//   (0 files, 100 screensavers), data: the product}, kept per user, its guid the id of the message
//   document the app saved (cbMsg.id). The answer is the product.
// - push/message lists the user's records, newest first: where = the query JSON (offset, count or
//   limit, sourceType); push/message/{id} deletes one record, push/message/batchDelete ({ids}) several.
// - Rooms: each join and leave sends every member that is no device (type "server") a "serverInfo"
//   SocketMessage whose data lists the devices in the room as the SocketAccounts they joined with
//   ("[]" when none is left).
package com.vallezo.stub.server.endpoints;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.vallezo.stub.server.Accounts;
import com.vallezo.stub.server.Endpoints;
import com.vallezo.stub.server.Hosts;
import com.vallezo.stub.server.ObjectStorage;
import com.vallezo.stub.server.Request;
import com.vallezo.stub.server.Response;
import com.vallezo.stub.server.Routes;
import com.vallezo.stub.server.TransferRooms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TransferEndpoints implements Endpoints {
    private static final String API = "/api/1/";
    private static final String RECORDS = "pushRecords";

    @Override
    public void register(Routes routes) {
        routes.add(Hosts.SEND, "POST", API + "push/saveAndPush", request -> savePush(request, 0));
        routes.add(Hosts.SEND, "POST", API + "screenSavers/push", request -> savePush(request, 100));
        routes.add(Hosts.SEND, "GET", API + "push/message", this::listRecords);
        routes.add(Hosts.SEND, "DELETE", API + "push/message/{id}", this::deleteRecord);
        routes.add(Hosts.SEND, "POST", API + "push/message/batchDelete", this::deleteRecords);
        TransferRooms.setBehaviour(new DeviceList());
    }

    /** The user of the session token header or of the Authorization header; 401 without one. */
    private static Accounts.User user(Request request) {
        Accounts.User user = Accounts.byToken(request.header("x-onyx-session-token"));
        return user != null ? user : Accounts.require(request);
    }

    @SuppressWarnings("unchecked")
    public static List<JSONObject> records(Accounts.User user) {
        return (List<JSONObject>) user.extra.computeIfAbsent(RECORDS, k -> Collections.synchronizedList(new ArrayList<JSONObject>()));
    }

    private Response savePush(Request request, int sourceType) {
        Accounts.User user = user(request);
        JSONObject body = request.jsonObject();
        JSONObject product = body.getJSONObject("data");
        if (product == null || product.getString("resourceKey") == null) {
            return Response.error(400, 400, "no product to push");
        }
        if (ObjectStorage.get(product.getString("bucket"), product.getString("resourceKey")) == null) {
            return Response.error(404, 404, "the file is not in the object storage");
        }
        JSONObject message = body.getJSONObject("cbMsg");
        String guid = message != null && message.getString("id") != null ? message.getString("id")
                : UUID.randomUUID().toString().replace("-", "");
        long now = System.currentTimeMillis();
        JSONObject record = new JSONObject(new LinkedHashMap<>());
        record.put("guid", guid);
        record.put("createdAt", now);
        record.put("updatedAt", now);
        record.put("sourceType", sourceType);
        record.put("data", product);
        List<JSONObject> records = records(user);
        synchronized (records) {
            records.removeIf(old -> guid.equals(old.getString("guid")));
            records.add(record);
        }
        return Response.result(product);
    }

    private Response listRecords(Request request) {
        Accounts.User user = user(request);
        JSONObject where = request.query("where") == null ? new JSONObject() : JSON.parseObject(request.query("where"));
        int sourceType = where.getIntValue("sourceType");
        int offset = Math.max(0, where.getIntValue("offset"));
        int limit = where.getIntValue("count") > 0 ? where.getIntValue("count") : where.getIntValue("limit");
        List<JSONObject> matching = new ArrayList<>();
        List<JSONObject> records = records(user);
        synchronized (records) {
            for (JSONObject record : records) {
                if (record.getIntValue("sourceType") == sourceType) {
                    matching.add(0, record);
                }
            }
        }
        int end = limit > 0 ? Math.min(matching.size(), offset + limit) : matching.size();
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("count", matching.size());
        answer.put("list", offset < end ? new ArrayList<>(matching.subList(offset, end)) : new ArrayList<>());
        return Response.json(answer);
    }

    private Response deleteRecord(Request request) {
        Accounts.User user = user(request);
        String id = request.pathParam("id");
        if (!records(user).removeIf(record -> id.equals(record.getString("guid")))) {
            return Response.error(404, 404, "no such push record");
        }
        return Response.result(id);
    }

    private Response deleteRecords(Request request) {
        Accounts.User user = user(request);
        JSONArray ids = request.jsonObject().getJSONArray("ids");
        List<Object> deleted = new ArrayList<>();
        if (ids != null) {
            for (Object id : ids) {
                if (records(user).removeIf(record -> String.valueOf(id).equals(record.getString("guid")))) {
                    deleted.add(id);
                }
            }
        }
        return Response.result(deleted);
    }

    /** Tells the phones of a room which devices are in it. */
    static final class DeviceList implements TransferRooms.Behaviour {
        private static boolean isDevice(TransferRooms.Member member) {
            return "server".equals(member.params.get("type"));
        }

        private static void sendServerInfo(TransferRooms.Room room) {
            JSONArray devices = new JSONArray();
            for (TransferRooms.Member member : room.members()) {
                if (isDevice(member)) {
                    devices.add(new JSONObject(new LinkedHashMap<>(member.params)));
                }
            }
            for (TransferRooms.Member member : room.members()) {
                if (!isDevice(member)) {
                    JSONObject message = new JSONObject(new LinkedHashMap<>());
                    message.put("type", "response");
                    message.put("action", "serverInfo");
                    message.put("from", "server");
                    message.put("to", member.id);
                    message.put("data", devices.toJSONString());
                    member.send(message.toJSONString());
                }
            }
        }

        @Override
        public void onJoin(TransferRooms.Room room, TransferRooms.Member member) {
            sendServerInfo(room);
        }

        @Override
        public void onLeave(TransferRooms.Room room, TransferRooms.Member member) {
            sendServerInfo(room);
        }

        @Override
        public boolean onMessage(TransferRooms.Room room, TransferRooms.Member from, String text) {
            return false;
        }
    }
}
