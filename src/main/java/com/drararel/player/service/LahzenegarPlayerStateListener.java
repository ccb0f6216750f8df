/*
 * Callback with two notifications, one carrying a LahzenegarPlayerState and one a
 * LahzenegarPlayerType, LIVE or VOD. Both enums are nested here, so callers reach them through
 * this interface.
 */
package com.drararel.player.service;

public interface LahzenegarPlayerStateListener {
    void onPlayerState(LahzenegarPlayerState status);

    void onPlayerType(LahzenegarPlayerType status);

    enum LahzenegarPlayerState {
        STATE_BUFFERING,
        STATE_READY,
        STATE_ENDED,
        STATE_PAUSED,
        STATE_IDLE,
        STATE_VOD_PREPARING,
        STATE_VOD_READY,
        STATE_NOT_FOUND,
        STATUS_ON_DVR,
        STATUS_VIDEO_PAUSED,
        STATUS_ON_LIVE,
        STATE_ERROR,
        STATUS_DVR_ENABLED,
        STATE_NOT_ALLOWED_REPLAY
    }

    enum LahzenegarPlayerType {
        LIVE,
        VOD
    }
}
