/*
 * Streams the device screen and microphone over RTMP through RtmpDisplay, showing a notification
 * while the stream runs. Starting takes two steps: requestCapture launches the recorder's capture
 * intent for a result, and the activity must pass that result to handleCaptureResult, which
 * prepares audio and video and starts the stream. startStream itself does nothing. Because the
 * recorder is static, a running stream and its connection listener outlive any single view. RTMP
 * callbacks are logged under tag2 and forwarded to the optional listener.
 */
package com.drararel.stream.view.widget.stream;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.github.faucamp.simplertmp.packets.RtmpPacket;
import com.drararel.stream.R;
import com.drararel.stream.inject.DaggerStreamInjector;
import com.drararel.stream.inject.StreamModule;
import com.drararel.stream.log.DebugLog;
import com.drararel.stream.view.widget.base.BaseStreamView;
import com.pedro.encoder.input.video.Resolution;
import com.pedro.rtplibrary.rtmp.RtmpDisplay;

public class Screen extends BaseStreamView {

    /**
     * This field is set only after the base constructor and init have returned, and the RTMP
     * callbacks below log with it.
     */
    private String tag2 = getClass().getSimpleName();

    /**
     * Filled by ScreenMembersInjector during init. It has no initializer, so the injected value
     * survives the base constructor. While it is null, showing and hiding the notification are
     * skipped.
     */
    @android.support.annotation.RequiresApi(api = android.os.Build.VERSION_CODES.LOLLIPOP)
    NotificationManager notificationManager;

    /**
     * Static, so every Screen instance shares one recorder. It is rebuilt with the latest
     * instance's context and connection listener whenever it is not streaming.
     */
    private static RtmpDisplay recorder;

    public Screen(@NonNull Context context) {
        this(context, null);
    }

    public Screen(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Screen(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @android.support.annotation.RequiresApi(api = android.os.Build.VERSION_CODES.LOLLIPOP)
    private static RtmpDisplay createRecorder(Context context, net.ossrs.rtmp.ConnectCheckerRtmp connectChecker) {
        // A call constructs a new recorder unless one is streaming. While streaming, the call
        // ignores its arguments and returns the existing one.
        if (recorder == null || !recorder.isStreaming()) {
            recorder = new RtmpDisplay(context, true, connectChecker);
        }
        return recorder;
    }

    @android.support.annotation.RequiresApi(api = android.os.Build.VERSION_CODES.LOLLIPOP)
    private void showNotification() {
        Notification.Builder notificationBuilder = new Notification.Builder(context)
                .setSmallIcon(R.drawable.notification_anim)
                .setContentTitle("Streaming")
                .setContentText("Display mode camera")
                .setTicker("Stream in progress");
        notificationBuilder.setAutoCancel(true);
        if (notificationManager != null) {
            // hideNotification cancels with the same id, 12345, and a new notify with that id
            // replaces the old one, so at most one such notification shows. Auto-cancel lets a tap
            // dismiss it.
            notificationManager.notify(12345, notificationBuilder.build());
        }
    }

    @android.support.annotation.RequiresApi(api = android.os.Build.VERSION_CODES.LOLLIPOP)
    private void hideNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(12345);
        }
    }

    @Override
    public void prepareStream() {
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void init(Context context, AttributeSet attrs) {
        DaggerStreamInjector
                .builder()
                .setModule(StreamModule.builder()
                        .setContext(context)
                        .build())
                .build()
                .inject(this);

        // If a stream is running, this view receives the running recorder, and that recorder's
        // RTMP callbacks still reach the view that created it, not this one.
        recorder = createRecorder(context, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void startStream(AppCompatActivity activity) {
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void requestCapture(AppCompatActivity activity, int requestCode) {
        // When idle, rotation is fixed here from the current orientation (90 in portrait,
        // otherwise 0) for later use by prepareVideo. The orientation is then locked before the
        // capture prompt appears. When a stream is running, this call stops it instead.
        if (!recorder.isStreaming()) {
            rotation = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                    ? 90
                    : 0;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            // The activity must route the result, with the same requestCode, back to
            // handleCaptureResult.
            activity.startActivityForResult(recorder.sendIntent(), requestCode);
        } else {
            stopStream(activity);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void handleCaptureResult(AppCompatActivity activity, int requestCode,
                                    Intent resultData) {
        // Audio is prepared first, and video only if audio succeeded. A failure, or a stream that
        // is already running, sends control to stopStream, which does nothing when no stream is
        // running.
        if (!recorder.isStreaming() && prepareAudio() && prepareVideo()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            showNotification();
            // The requestCode and resultData from the capture step go to the recorder together
            // with the slash-joined URL and stream key.
            recorder.startStream(String.format("%s/%s", rtmpUrl, streamKey), requestCode, resultData);
        } else {
            stopStream(activity);
        }
    }

    @Override
    public boolean isResolutionSupported(int width, int height) {
        // Any size is accepted and getSupportedResolution returns null, so Screen performs no
        // resolution checks.
        return true;
    }

    @Override
    public Resolution getSupportedResolution(int width, int height) {
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void stopStream(AppCompatActivity activity) {
        // Stopping unlocks the orientation and cancels the notification before the recorder stops.
        if (recorder.isStreaming()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            hideNotification();
            recorder.stopStream();
            recorder.stopStream();
        }
    }

    @Override
    public boolean isStreaming() {
        return recorder.isStreaming();
    }

    @Override
    public void stopPreview() {
    }

    public boolean prepareVideo() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Uses the rotation left by requestCapture (90 if requestCapture has not run) and the
        // screen density in dpi. With the defaults this is 1280x720 at 30 fps with a bitrate of
        // 2,560,000.
        return  recorder.prepareVideo(width, height, fps, (int) bitrateVideo, rotation, metrics.densityDpi);
    }

    public boolean prepareAudio() {
        return recorder.prepareAudio((int) bitrateAudio, 44100, true, false, false);
    }

    @Override
    public Resolution getNearestResolution(int width, int height) {
        return null;
    }

    @Override
    public void onAuthErrorRtmp() {
        DebugLog.log(tag2, "");
        if (connectChecker != null) {
            connectChecker.onAuthErrorRtmp();
        }
    }

    @Override
    public void onAuthSuccessRtmp() {
        DebugLog.log(tag2, "");
        if (connectChecker != null) {
            connectChecker.onAuthSuccessRtmp();
        }
    }

    @Override
    public void onConnectionFailedRtmp(String reason) {
        DebugLog.log(tag2, "reason: " + reason);
        // The notification is cleared first, so it is removed even if stopping or the listener
        // throws; those exceptions are caught and dropped.
        hideNotification();
        try {
            if (recorder.isStreaming()) {
                recorder.stopStream();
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
        DebugLog.log(tag2, "onConnectionSuccessRtmp");
        if (connectChecker != null) {
            connectChecker.onConnectionSuccessRtmp();
        }
    }

    @Override
    public void onDisconnectRtmp() {
        DebugLog.log(tag2, "");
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
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void setConnectCheckerRtmp(net.ossrs.rtmp.ConnectCheckerRtmp connectCheckerRtmp) {
        this.connectChecker = connectCheckerRtmp;
    }
}
