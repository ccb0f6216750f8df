/*
 * Streams microphone audio alone over RTMP through an injected RtmpOnlyAudio recorder, showing a
 * loading view while a connection is up. init inflates the layout, injects the recorder and
 * registers this view as the recorder's connection listener. startStream works as a toggle
 * together with stopStream. Each RTMP callback updates the loading view, logs, and forwards the
 * event to the optional listener set through setConnectCheckerRtmp.
 */
package com.drararel.stream.view.widget.stream;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;

import com.github.faucamp.simplertmp.packets.RtmpPacket;
import com.drararel.stream.R;
import com.drararel.stream.inject.DaggerStreamInjector;
import com.drararel.stream.inject.StreamModule;
import com.drararel.stream.log.DebugLog;
import com.drararel.stream.view.widget.base.BaseStreamView;
import com.pedro.encoder.input.video.Resolution;
import com.pedro.rtplibrary.rtmp.RtmpOnlyAudio;
import com.pedro.rtplibrary.view.OpenGlView;

public class Audio extends BaseStreamView {

    /**
     * Audio passes this field, not the inherited bitrateAudio, to prepareAudio, so setBitrateAudio
     * leaves Audio's bitrate at 163,840.
     */
    private int audioBitrate = 32 * 5 * 1024;
    private View loadingView;

    /**
     * Package-private so AudioMembersInjector can assign it; it stays null until the injection in
     * init runs.
     */
    RtmpOnlyAudio recorder;

    public Audio(@NonNull Context context) {
        this(context, null);
    }

    public Audio(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Audio(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The base constructor has already called init once, so this second call inflates the
        // layout and runs injection again, assigning recorder a second time.
        init(context, attrs);
    }

    @Override
    public void prepareStream() {
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.audio, this);

        // Injection must come before recorder.setConnectChecker(this), because recorder stays null
        // until the injector sets it.
        DaggerStreamInjector
                .builder()
                .setModule(StreamModule.builder()
                        .setContext(context)
                        .build())
                .build()
                .inject(this);

        loadingView = findViewById(R.id.audioLoading);

        OpenGlView openGlView = (OpenGlView) findViewById(R.id.openGlView);
        // The surface callbacks below have empty bodies, so this registration does not affect
        // streaming.
        openGlView.getHolder().addCallback(this);

        recorder.setConnectChecker(this);
    }

    @Override
    public void startStream(AppCompatActivity activity) {
        // prepareAudio is tried only when idle. If it fails, or a stream is already running,
        // control falls to stopStream, which stops a running stream and otherwise does nothing;
        // repeated calls therefore start and stop the stream in turn.
        if (!recorder.isStreaming() && prepareAudio()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            // The target is rtmpUrl and streamKey joined by a slash, and a null key is formatted
            // as the text null.
            recorder.startStream(String.format("%s/%s", rtmpUrl, streamKey));
            loadingView.setVisibility(VISIBLE);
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
        return true;
    }

    @Override
    public Resolution getSupportedResolution(int width, int height) {
        return null;
    }

    @Override
    public void stopStream(AppCompatActivity activity) {
        if (recorder.isStreaming()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            recorder.stopStream();
            loadingView.setVisibility(GONE);
        }
    }

    @Override
    public boolean isStreaming() {
        return recorder.isStreaming();
    }

    @Override
    public void stopPreview() {
    }

    @Override
    public Resolution getNearestResolution(int width, int height) {
        return null;
    }

    private boolean prepareAudio() {
        // The recorder is prepared with audioBitrate and a sample rate of 44100.
        return recorder.prepareAudio(audioBitrate, 44100, true, false, false);
    }


    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }


    @Override
    public void onAuthErrorRtmp() {
        // The loading view hides on auth error, connection failure and disconnect, and shows on
        // auth or connection success, so it follows the live connection state.
        loadingView.setVisibility(GONE);
        DebugLog.log(tag, "");
        if (connectChecker != null) {
            connectChecker.onAuthErrorRtmp();
        }
    }

    @Override
    public void onAuthSuccessRtmp() {
        loadingView.setVisibility(VISIBLE);
        DebugLog.log(tag, "");
        if (connectChecker != null) {
            connectChecker.onAuthSuccessRtmp();
        }
    }

    @Override
    public void onConnectionFailedRtmp(String reason) {
        DebugLog.log(tag, "reason: " + reason);
        loadingView.setVisibility(GONE);
        // Exceptions thrown by the listener are caught and dropped, and the recorder is not
        // stopped here.
        try {
            if (connectChecker != null) {
                connectChecker.onConnectionFailedRtmp(reason);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onConnectionSuccessRtmp() {
        loadingView.setVisibility(VISIBLE);
        DebugLog.log(tag, "onConnectionSuccessRtmp");
        if (connectChecker != null) {
            connectChecker.onConnectionSuccessRtmp();
        }
    }

    @Override
    public void onDisconnectRtmp() {
        loadingView.setVisibility(GONE);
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
    public void setConnectCheckerRtmp(net.ossrs.rtmp.ConnectCheckerRtmp connectCheckerRtmp) {
        this.connectChecker = connectCheckerRtmp;
    }
}
