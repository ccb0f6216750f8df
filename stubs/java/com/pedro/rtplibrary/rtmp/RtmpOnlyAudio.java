// Stand-in for the pedroSG94 rtplibrary fork's RtmpOnlyAudio (not served by any registry; the fork
// has a no-argument constructor and sets the checker afterwards). The microphone and the encoder
// are a device and are not stood in. startStream publishes through the stand-in SrsFlvMuxer, which
// connects to the RTMP URL and writes placeholder packets at the prepared bitrate.
package com.pedro.rtplibrary.rtmp;

import net.ossrs.rtmp.ConnectCheckerRtmp;
import net.ossrs.rtmp.SrsFlvMuxer;

public class RtmpOnlyAudio {
    private final SrsFlvMuxer srsFlvMuxer = new SrsFlvMuxer(null);
    private boolean streaming;
    private int audioBitrate;

    public void setConnectChecker(ConnectCheckerRtmp connectChecker) {
        srsFlvMuxer.setConnectChecker(connectChecker);
    }

    public boolean prepareAudio(int bitrate, int sampleRate, boolean isStereo, boolean echoCanceler,
                                boolean noiseSuppressor) {
        audioBitrate = bitrate;
        return true;
    }

    public void startStream(String url) {
        streaming = true;
        srsFlvMuxer.start(url, audioBitrate);
    }

    public void stopStream() {
        if (streaming) {
            streaming = false;
            srsFlvMuxer.stop();
        }
    }

    public boolean isStreaming() {
        return streaming;
    }
}
