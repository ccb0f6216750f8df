// Stand-in for simplertmp's RtmpPacket as bundled in the pedroSG94 rtplibrary fork (not served by
// any registry): a packet written to the RTMP socket, described by its header.
package com.github.faucamp.simplertmp.packets;

public class RtmpPacket {
    private final RtmpHeader header;

    public RtmpPacket(RtmpHeader header) {
        this.header = header;
    }

    public RtmpHeader getHeader() {
        return header;
    }

    @Override
    public String toString() {
        return "RtmpPacket{length=" + header.getPacketLength() + "}";
    }
}
