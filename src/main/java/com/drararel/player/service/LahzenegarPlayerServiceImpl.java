/*
 * Plays one event's stream in ExoPlayer and keeps the UI and metrics listeners told what state it
 * is in. initializePlayer(PlayerView, String) fetches the event detail over Retrofit, and
 * eventDetail picks a video or audio URL, then either prepares the player or starts polling the
 * server until the event is live or its replay is ready. Player callbacks start and cancel four
 * self-rescheduling runnables on one Handler: status polling, a buffer-stall watch, a one-second
 * played-time timer and a DVR/live checker. These loops compute the buffering and watch-time
 * metrics, and every state goes to the listener through sendEvent. The isServiceRunning flag lets
 * only one detail or status request run at a time, and releasePlayer sets isReleased, after which
 * nothing is rescheduled or prepared.
 */
package com.drararel.player.service;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.RequestManager;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TrackNameProvider;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.drararel.player.factory.mediasource.MediaSourceFactory;
import com.drararel.player.model.Metric;
import com.drararel.player.network.base.BaseResponseModel;
import com.drararel.player.network.event.EventDetailResponse;
import com.drararel.player.network.event.GetEventDetailService;
import com.drararel.player.network.event.GetEventStatusService;
import com.drararel.player.service.LahzenegarPlayerStateListener.LahzenegarPlayerState;
import com.drararel.player.service.LahzenegarPlayerStateListener.LahzenegarPlayerType;
import com.drararel.player.util.LogUtils;
import com.drararel.player.util.StringUtils;
import com.drararel.player.util.Utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LahzenegarPlayerServiceImpl implements AudioManager.OnAudioFocusChangeListener, Player.EventListener, LahzenegarPlayerService {
    private final String TAG = getClass().getSimpleName();
    private SimpleExoPlayer simpleExoPlayer;
    private DefaultTrackSelector trackSelector;
    private TrackNameProvider trackNameProvider;
    private Uri videoUri;
    /**
     * Set while a detail or status request is in flight. getServiceStatus and getEventDetail skip
     * their request while it is true. It is cleared in onFailure and at the start of
     * statusReceived and eventDetail.
     */
    private AtomicBoolean isServiceRunning = new AtomicBoolean(false);
    /**
     * Stays true until initPlayer prepares a source. The LIVE branches call initPlayer only while
     * it is true, so repeated LIVE status replies do not prepare the player again.
     */
    private AtomicBoolean isFirstTime = new AtomicBoolean(true);
    /**
     * Guards the one-time first-buffering metrics and the start of the DVR loop, which happen on
     * the first exit from buffering.
     */
    private AtomicBoolean isFirstEventTime = new AtomicBoolean(true);
    /**
     * Tracks whether timerRunnable is meant to be scheduled, so the ready state does not restart a
     * timer that is already ticking.
     */
    private AtomicBoolean isTimerRunning = new AtomicBoolean(false);
    /**
     * Created without a Looper argument, so it posts to the Looper of the thread that constructs
     * the service. All four loops run there.
     */
    private Handler handler = new Handler();
    /**
     * The runnables are kept as fields because Handler.removeCallbacks matches the exact instance.
     * A fresh method reference on each call could never be cancelled.
     */
    private Runnable statusRunnable = this::checkStatus;
    private Runnable bufferRunnable = this::checkBufferSize;
    private Runnable timerRunnable = this::timer;
    private Runnable dvrRunnable = this::dvrChecker;
    /**
     * The time buffering began in milliseconds, or 0 when the player is not coming out of
     * buffering. The ready state uses it to decide whether to report a buffering duration.
     */
    private Long bufferedTimeStart = 0L;
    /**
     * The time initializePlayer ran. It is used once, for FIRST_BUFFERING_DURATION, and then reset
     * to 0.
     */
    private Long initTimeStart = 0L;
    /**
     * Seconds counted by timer while the player is ready. sendMetricOneTwo sends it and resets it
     * to 0.
     */
    private Integer totalPlayedTime = 0;
    private AudioAttributes playbackAttributes;
    private AudioFocusRequest focusRequest;
    private Transformation transformation;

    private EventDetailListener eventDetailListener;
    private LahzenegarPlayerStateListener eventListener;
    private LahzenegarMetric lahzenegarMetric;
    private GetEventDetailService getEventDetailService;
    private GetEventStatusService getEventStatusService;
    private MediaSourceFactory mediaSourceFactory;
    private AudioManager audioManager;
    private RequestManager glideRequestManager;
    private EventDetailResponse eventDetailResponse;
    private String eventId;
    private String token = "";
    /**
     * The baseline for the buffer-stall watch. initializePlayer and initPlayer set it to -1, so
     * the first buffering after prepare does not start the watch. The buffering state then stores
     * the buffered position, which is at least 0, so later buffering starts it.
     */
    private long bufferSize;
    private boolean isReleased = false;
    private boolean audioOnly = false;
    /**
     * Set by onTracksChanged. The next statusReceived call only clears it and ignores that reply.
     */
    private boolean trackChanged = false;
    /**
     * Cleared when a status reply says the event ended. On the first ready after buffering, the
     * DVR loop starts only while this is true.
     */
    private boolean isItLive = true;
    private ImageView blurBackgroundView;
    private PlayerView playerView;
    /**
     * True while audio focus is not held. initAudioFocusChange requests focus only then, and
     * pauseFocusPlayer sets it back after abandoning focus.
     */
    private boolean isAudioManagerAbandoned = true;
    private boolean isAudioAvailable = false;

    /**
     * Runs every 1000 ms. Once getDuration() passes the DVR threshold, it reports
     * STATUS_DVR_ENABLED on each tick and, while playing, reports whether the position is behind
     * live or at it. Nothing is reported in audio-only mode.
     */
    private void dvrChecker() {
        LogUtils.logMessage(TAG, "DVR Checker");

        if (isDvrEnabled() && !audioOnly) {

            sendEvent(LahzenegarPlayerState.STATUS_DVR_ENABLED);
            if (simpleExoPlayer.getPlayWhenReady()) {
                if (isVideoBehind()) {
                    sendEvent(LahzenegarPlayerState.STATUS_ON_DVR);
                } else {
                    sendEvent(LahzenegarPlayerState.STATUS_ON_LIVE);
                }

            }

        }


        // Rescheduling depends only on audioOnly, so the loop keeps running on short streams and
        // starts reporting once the duration grows past 300000. Setting audioOnly ends the loop on
        // its next tick.
        if (!audioOnly) {
            runCheckerStatus(dvrRunnable, 1000L);
        }

    }

    /**
     * Copies each collaborator from the builder without checking it. audioManager is null-checked
     * where it is used, while simpleExoPlayer, trackSelector and the two services are dereferenced
     * directly.
     */
    private LahzenegarPlayerServiceImpl(Builder builder) {
        simpleExoPlayer = builder.simpleExoPlayer;
        mediaSourceFactory = builder.mediaSourceFactory;
        getEventStatusService = builder.getEventStatusService;
        trackSelector = builder.trackSelector;
        getEventDetailService = builder.getEventDetailService;
        trackNameProvider = builder.trackNameProvider;
        glideRequestManager = builder.glideRequestManager;
        transformation = builder.blurTransformation;
        audioManager = builder.audioManager;
    }

    /**
     * A fluent builder: each setter stores one collaborator and returns this, and build hands the
     * whole builder to the private constructor.
     */
    public static final class Builder {
        private SimpleExoPlayer simpleExoPlayer;
        private MediaSourceFactory mediaSourceFactory;
        private DefaultTrackSelector trackSelector;
        private TrackNameProvider trackNameProvider;
        private GetEventStatusService getEventStatusService;
        private GetEventDetailService getEventDetailService;
        private RequestManager glideRequestManager;
        /**
         * Stored in the service as a plain Glide Transformation and applied to the event cover
         * loaded into blurBackgroundView.
         */
        private jp.wasabeef.glide.transformations.BlurTransformation blurTransformation;
        private AudioManager audioManager;

        public Builder() {
        }

        public Builder simpleExoPlayer(SimpleExoPlayer val) {
            simpleExoPlayer = val;
            return this;
        }

        public Builder mediaSourceFactory(MediaSourceFactory val) {
            mediaSourceFactory = val;
            return this;
        }

        public Builder getEventStatusService(GetEventStatusService val) {
            getEventStatusService = val;
            return this;
        }

        public Builder getEventDetailService(GetEventDetailService val) {
            getEventDetailService = val;
            return this;
        }

        public Builder glideRequestManager(RequestManager val) {
            glideRequestManager = val;
            return this;
        }

        public Builder trackSelector(DefaultTrackSelector val) {
            trackSelector = val;
            return this;
        }

        public Builder trackNameProvider(TrackNameProvider val) {
            trackNameProvider = val;
            return this;
        }

        public Builder audioManager(AudioManager val) {
            audioManager = val;
            return this;
        }


        public Builder blurTransformation(jp.wasabeef.glide.transformations.BlurTransformation val) {
            blurTransformation = val;
            return this;
        }


        public LahzenegarPlayerServiceImpl build() {
            return new LahzenegarPlayerServiceImpl(this);
        }
    }

    /**
     * Initiate player with EventId to get details and track status.
     */
    @Override
    public void initializePlayer(PlayerView playerView, String eventId) {
        this.eventId = eventId;
        bufferSize = -1;
        this.playerView = playerView;
        // Playback is armed before any source is prepared, so it starts as soon as eventDetail
        // prepares the player and it reaches the ready state.
        simpleExoPlayer.setPlayWhenReady(true);
        // Only this overload registers the service as a player listener, and every state callback,
        // metric and loop below depends on that.
        simpleExoPlayer.addListener(this);
        initTimeStart = Utils.getCurrentTimeInMsec();
        // The request is asynchronous. The player is prepared later, in eventDetail, when the
        // event is live or its replay is ready.
        getEventDetail(eventId);
        initAudioFocusChange();


    }

    /**
     * Initializing player with URI .
     * NO support for Track status.
     */
    @Override
    public void initializePlayer(PlayerView playerView, Uri uri) {
        // Prepares the given URI right away. No event detail is fetched, and neither a player
        // listener nor audio focus is set up here.
        this.videoUri = uri;
        this.playerView = playerView;
        initPlayer();

    }

    /**
     * Requests audio focus once until it is abandoned. API 26 and above use an AudioFocusRequest
     * that accepts delayed gain, and older versions use the stream-based overload. The flag is
     * cleared before the request, so a second call before pauseFocusPlayer does nothing.
     */
    public void initAudioFocusChange() {
        if (isAudioManagerAbandoned && audioManager != null) {
            isAudioManagerAbandoned = false;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                playbackAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build();
                focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(playbackAttributes)
                        .setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(this)
                        .build();
                audioManager.requestAudioFocus(focusRequest);
            } else {
                audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);
            }
        }

    }


    @Override
    public void releasePlayer() {
        LogUtils.logMessage(TAG, "Release Player");
        cancelAllServices();
        isReleased = true;
        simpleExoPlayer.stop();
        simpleExoPlayer.release();
    }


    /**
     * Builds a media source for the current videoUri, attaches the player to the view and prepares
     * it. Does nothing once released.
     */
    private void initPlayer() {

        if (!isReleased) {
            LogUtils.logMessage(TAG, String.format("Initializing player with %s Uri= %s", videoUri.toString(), eventId));
            MediaSource mediaSource = mediaSourceFactory.provideMediaSource(videoUri);
            playerView.setPlayer(simpleExoPlayer);
            simpleExoPlayer.prepare(mediaSource);
            // Stops the LIVE branches of eventDetail and statusReceived from preparing again.
            isFirstTime.set(false);
            bufferSize = -1;
        }
    }


    /**
     * Pauses playback and gives focus back, using the same focusRequest built in
     * initAudioFocusChange on API 26 and above. Setting the flag lets the next ready state or init
     * request focus again.
     */
    private void pauseFocusPlayer() {
        pausePlayer();
        if (audioManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                audioManager.abandonAudioFocusRequest(focusRequest);
            } else {
                audioManager.abandonAudioFocus(this);
            }
            isAudioManagerAbandoned = true;
        }
    }


    @Override
    public void onLoadingChanged(boolean isLoading) {
        LogUtils.logMessage(TAG, "onLoadingChanged");

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        LogUtils.logMessage(TAG, "onPlayerError");
        getServiceStatus(eventId);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }


    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    /**
     * Resetting the baseline to 0 lets the buffer watch count any buffered progress on the new
     * tracks. trackChanged makes the next status reply be ignored.
     */
    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {
        LogUtils.logMessage(TAG, "onTracksChanged");

        bufferSize = 0;
        trackChanged = true;
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        LogUtils.logMessage(TAG, "onRepeatModeChanged");
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        LogUtils.logMessage(TAG, "onShuffleModeEnabledChanged");
    }


    /**
     * After a seek, the baseline is reset and the listener is told whether the new position is
     * behind live (DVR) or at live, using the same 15000 ms margin as dvrChecker.
     */
    @Override
    public void onSeekProcessed() {
        bufferSize = 0;
        if (eventListener != null) {
            LogUtils.logMessage(TAG, "onSeekProcessed " + simpleExoPlayer.getDuration() + " " + simpleExoPlayer.getCurrentPosition());
            if (isVideoBehind()) {
                eventListener.onPlayerState(LahzenegarPlayerState.STATUS_ON_DVR);
            } else {
                eventListener.onPlayerState(LahzenegarPlayerState.STATUS_ON_LIVE);
            }
        }

    }


    /**
     * The playbackState values are ExoPlayer's Player.STATE_IDLE through STATE_ENDED (1 to 4).
     * Each case starts or stops the loops that state needs and picks the state that is reported at
     * the end.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        LahzenegarPlayerState status = null;
        switch (playbackState) {
            case 3: // ready
                // Requests focus again if pauseFocusPlayer gave it up, because playback is about
                // to be possible again.
                initAudioFocusChange();
                // Only a ready that follows a buffering state has a start time. The cast applies
                // before the division, so 4500 ms of buffering is reported as 4 seconds.
                if (bufferedTimeStart > 0) {
                    // Coming out of buffering: report how long it took.
                    Integer time = (int) (Utils.getCurrentTimeInMsec() - bufferedTimeStart) / 1000;

                    // On the first exit from buffering, it also reports the whole seconds since
                    // initializePlayer (init at T and ready at T+3200 ms gives 3) and one
                    // FIRST_ATTEMPT. For a live event it also starts the DVR loop.
                    if (isFirstEventTime.get()) {
                        sendMetric(Metric.MetricType.FIRST_BUFFERING_DURATION, (Utils.getCurrentTimeInMsec() - initTimeStart) / 1000);
                        sendMetric(Metric.MetricType.FIRST_ATTEMPT, 1);
                        initTimeStart = 0L;
                        isFirstEventTime.set(false);
                        if (isItLive) {
                            runCheckerStatus(dvrRunnable, 1000L);
                        }
                    }
                    sendMetric(Metric.MetricType.BUFFERING_DURATION, time);
                    bufferedTimeStart = 0L;
                }
                // Reaching ready counts as buffer progress, so the stall baseline goes back to 0.
                bufferSize = 0;
                // Starts the timer only if it is not already ticking and the player is playing.
                // isTimerRunning then mirrors playWhenReady.
                if (!isTimerRunning.get()) {
                    if (simpleExoPlayer.getPlayWhenReady()) {
                        runCheckerStatus(timerRunnable, 1000L);
                    } else {
                        cancelCheckerTask(timerRunnable);
                    }
                }
                isTimerRunning.set(simpleExoPlayer.getPlayWhenReady());
                // Only the buffer watch and the status polling stop here; the timer and the DVR
                // loop started above keep running.
                cancelCheckerTask(bufferRunnable);
                cancelCheckerTask(statusRunnable);
                LogUtils.logMessage(TAG, "STATE_READY");

                // Ready while paused is reported as STATUS_VIDEO_PAUSED instead of STATE_READY.
                if (simpleExoPlayer.getPlayWhenReady()) {
                    status = LahzenegarPlayerState.STATE_READY;
                } else {
                    status = LahzenegarPlayerState.STATUS_VIDEO_PAUSED;
                }


                break;
            case 2: // buffering
                // Buffering stops the played-time count and flushes any seconds counted so far as
                // metrics.
                cancelCheckerTask(timerRunnable);
                isTimerRunning.set(false);
                sendTotalPlayTime();
                // The stall watch runs only for live events and only once the baseline is not -1.
                // Its first check is 5000 ms later.
                if (this.bufferSize >= 0 && eventDetailResponse.getStatus().equals("STATUS.LIVE")) {
                    runCheckerStatus(bufferRunnable, 5000L);
                }

                // The start time for BUFFERING_DURATION, which is read when the player next
                // reaches ready.
                bufferedTimeStart = Utils.getCurrentTimeInMsec();
                // Stores the value of getBufferedPosition() as the baseline that checkBufferSize
                // compares against.
                bufferSize = simpleExoPlayer.getBufferedPosition();
                status = LahzenegarPlayerState.STATE_BUFFERING;
                LogUtils.logMessage(TAG, "STATE_BUFFERING");
                break;
            // Idle reports STATE_IDLE and then releases the player for good. Because releasePlayer
            // sets isReleased, a later idle callback only cancels the timer.
            case 1: // idle
                cancelCheckerTask(timerRunnable);
                sendTotalPlayTime();
                LogUtils.logMessage(TAG, "STATE_IDLE");
                if (!isReleased) {
                    status = LahzenegarPlayerState.STATE_IDLE;
                    sendEvent(status);
                    releasePlayer();
                    cancelAllServices();
                }

                // Returns so the shared sendEvent at the end does not report the state a second
                // time.
                return;

            // Ended flushes played time and cancels every loop, the DVR loop included, before
            // reporting STATE_ENDED.
            case 4: // ended
                cancelCheckerTask(timerRunnable);
                sendTotalPlayTime();
                cancelAllServices();
                status = LahzenegarPlayerState.STATE_ENDED;
                LogUtils.logMessage(TAG, "STATE_ENDED");
                break;
            default:
                return;
        }
        sendEvent(status);
    }

    /**
     * Runs every 1000 ms while the player is ready, adding one second per tick. sendMetricOneTwo
     * resets the count to 0, so metrics go out on every tenth tick. The first tick outside ready
     * sends what was counted and does not reschedule.
     */
    private void timer() {
        // 3 is the player's ready state
        if (simpleExoPlayer.getPlaybackState() == 3) {
            totalPlayedTime++;

            if (((totalPlayedTime % 10) == 0) && (totalPlayedTime > 0)) {
                sendMetricOneTwo();
            }

            runCheckerStatus(timerRunnable, 1000L);
        } else {
            sendMetricOneTwo();
        }
    }

    /**
     * Shared by dvrChecker and onSeekProcessed to choose between STATUS_ON_DVR and STATUS_ON_LIVE.
     */
    @Override
    public boolean isVideoBehind() {

        // True when getDuration() is more than 15000 above getCurrentPosition(). Example: 60000
        // and 40000 give 20000, which is behind (DVR); 60000 and 50000 give 10000, which is live.
        return simpleExoPlayer.getDuration() - simpleExoPlayer.getCurrentPosition() > 15000L;
    }

    /**
     * getDuration() is in milliseconds, so the seekable window must be longer than five minutes.
     * ExoPlayer's C.TIME_UNSET is negative, so an unknown duration gives false.
     */
    @Override
    public boolean isDvrEnabled() {
        long duration = simpleExoPlayer.getDuration();

        LogUtils.logMessage(TAG, "isDvrEnabled: " + duration);
        // True only when the value of getDuration() is above 300000.
        return duration > 300000L;
    }

    /**
     * Watches buffering on a live event every 5000 ms. Example: with bufferSize 12000, a
     * getBufferedPosition() of 15000 counts as progress, is stored, and the check runs again. A
     * getBufferedPosition() of 12000 or less makes it ask the server for the event status instead.
     */
    @Override
    public void checkBufferSize() {
        long simpleExoPlayerBufferPosition = simpleExoPlayer.getBufferedPosition();
        LogUtils.logMessage(TAG, String.format("bufferSize= %s && simpleExoPlayerBuffer Position= %s", bufferSize, simpleExoPlayerBufferPosition));
        if (simpleExoPlayerBufferPosition > bufferSize) {
            bufferSize = simpleExoPlayerBufferPosition;
            runCheckerStatus(bufferRunnable, 5000L);
        } else {
            LogUtils.logMessage(TAG, "Getting service status because of buffering");
            // The watch does not reschedule here. The loop ends, and the status reply decides what
            // the listener is told.
            getServiceStatus(eventId);
        }

    }

    @Override
    public void checkStatus() {
        getServiceStatus(eventId);
        runCheckerStatus(statusRunnable, 5000L);
    }


    @Override
    public void cancelCheckerTask(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    @Override
    /**
     * Cancel ALL Background Services.
     */
    public void cancelAllServices() {
        LogUtils.logMessage(TAG, "Cancel All Services");
        isTimerRunning.set(false);
        cancelCheckerTask(bufferRunnable);
        cancelCheckerTask(statusRunnable);
        cancelCheckerTask(timerRunnable);
        cancelCheckerTask(dvrRunnable);
    }


    @Override
    public synchronized void getServiceStatus(String eventId) {
        if (!isServiceRunning.get()) {
            isServiceRunning.set(true);
            LogUtils.logMessage(TAG, String.format("Get event %s status", eventId));
            getEventStatusService.initRetrofitCall(null, null, null, null, eventId).enqueue(new Callback<BaseResponseModel<EventDetailResponse>>() {

                @Override
                public void onFailure(Call<BaseResponseModel<EventDetailResponse>> call, Throwable t) {
                    isServiceRunning.set(false);
                    sendEvent(LahzenegarPlayerState.STATE_ERROR);
                    t.printStackTrace();
                }

                @Override
                public void onResponse(Call<BaseResponseModel<EventDetailResponse>> call, Response<BaseResponseModel<EventDetailResponse>> response) {
                    LogUtils.logMessage(TAG, String.format("Event status %s recieved= %s", eventId, response.code()));
                    // A 200 reply with data goes to statusReceived. A 404 maps to STATE_NOT_FOUND,
                    // and any other reply, including a 200 with null data, maps to STATE_ERROR.
                    if (response.code() == 200 && response.body().getData() != null) {
                        statusReceived(response.body().getData());

                    } else if (response.code() == 404) {
                        sendEvent(LahzenegarPlayerState.STATE_NOT_FOUND);
                    } else {
                        sendEvent(LahzenegarPlayerState.STATE_ERROR);
                    }
                }
            });
        } else {
            LogUtils.logMessage(TAG, "Other service is running");
        }

    }

    /**
     * Sends the played seconds counted since the last flush. For an ended event it also sends the
     * played share of the duration, scaled as shown below, and then restarts the count.
     */
    private void sendMetricOneTwo() {

        sendMetric(Metric.MetricType.TOTAL_PLAYED_DURATION, totalPlayedTime);
        // Divides in long before the cast, so the seconds are whole numbers. Example: getDuration()
        // of 600000 gives 600, and 30 played ticks give 30/600*100*1000 = 5000. A getDuration()
        // below 1000 gives 0 and an infinite or NaN result.
        double videoDuration = (double) (simpleExoPlayer.getDuration() / 1000L);

        if (eventDetailResponse.getStatus().equals("STATUS.ENDED")) {
            sendMetric(Metric.MetricType.PERCENT_PLAYED_DURATION, (float) (((double) totalPlayedTime / videoDuration) * 100 * 1000));
        }

        // Resetting here is what makes timer's modulo check fire on every tenth tick rather than
        // only once.
        totalPlayedTime = 0;
    }

    /**
     * Skips the flush when no second has been counted, so pausing or buffering right after a flush
     * sends no zero metrics.
     */
    private void sendTotalPlayTime() {
        if (totalPlayedTime > 0) {

            sendMetricOneTwo();

        }

    }

    /**
     * Each metric carries the event title, id, status and type from the stored detail reply, plus
     * the current quality label. Without a metric listener, the metric is only logged.
     */
    @SuppressLint("DefaultLocale")
    private void sendMetric(Metric.MetricType metricType, float metricValue) {
        LogUtils.logMessage(TAG, String.format("MetricType= %s & amount= %s", metricType, metricValue));
        trackSelector.getParameters();
        String qualityTitle = getVideoQuality();
        if (this.lahzenegarMetric != null) {
            this.lahzenegarMetric.onMetric(Metric.newBuilder()
                    .metricType(metricType)
                    .metricNumber(metricValue)
                    .firstDimensionEventTitle(eventDetailResponse.getTitle())
                    .secondDimensionEventId(eventId)
                    .thirdDimensionStatus(eventDetailResponse.getStatus())
                    .fourthDimensionEventType(eventDetailResponse.getType())
                    .sixthDimensionCurrentQuality(qualityTitle)
                    .build());
        }

    }

    @Override
    public String getVideoQuality() {
        String qualityTitle;

        // A nonzero getVideoFormat().height gives a label like "720p". Without getVideoFormat(),
        // getAudioFormat().bitrate gives one like "128kbit".
        // A value of 0, or neither being present, gives "Not Set".
        Integer videoTitle = simpleExoPlayer.getVideoFormat() != null ? simpleExoPlayer.getVideoFormat().height : (simpleExoPlayer.getAudioFormat() != null ? simpleExoPlayer.getAudioFormat().bitrate : 0);


        if (videoTitle > 0) {
            // Checks getVideoFormat() again to choose the unit, because the same number can be
            // either a video height or an audio bitrate.
            if (simpleExoPlayer.getVideoFormat() != null) {
                qualityTitle = String.format("%sp", videoTitle);
            } else {
                qualityTitle = String.format("%skbit", videoTitle);
            }
        } else {
            qualityTitle = "Not Set";
        }

        return qualityTitle;
    }


    /**
     * Like sendEvent, having no listener cancels every loop, so a service without a listener stops
     * polling the first time it tries to report.
     */
    private void sendType(LahzenegarPlayerType type) {

        if (eventListener != null) {
            eventListener.onPlayerType(type);
        } else {
            cancelAllServices();
        }
    }

    @Override
    public void eventDetail(EventDetailResponse body) {

        isServiceRunning.set(false);
        eventDetailResponse = body;
        String status = eventDetailResponse.getStatus();
        // Any non-empty audio URL makes an audio-only stream available to the caller, whether or
        // not audio-only mode is on.
        isAudioAvailable = !TextUtils.isEmpty(eventDetailResponse.getPlayerAudioUrl());

        LogUtils.logMessage(TAG, String.format("Status for %s received %s", eventId, status));
        videoUri = Uri.parse(eventDetailResponse.getPlayerUrl());
        // In audio-only mode, the audio URL replaces the video URL only when it is present.
        // Otherwise the video URL is still played.
        if (audioOnly && !StringUtils.isStringEmpty(eventDetailResponse.getPlayerAudioUrl())) {
            videoUri = Uri.parse(eventDetailResponse.getPlayerAudioUrl());
        }
        if (blurBackgroundView != null) {
            // dontTransform drops Glide's default fit transformation, so only the blur
            // transformation is applied to the cover.
            glideRequestManager.load(eventDetailResponse.getCoverUrl()).dontTransform().bitmapTransform(transformation).into(blurBackgroundView);
        }

        LahzenegarPlayerState lahzenegarPlayerState = null;

        // When replay is not allowed, the status is never examined, so even a live event is
        // reported as STATE_NOT_ALLOWED_REPLAY and nothing is prepared.
        if (eventDetailResponse.isAllowReplay()) {
            switch (status) {
                // Events that have not started are only polled every 5000 ms and are not reported.
                // statusReceived takes over from the first poll.
                case "STATUS.STANDBY":
                case "STATUS.UPCOMING":
                    runCheckerStatus(statusRunnable, 5000L);
                    // Just Call for status .
                    return;
                // A live event is prepared only once. No state is reported here, because the
                // player's own ready or buffering callbacks report it.
                case "STATUS.LIVE":
                    if (isFirstTime.get()) {
                        sendType(LahzenegarPlayerType.LIVE);
                        initPlayer();
                    }
                    // Init Player .
                    return;
                // An ended event is a replay. PENDING polls and reports that it is preparing,
                // READY prepares the player, and any other replay status returns without
                // reporting.
                case "STATUS.ENDED":
                    sendType(LahzenegarPlayerType.VOD);

                    switch (eventDetailResponse.getVodStatus()) {
                        case "STATUS.PENDING":
                            runCheckerStatus(statusRunnable, 5000L);
                            lahzenegarPlayerState = LahzenegarPlayerState.STATE_VOD_PREPARING;
                            break;
                        case "STATUS.READY":
                            initPlayer();

                            lahzenegarPlayerState = LahzenegarPlayerState.STATE_VOD_READY;
                            break;
                        default:
                            return;
                    }

                    break;
                case "STATUS.PREPARING":
                    lahzenegarPlayerState = LahzenegarPlayerState.STATE_VOD_PREPARING;

                    sendEvent(lahzenegarPlayerState);
                    runCheckerStatus(statusRunnable, 5000L);
                    return;
                case "STATUS.PAUSED":
                    lahzenegarPlayerState = LahzenegarPlayerState.STATE_PAUSED;
                    sendEvent(lahzenegarPlayerState);
                    runCheckerStatus(statusRunnable, 5000L);
                    return;
                // A cancelled event, like an unknown status, reports nothing and schedules no
                // polling.
                case "STATUS.CANCEL":
                    return;
                case "STATUS.NOT_FOUND":
                    lahzenegarPlayerState = LahzenegarPlayerState.STATE_NOT_FOUND;
                    break;
                default:
                    return;
            }
        } else {
            lahzenegarPlayerState = LahzenegarPlayerState.STATE_NOT_ALLOWED_REPLAY;
        }

        sendEvent(lahzenegarPlayerState);
    }

    @Override
    public boolean isAudioAvailable() {
        return isAudioAvailable;
    }

    @Override
    public void statusReceived(EventDetailResponse body) {

        isServiceRunning.set(false);
        String status = body.getStatus();
        isAudioAvailable = !TextUtils.isEmpty(body.getPlayerAudioUrl());
        LogUtils.logMessage(TAG, String.format("Status for %s received %s isAudioAvailable= %s", eventId, status, isAudioAvailable));
        LahzenegarPlayerState lahzenegarPlayerState = null;
        if (!trackChanged) {
            switch (status) {
                case "STATUS.STANDBY":
                case "STATUS.UPCOMING":
                    // Just Call for status .
                    runCheckerStatus(statusRunnable, 5000L);
                    return;
                // A LIVE poll prepares only when the event was waiting to start, using the
                // videoUri that eventDetail chose from the detail reply.
                case "STATUS.LIVE":
                    if (isFirstTime.get()) {
                        sendType(LahzenegarPlayerType.LIVE);
                        initPlayer();
                    }
                    // Init Player .
                    return;
                case "STATUS.ENDED":
                    isItLive = false;
                    sendType(LahzenegarPlayerType.VOD);


                    // The replay status comes from the stored detail reply, not from this status
                    // reply. An empty value is treated like PENDING and keeps polling.
                    if (!TextUtils.isEmpty(eventDetailResponse.getVodStatus())) {
                        switch (eventDetailResponse.getVodStatus()) {
                            case "STATUS.PENDING":
                                runCheckerStatus(statusRunnable, 5000L);
                                lahzenegarPlayerState = LahzenegarPlayerState.STATE_VOD_PREPARING;
                                break;
                            case "STATUS.READY":
                                // A ready replay fetches the details again, so that eventDetail
                                // stores the replay URL and prepares the player.
                                getEventDetail(eventId);
                                lahzenegarPlayerState = LahzenegarPlayerState.STATE_VOD_READY;
                                break;
                            default:
                                return;
                        }
                    } else {
                        runCheckerStatus(statusRunnable, 5000L);
                        lahzenegarPlayerState = LahzenegarPlayerState.STATE_VOD_PREPARING;
                    }


                    break;
                case "STATUS.PREPARING":
                    lahzenegarPlayerState = LahzenegarPlayerState.STATE_VOD_PREPARING;
                    sendEvent(lahzenegarPlayerState);
                    runCheckerStatus(statusRunnable, 5000L);
                    return;
                case "STATUS.PAUSED":

                    lahzenegarPlayerState = LahzenegarPlayerState.STATE_PAUSED;
                    sendEvent(lahzenegarPlayerState);
                    runCheckerStatus(statusRunnable, 5000L);
                    return;

                case "STATUS.CANCEL":
                    return;
                case "STATUS.NOT_FOUND":
                    lahzenegarPlayerState = LahzenegarPlayerState.STATE_NOT_FOUND;
                    break;
                default:
                    return;
            }

            sendEvent(lahzenegarPlayerState);
        } else {
            trackChanged = false;
        }
    }

    @Override
    public void setMetricListener(LahzenegarMetric lahzenegarMetric) {
        this.lahzenegarMetric = lahzenegarMetric;
    }

    @Override
    public void setBlurBackgroundView(ImageView backgroundView) {
        this.blurBackgroundView = backgroundView;
    }

    @Override
    public synchronized void getEventDetail(String eventId) {
        if (!isServiceRunning.get()) {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + token);
            isServiceRunning.set(true);
            LogUtils.logMessage(TAG, String.format("Get event %s detail", eventId));
            getEventDetailService.initRetrofitCall(null, headers, null, null, eventId).enqueue(new Callback<BaseResponseModel<EventDetailResponse>>() {
                @Override
                public void onFailure(Call<BaseResponseModel<EventDetailResponse>> call, Throwable t) {
                    isServiceRunning.set(false);
                    sendEvent(LahzenegarPlayerState.STATE_ERROR);
                    t.printStackTrace();
                }

                @Override
                public void onResponse(Call<BaseResponseModel<EventDetailResponse>> call, Response<BaseResponseModel<EventDetailResponse>> response) {

                    // The detail listener gets response.body() for every reply, before the code is
                    // checked. Retrofit gives null there for unsuccessful replies.
                    if (eventDetailListener != null) {
                        eventDetailListener.onEventReceived(response.body());
                    }

                    LogUtils.logMessage(TAG, String.format("Event %s details are received", eventId));
                    // As with a status reply, a 200 reply whose data is null is reported as
                    // STATE_ERROR.
                    if (response.code() == 200 && response.body().getData() != null) {
                        eventDetail(response.body().getData());
                    } else if (response.code() == 404) {
                        sendEvent(LahzenegarPlayerState.STATE_NOT_FOUND);
                    } else {
                        sendEvent(LahzenegarPlayerState.STATE_ERROR);
                    }
                }
            });
        } else {
            LogUtils.logMessage(TAG, "Other service is running");
        }
    }

    @Override
    public void playPlayer() {
        LogUtils.logMessage(TAG, "playPlayer Player");
        // playPlayer and resumePlayer both only set playWhenReady. Neither requests audio focus;
        // the next ready state does that.
        simpleExoPlayer.setPlayWhenReady(true);

    }

    @Override
    public void pausePlayer() {
        LogUtils.logMessage(TAG, "Pause Player");
        simpleExoPlayer.setPlayWhenReady(false);

    }

    @Override
    public void resumePlayer() {
        simpleExoPlayer.setPlayWhenReady(true);
    }

    @Override
    public void seekToEnd() {
        // Jumps to the window's default position, which for a live stream is near the live edge,
        // so the next onSeekProcessed reports STATUS_ON_LIVE.
        simpleExoPlayer.seekToDefaultPosition();
    }

    @Override
    public void seekToFirst(boolean playNow) {
        simpleExoPlayer.seekTo(0L);
        simpleExoPlayer.setPlayWhenReady(playNow);
    }


    @Override
    public boolean isItPortrait() {

        return simpleExoPlayer.getVideoFormat() != null && simpleExoPlayer.getVideoFormat().height > simpleExoPlayer.getVideoFormat().width;

    }

    @Override
    public void setEventListener(LahzenegarPlayerStateListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void audioOnly() {
        audioOnly = true;

    }

    @Override
    public void videoOnly() {
        audioOnly = false;
    }


    @Override
    public DefaultTrackSelector getTrackSelector() {
        return trackSelector;
    }

    @Override
    public Pair<AlertDialog, TrackSelectionView> getQualityDialog(AppCompatActivity appCompatActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(appCompatActivity);
        TrackSelectionView trackSelectionView = new TrackSelectionView(builder.getContext());
        trackSelectionView.setShowDisableOption(false);
        trackSelectionView.setAllowAdaptiveSelections(false);
        trackSelectionView.setTrackNameProvider(trackNameProvider);
        MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
        // Reads the track info captured when the dialog is built, and the OK handler uses that
        // same info when it writes the override.
        DefaultTrackSelector.SelectionOverride override = trackSelector.getParameters().getSelectionOverride(0, trackInfo.getTrackGroups(0));
        trackSelectionView.init(trackInfo, 0, trackSelector.getParameters().getRendererDisabled(0),
                override == null ? Collections.emptyList() : Collections.singletonList(override), null, null);
        AlertDialog dialog = builder.setTitle("")
                .setView(trackSelectionView)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    DefaultTrackSelector.ParametersBuilder parametersBuilder = trackSelector.buildUponParameters()
                            .setRendererDisabled(0, trackSelectionView.getIsDisabled())
                            .clearSelectionOverrides(0);
                    if (!trackSelectionView.getOverrides().isEmpty()) {
                        parametersBuilder.setSelectionOverride(0, trackInfo.getTrackGroups(0), trackSelectionView.getOverrides().get(0));
                    }
                    trackSelector.setParameters(parametersBuilder);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        return Pair.create(dialog, trackSelectionView);
    }

    @Override
    public void setEventDetailListener(EventDetailListener eventDetailListener) {
        this.eventDetailListener = eventDetailListener;
    }

    /**
     * Removing the pending post first keeps at most one scheduled copy of each runnable. After
     * release, the call does nothing, which is how the loops stop for good.
     */
    private void runCheckerStatus(Runnable runnable, Long latency) {
        if (!isReleased) {
            cancelCheckerTask(runnable);
            handler.postDelayed(runnable, latency);
        }
    }

    /**
     * Without a listener, states cannot be delivered, so every polling loop is cancelled instead.
     */
    private void sendEvent(LahzenegarPlayerState lahzenegarPlayerState) {

        if (eventListener != null) {
            eventListener.onPlayerState(lahzenegarPlayerState);
        } else {
            cancelAllServices();
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // resume your playback
                resumePlayer();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // Lost focus for an unbounded amount of time: pause playback
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Lost focus for a short time: pause playback as well
                pauseFocusPlayer();
                break;
        }

    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }
}
