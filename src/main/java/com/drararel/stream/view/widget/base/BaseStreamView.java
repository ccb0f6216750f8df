/*
 * Holds the stream settings shared by the Audio, Camera and Screen views: RTMP address and key,
 * bitrates, frame size, fps, frame interval and rotation, plus an optional listener for connection
 * events. Subclasses build their recorder in init and read these fields when they prepare a
 * stream. A setter therefore affects only the next preparation.
 */
package com.drararel.stream.view.widget.base;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;

public abstract class BaseStreamView extends FrameLayout
        implements SurfaceHolder.Callback, StreamInterface, net.ossrs.rtmp.ConnectCheckerRtmp {
    protected Context context;
    protected net.ossrs.rtmp.ConnectCheckerRtmp connectChecker;
    protected String tag = getClass().getSimpleName();

    protected String rtmpUrl = "rtmp://rtmp.media.example:443/pro";
    protected String streamKey;

    protected Uri rtmpUri = Uri.parse(rtmpUrl);
    /**
     * 2560 * 1000 gives 2,560,000 for video, and 32 * 5 * 1024 gives 163,840 for audio; subclasses
     * cast both to int when preparing.
     */
    protected long bitrateVideo = 2560 * 1000;
    protected long bitrateAudio = 32 * 5 * 1024;
    protected int fps = 30;
    protected int width = 1280;
    protected int height = 720;
    protected int frameInterval = 2;
    /**
     * Defaults to 90. Camera and Screen overwrite it with 90 in portrait and 0 otherwise before
     * preparing video.
     */
    protected int rotation = 90;

    public BaseStreamView(@NonNull Context context) {
        this(context, null);
    }

    public BaseStreamView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseStreamView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // init is abstract and runs inside this constructor, before a subclass's own field
        // initializers. Any subclass field that has an initializer is reset after init returns, so
        // values that init must keep belong in fields without one.
        init(context, attrs);
    }

    public abstract void init(Context context, AttributeSet attrs);

    @Override
    public void setBitrateAudio(long bitrateAudio) {
        this.bitrateAudio = bitrateAudio;
    }

    @Override
    public void setBitrateVideo(long bitrateVideo) {
        this.bitrateVideo = bitrateVideo;
    }

    @Override
    public void setConnectCheckerRtmp(net.ossrs.rtmp.ConnectCheckerRtmp connectChecker) {
        this.connectChecker = connectChecker;
    }

    @Override
    public void setFps(int fps) {
        this.fps = fps;
    }

    @Override
    public void setFrameInterval(int frameInterval) {
        this.frameInterval = frameInterval;
    }

    @Override
    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    @Override
    public void setStreamKey(String streamKey) {
        this.streamKey = streamKey;
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
    }

}
