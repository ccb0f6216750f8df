// Stand-in for the ossrs RTMP publisher (SrsFlvMuxer) of the pedroSG94 rtplibrary fork (not served
// by any registry). There is no encoder and no RTMP handshake: start(url) opens a TCP connection to
// the host and port of rtmp://host[:port]/app[/stream] (port 1935 when none is given) on a
// background thread, then writes a placeholder packet every 100 ms, sized to the given bitrate,
// until stop(). The ConnectCheckerRtmp hears of each step on the main looper, since its callers
// touch views.
package net.ossrs.rtmp;

import android.os.Handler;
import android.os.Looper;

import com.github.faucamp.simplertmp.packets.RtmpHeader;
import com.github.faucamp.simplertmp.packets.RtmpPacket;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SrsFlvMuxer {
    private static final Pattern RTMP_URL = Pattern.compile("^rtmp://([^/:]+)(?::(\\d+))?/([^/]+)(?:/(.*))?$");
    private static final int DEFAULT_PORT = 1935;
    private static final int CONNECT_TIMEOUT_MS = 5000;
    private static final int PACKET_INTERVAL_MS = 100;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ConnectCheckerRtmp connectCheckerRtmp;
    private Session session;

    public SrsFlvMuxer(ConnectCheckerRtmp connectCheckerRtmp) {
        this.connectCheckerRtmp = connectCheckerRtmp;
    }

    public void setConnectChecker(ConnectCheckerRtmp connectCheckerRtmp) {
        this.connectCheckerRtmp = connectCheckerRtmp;
    }

    /**
     * @param bitrate bits per second the encoders were prepared with; decides the bytes written.
     */
    public synchronized void start(String url, int bitrate) {
        stopSession();
        session = new Session(url, Math.max(1, bitrate / 8 * PACKET_INTERVAL_MS / 1000));
        new Thread(session, "SrsFlvMuxer").start();
    }

    /**
     * Closes the connection. onDisconnectRtmp follows, as in the library.
     */
    public synchronized void stop() {
        if (stopSession()) {
            mainHandler.post(() -> connectCheckerRtmp.onDisconnectRtmp());
        }
    }

    private boolean stopSession() {
        if (session == null) return false;
        session.close();
        session = null;
        return true;
    }

    private final class Session implements Runnable {
        private final String url;
        private final int packetSize;
        private volatile boolean stopped;
        private Socket socket;

        Session(String url, int packetSize) {
            this.url = url;
            this.packetSize = packetSize;
        }

        synchronized void close() {
            stopped = true;
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }

        private void report(Runnable callback) {
            mainHandler.post(() -> {
                if (!stopped) callback.run();
            });
        }

        @Override
        public void run() {
            Matcher matcher = RTMP_URL.matcher(url == null ? "" : url);
            if (!matcher.matches()) {
                report(() -> connectCheckerRtmp.onConnectionFailedRtmp(
                        "Endpoint malformed, should be: rtmp://ip:port/appname/streamname"));
                return;
            }
            String host = matcher.group(1);
            int port = matcher.group(2) == null ? DEFAULT_PORT : Integer.parseInt(matcher.group(2));
            Socket socket = new Socket();
            synchronized (this) {
                if (stopped) return;
                this.socket = socket;
            }
            try {
                socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            } catch (IOException e) {
                report(() -> connectCheckerRtmp.onConnectionFailedRtmp("Connect error, " + e.getMessage()));
                return;
            }
            report(() -> connectCheckerRtmp.onConnectionSuccessRtmp());
            byte[] body = new byte[packetSize];
            try {
                OutputStream outputStream = socket.getOutputStream();
                while (!stopped) {
                    outputStream.write(body);
                    outputStream.flush();
                    RtmpPacket packet = new RtmpPacket(new RtmpHeader(body.length));
                    report(() -> connectCheckerRtmp.onRtmpPacketSent(packet));
                    Thread.sleep(PACKET_INTERVAL_MS);
                }
            } catch (IOException e) {
                report(() -> connectCheckerRtmp.onConnectionFailedRtmp("Error send packet, " + e.getMessage()));
            } catch (InterruptedException ignored) {
            }
        }
    }
}
