/*
 * Wraps a LahzenegarPlayerView in a frame that inflates the player layout, adds fullscreen, live,
 * quality and audio/video controls, and turns player state callbacks into loading, error and
 * countdown overlays. The inner player view reports states, types and metrics to this widget
 * first. The widget updates its own views, then forwards each callback to the optional outer
 * listeners. Callers set the token and event id before initPlayer, because each mode switch
 * rebuilds the player from those saved fields through stopPlayer and initBase. The field prevState
 * holds the last reported state and decides whether the retry countdown is restarted or resumed.
 */
package com.drararel.player.view.widget;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.drararel.lahzenegar.player.R;
import com.drararel.player.animation.AlphaAnimation;
import com.drararel.player.model.Metric;
import com.drararel.player.service.EventDetailListener;
import com.drararel.player.service.LahzenegarMetric;
import com.drararel.player.service.LahzenegarPlayerStateListener;
import com.drararel.player.util.LogUtils;
import com.drararel.player.util.Utils;
import com.drararel.player.view.widget.LahzenegarTrackSelectionView.TrackSelectionListener;
import com.drararel.player.view.widget.player.LahzenegarPlayerView;
import com.drararel.player.view.widget.player.LahzenegarTrackListener;

/**
 * Acts as its own metric, state and track-selection listener, so the inner view and the selection
 * dialog report here before anything reaches outer listeners.
 */
public class LahzenegarPlayerWidget extends FrameLayout
        implements LahzenegarMetric, LahzenegarPlayerStateListener, LahzenegarTrackSelectionView.TrackSelectionListener {

    /**
     * Milliseconds between ticks of errorTimerRunnable, so the displayed countdown drops by one
     * each second.
     */
    private static final int DELAY = 1000;
    private final View more;
    private final View enterFullscreen;
    private final View exitFullscreen;
    private LahzenegarPlayerStateListener lahzenegarPlayerStateListener;
    private TrackSelectionListener trackSelectionListener;
    private String TAG = getClass().getSimpleName();
    private LahzenegarPlayerView lahzenegarPlayerView;
    private String eventId;
    private String token;
    private LahzenegarMetric lahzenegarMetric;
    private View lahzenegarLoading, lahzenegarAudioLoading;
    private View exoContentView;
    private View errorLayout;
    private TextView errorText;
    private TextView errorTimer;
    private View audioVideoSwitcher;
    /**
     * True after the player has been rebuilt in audio-only mode; it decides what the two mode
     * buttons do and is passed to the track selection dialog.
     */
    private boolean isAudioOnly;
    private RadioGroup videoOptions;
    private LahzenegarTrackSelectionView videoTrackSelectionView;
    private View liveButton;
    private View duration;
    private View position;
    private DefaultTimeBar progress;
    private View separator;
    private ImageView audioMode, videoMode, liveCircleRed, liveCircleGray;
    private Fullscreen fullscreenListener;
    private ChangeMode changeModeListener;
    private AudioManager audioManager;
    /**
     * Last state handled by onPlayerState. It is written after that method's switch, so initTimer,
     * which is called inside the switch, sees the state before the current one.
     */
    private LahzenegarPlayerStateListener.LahzenegarPlayerState prevState;
    /**
     * Set by onPlayerType; it decides whether STATE_ENDED shows the ended-live message or rewinds
     * a VOD.
     */
    private LahzenegarPlayerStateListener.LahzenegarPlayerType lahzenegarPlayerType;
    /**
     * Starts true and is cleared by STATE_VOD_READY. While it is true, STATUS_DVR_ENABLED may show
     * the progress bar and a non-DVR STATE_READY hides it.
     */
    private boolean isLive = true;
    /**
     * Makes only the first STATE_READY after construction or initPlayer decide whether the
     * audio/video switcher is shown; later READY states leave the switcher alone.
     */
    private boolean isFirstTime = true;

    private LahzenegarTrackListener trackListener;

    public LahzenegarPlayerWidget(Context context) {
        this(context, null);
    }

    public LahzenegarPlayerWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LahzenegarPlayerWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must contain every id looked up below; inflating into this frame lets
        // findViewById search it.
        inflate(getContext(), R.layout.player_content, this);
        lahzenegarPlayerView = findViewById(R.id.lahzenegarPlayerView);
        lahzenegarLoading = findViewById(R.id.lahzenegarPlayerLoading);
        lahzenegarAudioLoading = findViewById(R.id.lahzenegarAudioLoading);
        exoContentView = findViewById(R.id.exo_content_frame);
        errorLayout = findViewById(R.id.errorLayout);
        errorText = findViewById(R.id.errorText);
        errorTimer = findViewById(R.id.errorTimer);
        audioVideoSwitcher = findViewById(R.id.audioVideoSwitcher);
        ImageView blurBackground = findViewById(R.id.blurBackground);
        videoOptions = findViewById(R.id.videoOptions);
        videoTrackSelectionView = findViewById(R.id.videoTrackSelectionView);

        // The controller belongs to the inner player view, so the control ids below are looked up
        // in it rather than in this frame.
        PlayerControlView playerControlView = lahzenegarPlayerView.findViewById(R.id.exo_controller);

        // Fade the controller in and out instead of toggling it abruptly
        playerControlView.addVisibilityListener(visibility -> {
            ViewPropertyAnimator alpha = null;
            switch (visibility) {
                case View.VISIBLE:
                    alpha = playerControlView.animate().alpha(1.0f);
                    break;
                case View.INVISIBLE:
                case View.GONE:
                    // The hidden controller is made visible again so the 300 ms fade-out can be
                    // seen; the end listener then hides it for real.
                    playerControlView.setVisibility(View.VISIBLE);
                    alpha = playerControlView.animate().alpha(0.0f).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            playerControlView.setVisibility(View.GONE);
                            // Cleared so that a later fade-in run on the same animator does not
                            // hide the controller when it finishes.
                            playerControlView.animate().setListener(null);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
            }
            if (alpha != null) {
                alpha.setDuration(300).start();
            }
        });

        liveButton = playerControlView.findViewById(R.id.exo_live);

        duration = playerControlView.findViewById(R.id.exo_duration);
        position = playerControlView.findViewById(R.id.exo_position);
        progress = playerControlView.findViewById(R.id.exo_progress);
        separator = playerControlView.findViewById(R.id.seperator);
        audioMode = playerControlView.findViewById(R.id.audioMode);
        videoMode = playerControlView.findViewById(R.id.videoMode);
        liveCircleRed = playerControlView.findViewById(R.id.liveCircleRed);
        liveCircleGray = playerControlView.findViewById(R.id.liveCircleGray);

        more = playerControlView.findViewById(R.id.exo_more);
        enterFullscreen = playerControlView.findViewById(R.id.enterFullscreen);
        exitFullscreen = playerControlView.findViewById(R.id.exitFullscreen);

        Utils.setRippleBackground(liveCircleGray);
        Utils.setRippleBackground(liveCircleRed);
        Utils.setRippleBackground(audioMode);
        Utils.setRippleBackground(videoMode);

        enterFullscreen.setOnClickListener(v -> {
            if (fullscreenListener != null) {
                fullscreenListener.enterFullscreenMode();
            }
        });
        exitFullscreen.setOnClickListener(v -> {
            if (fullscreenListener != null) {
                fullscreenListener.exitFullscreenMode();
            }
        });

        liveButton.setOnClickListener(v -> lahzenegarPlayerView.seekToEnd());

        // With an outer track listener set, track choice is delegated to it, but only once the
        // player has a track selector. Otherwise this widget opens the selection dialog itself.
        more.setOnClickListener(v -> {
            if (trackListener != null) {
                if (lahzenegarPlayerView.getTrackSelector() != null) {
                    trackListener.openTrackSelectionView();
                }
            } else {
                DefaultTrackSelector trackSelector = lahzenegarPlayerView.getTrackSelector();
                if (trackSelector != null) {
                    // The widget's context is cast to Activity, so this path needs the widget to
                    // be created with an Activity context. The dialog reports back to this widget
                    // and is told whether audio-only mode is active.
                    Dialog dialog = LahzenegarTrackSelectionView.getDialog(
                            (Activity) context,
                            "",
                            trackSelector,
                            this,
                            isAudioOnly,
                            0
                    );
                    dialog.show();
                }
            }
        });

        // Toggles the mode: in video mode it switches to audio, and in audio mode back to video.
        // The video button below mirrors it, so either button flips the mode.
        audioMode.setOnClickListener(v -> {
            if (!isAudioOnly) {
                audioMode();
            } else {
                videoMode();
            }
        });

        videoMode.setOnClickListener(v -> {
            if (isAudioOnly) {
                videoMode();
            } else {
                audioMode();
            }
        });

        // Registered here for the first build; stopPlayer clears both listeners and initBase
        // registers them again.
        lahzenegarPlayerView.setMetricListener(this);
        lahzenegarPlayerView.setEventListener(this);
        lahzenegarPlayerView.setBlurBackgroundView(blurBackground);

        // Blink the red live indicator by chaining fade-in and fade-out animations
        final AlphaAnimation alphaUpAnimation = new AlphaAnimation(0.0f, 1.0f, liveCircleRed);
        alphaUpAnimation.setDuration(500);
        alphaUpAnimation.setInterpolator(getContext(), android.R.interpolator.accelerate_decelerate);
        final AlphaAnimation alphaDownAnimation = new AlphaAnimation(1.0f, 0.0f, liveCircleRed);
        alphaDownAnimation.setDuration(500);
        alphaDownAnimation.setInterpolator(getContext(), android.R.interpolator.accelerate_decelerate);
        // Starting with the fade-out, and having each animation start the other when it ends,
        // gives an endless blink with a one-second cycle (500 ms down, 500 ms up).
        liveCircleRed.startAnimation(alphaDownAnimation);

        alphaUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                liveCircleRed.startAnimation(alphaDownAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        alphaDownAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                liveCircleRed.startAnimation(alphaUpAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

    }

    /**
     * Rebuilds the inner player from the saved token and event id after stopPlayer. Both listeners
     * are set again because stopPlayer cleared them; both mode switches rely on this.
     */
    private void initBase() {
        lahzenegarPlayerView.reinitialize();
        lahzenegarPlayerView.setToken(token);
        lahzenegarPlayerView.setPlayerWith(eventId);
        lahzenegarPlayerView.setEventListener(this);
        lahzenegarPlayerView.setMetricListener(this);
    }

    /**
     * Releases the player and detaches this widget as the inner view's event and metric listener.
     */
    public void stopPlayer() {
        lahzenegarPlayerView.releasePlayer();
        lahzenegarPlayerView.setEventListener(null);
        lahzenegarPlayerView.setMetricListener(null);
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setLahzenegarMetric(LahzenegarMetric lahzenegarMetric) {
        this.lahzenegarMetric = lahzenegarMetric;
    }

    /**
     * Counts the retry label down once per DELAY and reposts itself each time; below 0 it wraps to
     * 5. Started by initTimer, the label reads 5, then 4, 3, 2, 1, 0, and shows 5 again on the
     * sixth tick.
     */
    private Runnable errorTimerRunnable = new Runnable() {
        @Override
        public void run() {
            timer--;
            if (timer < 0) {
                timer = 5;
            }
            errorTimer.setText(String.format(getResources().getString(R.string.try_again_label), timer));

            // The chain ends only when some handler calls removeCallbacks for it on errorTimer.
            errorTimer.postDelayed(this, DELAY);
        }
    };

    /**
     * Seconds shown in the retry label; initTimer resets it to 5.
     */
    private int timer;

    /**
     * Shows a caller-supplied message in the error layout, stops the countdown and clears its
     * label, and hides the player and loading views.
     */
    public void showError(String message) {
        errorLayout.setVisibility(VISIBLE);
        errorTimer.removeCallbacks(errorTimerRunnable);
        errorTimer.setText("");
        lahzenegarLoading.setVisibility(GONE);
        lahzenegarPlayerView.setVisibility(GONE);
        errorText.setText(message);
    }

    /**
     * Starts a fresh countdown at 5 only when the previous state was neither VOD preparing nor
     * paused. Repeated preparing or paused callbacks therefore keep the running countdown instead
     * of resetting it.
     */
    public void initTimer() {
        if (prevState != LahzenegarPlayerState.STATE_VOD_PREPARING &&
                prevState != LahzenegarPlayerState.STATE_PAUSED) {
            timer = 5;
            errorTimer.setText(String.format(getResources().getString(R.string.try_again_label), timer));
            // Removing first keeps a second tick chain from being queued alongside one already
            // running.
            errorTimer.removeCallbacks(errorTimerRunnable);
            errorTimer.postDelayed(errorTimerRunnable, DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After reattachment the countdown resumes from the current timer value when the last
        // state was preparing or paused; it is not reset to 5.
        if (prevState == LahzenegarPlayerState.STATE_VOD_PREPARING ||
                prevState == LahzenegarPlayerState.STATE_PAUSED) {
            errorTimer.removeCallbacks(errorTimerRunnable);
            errorTimer.postDelayed(errorTimerRunnable, DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // errorTimer is detached before this view, so the pending tick is removed through this one.
        removeCallbacks(errorTimerRunnable);
        super.onDetachedFromWindow();
    }

    public void setTrackListener(LahzenegarTrackListener trackListener) {
        this.trackListener = trackListener;
    }

    @Override
    public void onPlayerState(LahzenegarPlayerState prevState) {
        LogUtils.logMessage(TAG, "LahzenegarPlayerState= " + prevState.toString());

        // The parameter, though named prevState, is the state being reported; this.prevState keeps
        // the earlier one until it is overwritten after the switch.
        switch (prevState) {
            case STATE_ENDED:
                // A live stream that ends shows the ended-live message with no countdown; a VOD is
                // rewound to its start instead.
                if (lahzenegarPlayerType == LahzenegarPlayerType.LIVE) {
                    errorLayout.setVisibility(VISIBLE);
                    lahzenegarLoading.setVisibility(GONE);
                    lahzenegarPlayerView.setVisibility(GONE);
                    errorTimer.removeCallbacks(errorTimerRunnable);
                    errorTimer.setText("");
                    errorText.setText(R.string.ended_live_text);

                    break;
                }

                lahzenegarPlayerView.seekToFirst(false);
                lahzenegarLoading.setVisibility(GONE);

                break;
            case STATE_VOD_PREPARING:
                errorLayout.setVisibility(VISIBLE);
                lahzenegarLoading.setVisibility(GONE);
                lahzenegarPlayerView.setVisibility(GONE);
                errorText.setText(R.string.preparing_vod);

                initTimer();

                break;
            case STATE_PAUSED:
                lahzenegarPlayerView.setVisibility(GONE);
                errorLayout.setVisibility(VISIBLE);
                lahzenegarLoading.setVisibility(GONE);
                errorText.setText(R.string.ended_live_text);

                // Disabled while paused; STATE_READY enables it again.
                liveButton.setEnabled(false);

                initTimer();

                break;
            case STATUS_ON_LIVE:
                showRedCircle();

                break;
            case STATUS_ON_DVR:
                showGrayCircle();

                break;
            case STATUS_DVR_ENABLED:
                // Acts only while isLive is still true; once STATE_VOD_READY has run, this state
                // no longer touches the progress bar.
                if (isLive) {
                    if (progress.getVisibility() == GONE) {
                        progress.setVisibility(VISIBLE);
                    }
                }

                break;
            case STATE_BUFFERING:
                // Buffering stops the countdown and shows the player with the loading indicator
                // over it.
                errorTimer.removeCallbacks(errorTimerRunnable);
                errorLayout.setVisibility(GONE);
                lahzenegarLoading.setVisibility(VISIBLE);

                lahzenegarPlayerView.setVisibility(VISIBLE);

                break;
            case STATE_VOD_READY:
                isLive = false;
                errorTimer.removeCallbacks(errorTimerRunnable);

                errorLayout.setVisibility(GONE);
                lahzenegarLoading.setVisibility(GONE);

                progress.setVisibility(VISIBLE);

                lahzenegarPlayerView.setVisibility(VISIBLE);

                break;
            case STATUS_VIDEO_PAUSED:
                showGrayCircle();

                lahzenegarLoading.setVisibility(GONE);

                break;
            case STATE_NOT_FOUND:
                errorLayout.setVisibility(VISIBLE);
                errorTimer.removeCallbacks(errorTimerRunnable);
                errorTimer.setText("");
                lahzenegarLoading.setVisibility(GONE);
                lahzenegarPlayerView.setVisibility(GONE);
                errorText.setText(R.string.video_not_found);

                break;
            case STATE_NOT_ALLOWED_REPLAY:
                errorLayout.setVisibility(VISIBLE);
                lahzenegarLoading.setVisibility(GONE);
                lahzenegarPlayerView.setVisibility(GONE);
                errorText.setText(R.string.disabled_allow_replay);
                break;
            case STATE_ERROR:
                errorLayout.setVisibility(VISIBLE);
                errorTimer.removeCallbacks(errorTimerRunnable);
                errorTimer.setText("");
                lahzenegarLoading.setVisibility(GONE);
                lahzenegarPlayerView.setVisibility(GONE);
                errorText.setText(R.string.error_text);

                break;
            case STATE_IDLE:
                // Idle rebuilds the player for the same event id and registers this widget as
                // event listener again.
                lahzenegarPlayerView.releasePlayer();
                lahzenegarPlayerView.reinitialize();
                lahzenegarLoading.setVisibility(GONE);

                lahzenegarPlayerView.setPlayerWith(eventId);
                lahzenegarPlayerView.setEventListener(this);

                break;
            case STATE_READY:
                if (isFirstTime) {
                    audioVideoSwitcher.setVisibility(isAudioAvailable() ? VISIBLE : GONE);

                    isFirstTime = false;
                }

                lahzenegarPlayerView.setVisibility(VISIBLE);
                errorLayout.setVisibility(GONE);
                lahzenegarLoading.setVisibility(GONE);

                // With DVR the progress bar is shown. The gray circle appears when isVideoBehind
                // reports true, the red one otherwise.
                if (lahzenegarPlayerView.isDvrEnabled()) {
                    progress.setVisibility(VISIBLE);

                    if (lahzenegarPlayerView.isVideoBehind()) {
                        showGrayCircle();
                    } else {
                        showRedCircle();
                    }

                } else {
                    // Without DVR a live stream hides the progress bar; after STATE_VOD_READY
                    // (isLive false) it stays visible.
                    if (isLive) {
                        progress.setVisibility(GONE);
                    }
                }

                liveButton.setEnabled(true);
                errorTimer.removeCallbacks(errorTimerRunnable);

                break;

        }

        // Stored only after the switch, so initTimer above compared against the earlier state.
        this.prevState = prevState;

        // The outer listener receives every state, after this widget has updated its own views.
        if (lahzenegarPlayerStateListener != null) {
            lahzenegarPlayerStateListener.onPlayerState(prevState);
        }
    }

    private void showGrayCircle() {
        liveCircleRed.setVisibility(GONE);
        liveCircleGray.setVisibility(VISIBLE);
    }

    private void showRedCircle() {
        liveCircleRed.setVisibility(VISIBLE);
        liveCircleGray.setVisibility(GONE);
    }

    @Override
    public void onPlayerType(LahzenegarPlayerType lahzenegarPlayerType) {
        this.lahzenegarPlayerType = lahzenegarPlayerType;

        // A VOD shows the time labels and hides the live and audio/video mode buttons. A live
        // stream shows the live button and hides the time labels, leaving the mode buttons as they
        // were.
        switch (lahzenegarPlayerType) {
            case VOD:
                duration.setVisibility(VISIBLE);
                position.setVisibility(VISIBLE);
                separator.setVisibility(VISIBLE);
                audioMode.setVisibility(GONE);
                videoMode.setVisibility(GONE);
                liveButton.setVisibility(GONE);
                break;
            case LIVE:
                duration.setVisibility(GONE);
                position.setVisibility(GONE);
                separator.setVisibility(GONE);
                liveButton.setVisibility(VISIBLE);
                break;
        }

        if (lahzenegarPlayerStateListener != null) {
            lahzenegarPlayerStateListener.onPlayerType(lahzenegarPlayerType);
        }
    }

    @Override
    public void onMetric(Metric metric) {
        LogUtils.logMessage(TAG, "Metric: " + metric.toString());

        // Without an outer metric listener, metrics are only logged.
        if (lahzenegarMetric != null) {
            lahzenegarMetric.onMetric(metric);
        }
    }

    public boolean isItPortrait() {
        return lahzenegarPlayerView.isItPortrait();
    }

    /**
     * Offers only the enter-fullscreen button; onFullscreen below does the reverse.
     */
    public void onPortrait() {
        enterFullscreen.setVisibility(VISIBLE);
        exitFullscreen.setVisibility(GONE);
    }

    public void showQualityOption() {
        more.setVisibility(VISIBLE);
    }

    public void setFullscreenListener(Fullscreen fullscreenListener) {
        this.fullscreenListener = fullscreenListener;
    }

    public void onFullscreen() {
        enterFullscreen.setVisibility(GONE);
        exitFullscreen.setVisibility(VISIBLE);
    }

    public void initPlayer() {
        isFirstTime = true;

        lahzenegarPlayerView.setPlayerWith(eventId);
    }

    public void resumePlayer() {
        lahzenegarPlayerView.resumePlayer();
    }

    public DefaultTrackSelector getTrackSelector() {
        return lahzenegarPlayerView.getTrackSelector();
    }

    public boolean isAudioAvailable() {
        return lahzenegarPlayerView.isAudioAvailable();
    }

    public String getVideoQuality() {
        return lahzenegarPlayerView.getVideoQuality();
    }

    /**
     * Kept so initBase can hand the same token to a rebuilt player.
     */
    public void setToken(String drm) {
        token = drm;
        lahzenegarPlayerView.setToken(drm);
    }

    public void setLahzenegarPlayerStateListener(LahzenegarPlayerStateListener lahzenegarPlayerStateListener) {
        this.lahzenegarPlayerStateListener = lahzenegarPlayerStateListener;
    }

    public Object getRendererIndex() {
        return 0;
    }

    /**
     * Returns this widget itself, so selections from a dialog opened elsewhere are handled by
     * onTrackChanged and onAudioOnly here.
     */
    public TrackSelectionListener getTrackListener() {
        return this;
    }

    @Override
    public void onTrackChanged() {
        LogUtils.logMessage(TAG, "TRACK CHANGED");

    }

    public boolean isAudioOnly() {
        return isAudioOnly;
    }

    /**
     * Switching rebuilds the player: stopPlayer releases it, initBase builds a new one from the
     * saved token and event id, and only then is audio-only requested. eventId and token must
     * therefore be set beforehand.
     */
    public void audioMode() {
        isAudioOnly = true;

        stopPlayer();

        initBase();

        lahzenegarPlayerView.audioOnly();

        // The progress bar, video frame and quality button are hidden; the audio loading view and
        // the video-mode button take their place.
        progress.setVisibility(GONE);
        audioMode.setVisibility(GONE);
        exoContentView.setVisibility(GONE);
        more.setVisibility(GONE);

        lahzenegarAudioLoading.setVisibility(VISIBLE);
        videoMode.setVisibility(VISIBLE);

        if (changeModeListener != null) {
            changeModeListener.onAudioOnly();
        }
    }

    /**
     * Rebuilds the player the same way but without the audio-only request. The progress bar is not
     * shown here; later states such as STATE_READY with DVR or STATE_VOD_READY show it.
     */
    public void videoMode() {
        isAudioOnly = false;

        stopPlayer();

        initBase();

        audioMode.setVisibility(VISIBLE);
        exoContentView.setVisibility(VISIBLE);
        more.setVisibility(VISIBLE);

        lahzenegarAudioLoading.setVisibility(GONE);
        videoMode.setVisibility(GONE);

        if (changeModeListener != null) {
            changeModeListener.onVideoAudio();
        }
    }

    public void setChangeModeListener(ChangeMode changeModeListener) {
        this.changeModeListener = changeModeListener;
    }

    /**
     * Called through the track selection listener; it switches to audio mode and so rebuilds the
     * player.
     */
    @Override
    public void onAudioOnly() {
        LogUtils.logMessage(TAG, "AUDIO ONLY");

        audioMode();
    }

    public void setEventDetailListener(EventDetailListener listener) {
        lahzenegarPlayerView.setEventDetailListener(listener);
    }

    /**
     * Implemented by the host to perform the actual fullscreen change. The widget calls it only
     * from its two buttons and updates those buttons when the host calls onFullscreen or
     * onPortrait.
     */
    public interface Fullscreen {
        void enterFullscreenMode();

        void exitFullscreenMode();
    }

    /**
     * Notified after each mode switch has rebuilt the player: onAudioOnly from audioMode and
     * onVideoAudio from videoMode.
     */
    public interface ChangeMode {
        void onVideoAudio();

        void onAudioOnly();
    }
}
