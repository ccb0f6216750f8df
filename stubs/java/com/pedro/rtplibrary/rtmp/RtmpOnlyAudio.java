// Stand-in for the pedroSG94 rtplibrary fork's RtmpOnlyAudio (not served by any registry; the fork
// has a no-argument constructor and sets the checker afterwards). Publishing is RtmpBase's.
package com.pedro.rtplibrary.rtmp;

import net.ossrs.rtmp.ConnectCheckerRtmp;

public class RtmpOnlyAudio extends RtmpBase {
    public RtmpOnlyAudio() {
        super(null);
    }

    public void setConnectChecker(ConnectCheckerRtmp connectChecker) {
        srsFlvMuxer.setConnectChecker(connectChecker);
    }

    public void startStream(String url) {
        publish(url);
    }
}
