// Stand-in for the pedroSG94 rtplibrary fork's RtmpCamera1 (not served by any registry). The camera
// is a device and is not stood in: preview only keeps its state, and every resolution counts as
// supported. Publishing is RtmpBase's.
package com.pedro.rtplibrary.rtmp;

import android.view.SurfaceView;

import com.pedro.encoder.input.video.Resolution;

import net.ossrs.rtmp.ConnectCheckerRtmp;

public class RtmpCamera1 extends RtmpBase {
    private boolean onPreview;
    private boolean frontCamera;

    public RtmpCamera1(SurfaceView surfaceView, ConnectCheckerRtmp connectChecker) {
        super(connectChecker);
    }

    public boolean prepareVideo(int width, int height, int fps, int bitrate, boolean hardwareRotation,
                                int iFrameInterval, int rotation) {
        videoBitrate = bitrate;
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
        publish(url);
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
