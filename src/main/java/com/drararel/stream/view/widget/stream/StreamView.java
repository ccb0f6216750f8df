/*
 * Hosts one of three stream views and forwards streaming calls to the current one. The streams map
 * caches one view per CaptureSource, and stream is the one currently attached. The settings given
 * to this view are only held in fields until requestScreenCapture copies them into the current
 * stream, so they must be set before that call. Stopping and isStreaming look at every cached
 * view, not only the shown one.
 */
package com.drararel.stream.view.widget.stream;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.drararel.stream.view.widget.base.BaseStreamView;
import com.pedro.encoder.input.video.Resolution;

import net.ossrs.rtmp.ConnectCheckerRtmp;

import java.util.EnumMap;
import java.util.Map;

/**
 * Shows the Audio, Camera or Screen view chosen by setStreamType and passes the calls on to it.
 * Each view is created once and kept, so switching back reuses it. The settings are handed to the
 * chosen view when requestScreenCapture starts the stream.
 */
public class StreamView extends FrameLayout {

    /**
     * Each value maps to one view class in setStreamType: Camera, Screen or Audio.
     */
    public enum CaptureSource {
        CAMERA,
        SCREEN,
        AUDIO
    }

    /**
     * A view is built on first selection and kept while another source is shown, so it may still
     * be streaming after a switch.
     */
    private final Map<CaptureSource, BaseStreamView> streams = new EnumMap<>(CaptureSource.class);
    private CaptureSource streamType;
    private BaseStreamView stream;

    private String rtmpUrl;
    private String streamKey;
    private ConnectCheckerRtmp connectChecker;
    private long audioBitrate;
    private long videoBitrate;
    private int iframeInterval;
    private int fps;
    private int width;
    private int height;

    public StreamView(@NonNull Context context) {
        super(context);
    }

    public void setStreamType(CaptureSource streamType) {
        // Choosing the current source again does nothing, so the view is not removed and re-added.
        if (streamType == this.streamType) {
            return;
        }
        this.streamType = streamType;
        if (stream != null) {
            // The old view is only detached; it stays in streams for reuse.
            removeView(stream);
        }
        stream = streams.get(streamType);
        if (stream == null) {
            switch (streamType) {
                case CAMERA:
                    stream = new Camera(getContext());
                    break;
                case SCREEN:
                    stream = new Screen(getContext());
                    break;
                case AUDIO:
                    stream = new Audio(getContext());
                    break;
            }
            streams.put(streamType, stream);
        }
        // The chosen view fills this layout.
        addView(stream, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Starts the stream, after asking for screen capture first when the source is SCREEN. The
     * activity passes that answer to setScreenCaptureResult.
     */
    public void requestScreenCapture(AppCompatActivity activity, int requestCode) {
        // The fields are read only at this moment; values set later apply at the next call.
        stream.setRtmpUrl(rtmpUrl);
        stream.setStreamKey(streamKey);
        stream.setConnectCheckerRtmp(connectChecker);
        stream.setBitrateAudio(audioBitrate);
        stream.setBitrateVideo(videoBitrate);
        stream.setFrameInterval(iframeInterval);
        stream.setFps(fps);
        stream.setWidth(width);
        stream.setHeight(height);
        // SCREEN only asks for capture consent here and hands the answer on through
        // setScreenCaptureResult; the other sources start right away.
        if (streamType == CaptureSource.SCREEN) {
            stream.requestCapture(activity, requestCode);
        } else {
            stream.startStream(activity);
        }
    }

    public void setScreenCaptureResult(AppCompatActivity activity, int resultCode, Intent data) {
        // The answer goes to whichever view is current when it arrives.
        stream.handleCaptureResult(activity, resultCode, data);
    }

    public void stopStream(AppCompatActivity activity) {
        // Hidden views that still stream are stopped first; the current one is stopped last,
        // whether or not it streams.
        for (BaseStreamView view : streams.values()) {
            if (view != stream && view.isStreaming()) {
                view.stopStream(activity);
            }
        }
        if (stream != null) {
            stream.stopStream(activity);
        }
    }

    public void stopPreview() {
        if (stream != null) {
            stream.stopPreview();
        }
    }

    /**
     * True when any cached view streams, hidden ones included.
     */
    public boolean isStreaming() {
        for (BaseStreamView view : streams.values()) {
            if (view.isStreaming()) {
                return true;
            }
        }
        return false;
    }

    public boolean isCameraAvailable() {
        // Asks the device for any camera, whatever source is chosen.
        return getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public boolean isResolutionSupported(int width, int height) {
        // Asks the current view, so the answer depends on the chosen source.
        return stream.isResolutionSupported(width, height);
    }

    public Resolution getNearestResolution(int width, int height) {
        return stream.getNearestResolution(width, height);
    }

    public void switchCamera() {
        // Only the camera view can switch; for other sources the call is ignored.
        if (stream instanceof Camera) {
            ((Camera) stream).switchCamera();
        }
    }

    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    public void setRtmpStreamKey(String streamKey) {
        this.streamKey = streamKey;
    }

    public void setConnectionCheckerRtmp(ConnectCheckerRtmp connectChecker) {
        this.connectChecker = connectChecker;
    }

    public void setAudioBitrate(long audioBitrate) {
        this.audioBitrate = audioBitrate;
    }

    public void setVideoBitrate(long videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public void setIframeInterval(int iframeInterval) {
        this.iframeInterval = iframeInterval;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
