// Stand-in for the player's backend calls and the media server behind an event's player_url (the
// real ones can't be had). It answers POST events/{id}/viewers/current and GET events/{id}/status
// with the event's details, and makes the media itself: a live event plays an HLS master playlist
// of QUALITIES, each a playlist of fragmented-MP4 segments of 16-bit PCM (a sine tone) beside an
// H.264 video track of that size (grey intra frames, one byte a macroblock), that grows with the
// clock and closes (#EXT-X-ENDLIST) once the event has ended; a replay is a WAV file of the same
// tone. PCM needs no decoder; H.264 needs the device's (Robolectric's stand-in, registered by the
// test app). The viewer's socket_url and socket_payload are LiveSocket's.
package backend;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

final class Player {
    static final int RATE = 16000, SEGMENT_SECONDS = 2, WINDOW = 5, FRAMES_PER_SAMPLE = 1000;
    static final int REPLAY_SECONDS = 6;
    /** The live stream's video sizes (width, height); its video plays FPS intra frames a second. */
    static final int[][] QUALITIES = {{256, 144}, {640, 360}, {1280, 720}};
    static final int FPS = 5;
    /** H.264 Baseline profile (0x42, constraint sets 0 and 1), level 3.1. */
    static final String CODECS = "avc1.42c01f";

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
        // the master playlist is live.m3u8; a quality's playlist and files name its height: ?h=360
        String h = c.p("h");
        if (c.is("GET", "media/(\\w+)/live\\.m3u8")) return new Media("application/vnd.apple.mpegurl",
                h == null ? master() : playlist(b.event(c.g(1)), h));
        if (c.is("GET", "media/(\\w+)/init\\.mp4")) return new Media("video/mp4", init(quality(h)));
        if (c.is("GET", "media/(\\w+)/(\\d+)\\.m4s")) return new Media("video/mp4", segment(Long.parseLong(c.g(2)), quality(h)));
        if (c.is("GET", "media/(\\w+)/replay\\.wav")) return new Media("audio/wav", wav());
        throw new Backend.Reply(404, "No such file");
    }

    static int[] quality(String h) {
        for (int[] q : QUALITIES) if (String.valueOf(q[1]).equals(h)) return q;
        throw new Backend.Reply(404, "No such quality");
    }

    /** One variant a quality; its bandwidth is the tone's plus its frames' (a byte a macroblock). */
    static byte[] master() {
        StringBuilder s = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:7\n#EXT-X-INDEPENDENT-SEGMENTS\n");
        for (int[] q : QUALITIES) {
            s.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(8 * (RATE * 2 + FPS * (q[0] / 16) * ((q[1] + 15) / 16)))
                    .append(",RESOLUTION=").append(q[0]).append('x').append(q[1]).append(",CODECS=\"").append(CODECS)
                    .append("\"\nlive.m3u8?h=").append(q[1]).append('\n');
        }
        return s.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The last WINDOW segments made (segment n starts n segments after 1970); closed once the event has ended. */
    static byte[] playlist(Backend.Event e, String h) {
        long made = System.currentTimeMillis() / 1000 / SEGMENT_SECONDS;
        long first = made - WINDOW;
        StringBuilder s = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:7\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS
                + "\n#EXT-X-MEDIA-SEQUENCE:" + first + "\n#EXT-X-MAP:URI=\"init.mp4?h=" + h + "\"\n");
        for (long n = first; n < made; n++) s.append("#EXTINF:").append(SEGMENT_SECONDS).append(".0,\n").append(n).append(".m4s?h=" + h + "\n");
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

    /** The initialisation segment: track 1 of 'sowt' (little-endian 16-bit PCM) samples, track 2 of H.264 frames of size q. */
    static byte[] init(int[] q) {
        byte[] ftyp = box("ftyp", "iso6".getBytes(StandardCharsets.US_ASCII), ints(0), "iso6mp41".getBytes(StandardCharsets.US_ASCII));
        byte[] mvhd = box("mvhd", ints(0, 0, 0, 1000, 0, 0x10000, 0x01000000, 0, 0), ints(MATRIX), ints(0, 0, 0, 0, 0, 0, 3));
        byte[] tkhd = box("tkhd", ints(3, 0, 0, 1, 0, 0, 0, 0, 0, 0x01000000), ints(MATRIX), ints(0, 0));
        byte[] mdhd = box("mdhd", ints(0, 0, 0, RATE, 0, 0x55c40000));
        byte[] hdlr = box("hdlr", ints(0, 0), "soun".getBytes(StandardCharsets.US_ASCII), ints(0, 0, 0), new byte[1]);
        byte[] sowt = box("sowt", ints(0, 1, 0, 0), ints(0x00010010, 0, RATE << 16));
        byte[] minf = box("minf", box("smhd", ints(0, 0)), box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))), stbl(sowt));
        // the video track: a VisualSampleEntry 'avc1' whose avcC holds the size's SPS and the PPS
        byte[] vtkhd = box("tkhd", ints(3, 0, 0, 2, 0, 0, 0, 0, 0, 0), ints(MATRIX), ints(q[0] << 16, q[1] << 16));
        byte[] vmdhd = box("mdhd", ints(0, 0, 0, 1000, 0, 0x55c40000));
        byte[] vhdlr = box("hdlr", ints(0, 0), "vide".getBytes(StandardCharsets.US_ASCII), ints(0, 0, 0), new byte[1]);
        byte[] sps = nal(0x67, sps(q)), pps = nal(0x68, pps());
        byte[] avcC = ByteBuffer.allocate(11 + sps.length + pps.length).put(new byte[]{1, 0x42, (byte) 0xc0, 31, (byte) 0xff, (byte) 0xe1})
                .putShort((short) sps.length).put(sps).put((byte) 1).putShort((short) pps.length).put(pps).array();
        byte[] visual = ByteBuffer.allocate(38).putShort((short) 1).put(new byte[32]).putShort((short) 0x18).putShort((short) -1).array();
        byte[] avc1 = box("avc1", ints(0, 1, 0, 0, 0, 0), ints(q[0] << 16 | q[1], 0x480000, 0x480000, 0), visual, box("avcC", avcC));
        byte[] vminf = box("minf", box("vmhd", ints(1, 0, 0)), box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))), stbl(avc1));
        byte[] moov = box("moov", mvhd, box("trak", tkhd, box("mdia", mdhd, hdlr, minf)), box("trak", vtkhd, box("mdia", vmdhd, vhdlr, vminf)),
                box("mvex", box("trex", ints(0, 1, 1, 0, 0, 0)), box("trex", ints(0, 2, 1, 0, 0, 0))));
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(ftyp, 0, ftyp.length);
        o.write(moov, 0, moov.length);
        return o.toByteArray();
    }

    static byte[] stbl(byte[] entry) {
        return box("stbl", box("stsd", ints(0, 1), entry), box("stts", ints(0, 0)), box("stsc", ints(0, 0)),
                box("stsz", ints(0, 0, 0)), box("stco", ints(0, 0)));
    }

    /** Media segment n: SEGMENT_SECONDS of the tone, as samples of FRAMES_PER_SAMPLE frames, and of FPS frames a second of size q. */
    static byte[] segment(long n, int[] q) {
        int frames = RATE * SEGMENT_SECONDS, samples = frames / FRAMES_PER_SAMPLE;
        long start = n * frames;
        byte[] pcm = tone(start, frames);
        ByteArrayOutputStream video = new ByteArrayOutputStream();
        int[] sizes = new int[FPS * SEGMENT_SECONDS];
        for (int i = 0; i < sizes.length; i++) {
            byte[] frame = nal(0x65, idr(q, i % 2));
            byte[] sample = ByteBuffer.allocate(4 + frame.length).putInt(frame.length).put(frame).array();
            sizes[i] = sample.length;
            video.write(sample, 0, sample.length);
        }
        // tfhd: default-base-is-moof, default sample duration (and size); trun: data offset (and each frame's size)
        byte[] tfhd = box("tfhd", ints(0x020018, 1, FRAMES_PER_SAMPLE, FRAMES_PER_SAMPLE * 2));
        byte[] tfdt = box("tfdt", ints(0x01000000, (int) (start >>> 32), (int) start));
        long vstart = n * SEGMENT_SECONDS * 1000;
        byte[] vtfhd = box("tfhd", ints(0x020008, 2, 1000 / FPS));
        byte[] vtfdt = box("tfdt", ints(0x01000000, (int) (vstart >>> 32), (int) vstart));
        int moofSize = 8 + 16 + 8 + tfhd.length + tfdt.length + 20 + 8 + vtfhd.length + vtfdt.length + 20 + 4 * sizes.length;
        byte[] trun = box("trun", ints(1, samples, moofSize + 8));
        byte[] vtrun = box("trun", ints(0x201, sizes.length, moofSize + 8 + pcm.length), ints(sizes));
        byte[] moof = box("moof", box("mfhd", ints(0, (int) n)), box("traf", tfhd, tfdt, trun), box("traf", vtfhd, vtfdt, vtrun));
        byte[] mdat = box("mdat", pcm, video.toByteArray());
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(moof, 0, moof.length);
        o.write(mdat, 0, mdat.length);
        return o.toByteArray();
    }

    // H.264 (ITU-T H.264 7.3): bits written most significant first, Exp-Golomb codes, NAL units.
    static final class Bits {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int acc, count;

        Bits u(int bits, int value) {
            for (int i = bits - 1; i >= 0; i--) {
                acc = acc << 1 | (value >>> i & 1);
                if (++count == 8) {
                    out.write(acc);
                    acc = count = 0;
                }
            }
            return this;
        }

        Bits ue(int value) {
            int bits = 32 - Integer.numberOfLeadingZeros(value + 1);
            return u(bits - 1, 0).u(bits, value + 1);
        }

        /** The RBSP's stop bit and alignment. */
        byte[] rbsp() {
            u(1, 1);
            while (count != 0) u(1, 0);
            return out.toByteArray();
        }
    }

    /** Baseline, level 3.1, frames of q's size in 16x16 macroblocks, cropped to q's height; pictures are counted (POC type 2). */
    static byte[] sps(int[] q) {
        int rows = (q[1] + 15) / 16;
        Bits b = new Bits().u(8, 0x42).u(8, 0xc0).u(8, 31).ue(0).ue(0).ue(2).ue(1).u(1, 0).ue(q[0] / 16 - 1).ue(rows - 1).u(1, 1).u(1, 1);
        if (rows * 16 == q[1]) b.u(1, 0);
        else b.u(1, 1).ue(0).ue(0).ue(0).ue((rows * 16 - q[1]) / 2);
        return b.u(1, 0).rbsp();
    }

    /** CAVLC, one slice group, QP 26, no deblocking control. */
    static byte[] pps() {
        return new Bits().ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0).ue(0).ue(0).ue(0).u(1, 0).u(1, 0).u(1, 0).rbsp();
    }

    /** An IDR picture of one I slice whose macroblocks are all I_16x16, DC-predicted, with no residual: mid-grey. */
    static byte[] idr(int[] q, int id) {
        Bits b = new Bits().ue(0).ue(7).ue(0).u(4, 0).ue(id).u(1, 0).u(1, 0).ue(0);
        // mb_type I_16x16_2_0_0, intra_chroma_pred_mode DC, mb_qp_delta 0, an empty Intra16x16DCLevel (coeff_token "1")
        for (int mb = q[0] / 16 * ((q[1] + 15) / 16); mb > 0; mb--) b.ue(3).ue(0).ue(0).u(1, 1);
        return b.rbsp();
    }

    /** A NAL unit: its header byte, then the RBSP with emulation prevention (a 3 after two zeros before a byte of 3 or less). */
    static byte[] nal(int header, byte[] rbsp) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(header);
        int zeros = 0;
        for (byte x : rbsp) {
            if (zeros == 2 && (x & 0xff) <= 3) {
                o.write(3);
                zeros = 0;
            }
            o.write(x);
            zeros = x == 0 ? zeros + 1 : 0;
        }
        return o.toByteArray();
    }
}
