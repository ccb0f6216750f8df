/*
 * Declares the operations a player service offers its callers. These cover playback control (play,
 * pause, resume, release), seeking, audio-only and video-only modes, and quality selection through
 * an ExoPlayer DefaultTrackSelector and a TrackSelectionView dialog. They also cover event-detail
 * and service-status lookups keyed by a content id. Callers register a
 * LahzenegarPlayerStateListener, a LahzenegarMetric and an EventDetailListener to be told of
 * results. The interface holds no state, so call order and threading are set by whichever class
 * implements it.
 */
package com.drararel.player.service;

import android.app.AlertDialog;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.util.Pair;
import android.widget.ImageView;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.drararel.player.network.event.EventDetailResponse;

public interface LahzenegarPlayerService {
    void playPlayer();

    void pausePlayer();

    void resumePlayer();

    void releasePlayer();

    void checkBufferSize();

    void seekToEnd();

    void seekToFirst(boolean isDrm);

    String getVideoQuality();

    /**
     * The two initializePlayer overloads bind a PlayerView to either a content id or a direct Uri.
     */
    void initializePlayer(PlayerView player, String contentId);

    void initializePlayer(PlayerView player, Uri uri);

    void setEventListener(LahzenegarPlayerStateListener playerStateListener);

    void setMetricListener(LahzenegarMetric lahzenegarMetric);

    boolean isVideoBehind();

    void audioOnly();

    void videoOnly();

    void checkStatus();

    Pair<AlertDialog, TrackSelectionView> getQualityDialog(AppCompatActivity appCompatActivity);

    DefaultTrackSelector getTrackSelector();

    void setBlurBackgroundView(ImageView blurBackgroundView);

    void setToken(String token);

    boolean isDvrEnabled();

    void getEventDetail(String contentId);

    void eventDetail(EventDetailResponse response);

    void setEventDetailListener(EventDetailListener listener);

    void getServiceStatus(String contentId);

    void statusReceived(EventDetailResponse response);

    boolean isAudioAvailable();

    boolean isItPortrait();

    void cancelCheckerTask(Runnable runnable);

    void cancelAllServices();
}
