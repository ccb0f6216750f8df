// Stand-in for the ossrs RTMP publisher of the pedroSG94 rtplibrary fork (not served by any
// registry): the connection callbacks, plus the fork's onRtmpPacketSent.
package net.ossrs.rtmp;

import com.github.faucamp.simplertmp.packets.RtmpPacket;

public interface ConnectCheckerRtmp {

    void onConnectionSuccessRtmp();

    void onConnectionFailedRtmp(String reason);

    void onDisconnectRtmp();

    void onAuthErrorRtmp();

    void onAuthSuccessRtmp();

    void onRtmpPacketSent(RtmpPacket packet);
}
