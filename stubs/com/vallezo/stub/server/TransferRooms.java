// Stand-in cloud (stubs/): the Wi-Fi transfer rooms, ws://<send host>:80/share/<uid>. Everyone who
// connects to a user's room (the phone, the user's devices) is a member, known by the query
// parameters it connected with (its SocketAccount: id, host, nickname, ...). By default a text frame
// (a SocketMessage {"type","action","from","to","data"}) goes to the member whose id is "to", or to
// every other member when "to" is "all" or missing. A part adds room behaviour with setBehaviour.
package com.vallezo.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TransferRooms {
    /** Extra room behaviour; each method runs after the default handling, on the socket's thread. */
    public interface Behaviour {
        void onJoin(Room room, Member member);

        void onLeave(Room room, Member member);

        /** Return true when the message was handled and must not be relayed. */
        boolean onMessage(Room room, Member from, String text);
    }

    public static final class Member {
        /** The "id" query parameter it connected with (or a generated one). */
        public final String id;
        /** All query parameters it connected with, first values. */
        public final Map<String, String> params;
        WebSocket socket;

        Member(String id, Map<String, String> params) {
            this.id = id;
            this.params = params;
        }

        public boolean send(String text) {
            WebSocket current = socket;
            return current != null && current.send(text);
        }
    }

    public static final class Room {
        public final String uid;
        private final List<Member> members = new CopyOnWriteArrayList<>();

        Room(String uid) {
            this.uid = uid;
        }

        public List<Member> members() {
            return new ArrayList<>(members);
        }

        public void broadcast(String text, Member except) {
            for (Member member : members) {
                if (member != except) {
                    member.send(text);
                }
            }
        }
    }

    private static final Map<String, Room> ROOMS = new ConcurrentHashMap<>();
    private static volatile Behaviour behaviour;

    private TransferRooms() {
    }

    public static void setBehaviour(Behaviour newBehaviour) {
        behaviour = newBehaviour;
    }

    public static Room room(String uid) {
        return ROOMS.computeIfAbsent(uid, Room::new);
    }

    /** The listener of one connection to /share/{uid}. */
    public static WebSocketListener open(Request request) {
        Room room = room(request.pathParam("uid"));
        Map<String, String> params = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> entry : request.queryMap().entrySet()) {
            params.put(entry.getKey(), entry.getValue().isEmpty() ? "" : entry.getValue().get(0));
        }
        String id = params.get("id");
        Member member = new Member(id == null || id.isEmpty() ? "member-" + System.nanoTime() : id, params);
        return new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, okhttp3.Response response) {
                member.socket = webSocket;
                for (Member old : room.members) {
                    if (old.id.equals(member.id)) {
                        room.members.remove(old);
                        if (old.socket != null) {
                            old.socket.close(1000, "replaced");
                        }
                    }
                }
                room.members.add(member);
                Behaviour current = behaviour;
                if (current != null) {
                    current.onJoin(room, member);
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                Behaviour current = behaviour;
                if (current != null && current.onMessage(room, member, text)) {
                    return;
                }
                String to = null;
                try {
                    JSONObject message = JSON.parseObject(text);
                    to = message == null ? null : message.getString("to");
                } catch (RuntimeException e) {
                    // not a SocketMessage: relayed to everyone
                }
                if (to == null || to.isEmpty() || "all".equals(to)) {
                    room.broadcast(text, member);
                } else {
                    for (Member target : room.members) {
                        if (target.id.equals(to)) {
                            target.send(text);
                        }
                    }
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
                leave();
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                leave();
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, okhttp3.Response response) {
                leave();
            }

            private void leave() {
                if (room.members.remove(member)) {
                    Behaviour current = behaviour;
                    if (current != null) {
                        current.onLeave(room, member);
                    }
                }
            }
        };
    }

    public static void reset() {
        for (Room room : ROOMS.values()) {
            for (Member member : room.members) {
                if (member.socket != null) {
                    member.socket.close(1001, "reset");
                }
            }
        }
        ROOMS.clear();
    }
}
