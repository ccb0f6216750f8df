// Stand-in for the live events' socket.io server (the real one can't be had): a netty-socketio
// server on 127.0.0.1 (socket.io 1.x, which the app's socket.io client speaks) at the socket_url
// the backend hands out. A socket says who it is with the token of the socket_payload it was
// given (payload()), and the server relays, to everyone on the same event:
//   BROADCASTER.START {token, event}      -> EVENT.STARTED {event}
//   BROADCASTER.STOP  {}                  -> EVENT.ENDED {event}     (so does the END status call)
//   VIEWER.JOIN       {token}             -> VIEWER.JOINED {event{id, current_viewers_count,
//                                            total_viewers_count}, user, is_new}
//   VIEWER.COMMENT    {event{id}, message, request_id, date}
//                                         -> VIEWER.COMMENTED {id, event{id}, message, request_id,
//                                            date, sender{id, username, name, image_url}}
//   VIEWER.EMOTION    {event{id}, code}   -> VIEWER.EXPRESS {event{id}, code, sender}
//   VIEWER.LEAVE      {event{id}}, or a viewer's disconnect -> VIEWER.LEFT (as VIEWER.JOINED)
// A viewer who joins is counted in the event's viewers until they leave.
package backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class LiveSocket {
    /** Who holds a socket token: which event, which user (null for a guest), in which role. */
    static final class Seat {
        final String eventId, userId;
        final boolean broadcaster;

        Seat(String eventId, String userId, boolean broadcaster) {
            this.eventId = eventId;
            this.userId = userId;
            this.broadcaster = broadcaster;
        }
    }

    private final Backend b;
    private final Map<String, Seat> seats = new ConcurrentHashMap<>();
    /** event id -> every user who ever joined it */
    private final Map<String, Set<String>> everJoined = new HashMap<>();
    private SocketIOServer server;
    private String url;

    LiveSocket(Backend b) {
        this.b = b;
    }

    void start() throws IOException {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        try (ServerSocket free = new ServerSocket(0)) {
            config.setPort(free.getLocalPort());
        }
        server = new SocketIOServer(config);
        server.addEventListener("BROADCASTER.START", Map.class, (client, data, ack) -> start(client, data));
        server.addEventListener("BROADCASTER.STOP", Map.class, (client, data, ack) -> stop(client));
        server.addEventListener("VIEWER.JOIN", Map.class, (client, data, ack) -> join(client, data));
        server.addEventListener("VIEWER.COMMENT", Map.class, (client, data, ack) -> comment(client, data));
        server.addEventListener("VIEWER.EMOTION", Map.class, (client, data, ack) -> emotion(client, data));
        server.addEventListener("VIEWER.LEAVE", Map.class, (client, data, ack) -> leave(client));
        server.addDisconnectListener(this::leave);
        server.start();
        url = "http://127.0.0.1:" + config.getPort();
    }

    /** The socket_url the backend hands out. */
    public String url() {
        return url;
    }

    /**
     * The socket_payload ({"token"}) for this user on this event: the broadcaster's, which starts
     * and stops it, or a viewer's (user null: a guest, who only listens).
     */
    public JsonObject payload(Backend.Event e, Backend.User u, boolean broadcaster) {
        String token = UUID.randomUUID().toString();
        seats.put(token, new Seat(e.id, u == null ? null : u.id, broadcaster));
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        return o;
    }

    /** Tells everyone on the event that it has ended. */
    void ended(Backend.Event e) {
        server.getRoomOperations(e.id).sendEvent("EVENT.ENDED", event(e));
    }

    private Seat seat(SocketIOClient client, Map<?, ?> data, boolean broadcaster) {
        Seat s = seats.get(String.valueOf(data.get("token")));
        if (s == null || s.broadcaster != broadcaster || !b.events.containsKey(s.eventId)) {
            say("refused a " + (broadcaster ? "broadcaster" : "viewer") + " with token " + data.get("token"));
            return null;
        }
        client.set("seat", s);
        client.joinRoom(s.eventId);
        return s;
    }

    private void start(SocketIOClient client, Map<?, ?> data) {
        synchronized (b) {
            Seat s = seat(client, data, true);
            if (s == null) return;
            Backend.Event e = b.events.get(s.eventId);
            say("broadcaster of event " + e.id + " started");
            server.getRoomOperations(e.id).sendEvent("EVENT.STARTED", event(e));
        }
    }

    private void stop(SocketIOClient client) {
        synchronized (b) {
            Seat s = client.get("seat");
            if (s == null || !s.broadcaster || !b.events.containsKey(s.eventId)) return;
            say("broadcaster of event " + s.eventId + " stopped");
            ended(b.events.get(s.eventId));
        }
    }

    private void join(SocketIOClient client, Map<?, ?> data) {
        synchronized (b) {
            Seat s = seat(client, data, false);
            if (s == null || s.userId == null) return;
            Backend.Event e = b.events.get(s.eventId);
            e.viewers.add(s.userId);
            boolean isNew = everJoined.computeIfAbsent(e.id, k -> new LinkedHashSet<>()).add(s.userId);
            say("viewer " + b.users.get(s.userId).username + " joined event " + e.id);
            server.getRoomOperations(e.id).sendEvent("VIEWER.JOINED", viewers(e, s, isNew));
        }
    }

    private void leave(SocketIOClient client) {
        synchronized (b) {
            Seat s = client.get("seat");
            client.del("seat");
            if (s == null || s.broadcaster || s.userId == null || !b.events.containsKey(s.eventId)) return;
            Backend.Event e = b.events.get(s.eventId);
            client.leaveRoom(e.id);
            e.viewers.remove(s.userId);
            say("viewer " + b.users.get(s.userId).username + " left event " + e.id);
            server.getRoomOperations(e.id).sendEvent("VIEWER.LEFT", viewers(e, s, false));
        }
    }

    private void comment(SocketIOClient client, Map<?, ?> data) {
        synchronized (b) {
            Seat s = client.get("seat");
            if (s == null || s.userId == null || !b.events.containsKey(s.eventId)) return;
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("id", UUID.randomUUID().toString());
            o.put("event", id(s.eventId));
            o.put("message", data.get("message"));
            o.put("request_id", data.get("request_id"));
            o.put("date", data.containsKey("date") ? data.get("date") : System.currentTimeMillis());
            o.put("sender", user(s.userId));
            say("comment on event " + s.eventId + " by " + b.users.get(s.userId).username + ": " + data.get("message"));
            server.getRoomOperations(s.eventId).sendEvent("VIEWER.COMMENTED", o);
        }
    }

    private void emotion(SocketIOClient client, Map<?, ?> data) {
        synchronized (b) {
            Seat s = client.get("seat");
            if (s == null || s.userId == null || !b.events.containsKey(s.eventId)) return;
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("event", id(s.eventId));
            o.put("code", data.get("code"));
            o.put("sender", user(s.userId));
            server.getRoomOperations(s.eventId).sendEvent("VIEWER.EXPRESS", o);
        }
    }

    private void say(String line) {
        b.log.add("SOCKET " + line);
        System.out.println("[backend] socket: " + line);
    }

    private Map<String, Object> event(Backend.Event e) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("event", map(b.event(e, null)));
        return o;
    }

    private Map<String, Object> viewers(Backend.Event e, Seat s, boolean isNew) {
        Map<String, Object> event = id(e.id);
        event.put("current_viewers_count", String.valueOf(e.viewers.size()));
        event.put("total_viewers_count", String.valueOf(everJoined.getOrDefault(e.id, e.viewers).size()));
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("event", event);
        o.put("user", user(s.userId));
        o.put("is_new", isNew);
        return o;
    }

    private static Map<String, Object> id(String eventId) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", eventId);
        return o;
    }

    private Map<String, Object> user(String userId) {
        return map(b.user(b.users.get(userId), null));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(JsonObject o) {
        return new Gson().fromJson(o, Map.class);
    }
}
