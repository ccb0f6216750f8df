/*
 * Runs one live broadcast from a phone: the presenter creates or reopens an event, fetches its
 * stream settings, and the activity then sizes and configures the injected StreamView and pushes
 * RTMP to a chosen server. The flow runs enterStream, then onEnterStreamSuccessfully,
 * getStreamSettings, onStreamSettingsRecieved and addCamera. After that the user picks camera,
 * screen or audio and taps start. RTMP callbacks drive retries and server rotation, and
 * onRtmpPacketSent counts sent bytes until a threshold, then opens the live-event socket and asks
 * the presenter to mark the event live. The streamState field is read and written by almost every
 * callback. The isAnimationStarted flag makes the three screen transitions (progress, live, start)
 * exclusive, and chat flows through LiveEventSocket listeners into the list that backs the
 * adapter.
 */
package com.drararel.lahzenegar.stream2.stream;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.faucamp.simplertmp.packets.RtmpPacket;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.drararel.lahzenegar.LahzenegarApplication;
import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.activities.base.BaseActivity;
import com.drararel.lahzenegar.player.chat.ChatAdapter;
import com.drararel.lahzenegar.stream2.settings.SettingsActivity;
import com.drararel.lahzenegar.stream2.stream.create.CreateStreamResponseData;
import com.drararel.lahzenegar.stream2.stream.settings.StreamSettingsResponseData;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.LiveEventSocket;
import com.drararel.lahzenegar.webservice.models.EventResponse;
import com.drararel.lahzenegar.webservice.models.Stream;
import com.drararel.player.util.LogUtils;
import com.drararel.stream.view.widget.stream.StreamView;
import com.pedro.encoder.input.video.Resolution;

import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the presenter's view, as the radio group's listener and as the RTMP connection checker
 * handed to StreamView, so presenter results, source changes and connection events all arrive
 * here. Several callbacks move their UI work onto runOnUiThread or a posted Runnable.
 */
public class StreamActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, StreamContract.View,
        net.ossrs.rtmp.ConnectCheckerRtmp {
    /**
     * Request code passed to requestScreenCapture and matched in onActivityResult. The Integer is
     * unboxed by the == against the int requestCode, so the values are compared, not references.
     */
    private final Integer SCREEN_CAST_REQ = 0x100;
    @BindView(R.id.cameraStreaming)
    RadioButton cameraStreaming;
    @BindView(R.id.audioStreaming)
    RadioButton audioStreaming;
    @BindView(R.id.screenStreaming)
    RadioButton screenStreaming;
    @BindView(R.id.startStream)
    View startStream;
    @BindView(R.id.sendView)
    View sendView;
    @BindView(R.id.stopStream)
    View stopStream;
    @BindView(R.id.streamingShare)
    View streamShare;
    @BindView(R.id.streamSettings)
    View streamSettings;
    @BindView(R.id.streamProgressBar)
    TextView streamProgressBar;
    @BindView(R.id.viewerCount)
    TextView viewerCount;
    @BindView(R.id.streamChatEditText)
    EditText streamChatEditText;
    @BindView(R.id.streamChatView)
    View streamChatView;
    @BindView(R.id.streamingTypeGroup)
    RadioGroup streamingTypeGroup;
    @BindView(R.id.streamChat)
    RecyclerView streamChat;
    /**
     * Injected by Dagger rather than bound by ButterKnife. addCamera sizes it and inserts it into
     * streamContainer at index 0, and it also serves as the Handler for most delayed Runnables
     * here.
     */
    @Inject
    StreamView streamView;
    @BindView(R.id.streamScreenCastingIndicator)
    View streamScreenCastingIndicator;
    @BindView(R.id.streamLahzenegarAudioLoading)
    View streamLahzenegarAudioLoading;
    @BindView(R.id.opaqueView)
    View opaqueView;
    /**
     * Set in onCreate from the application. sendTracker skips every event while it is still null.
     */
    protected Tracker tracker;
    @BindView(R.id.streamContainer)
    FrameLayout streamContainer;
    @Inject
    StreamPresenter streamPresenter;
    /**
     * Null until onStreamSettingsRecieved and reset to null by stop(). startStream treats null as
     * "not ready" and restarts the event fetch instead of streaming. addCamera may overwrite its
     * width and height with the nearest supported resolution.
     */
    private StreamSettingsResponseData streamSettingsResponseData;
    private CreateStreamResponseData createStreamResponseData;
    /**
     * The server currently in use. It starts as the suggested server and is replaced by
     * getNextRtmpServer while rotating after failures.
     */
    private String rtmpUrl;
    /**
     * Set before the socket connects so the byte-count path in onRtmpPacketSent opens the socket
     * only once. stop() clears it for the next event.
     */
    private boolean socketConnected;
    /**
     * Taken from the container's layout tag in onCreate, so the loaded layout variant, not the
     * sensor, decides which sizing and margin branch is used.
     */
    private boolean isLandscape;
    /**
     * Kept in step with the radio group by onCheckedChanged. It selects the capture source, the
     * bitrate and fps overrides in startStream, the threshold bitrate in onRtmpPacketSent and the
     * viewer label.
     */
    private StreamView.CaptureSource streamType = StreamView.CaptureSource.CAMERA;
    private boolean doubleClick = false;
    /**
     * Copy of the settings' RTMP list. lastRtmpServerIdx indexes into it, and rotationLen counts
     * how many rotations happened since the last reset to the suggested server.
     */
    private ArrayList<String> serverList;
    private int lastRtmpServerIdx;
    private Stream stream;
    private int rotationLen;
    private ChatAdapter chatAdapter;
    /**
     * chatArrayComment backs ChatAdapter, so it must only be changed together with an adapter
     * notification. chatArrayCommentMySelf keeps locally sent messages so their socket echo,
     * matched by request_id, is not shown twice.
     */
    private ArrayList<JSONObject> chatArrayComment = new ArrayList<>();
    private ArrayList<JSONObject> chatArrayCommentMySelf = new ArrayList<>();
    /**
     * Starts at 0 and is not assigned anywhere in this class. The attempt < attemptToTry test in
     * onConnectionFailedRtmp is therefore false, and each failure goes straight to server
     * rotation.
     */
    private int attemptToTry = 0;
    private int attempt = 0;
    /**
     * Byte threshold that onRtmpPacketSent recomputes from the bitrate on every packet.
     */
    private int packetLength;
    /**
     * Sum of header packet lengths since the last start. startStream and each connection failure
     * reset it to 0, and the timeout poll samples it.
     */
    long packetLengthSent;
    /**
     * -1 means no sample yet. The timeout poll stores the current count here on each of its first
     * five runs and compares against it on the last.
     */
    long lastPacketSent = -1;
    boolean userCanceled = false;
    /**
     * True between onPause and onResume. While set, a connection failure skips same-server retries
     * and goes to rotation.
     */
    private boolean onPaused = false;
    /**
     * Ensures the fallback threshold Runnable is posted once per start. Only startStream clears
     * it, so after any callback removes the Runnable it is not re-armed by later packets in the
     * same attempt.
     */
    private boolean startStreamMaxThresholdThreadRunning = false;
    String TAG = this.getClass().getSimpleName();
    StreamState streamState = StreamState.INITIAL;
    /**
     * Shared by showProgressView, showLiveView and showStartLiveView. While one fade is running,
     * the other two return without changing anything. Each onAnimationEnd clears it.
     */
    AtomicBoolean isAnimationStarted = new AtomicBoolean(false);
    /**
     * True while a reconnect is scheduled or running. It makes showStartLiveView and
     * onDisconnectRtmp do nothing, so the screen stays on the progress view across retries.
     */
    AtomicBoolean isRetrying = new AtomicBoolean(false);
    int timeoutCheckAttempt = 0;
    // Polls every 2s; after 5 checks with no new packets the stream is considered timed out
    private Runnable timeOutThread = new Runnable() {
        @Override
        public void run() {
            // Posted 2s after startStream. Counting five 2s repeats, the final comparison happens
            // about 12s after start.
            LogUtils.logMessage(TAG, String.format("timeOutThread: lastPacketSent= %s packetSent= %s streamState= %s",
                    lastPacketSent,
                    packetLengthSent,
                    streamState));
            // Returning without reposting ends the poll once the stream is live.
            if (streamState == StreamState.LIVE) return;
            if (timeoutCheckAttempt == 5) {
                // If bytes kept flowing during the last 2s window, nothing happens here and
                // nothing is reposted, so the poll simply ends.
                if (lastPacketSent == packetLengthSent) {
                    LogUtils.logMessage(TAG, "Timed out");
                    userCanceled = true;
                    streamView.stopStream(StreamActivity.this);
                    setStreamState(StreamState.ENDED);
                    // isRetrying is cleared before showing the start view because
                    // showStartLiveView returns early while it is set.
                    isRetrying.set(false);
                    runOnUiThread(() -> showStartLiveView());
                    startStream.postDelayed(() -> {
                        AppHelper.showSnackbar(StreamActivity.this, R.string.timeout_message, R.string.got_it_label,
                                6000);
                    }, 500);
                }
            } else {
                timeoutCheckAttempt++;
                lastPacketSent = packetLengthSent;
                streamView.postDelayed(this, 2000);
            }
        }
    };
    // Forces the sent amount past the threshold so the stream can go live
    private Runnable startStreamMaxThreshold = () -> packetLengthSent = packetLengthSent < packetLength + 1 ?
            packetLength : packetLengthSent;
    /**
     * Kept as one final instance so onBackPressed can cancel a pending retry with removeCallbacks
     * on the same object that retry() posted. The fallback Runnable above sets the count equal to
     * packetLength, not above it. Because onRtmpPacketSent tests with >, the next non-empty packet
     * crosses the threshold: with packetLength 512000 and 40000 bytes counted, the count becomes
     * 512000 and a 1200-byte packet makes it 513200.
     */
    private final Runnable retryStartStream = this::startStream;
    /**
     * Posted 500ms after onPause and removed in onResume. It acts only for a camera source whose
     * RTMP link is already DISCONNECTED. Other sources, or a connected camera, keep running while
     * the activity is paused.
     */
    private Runnable stoppingStreamThread = () -> {
        if (streamView != null &&
                streamType == StreamView.CaptureSource.CAMERA &&
                streamState == StreamState.DISCONNECTED) {
            streamView.stopPreview();
            LogUtils.logMessage(TAG, "stoppingStreamThread");
            LiveEventSocket.disconnect();
            streamView.stopStream(this);
        }
    };

    /**
     * Compares the longer side to the shorter, so orientation does not matter. 1280x720 gives 1.78
     * and counts as wide, while 640x480 gives 1.33 and does not.
     */
    private boolean isIt169(int width, int height) {
        float ratio = width < height ? (float) height / width : (float) width / height;

        return ratio >= 1.7;
    }

    /**
     * Hides the status and navigation bars in sticky immersive mode. The flags are applied only on
     * KitKat and later, so on older versions this changes nothing.
     */
    private void fullscreenVisbility() {

        int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? flag | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : flag;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(flag);
        }
    }


    /**
     * Converts the dp margin to pixels for the current density, so 108 on a density-2 screen gives
     * 216px. A margin of 0 pins the chat bar to the bottom, and any other value centers it.
     */
    private void changeMarginOfEditText(int margin) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) streamChatView.getLayoutParams();

        layoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) margin,
                getResources().getDisplayMetrics());
        layoutParams.gravity = margin == 0 ? Gravity.BOTTOM : Gravity.CENTER;
        streamChatView.setLayoutParams(layoutParams);
        streamChatView.invalidate();
    }

    /**
     * Driven by the chat field's focus in onStart, with focus treated as the keyboard being shown.
     * With focus, only the fullscreen flag is kept so the navigation bar can appear, and the chat
     * bar is lifted 108dp. Without focus, immersive mode and the bottom position return.
     */
    public void onToggleSoftKeyboard(boolean isVisible) {
        LogUtils.logMessage(TAG, "onToggleSoftKeyboard= " + isVisible);
        int length = 0;
        if (!isVisible) {
            fullscreenVisbility();
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            length = 108;

        }
        changeMarginOfEditText(length);
    }

    private void getLikeAndComment() {
        LogUtils.logMessage(TAG, "Subscribing to getLikeAndComment");
        // Each incoming comment is checked against every locally sent one by request_id in a
        // linear scan. A comment lacking request_id throws JSONException, is logged, and is not
        // shown.
        LiveEventSocket.setCommentListener(this, object -> {
            try {
                boolean isMyself = false;
                for (int i = 0; i < chatArrayCommentMySelf.size(); i++) {
                    if (chatArrayCommentMySelf.get(i).getString("request_id").equals(object.getString
                            ("request_id"))) {
                        isMyself = true;
                        break;
                    }
                }
                if (!isMyself) insertComment(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        });
    }

    /**
     * Maps the display rotation constant from the deprecated getOrientation to a text label. Any
     * value outside the four Surface constants gives "UNKNOWN".
     */
    @SuppressWarnings("deprecation")
    private String getRotation(Context context) {
        final int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getOrientation();
        switch (rotation) {
            case Surface.ROTATION_0:
                return "PORTRAIT";
            case Surface.ROTATION_90:
                return "LANDSCAPE.RIGHT";
            case Surface.ROTATION_180:
                return "PORTRAIT.UPSIDEDOWN";
            case Surface.ROTATION_270:
                return "LANDSCAPE.LEFT";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Appends, notifies only the new last index so the adapter stays consistent with the list,
     * then scrolls to the end.
     */
    private void insertComment(JSONObject object) {
        chatArrayComment.add(object);
        chatAdapter.notifyItemInserted(chatArrayComment.size() - 1);
        streamChat.scrollToPosition(chatAdapter.getItemCount() - 1);
    }

    private synchronized void openSocket() {
        // Set before connecting so a second packet arriving during the connect does not open
        // another socket.
        socketConnected = true;
        try {
            // The payload is rebuilt from its string form into a new JSONObject before it is
            // handed to the socket. A JSONException here skips the connect but still registers the
            // listeners below.
            JSONObject myObj = new JSONObject(createStreamResponseData.getSocketPayload().toString());
            LiveEventSocket.connect(this,
                    createStreamResponseData.getSocketUrl(),
                    myObj,
                    streamType.toString(),
                    "",
                    getWindowManager().getDefaultDisplay().getRotation(),
                    "portrait",
                    true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        joinedEvent();
        leftEvent();
        getLikeAndComment();

        // The started listener sets the normal chat hint, and the disconnect listener swaps in the
        // connection-error hint, so the hint tells the user whether chat can be sent.
        LiveEventSocket.setStartedListener(this, () -> {
            socketConnected = true;
            streamChatEditText.setHint(R.string.chat_edit_text_hint);
        });
        LiveEventSocket.setDisconnectListener(this, () -> streamChatEditText.setHint(R.string
                .chat_edit_text_error_connection));
    }

    /**
     * Viewer joins and leaves both carry the new total as a string under
     * event.current_viewers_count. That total is parsed and shown rather than counted locally.
     */
    private void joinedEvent() {
        LiveEventSocket.setJoinedListener(this, object -> {
            try {
                int numberOfViewers = Integer.parseInt(object.getJSONObject("event").getString
                        ("current_viewers_count"));
                setViewerCount(numberOfViewers);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Chooses one of two label templates by whether the source is audio, then fills in the number
     * formatted by AppHelper.formatNumber.
     */
    private void setViewerCount(int numberOfViewers) {
        String insertString = streamType == StreamView.CaptureSource.AUDIO ? "%s \u0634\u0646\u0648\u0646\u062f\u0647"
                : "%s \u0628\u06cc\u0646\u0646\u062f\u0647";
        viewerCount.setText(String.format(insertString, AppHelper.formatNumber(numberOfViewers)));
    }

    private void leftEvent() {
        LiveEventSocket.setLeftListener(this, object -> {
            try {
                int numberOfViewers = Integer.parseInt(object.getJSONObject("event").getString
                        ("current_viewers_count"));
                setViewerCount(numberOfViewers);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Builds the message with a fresh request_id and sender fields read from stored values, using
     * defaults when they are absent. The message is shown at once, and the text field is cleared
     * after sending. It reads stream.getId(), so the event must already exist.
     */
    private void sendComment(String commentArg, String id) {
        sendTracker("Chat", "");
        JSONObject jsonObject = new JSONObject();
        JSONObject sender = new JSONObject();
        try {
            jsonObject.put("message", commentArg);
            jsonObject.put("request_id", id);
            sender.put("image_url", AppHelper.getString2("image_url", "error"));
            sender.put("name", AppHelper.getString2("name", ""));
            jsonObject.put("sender", sender);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Recorded before sending so the socket echo, which carries the same request_id, is
        // filtered out in getLikeAndComment.
        chatArrayCommentMySelf.add(jsonObject);
        insertComment(jsonObject);
        LiveEventSocket.sendComment(commentArg, id, stream.getId());
        streamChatEditText.setText("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an accepted screen-capture request is forwarded to the StreamView. A cancelled one,
        // or any other request code, is ignored here.
        if (requestCode == SCREEN_CAST_REQ && resultCode == RESULT_OK) {
            streamView.setScreenCaptureResult(this, resultCode, data);
        }
    }

    /**
     * Sizes the preview to the settings' aspect ratio inside the container, then after 2s restores
     * the capture source and checks the camera and resolution. Example: 1280x720 in portrait gives
     * ratio 0.5625, so width is 0.5625 times the container height and height fills. 640x480 in
     * portrait gives ratio 1.33, so width fills and height is 1.33 times the container width.
     */
    private void addCamera(final StreamSettingsResponseData streamSettingsResponseData) {
        streamProgressBar.setText(R.string.preparing_text);

        final boolean is169 = isIt169(streamSettingsResponseData.getWidth(), streamSettingsResponseData.getHeight());
        final int width, height;
        if (is169) {
            final float ratio = (float) streamSettingsResponseData.getHeight() / streamSettingsResponseData
                    .getWidth();
            width = isLandscape ? FrameLayout.LayoutParams.MATCH_PARENT :
                    (int) (streamContainer.getHeight() * ratio);
            height = isLandscape ? (int) (streamContainer.getWidth() * ratio) :
                    FrameLayout.LayoutParams
                            .MATCH_PARENT;
        } else {

            final float ratio = (float) streamSettingsResponseData.getWidth() / streamSettingsResponseData
                    .getHeight();
            width = !isLandscape ? FrameLayout.LayoutParams.MATCH_PARENT : (int) (streamContainer.getHeight() * ratio);
            height = !isLandscape ? (int) (streamContainer.getWidth() * ratio) : FrameLayout.LayoutParams
                    .MATCH_PARENT;
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);

        params.gravity = Gravity.CENTER;
        streamView.setLayoutParams(params);
        // Removing first means an already attached preview can be added again without a "child
        // already has a parent" error. Index 0 keeps it beneath the overlay controls.
        streamContainer.removeView(streamView);
        streamContainer.addView(streamView, 0);
        // By this point setStreamState(SETTINGS) has run in onStreamSettingsRecieved, so the first
        // pass shows the start controls.
        streamView.postDelayed(() -> {
            LogUtils.logMessage(TAG, "state= " + streamState.toString());
            if (streamState == StreamState.SETTINGS) showStartLiveView();
            int res = R.id.cameraStreaming;
            // A paused event (status compared case-insensitively) resumes with its earlier source:
            // audio by type, otherwise camera or screen by video source. Any other status starts
            // on camera.
            if (stream.getStatus().toLowerCase().contentEquals("STATUS.PAUSED".toLowerCase())) {
                if (stream.getType().toLowerCase().contentEquals("audio")) {
                    streamView.setStreamType(StreamView.CaptureSource.AUDIO);
                    res = R.id.audioStreaming;
                } else {
                    boolean useCam = stream.getVideoSource().toLowerCase().contentEquals("camera");
                    streamView.setStreamType(useCam ? StreamView.CaptureSource.CAMERA : StreamView.CaptureSource.SCREEN);
                    res = useCam ? R.id.cameraStreaming : R.id.screenStreaming;
                }
            } else streamView.setStreamType(StreamView.CaptureSource.CAMERA);
            // Checking the radio button also fires onCheckedChanged when the selection changes,
            // which updates streamType and the overlay visibility.
            streamingTypeGroup.check(res);
            setStreamState(StreamState.CAMERA_INITIALIZED);
            // Without a camera the screen falls back to audio and hides the camera option, so the
            // user cannot pick it again in this session.
            if (!streamView.isCameraAvailable()) {
                AppHelper.showSnackbar(StreamActivity.this, R.string.error_camera_stream, -1, 6000);
                streamView.setStreamType(StreamView.CaptureSource.AUDIO);
                cameraStreaming.setVisibility(View.GONE);
                streamingTypeGroup.check(R.id.audioStreaming);
                sendTracker("Error", "Camera Not Connected");
                sendTracker("Hide", "Camera");
            } else {
                if (!streamView.isResolutionSupported(streamSettingsResponseData.getWidth(),
                        streamSettingsResponseData.getHeight())) {
                    LogUtils.logMessage(TAG, "The given resolution cant be opened, choosing the nearest one");
                    final Resolution resolution = streamView.getNearestResolution(streamSettingsResponseData
                            .getWidth(), streamSettingsResponseData.getHeight());
                    if (resolution != null) {
                        sendTracker("RTMP", String.format(
                                "Nearest 16:9 Res: %sx%s",
                                resolution.getWidth(),
                                resolution.getHeight()));
                        LogUtils.logMessage(TAG, resolution.toString());
                        // Writes the nearest supported size back into the shared settings object,
                        // so startStream and the width and height calls below use it too. If no
                        // nearest size is found, the requested size is kept.
                        streamSettingsResponseData.setWidth(resolution.getWidth());
                        streamSettingsResponseData.setHeight(resolution.getHeight());
                    }
                }
            }
            streamView.setWidth(streamSettingsResponseData.getWidth());
            streamView.setHeight(streamSettingsResponseData.getHeight());
        }, 2000);
    }

    // A second tap within 300ms switches the camera
    private void changeCamera() {

        // Tracked on every tap, including the first tap that only arms the flag.
        sendTracker("Camera", "Switch");
        if (doubleClick) {
            streamView.switchCamera();
        } else {
            doubleClick = true;
            streamView.postDelayed(() -> doubleClick = false, 300);
        }
    }

    private void shareIntent() {
        sendTracker("Share", "");
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        // The share chooser opens only if some activity can handle plain-text sends. Otherwise a
        // snackbar explains that none was found.
        if (share.resolveActivity(getPackageManager()) != null) {
            share.putExtra(Intent.EXTRA_TEXT, getString(R.string.hint_share) + "\n\n" + stream.getShareUrl());
            // Request code 2 has no branch in onActivityResult, so the chooser's result is
            // ignored.
            startActivityForResult(Intent.createChooser(share, getResources().getString(R.string.share_using)), 2);
        } else
            AppHelper.showSnackbar(this, R.string.text_snackbar_no_chooser_intent, -1, 6000);
    }

    private synchronized void showProgressView(int statusTxt) {
        // Runs only when no other transition is fading and the progress text is hidden, so
        // repeated calls during retries do not restart the fade.
        if (!isAnimationStarted.get() && streamProgressBar.getVisibility() == View.GONE) {
            streamProgressBar.setText(statusTxt);
            LogUtils.logMessage(TAG, "showProgressView= " + isAnimationStarted.get());
            isAnimationStarted.set(true);

            runOnUiThread(() -> {
                // For screen casting, the indicator's margin toward the screen edge is set to 0
                // (bottom in portrait, right in landscape) and it gets the enabled background.
                // showStartLiveView moves it back to 32dp.
                if (streamType == StreamView.CaptureSource.SCREEN) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                            streamScreenCastingIndicator.getLayoutParams();
                    layoutParams.bottomMargin = isLandscape ? layoutParams.bottomMargin : 0;
                    layoutParams.rightMargin = isLandscape ? 0 : layoutParams.rightMargin;
                    streamScreenCastingIndicator.setLayoutParams(layoutParams);
                    streamScreenCastingIndicator.setBackground(getResources().getDrawable(R.drawable
                            .screen_casting_enabled_round_bg));
                }
                AppHelper.animateAlpha(1, 0, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        isAnimationStarted.set(false);
                        streamShare.setVisibility(View.GONE);
                        streamSettings.setVisibility(View.GONE);
                        startStream.setVisibility(View.GONE);
                        stopStream.setVisibility(View.GONE);
                        viewerCount.setVisibility(View.GONE);
                        streamingTypeGroup.setVisibility(View.GONE);
                        streamChatView.setVisibility(View.GONE);

                        streamProgressBar.setVisibility(View.VISIBLE);
                        AppHelper.animateAlpha(0, 1, null, streamProgressBar);
                        // The dim overlay fades in to 0.6 alpha only when it is hidden, so it does
                        // not flash when the progress view follows the start view.
                        if (opaqueView.getVisibility() == View.GONE) {
                            opaqueView.setVisibility(View.VISIBLE);
                            AppHelper.animateAlpha(0, 0.6F, null, opaqueView);
                        }


                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }, streamShare, streamSettings, startStream, stopStream, viewerCount,
                        streamingTypeGroup, streamChatView);
            });
        }

    }

    private synchronized void showLiveView() {
        // Guarded by stopStream being hidden, so the fade runs only when the live controls are not
        // already on screen.
        if (!isAnimationStarted.get() && stopStream.getVisibility() == View.GONE) {
            LogUtils.logMessage(TAG, "showLive= " + isAnimationStarted.get());
            isAnimationStarted.set(true);
            stopStream.postDelayed(() -> {
                if (streamType == StreamView.CaptureSource.SCREEN) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                            streamScreenCastingIndicator.getLayoutParams();
                    layoutParams.bottomMargin = isLandscape ? layoutParams.bottomMargin : 0;
                    layoutParams.rightMargin = isLandscape ? 0 : layoutParams.rightMargin;
                    streamScreenCastingIndicator.setLayoutParams(layoutParams);
                    streamScreenCastingIndicator.setBackground(getResources().getDrawable(R.drawable
                            .screen_casting_enabled_round_bg));
                }
                AppHelper.animateAlpha(1, 0, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        isAnimationStarted.set(false);
                        startStream.setVisibility(View.GONE);
                        streamSettings.setVisibility(View.GONE);
                        streamShare.setVisibility(View.GONE);
                        streamingTypeGroup.setVisibility(View.GONE);
                        streamProgressBar.setVisibility(View.GONE);
                        opaqueView.setVisibility(View.GONE);
                        stopStream.setVisibility(View.VISIBLE);
                        viewerCount.setVisibility(View.VISIBLE);
                        streamChatView.setVisibility(View.VISIBLE);
                        AppHelper.animateAlpha(0, 1, null, stopStream, viewerCount,
                                streamChatView);

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }, startStream, streamSettings, streamShare, streamingTypeGroup, streamProgressBar);
                // Clears the retry counter once the live controls are requested.
                attempt = 0;
            }, 100);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView. The fullscreen and
        // keep-screen-on flags apply to the whole session until a stop path clears keep-screen-on.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_stream);
        // Dagger injection supplies the StreamView and presenter, and ButterKnife then binds the
        // layout views. Both must finish before any view or presenter use below.
        DaggerStreamComponent.builder().streamModule(StreamModule.builder()
                .view(this)
                .context(getApplicationContext())
                .build()).build().inject(this);
        ButterKnife.bind(this);
        streamProgressBar.setVisibility(View.GONE);
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
        streamScreenCastingIndicator.setVisibility(View.GONE);
        // Requires the layout to give streamContainer a String tag. A missing or non-String tag
        // fails here.
        isLandscape = ((String) streamContainer.getTag()).toLowerCase().contentEquals("landscape");

        streamingTypeGroup.setOnCheckedChangeListener(this);
        tracker = ((LahzenegarApplication) getApplication()).getGlobalTracker();
        sendTracker("Open", "");
        try {
            streamChatEditText.setTextColor(getResources().getColor(R.color.white));
            streamChatEditText.setHintTextColor(getResources().getColor(R.color.white));
            // Sends only on the IME send action with non-blank text. Returning true consumes every
            // editor action, so the keyboard is not closed by the default handling.
            streamChatEditText.setOnEditorActionListener((v, actionId, event) -> {
                if (streamChatEditText.getText() != null) {
                    String view = streamChatEditText.getText().toString().trim();

                    if (!TextUtils.isEmpty(view) && actionId == EditorInfo.IME_ACTION_SEND) {
                        sendComment(view, UUID.randomUUID().toString());
                    }
                }
                return true;
            });

            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false);
            // Stacking from the end keeps the newest messages at the bottom of the chat list.
            linearLayoutManager.setStackFromEnd(true);
            chatAdapter = new ChatAdapter(StreamActivity.this, chatArrayComment, true);
            streamChat.setLayoutManager(linearLayoutManager);
            streamChat.setAdapter(chatAdapter);
        } catch (Exception e) {
            e.printStackTrace();
            sendTracker("Error", "Fatality");
            finish();
        }
        // The stored settings and event select the matching source button and show either the live
        // controls (with the socket reopened) or the start controls. When they are absent, the
        // progress view covers the screen while the event is fetched.
        if (streamSettingsResponseData != null && createStreamResponseData != null) {
            int state = 0;
            switch (streamType) {
                case SCREEN:
                    state = R.id.screenStreaming;
                    break;
                case CAMERA:
                    state = R.id.cameraStreaming;
                    break;
                case AUDIO:
                    state = R.id.audioStreaming;
                    break;
            }
            streamingTypeGroup.check(state);
            if (streamState == StreamState.LIVE) {
                showLiveView();
                openSocket();
                return;
            } else {
                stopStream.setVisibility(View.GONE);
                viewerCount.setVisibility(View.GONE);
                streamChatView.setVisibility(View.GONE);
                streamProgressBar.setVisibility(View.GONE);
                startStream.setVisibility(View.VISIBLE);
                streamSettings.setVisibility(View.VISIBLE);
                streamShare.setVisibility(View.VISIBLE);
                streamingTypeGroup.setVisibility(View.VISIBLE);
            }
        } else {
            showProgressView(R.string.preparing_text);
        }


        // Starts the presenter chain that ends in onStreamSettingsRecieved and addCamera.
        streamPresenter.enterStream();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);



    }

    @Override
    protected void onStart() {
        super.onStart();
        // Keyboard visibility is inferred from the chat field's focus, and that drives the margin
        // and system-bar changes.
        streamChatEditText.setOnFocusChangeListener((v, hasFocus) -> {
            onToggleSoftKeyboard(hasFocus);

        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        fullscreenVisbility();
        // Returning within 500ms of onPause cancels the pending stop, so a brief interruption
        // keeps the connection.
        streamView.removeCallbacks(stoppingStreamThread);
        onPaused = false;
        // Taps on the preview go through the double-tap check in changeCamera.
        streamView.setOnClickListener(v -> changeCamera());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

    }

    @Override
    public void onBackPressed() {

        fullscreenVisbility();
        // While live, leaving needs confirmation. On confirm, the server-side stream is stopped,
        // the socket and encoder are closed, and the activity finishes.
        if (streamState == StreamState.LIVE) {
            stopStreamDialog((v) -> {
                userCanceled = true;
                streamPresenter.stopStream(stream);
                LiveEventSocket.disconnect();
                streamView.stopStream(this);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                finish();
            });
        } else {
            // When not live, an open RTMP link is closed, and the pending retry and timeout
            // Runnables are removed so they do not fire after the activity is gone.
            if (streamState == StreamState.CONNECTED) {
                streamView.stopStream(this);
            }
            streamView.removeCallbacks(retryStartStream);
            streamView.removeCallbacks(timeOutThread);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            super.onBackPressed();
        }
    }

    /**
     * Ends the current event and starts a new one: it stops the server stream, socket and encoder,
     * clears the event, settings and own-message list, shows progress and calls enterStream.
     * Because settings and stream are null until the new event arrives, startStream re-fetches
     * instead of streaming.
     */
    private void stop() {
        userCanceled = true;
        streamPresenter.stopStream(stream);
        LiveEventSocket.disconnect();
        socketConnected = false;
        streamView.stopStream(this);
        setStreamState(StreamState.ENDED);
        chatArrayCommentMySelf = new ArrayList<>();
        chatAdapter.clear();
        streamSettingsResponseData = null;
        stream = null;
        showProgressView(R.string.preparing_text);
        streamPresenter.enterStream();
    }

    @OnClick(R.id.stopStream)
    public void stopStream() {
        LogUtils.logMessage(TAG, "stopStream");
        stopStreamDialog(v -> stop());

    }

    /**
     * Each path (confirm, cancel, dismiss) re-applies immersive mode. Confirm then runs the
     * caller's action with a null view, so actions must not use their argument.
     */
    private void stopStreamDialog(View.OnClickListener onClick) {

        Dialog dialog = AppHelper.createDialog(this, R.string.live, R.string
                .text_dialog_stop_stream, R.string.text_button_stop, R.string.dialog_item_cancel, (dialog1, id) -> {
            fullscreenVisbility();
            dialog1.dismiss();
            onClick.onClick(null);
        }, (dialog1, id) -> {
            fullscreenVisbility();
            dialog1.dismiss();
        }, dialog1 -> {
            fullscreenVisbility();
        }, true);
        dialog.show();
    }

    /**
     * Typical order: INITIAL, CREATED when the event arrives, SETTINGS, CAMERA_INITIALIZED after
     * addCamera's delay, CONNECTING on start, CONNECTED from RTMP, STARTING past the byte
     * threshold, then LIVE. FAILED, DISCONNECTED and ENDED come from failures, drops, timeouts and
     * stops.
     */
    enum StreamState {
        INITIAL,
        CAMERA_INITIALIZED,
        SETTINGS,
        CREATED,
        CONNECTING,
        CONNECTED,
        DISCONNECTED,
        STARTING,
        LIVE,
        FAILED,
        ENDED
    }

    @OnClick(R.id.streamSettings)
    public void streamSettings() {
        // Does nothing until an event exists, since the settings screen needs its id.
        if (stream == null) return;
        sendTracker("Settings", "");
        Intent intent = new Intent(this, SettingsActivity.class);
        intent.putExtra("BUNDLE_EVENT_ID", stream.getId());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Same check as the keyboard send action: only trimmed, non-empty text is sent, with a new
     * random request_id.
     */
    @OnClick(R.id.streamChatSend)
    public void sendChat() {
        String comment = streamChatEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(comment)) sendComment(comment, UUID.randomUUID().toString());
    }

    @OnClick(R.id.streamingShare)
    public void shareEvent() {
        shareIntent();
    }

    @OnClick(R.id.startStream)
    public void startStream() {
        // Cancels any pending fallback and clears its flag so the first packet of this attempt can
        // post it again.
        streamView.removeCallbacks(startStreamMaxThreshold);
        startStreamMaxThresholdThreadRunning = false;
        LogUtils.logMessage(TAG, "[FAILED] streamState= " + streamState.toString() + " " + isRetrying.get());
        // If the event or settings are missing (for example after stop()), this restarts the fetch
        // chain instead of streaming.
        if (streamSettingsResponseData == null || stream == null) {
            streamPresenter.enterStream();
            return;
        }
        // An already connected link skips reconfiguration and only repeats the connection-success
        // handling.
        if (streamState == StreamState.CONNECTED) {
            onConnectionSuccessRtmp();
        } else {
            // Resets the byte count and timeout sampling so the threshold and timeout measure this
            // attempt only.
            packetLengthSent = 0;
            timeoutCheckAttempt = 0;
            lastPacketSent = -1;
            sendTracker("RTMP", String.format("Stream: %s", streamType.toString()));
            userCanceled = false;
            setStreamState(StreamState.CONNECTING);
            showProgressView(R.string.ready_text);

            streamView.setRtmpStreamKey(streamSettingsResponseData.getStreamKey());
            streamView.setRtmpUrl(rtmpUrl);
            streamView.setConnectionCheckerRtmp(this);
            // Settings bitrates are multiplied by 1024, so an audio value of 128 becomes 131072.
            // Screen casting uses a fixed 3,584,000 video bitrate and 30 fps instead of the
            // settings values.
            streamView.setAudioBitrate(streamSettingsResponseData.getAudioBitrate() * 1024L);
            streamView.setVideoBitrate(streamType == StreamView.CaptureSource.SCREEN ? 3584 * 1000 :
                    streamSettingsResponseData.getVideoBitrate() * 1024L);
            streamView.setIframeInterval(streamSettingsResponseData.getIframeInterval());

            streamView.setFps(streamType == StreamView.CaptureSource.SCREEN ? 30 : streamSettingsResponseData.getFps());
            streamView.setWidth(streamSettingsResponseData.getWidth());
            streamView.setHeight(streamSettingsResponseData.getHeight());
            try {
                // The screen-capture request code comes back through onActivityResult. Removing
                // the timeout Runnable before posting it keeps only one poll chain running.
                streamView.requestScreenCapture(this, SCREEN_CAST_REQ);
                streamView.removeCallbacks(timeOutThread);
                streamView.postDelayed(timeOutThread, 2000);
            } catch (Exception e) {
                // A failure here falls back to audio the same way addCamera does when no camera is
                // found, and returns to the start controls.
                e.printStackTrace();
                AppHelper.showSnackbar(StreamActivity.this, R.string.error_camera_stream, -1, 6000);
                streamView.setStreamType(StreamView.CaptureSource.AUDIO);
                cameraStreaming.setVisibility(View.GONE);
                streamingTypeGroup.check(R.id.audioStreaming);
                sendTracker("Error", "Camera Not Connected");
                sendTracker("Hide", "Camera");
                showStartLiveView();
            }
        }
    }

    final synchronized void showStartLiveView() {
        LogUtils.logMessage(TAG, String.format(Locale.US, "isRetrying= %s, isAnimationStarted= %s, " +
                        "startStreamVisibility = %d",
                isRetrying.get(),
                isAnimationStarted.get(),
                startStream.getVisibility()));
        // Skipped while a retry is pending, while another transition is fading, or when the start
        // button is already visible.
        if (isRetrying.get() || isAnimationStarted.get() || startStream.getVisibility() != View.GONE) return;
        LogUtils.logMessage(TAG, "showStartLiveView= " + isAnimationStarted.get());
        isAnimationStarted.set(true);

        runOnUiThread(() -> {
            if (streamType == StreamView.CaptureSource.SCREEN) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                        streamScreenCastingIndicator.getLayoutParams();
                // For screen casting, the indicator's edge margin goes back to 32dp (bottom in
                // portrait, right in landscape) and it gets the disabled background.
                int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        32,
                        streamContainer.getContext().getResources().getDisplayMetrics());
                layoutParams.bottomMargin = isLandscape ? layoutParams.bottomMargin : margin;
                layoutParams.rightMargin = isLandscape ? margin : layoutParams.rightMargin;
                streamScreenCastingIndicator.setLayoutParams(layoutParams);
                streamScreenCastingIndicator.setBackground(getResources().getDrawable(R.drawable
                        .screen_casting_disabled_round_bg));
            }
            attempt = 0;
            // The dim overlay is shown here without a fade, behind the start controls.
            opaqueView.setVisibility(View.VISIBLE);
            AppHelper.animateAlpha(1, 0, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isAnimationStarted.set(false);
                    stopStream.setVisibility(View.GONE);
                    viewerCount.setVisibility(View.GONE);
                    streamChatView.setVisibility(View.GONE);
                    streamProgressBar.setVisibility(View.GONE);
                    startStream.setVisibility(View.VISIBLE);
                    streamSettings.setVisibility(View.VISIBLE);
                    streamShare.setVisibility(View.VISIBLE);
                    streamingTypeGroup.setVisibility(View.VISIBLE);
                    AppHelper.animateAlpha(0, 1, null, startStream, streamSettings, streamShare,
                            streamingTypeGroup);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }, stopStream, viewerCount, streamChatView, streamProgressBar);
        });
    }

    /**
     * The event is stored before settings are requested, because later steps read its id and
     * status.
     */
    @Override
    public void onEnterStreamSuccessfully(CreateStreamResponseData createStreamResponseData) {
        LogUtils.logMessage(TAG, createStreamResponseData.toString());
        this.createStreamResponseData = createStreamResponseData;
        stream = createStreamResponseData.getEvent();
        setStreamState(StreamState.CREATED);
        streamPresenter.getStreamSettings();
    }

    /**
     * Logs each state change. Two paths assign streamState directly and bypass this log: ENDED in
     * onError and STARTING in onRtmpPacketSent.
     */
    final void setStreamState(StreamState streamState) {
        LogUtils.logMessage(TAG, "streamState= " + streamState.toString());
        this.streamState = streamState;
    }

    @Override
    public void onStreamSettingsRecieved(StreamSettingsResponseData streamSettingsResponseData) {

        // If camera setup already ran, the start controls are shown now, because the delayed block
        // in addCamera only does so for SETTINGS.
        if (streamState == StreamState.CAMERA_INITIALIZED) {
            showStartLiveView();
        }
        setStreamState(StreamState.SETTINGS);
        this.streamSettingsResponseData = streamSettingsResponseData;
        LogUtils.logMessage(TAG, streamSettingsResponseData.toString());
        LogUtils.logMessage(TAG, "state= " + streamState.toString());
        serverList = new ArrayList<>(streamSettingsResponseData.getRtmpList());
        rtmpUrl = streamSettingsResponseData.getSuggestedRtmp();
        // Begins at the suggested server's position, or at 0 when the suggested address is not in
        // the list.
        lastRtmpServerIdx = serverList.indexOf(rtmpUrl) != -1 ? serverList.indexOf(rtmpUrl) : 0;


        try {
            // Posted to the container so addCamera runs from its UI queue after the current work,
            // where it reads the container's width and height.
            streamContainer.post(() -> addCamera(streamSettingsResponseData));
        } catch (Exception e) {
            AppHelper.showSnackbar(StreamActivity.this, R.string.stream_fatal_error, -1, 6000);
            finish();
        }
    }

    private String getServer() {
        return serverList.get(lastRtmpServerIdx);
    }

    /**
     * Wraps with the list size: with 3 servers, index 2 moves to 0. rotationLen counts these steps
     * for the stop test in onConnectionFailedRtmp. An empty list makes the modulus throw
     * ArithmeticException.
     */
    private String getNextRtmpServer() {
        lastRtmpServerIdx = (lastRtmpServerIdx + 1) % streamSettingsResponseData.getRtmpList().size();
        rotationLen++;
        return getServer();
    }

    /**
     * Returns to the start controls and ends any encoder still sending. An empty message shows no
     * snackbar but is still tracked.
     */
    @Override
    public void onError(String error) {
        showStartLiveView();
        if (streamView.isStreaming()) {
            streamState = StreamState.ENDED;
            streamView.stopStream(this);
        }
        if (!error.isEmpty())
            AppHelper.showSnackbar(this, error, null, 6000);
        sendTracker("Error", error);
    }

    /**
     * Also called directly from startStream when the state is already CONNECTED.
     */
    @Override
    public synchronized void onConnectionSuccessRtmp() {
        userCanceled = false;
        LogUtils.logMessage(TAG, "");
        setStreamState(StreamState.CONNECTED);
        sendTracker("RTMP", "Connection Success");
    }

    // Retries the current server, then rotates through the server list until it wraps back to the suggested one
    @Override
    public synchronized void onConnectionFailedRtmp(String reason) {
        // Each failure cancels the fallback threshold Runnable and marks the state FAILED before
        // choosing retry or rotation.
        streamView.removeCallbacks(startStreamMaxThreshold);
        setStreamState(StreamState.FAILED);
        if (!onPaused && attempt < attemptToTry) {
            isRetrying.set(true);
            retry();
        } else {
            rtmpUrl = getNextRtmpServer();
            // Rotation ends only when the index has wrapped back to the suggested server after at
            // least a full pass. With three servers and the suggested one at index 0, failures try
            // 1, then 2, then 0 with rotationLen at 3. That stops retrying and resets the index
            // and counter for the next manual start. A suggested address that is not in the list
            // was tried first, so the pass ends after index 0 too has failed.
            if (serverList.contains(streamSettingsResponseData.getSuggestedRtmp())
                    ? rtmpUrl.contentEquals(streamSettingsResponseData.getSuggestedRtmp()) && rotationLen >= streamSettingsResponseData.getRtmpList().size()
                    : rotationLen > streamSettingsResponseData.getRtmpList().size()) {
                // With the rotation finished, no retry is scheduled. The next manual start begins
                // again at the suggested server.
                isRetrying.set(false);
                rtmpUrl = streamSettingsResponseData.getSuggestedRtmp();
                lastRtmpServerIdx = Math.max(serverList.indexOf(rtmpUrl), 0);
                rotationLen = 0;
            } else {
                // Moving to a new server restarts the attempt counter before the retry.
                isRetrying.set(true);
                attempt = 0;
                retry();
            }
        }
        // The encoder is stopped and the byte count cleared on every failure, so a retry starts
        // from zero.
        streamView.stopStream(this);
        packetLengthSent = 0;

        sendTracker("RTMP", "Connection Failed");
    }


    /**
     * Shows progress, stops the encoder, counts the attempt and calls startStream after 2s on the
     * UI thread. This is the only path that increments attempt.
     */
    private void retry() {
        LogUtils.logMessage(TAG, String.format("Retrying with %s", rtmpUrl));
        sendTracker("RTMP", String.format("Connection Retry: %s", rtmpUrl));
        runOnUiThread(() -> {
            showProgressView(R.string.ready_text);
            streamView.stopStream(StreamActivity.this);

            attempt++;
            streamView.postDelayed(retryStartStream, 2000);
        });
    }

    @Override
    public synchronized void onDisconnectRtmp() {
        streamView.removeCallbacks(startStreamMaxThreshold);
        sendTracker("RTMP", "Connection Disconnected");
        // During a retry, the drop is part of reconnecting and is ignored. Otherwise the state
        // becomes DISCONNECTED (which lets the pause handler stop the camera) unless it is already
        // ENDED, and the start controls return after 2s.
        if (!isRetrying.get()) {
            if (streamState != StreamState.ENDED)
                setStreamState(StreamState.DISCONNECTED);
            startStream.postDelayed(() -> showStartLiveView(), 2000);
        }

    }

    /**
     * Authentication failure cancels the fallback, marks FAILED and returns to the start controls
     * without retrying.
     */
    @Override
    public synchronized void onAuthErrorRtmp() {
        streamView.removeCallbacks(startStreamMaxThreshold);
        sendTracker("RTMP", "onAuthErrorRtmp");
        LogUtils.logMessage(TAG, "");
        setStreamState(StreamState.FAILED);
        runOnUiThread(() -> showStartLiveView());
    }

    /**
     * Cancels the fallback threshold and requests the start controls, which the guards in
     * showStartLiveView skip while retrying or mid-fade.
     */
    @Override
    public synchronized void onAuthSuccessRtmp() {
        streamView.removeCallbacks(startStreamMaxThreshold);
        sendTracker("RTMP", "onAuthSuccessRtmp");
        runOnUiThread(() -> showStartLiveView());


    }

    /**
     * Called when the presenter reports the event as started. The one-time snackbar is keyed by
     * the event id, so it appears once per event.
     */
    @Override
    public void onStreamStarted(EventResponse eventResponse) {

        showLiveView();
        setStreamState(StreamState.LIVE);
        LogUtils.logMessage(TAG, eventResponse.toString());

        sendTracker("Stream", "LIVE");
        setViewerCount(0);
        AppHelper.showOneTimeSnackbar(String.format("%s_LIVE", createStreamResponseData.getEvent().getId()),
                this,
                R.string.live_txt, R.string.got_it_label, 6000);
    }

    /**
     * Both stop overloads return to the start controls. Only this one is tracked.
     */
    @Override
    public void onStreamStopped(EventResponse eventResponse) {
        showStartLiveView();
        sendTracker("RTMP", "Stream Stopped");
    }

    @Override
    public void onStreamStopped() {
        showStartLiveView();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Audio hides the preview and shows the audio placeholder. Screen shows the casting
        // indicator and leaves the preview as it is. Camera shows the preview again. An unknown id
        // keeps the current source, but it is still pushed to the StreamView.
        switch (i) {
            case R.id.audioStreaming:
                AppHelper.showOneTimeSnackbar("AUDIO_CASTING", this, R.string.audio_castic_desc,
                        R.string.got_it_label);
                streamType = StreamView.CaptureSource.AUDIO;
                streamLahzenegarAudioLoading.setVisibility(View.VISIBLE);
                streamScreenCastingIndicator.setVisibility(View.GONE);
                streamView.setVisibility(View.GONE);
                break;
            case R.id.screenStreaming:
                streamType = StreamView.CaptureSource.SCREEN;
                streamLahzenegarAudioLoading.setVisibility(View.GONE);
                streamScreenCastingIndicator.setVisibility(View.VISIBLE);
                AppHelper.showOneTimeSnackbar("SCREEN_CASTING", this, R.string.screen_casting_desc,
                        R.string.got_it_label);
                break;

            case R.id.cameraStreaming:
                streamType = StreamView.CaptureSource.CAMERA;

                streamLahzenegarAudioLoading.setVisibility(View.GONE);
                streamScreenCastingIndicator.setVisibility(View.GONE);
                streamView.setVisibility(View.VISIBLE);

                break;

        }
        LogUtils.logMessage(TAG, streamType.toString());
        streamView.setStreamType(streamType);

    }

    private void sendTracker(String category, String action) {
        if (tracker != null) {
            tracker.setScreenName("StreamActivity");

            // Every event goes under the "Broadcast" category. The category argument becomes the
            // action and the action argument becomes the label.
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Broadcast")
                    .setAction(category)
                    .setLabel(action)
                    .build());

        }
    }

    // The stream is marked live once the sent bytes exceed half a second of the configured bitrate
    @Override
    public synchronized void onRtmpPacketSent(RtmpPacket packet) {

        // The first packet after a start posts the fallback, which lifts the count to the
        // threshold after 3s if real traffic has not reached it.
        if (!startStreamMaxThresholdThreadRunning) {
            LogUtils.logMessage(TAG, "Running max threshold thread");

            startStreamMaxThresholdThreadRunning = true;
            streamView.postDelayed(startStreamMaxThreshold, 3000);
        }
        // Bitrate times 512, with the audio bitrate for audio and the video bitrate otherwise. A
        // video bitrate of 2500 gives 1,280,000. Screen casting still uses the settings' video
        // bitrate here, even though startStream sends at a fixed rate.
        packetLength = (int) ((streamType == StreamView.CaptureSource.AUDIO ?
                streamSettingsResponseData
                        .getAudioBitrate() : streamSettingsResponseData.getVideoBitrate()) * 512L);
        LogUtils.logMessage(TAG, String.format("wrote packet= %s, size= %s, packetLength= %s, total= %s",
                packet,
                packet.getHeader().getPacketLength(),
                packetLength, packetLengthSent));
        // Counting stops once live, and packets with zero length are ignored.
        if (streamState != StreamState.LIVE && packet.getHeader().getPacketLength() > 0) {
            packetLengthSent += packet.getHeader().getPacketLength();
            if (packetLengthSent > packetLength) {
                streamState = StreamState.STARTING;
                // socketConnected is cleared only by stop(), so the socket is opened at most once
                // per event.
                if (!socketConnected) openSocket();
                // A paused event goes straight to the live view without asking the presenter.
                // Otherwise the presenter is asked after 1s, and only if nothing has changed the
                // state from STARTING in between. The live controls then appear through
                // showLiveView callers such as onStreamStarted.
                if ((!TextUtils.isEmpty(stream.getStatus()) && stream.getStatus().toLowerCase().contentEquals
                        ("STATUS.PAUSED".toLowerCase())) || streamState == StreamState.LIVE) {
                    showLiveView();
                    setStreamState(StreamState.LIVE);
                } else {


                    streamChatEditText.postDelayed(() -> {
                        if (streamState == StreamState.STARTING) {
                            LogUtils.logMessage(TAG, "streamStared");
                            streamPresenter.startStream(stream.getId(), streamType);
                            setStreamState(StreamState.LIVE);
                        }
                    }, 1000);
                }

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Home key events that reach the activity are consumed. All other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Landscape restores full immersive mode. Otherwise only the fullscreen flag is kept, so the
     * navigation bar can show.
     */
    public void onEvent(boolean isLandScape) {
        if (isLandScape) fullscreenVisbility();
        else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

    }

    @Override
    protected void onPause() {
        // Set first so a failure arriving while paused skips same-server retries. The delayed stop
        // can be cancelled by onResume within 500ms.
        onPaused = true;
        streamView.postDelayed(stoppingStreamThread, 500);
        super.onPause();


    }

}
