// Stand-in for the pedroSG94 rtplibrary fork's RtmpCamera1 (not served by any registry). The camera
// and the encoders are a device and are not stood in: preview and prepare only keep their state,
// and every resolution counts as supported. startStream publishes through the stand-in
// SrsFlvMuxer, which connects to the RTMP URL and writes placeholder packets at the prepared
// bitrate.
package com.pedro.rtplibrary.rtmp;

import android.view.SurfaceView;

import com.pedro.encoder.input.video.Resolution;

import net.ossrs.rtmp.ConnectCheckerRtmp;
import net.ossrs.rtmp.SrsFlvMuxer;

public class RtmpCamera1 {
    private final SrsFlvMuxer srsFlvMuxer;
    private boolean streaming;
    private boolean onPreview;
    private boolean frontCamera;
    private int videoBitrate;
    private int audioBitrate;

    public RtmpCamera1(SurfaceView surfaceView, ConnectCheckerRtmp connectChecker) {
        srsFlvMuxer = new SrsFlvMuxer(connectChecker);
    }

    public boolean prepareVideo(int width, int height, int fps, int bitrate, boolean hardwareRotation,
                                int iFrameInterval, int rotation) {
        videoBitrate = bitrate;
        return true;
    }

    public boolean prepareAudio(int bitrate, int sampleRate, boolean isStereo, boolean echoCanceler,
                                boolean noiseSuppressor) {
        audioBitrate = bitrate;
        return true;
    }

    public boolean isResolutionSupported(int width, int height) {
        return width > 0 && height > 0;
    }

    public Resolution getSupportedResolution(int width, int height) {
        return new Resolution(width, height);
    }

    public void startPreview() {
        onPreview = true;
    }

    public void startPreview(int width, int height) {
        onPreview = true;
    }

    public void stopPreview() {
        onPreview = false;
    }

    public boolean isOnPreview() {
        return onPreview;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void startStream(String url) {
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

    /**
     * Recording to a file is not stood in, so there is never a recording to stop.
     */
    public boolean isRecording() {
        return false;
    }

    public void stopRecord() {
    }
}
