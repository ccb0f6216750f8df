// Part of the stand-in for the pedroSG94 rtplibrary fork: what its RTMP publishers (RtmpCamera1,
// RtmpDisplay, RtmpOnlyAudio) share. The microphone and the encoders are a device and are not stood
// in: prepare keeps the bitrates, and startStream publishes through the stand-in SrsFlvMuxer, which
// connects to the RTMP URL and writes placeholder packets at the prepared bitrate.
package com.pedro.rtplibrary.rtmp;

import net.ossrs.rtmp.ConnectCheckerRtmp;
import net.ossrs.rtmp.SrsFlvMuxer;

abstract class RtmpBase {
    final SrsFlvMuxer srsFlvMuxer;
    int videoBitrate;
    private int audioBitrate;
    private boolean streaming;

    RtmpBase(ConnectCheckerRtmp connectChecker) {
        srsFlvMuxer = new SrsFlvMuxer(connectChecker);
    }

    public boolean prepareAudio(int bitrate, int sampleRate, boolean isStereo, boolean echoCanceler,
                                boolean noiseSuppressor) {
        audioBitrate = bitrate;
        return true;
    }

    /** Publishes to the URL at the prepared video and audio bitrates. */
    void publish(String url) {
        streaming = true;
        srsFlvMuxer.start(url, videoBitrate + audioBitrate);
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
