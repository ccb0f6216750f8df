/*
 * Streams camera video and microphone audio over RTMP through an RtmpCamera1 recorder that draws
 * its preview on the layout's SurfaceView. init builds the recorder with this view as its
 * connection listener. The surface callbacks then start the preview when the surface changes, and
 * stop recording, the stream and the preview when it is destroyed. startStream prepares video and
 * then audio from the inherited settings, and toggles with stopStream. RTMP callbacks are logged
 * and forwarded to the optional listener.
 */
package com.drararel.stream.view.widget.stream;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.github.faucamp.simplertmp.packets.RtmpPacket;
import com.drararel.stream.R;
import com.drararel.stream.log.DebugLog;
import com.drararel.stream.view.widget.base.BaseStreamView;
import com.pedro.encoder.input.video.Resolution;
import com.pedro.rtplibrary.rtmp.RtmpCamera1;

public class Camera extends BaseStreamView {
    private SurfaceView surfaceView;

    /**
     * Created in init, which the base constructor calls, so it is set before any other method
     * runs; it has no initializer that could reset it afterwards.
     */
    private RtmpCamera1 recorder;

    public Camera(@NonNull Context context) {
        this(context, null);
    }

    public Camera(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Camera(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void prepareStream() {
        // Called without a size, unlike surfaceChanged, which passes the configured width and
        // height.
        recorder.startPreview();
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.camera, this);

        surfaceView = findViewById(R.id.surfaceView);
        surfaceView.getHolder().addCallback(this);

        recorder = new RtmpCamera1(surfaceView, this);
    }

    @Override
    public void startStream(AppCompatActivity activity) {
        // Evaluation short-circuits, so audio is prepared only after video preparation succeeds. A
        // failure, or a stream that is already running, leads to stopStream, so repeated calls
        // toggle the stream.
        if (!recorder.isStreaming() && prepareVideo() && prepareAudio()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            recorder.startStream(String.format("%s/%s", rtmpUrl, streamKey));
        } else {
            stopStream(activity);
        }
    }

    @Override
    public void requestCapture(AppCompatActivity activity, int requestCode) {

    }

    @Override
    public void handleCaptureResult(AppCompatActivity activity, int requestCode,
                                    Intent resultData) {

    }

    @Override
    public boolean isResolutionSupported(int width, int height) {
        return recorder.isResolutionSupported(width, height);
    }

    @Override
    public Resolution getSupportedResolution(int width, int height) {
        return recorder.getSupportedResolution(width, height);
    }

    @Override
    public void stopStream(AppCompatActivity activity) {
        // Stopping also unlocks the orientation that startStream locked; when nothing is
        // streaming, the call does nothing.
        if (recorder.isStreaming()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            recorder.stopStream();
        }
    }

    @Override
    public boolean isStreaming() {
        return recorder.isStreaming();
    }

    @Override
    public void stopPreview() {
        // recorder.stopPreview() runs when either recorder.isOnPreview() or an active stream holds.
        if (recorder.isOnPreview() || recorder.isStreaming()) {
            recorder.stopPreview();
        }
    }

    public void release() {

    }

    public boolean isPreviewing() {
        return recorder.isOnPreview();
    }

    public void switchCamera() {
        recorder.switchCamera();
    }

    @Override
    public Resolution getNearestResolution(int width, int height) {
        // Returns the same value as getSupportedResolution, since both delegate to the recorder's
        // getSupportedResolution.
        return recorder.getSupportedResolution(width, height);
    }

    private boolean prepareVideo() {
        // Rotation follows the current configuration on each call: portrait gives 90 and any other
        // orientation gives 0. The result is kept in the inherited field.
        rotation = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                ? 90
                : 0;
        // With the defaults this prepares 1280x720 at 30 fps with a bitrate of 2,560,000, frame
        // interval 2 and, in portrait, rotation 90.
        return recorder.prepareVideo(
                width,
                height,
                fps,
                (int) bitrateVideo,
                false,
                frameInterval,
                rotation);
    }

    private boolean prepareAudio() {
        return recorder.prepareAudio((int) bitrateAudio, 44100, true, false, false);
    }

    @Override
    public void onAuthErrorRtmp() {
        DebugLog.log(tag, "");
        if (connectChecker != null) {
            connectChecker.onAuthErrorRtmp();
        }
    }

    @Override
    public void onAuthSuccessRtmp() {
        DebugLog.log(tag, "");
        if (connectChecker != null) {
            connectChecker.onAuthSuccessRtmp();
        }
    }

    @Override
    public void onConnectionFailedRtmp(String reason) {
        DebugLog.log(tag, "reason: " + reason);
        try {
            // On failure the stream is stopped before the listener is told. An exception from
            // either step is caught and dropped.
            if (recorder.isStreaming()) {
                recorder.stopStream();
            }
            if (connectChecker != null) {
                connectChecker.onConnectionFailedRtmp(reason);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onConnectionSuccessRtmp() {
        DebugLog.log(tag, "onConnectionSuccessRtmp");
        if (connectChecker != null) {
            connectChecker.onConnectionSuccessRtmp();
        }
    }

    @Override
    public void onDisconnectRtmp() {
        DebugLog.log(tag, "");
        if (connectChecker != null) {
            connectChecker.onDisconnectRtmp();
        }
    }

    @Override
    public void onRtmpPacketSent(RtmpPacket packet) {
        if (connectChecker != null) {
            connectChecker.onRtmpPacketSent(packet);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Uses the configured this.width and this.height, not the surface size passed in, because
        // the parameters of the same names shadow the fields.
        recorder.startPreview(this.width, this.height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Order: recorder.stopRecord() if recorder.isRecording(), then the stream stops if running,
        // then recorder.stopPreview() runs unconditionally.
        if (recorder.isRecording()) {
            recorder.stopRecord();
        }
        if (recorder.isStreaming()) {
            recorder.stopStream();
        }
        recorder.stopPreview();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

}
