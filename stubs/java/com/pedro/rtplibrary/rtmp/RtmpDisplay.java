// Stand-in for the pedroSG94 rtplibrary fork's RtmpDisplay (not served by any registry). The screen
// capture consent is asked through the real MediaProjectionManager; capture is a device and is not
// stood in. Publishing is RtmpBase's.
package com.pedro.rtplibrary.rtmp;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;

import net.ossrs.rtmp.ConnectCheckerRtmp;

public class RtmpDisplay extends RtmpBase {
    private final Context context;

    public RtmpDisplay(Context context, boolean useOpengl, ConnectCheckerRtmp connectChecker) {
        super(connectChecker);
        this.context = context;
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

    public void startStream(String url, int resultCode, Intent data) {
        publish(url);
    }
}
