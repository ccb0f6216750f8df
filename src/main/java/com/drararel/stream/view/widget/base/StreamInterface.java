/*
 * Declares what each stream view provides: setters for the stream settings, preparing, starting
 * and stopping an RTMP stream, preview control, resolution queries, and a two-step capture
 * hand-off (requestCapture, then handleCaptureResult with the activity result).
 */
package com.drararel.stream.view.widget.base;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.pedro.encoder.input.video.Resolution;

public interface StreamInterface {
    void prepareStream();

    void startStream(AppCompatActivity activity);

    void requestCapture(AppCompatActivity activity, int requestCode);

    void handleCaptureResult(AppCompatActivity activity, int requestCode, Intent resultData);

    boolean isResolutionSupported(int width, int height);

    /**
     * Audio and Screen return null here, so callers must handle a null result.
     */
    Resolution getSupportedResolution(int width, int height);

    void stopStream(AppCompatActivity activity);

    boolean isStreaming();

    void stopPreview();

    Resolution getNearestResolution(int width, int height);

    void setBitrateAudio(long bitrateAudio);

    void setBitrateVideo(long bitrateVideo);

    void setConnectCheckerRtmp(net.ossrs.rtmp.ConnectCheckerRtmp connectChecker);

    void setFps(int fps);

    void setFrameInterval(int frameInterval);

    void setHeight(int height);

    void setRtmpUrl(String rtmpUrl);

    void setStreamKey(String streamKey);

    void setWidth(int width);
}
