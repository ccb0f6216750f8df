// Stand-in for simplertmp's RtmpHeader as bundled in the pedroSG94 rtplibrary fork (not served by
// any registry): only the packet length of a sent packet.
package com.github.faucamp.simplertmp.packets;

public class RtmpHeader {
    private final int packetLength;

    public RtmpHeader(int packetLength) {
        this.packetLength = packetLength;
    }

    public int getPacketLength() {
        return packetLength;
    }
}
