/*
 * Process-wide singleton holding one playback position, created eagerly when the class loads and
 * changed only through setPosition.
 */
package com.drararel.lahzenegar.player;

public class PlaybackPosition {
    private long position;
    private static PlaybackPosition instance = new PlaybackPosition();

    private PlaybackPosition() {

    }

    public static PlaybackPosition getInstance() {
        return instance;
    }


    public void setPosition(long position) {
        this.position = position;
    }

}
