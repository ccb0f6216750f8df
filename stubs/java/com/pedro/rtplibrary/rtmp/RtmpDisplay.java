// Stand-in for the pedroSG94 rtplibrary fork's RtmpDisplay (not served by any registry). The screen
// capture consent is asked through the real MediaProjectionManager; capture and encoders are a
// device and are not stood in. startStream publishes through the stand-in SrsFlvMuxer, which
// connects to the RTMP URL and writes placeholder packets at the prepared bitrate.
package com.pedro.rtplibrary.rtmp;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;

import net.ossrs.rtmp.ConnectCheckerRtmp;
import net.ossrs.rtmp.SrsFlvMuxer;

public class RtmpDisplay {
    private final Context context;
    private final SrsFlvMuxer srsFlvMuxer;
    private boolean streaming;
    private int videoBitrate;
    private int audioBitrate;

    public RtmpDisplay(Context context, boolean useOpengl, ConnectCheckerRtmp connectChecker) {
        this.context = context;
        srsFlvMuxer = new SrsFlvMuxer(connectChecker);
    }

    public Intent sendIntent() {
        MediaProjectionManager mediaProjectionManager =
                (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        return mediaProjectionManager.createScreenCaptureIntent();
    }

    public boolean prepareVideo(int width, int height, int fps, int bitrate, int rotation, int dpi) {
        videoBitrate = bitrate;
        return true;
    }

    public boolean prepareAudio(int bitrate, int sampleRate, boolean isStereo, boolean echoCanceler,
                                boolean noiseSuppressor) {
        audioBitrate = bitrate;
        return true;
    }

    public void startStream(String url, int resultCode, Intent data) {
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
