// Stand-in for the backend's broadcast calls and its RTMP ingest (the real ones can't be had): it
// creates a broadcaster's event (POST pro/events, and the old flow's POST events), hands out the
// stream settings with an RTMP URL on a port of its own (GET pro/settings), changes the event's
// status (LIVE, END, CANCEL), title, description, public mode, tags and (old flow) cover, and lists
// the interests. The RTMP port accepts the publisher's connection and reads and logs its bytes; it
// speaks no RTMP. The live socket it hands out is LiveSocket's.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class Broadcast {
    /** What route() answers for a call that is not one of its own. */
    public static final Object NOT_MINE = new Object();

    private final Backend b;
    public final LiveSocket live;
    /** user id -> the stream key that user publishes with */
    private final Map<String, String> streamKeys = new HashMap<>();
    /** event id -> the cover its broadcaster uploaded (served at files/cover/ID.png) */
    final Map<String, byte[]> covers = new HashMap<>();
    /** bytes the RTMP port has read, over all connections */
    public final AtomicLong rtmpBytes = new AtomicLong();
    private String rtmpUrl;

    Broadcast(Backend b) {
        this.b = b;
        live = new LiveSocket(b);
    }

    void start() throws IOException {
        ServerSocket ingest = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        rtmpUrl = "rtmp://127.0.0.1:" + ingest.getLocalPort() + "/pro";
        daemon("rtmp", () -> {
            while (true) {
                try {
                    Socket s = ingest.accept();
                    daemon("rtmp-publisher", () -> read(s));
                } catch (IOException e) {
                    return;
                }
            }
        });
        live.start();
    }

    private static void daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    /** One publisher's connection: reads until it closes, logging its first bytes and its total. */
    private void read(Socket s) {
        String who = "RTMP " + s.getRemoteSocketAddress();
        say(who + " connected");
        long total = 0;
        byte[] buf = new byte[8192];
        try (InputStream in = s.getInputStream()) {
            for (int n; (n = in.read(buf)) > 0; ) {
                if (total == 0) say(who + " first bytes: " + n);
                total += n;
                rtmpBytes.addAndGet(n);
            }
        } catch (IOException ignored) {
            // the publisher went away
        }
        say(who + " closed after " + total + " bytes");
    }

    private void say(String line) {
        b.log.add(line);
        System.out.println("[backend] " + line);
    }

    Object route(Backend.Call c) {
        if (c.is("POST", "pro/events|events")) return create(c);
        if (c.is("GET", "pro/settings")) return settings(c);
        if (c.is("PATCH", "pro/events/\\$(\\w+)/status") || c.is("PUT", "events/\\$(\\w+)/status")) {
            return status(c, own(c, c.g(1)), c.p("action"));
        }
        if (c.is("POST", "events/\\$(\\w+)/covers")) {
            Backend.Event e = own(c, c.g(1));
            if (c.file == null || c.file.length == 0) throw new Backend.Reply(422, "No image was sent");
            covers.put(e.id, c.file);
            return b.event(e, c.me);
        }
        if (c.is("GET", "pro/events/\\$(\\w+)")) return settings(own(c, c.g(1)));
        if (c.is("PATCH", "pro/events/\\$(\\w+)")) {
            Backend.Event e = own(c, c.g(1));
            if (c.p("title") != null) e.title = c.p("title");
            if (c.p("desc") != null) e.desc = c.p("desc");
            if (c.p("public_mode") != null) e.publicMode = Boolean.parseBoolean(c.p("public_mode"));
            return settings(e);
        }
        if (c.is("GET", "pro/events/\\$(\\w+)/tags")) return tags(own(c, c.g(1)));
        if (c.is("POST", "pro/events/\\$(\\w+)/tags")) {
            Backend.Event e = own(c, c.g(1));
            if (c.json == null || !c.json.has("tags")) throw new Backend.Reply(422, "No tags were sent");
            e.tags.clear();
            for (JsonElement t : c.json.getAsJsonArray("tags")) e.tags.add(t.getAsString());
            return tags(e);
        }
        if (c.is("GET", "interests")) {
            JsonArray a = new JsonArray();
            for (Backend.Tag t : b.tags) a.add(title(t.name));
            return a;
        }
        return NOT_MINE;
    }

    private Backend.Event own(Backend.Call c, String id) {
        Backend.Event e = b.event(id);
        if (!e.userId.equals(b.self(c).id)) throw new Backend.Reply(403, "Only the broadcaster can change this event");
        return e;
    }

    /** A new event of the caller's, waiting to go live, with the socket it will talk on. */
    private JsonObject create(Backend.Call c) {
        Backend.Event e = b.addEvent(b.self(c), "", null);
        e.status = "STATUS.PREPARING";
        e.startDate = System.currentTimeMillis() / 1000;
        e.endDate = 0;
        JsonObject payload = live.payload(e, c.me, true);
        JsonObject event = b.event(e, c.me);
        event.addProperty("socket_url", live.url());
        event.add("socket_payload", payload);
        event.addProperty("stream_url", rtmpUrl + "/" + streamKey(c.me));
        event.addProperty("video_source", "CAMERA");
        if (c.path.equals("events")) return event;
        JsonObject o = new JsonObject();
        o.addProperty("stream_name", streamKey(c.me));
        o.addProperty("socket_url", live.url());
        o.add("socket_payload", payload);
        o.add("event", event);
        return o;
    }

    private String streamKey(Backend.User u) {
        return streamKeys.computeIfAbsent(u.id, id -> "live_" + id + "_" + UUID.randomUUID().toString().substring(0, 8));
    }

    private JsonObject settings(Backend.Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("stream_key", streamKey(b.self(c)));
        o.addProperty("suggested_rtmp", rtmpUrl);
        JsonArray list = new JsonArray();
        list.add(rtmpUrl);
        o.add("rtmp_list", list);
        o.addProperty("video_bitrate", 800);
        o.addProperty("audio_bitrate", 128);
        o.addProperty("iframe_interval", 2);
        o.addProperty("fps", 25);
        o.addProperty("width", 1280);
        o.addProperty("height", 720);
        return o;
    }

    private Object status(Backend.Call c, Backend.Event e, String action) {
        if ("LIVE".equals(action)) {
            e.status = "STATUS.LIVE";
            if (c.p("type") != null) e.type = c.p("type");
        } else if ("END".equals(action) || "CANCEL".equals(action)) {
            e.status = "END".equals(action) ? "STATUS.ENDED" : "STATUS.CANCEL";
            e.endDate = System.currentTimeMillis() / 1000;
            live.ended(e);
        } else {
            throw new Backend.Reply(422, "Unknown action");
        }
        say("EVENT " + e.id + " " + action + (c.p("type") == null ? "" : " " + c.p("type"))
                + (c.p("video_source") == null ? "" : " " + c.p("video_source")));
        return b.event(e, c.me);
    }

    private static JsonObject settings(Backend.Event e) {
        JsonObject o = new JsonObject();
        o.addProperty("title", e.title);
        o.addProperty("desc", e.desc);
        o.addProperty("public_mode", e.publicMode);
        return o;
    }

    private static JsonArray tags(Backend.Event e) {
        JsonArray a = new JsonArray();
        for (String t : e.tags) a.add(title(t));
        return a;
    }

    private static JsonObject title(String t) {
        JsonObject o = new JsonObject();
        o.addProperty("title", t);
        return o;
    }
}
