// Stand-in for the player's backend calls and the media server behind an event's player_url (the
// real ones can't be had). It answers POST events/{id}/viewers/current and GET events/{id}/status
// with the event's details, and makes the media itself: a live event plays an HLS playlist of
// fragmented-MP4 segments of 16-bit PCM (a sine tone) that grows with the clock and closes
// (#EXT-X-ENDLIST) once the event has ended; a replay is a WAV file of the same tone. PCM needs
// no decoder, so any device's audio track, Robolectric's too, plays it. The viewer's socket_url and
// socket_payload are LiveSocket's.
package backend;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

final class Player {
    static final int RATE = 16000, SEGMENT_SECONDS = 2, WINDOW = 5, FRAMES_PER_SAMPLE = 1000;
    static final int REPLAY_SECONDS = 6;

    /** A file sent as it is, not in the JSON envelope. */
    static final class Media {
        final String type;
        final byte[] bytes;

        Media(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private Player() {
    }

    static Object route(Backend b, Backend.Call c) {
        if (c.is("POST", "events/(\\w+)/viewers/current")) {
            Backend.Event e = b.event(c.g(1));
            JsonObject o = detail(b, e, c.me);
            o.addProperty("socket_url", b.broadcast.live.url());
            o.add("socket_payload", b.broadcast.live.payload(e, c.me, false));
            return o;
        }
        if (c.is("GET", "events/(\\w+)/status")) return detail(b, b.event(c.g(1)), c.me);
        throw new Backend.Reply(404, "Not found: " + c.method + " " + c.path);
    }

    /** The event as the player reads it: its fields plus where to play it. */
    static JsonObject detail(Backend b, Backend.Event e, Backend.User me) {
        JsonObject o = b.event(e, me);
        // the stream's address is known before it starts; an ended one is played from its recording
        boolean ended = e.status.equals("STATUS.ENDED");
        String media = b.url() + "media/" + e.id + "/" + (ended ? "replay.wav" : "live.m3u8");
        o.addProperty("player_url", media);
        o.addProperty("player_audio_url", media);
        o.addProperty("vod_status", ended ? "STATUS.READY" : "STATUS.UNSET");
        return o;
    }

    static Media media(Backend b, Backend.Call c) {
        if (c.is("GET", "media/(\\w+)/live\\.m3u8")) return new Media("application/vnd.apple.mpegurl", playlist(b.event(c.g(1))));
        if (c.is("GET", "media/(\\w+)/init\\.mp4")) return new Media("audio/mp4", init());
        if (c.is("GET", "media/(\\w+)/(\\d+)\\.m4s")) return new Media("audio/mp4", segment(Long.parseLong(c.g(2))));
        if (c.is("GET", "media/(\\w+)/replay\\.wav")) return new Media("audio/wav", wav());
        throw new Backend.Reply(404, "No such file");
    }

    /** The last WINDOW segments made (segment n starts n segments after 1970); closed once the event has ended. */
    static byte[] playlist(Backend.Event e) {
        long made = System.currentTimeMillis() / 1000 / SEGMENT_SECONDS;
        long first = made - WINDOW;
        StringBuilder s = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:7\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS
                + "\n#EXT-X-MEDIA-SEQUENCE:" + first + "\n#EXT-X-MAP:URI=\"init.mp4\"\n");
        for (long n = first; n < made; n++) s.append("#EXTINF:").append(SEGMENT_SECONDS).append(".0,\n").append(n).append(".m4s\n");
        if (!e.status.equals("STATUS.LIVE")) s.append("#EXT-X-ENDLIST\n");
        return s.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** 16-bit mono PCM of a 440 Hz tone, from frame `from` on, little-endian. */
    static byte[] tone(long from, int frames) {
        ByteBuffer pcm = ByteBuffer.allocate(frames * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (long i = from; i < from + frames; i++) pcm.putShort((short) (6000 * Math.sin(2 * Math.PI * (440 * i % RATE) / RATE)));
        return pcm.array();
    }

    static byte[] wav() {
        byte[] pcm = tone(0, RATE * REPLAY_SECONDS);
        ByteBuffer w = ByteBuffer.allocate(44 + pcm.length).order(ByteOrder.LITTLE_ENDIAN);
        w.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + pcm.length).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        w.putInt(16).putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16);
        w.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(pcm.length).put(pcm);
        return w.array();
    }

    // ISO base media file format boxes: a 4-byte size, a 4-byte type, then the contents.
    static byte[] box(String type, byte[]... contents) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        for (byte[] part : contents) o.write(part, 0, part.length);
        return ByteBuffer.allocate(8 + o.size()).putInt(8 + o.size()).put(type.getBytes(StandardCharsets.US_ASCII))
                .put(o.toByteArray()).array();
    }

    static byte[] ints(int... values) {
        ByteBuffer b = ByteBuffer.allocate(values.length * 4);
        for (int v : values) b.putInt(v);
        return b.array();
    }

    static final int[] MATRIX = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};

    /** The initialisation segment: one sound track of 'sowt' (little-endian 16-bit PCM) samples. */
    static byte[] init() {
        byte[] ftyp = box("ftyp", "iso6".getBytes(StandardCharsets.US_ASCII), ints(0), "iso6mp41".getBytes(StandardCharsets.US_ASCII));
        byte[] mvhd = box("mvhd", ints(0, 0, 0, 1000, 0, 0x10000, 0x01000000, 0, 0), ints(MATRIX), ints(0, 0, 0, 0, 0, 0, 2));
        byte[] tkhd = box("tkhd", ints(3, 0, 0, 1, 0, 0, 0, 0, 0, 0x01000000), ints(MATRIX), ints(0, 0));
        byte[] mdhd = box("mdhd", ints(0, 0, 0, RATE, 0, 0x55c40000));
        byte[] hdlr = box("hdlr", ints(0, 0), "soun".getBytes(StandardCharsets.US_ASCII), ints(0, 0, 0), new byte[1]);
        byte[] sowt = box("sowt", ints(0, 1, 0, 0), ints(0x00010010, 0, RATE << 16));
        byte[] stbl = box("stbl", box("stsd", ints(0, 1), sowt), box("stts", ints(0, 0)), box("stsc", ints(0, 0)),
                box("stsz", ints(0, 0, 0)), box("stco", ints(0, 0)));
        byte[] minf = box("minf", box("smhd", ints(0, 0)), box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))), stbl);
        byte[] moov = box("moov", mvhd, box("trak", tkhd, box("mdia", mdhd, hdlr, minf)),
                box("mvex", box("trex", ints(0, 1, 1, 0, 0, 0))));
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(ftyp, 0, ftyp.length);
        o.write(moov, 0, moov.length);
        return o.toByteArray();
    }

    /** Media segment n: SEGMENT_SECONDS of the tone, as samples of FRAMES_PER_SAMPLE frames. */
    static byte[] segment(long n) {
        int frames = RATE * SEGMENT_SECONDS, samples = frames / FRAMES_PER_SAMPLE;
        long start = n * frames;
        byte[] pcm = tone(start, frames);
        // tfhd: default-base-is-moof, default sample duration and size; trun: data offset only
        byte[] tfhd = box("tfhd", ints(0x020018, 1, FRAMES_PER_SAMPLE, FRAMES_PER_SAMPLE * 2));
        byte[] tfdt = box("tfdt", ints(0x01000000, (int) (start >>> 32), (int) start));
        int moofSize = 8 + 16 + 8 + tfhd.length + tfdt.length + 20;
        byte[] trun = box("trun", ints(1, samples, moofSize + 8));
        byte[] moof = box("moof", box("mfhd", ints(0, (int) n)), box("traf", tfhd, tfdt, trun));
        byte[] mdat = box("mdat", pcm);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(moof, 0, moof.length);
        o.write(mdat, 0, mdat.length);
        return o.toByteArray();
    }
}
