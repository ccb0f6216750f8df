/*
 * Hosts playback of one event and reacts to callbacks from the player widget. onEventReceived
 * reads the event's status and may join the chat or show the upcoming screen, onPlayerType removes
 * that screen, and onPlayerState hands an ended event to EndPlayerActivity. eventDetail, set only
 * in onEventReceived, is shared by these callbacks, the audio-only notification and the chat.
 * Switching to audio only starts NotificationService; switching back or destroying the activity
 * stops it. Fullscreen follows orientation: the widget asks for landscape or portrait, and
 * onConfigurationChanged adapts the widget and system UI to the orientation that results.
 */
package com.drararel.lahzenegar.player;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.endplayer.EndPlayerActivity;
import com.drararel.lahzenegar.player.chat.ChatAdapter;
import com.drararel.lahzenegar.player.upcoming.UpcomingFragment;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.LiveEventSocket;
import com.drararel.player.model.Consts;
import com.drararel.player.network.base.BaseResponseModel;
import com.drararel.player.network.event.EventDetailResponse;
import com.drararel.player.service.EventDetailListener;
import com.drararel.player.service.LahzenegarPlayerStateListener;
import com.drararel.player.view.widget.LahzenegarPlayerWidget;
import com.drararel.player.view.widget.LahzenegarTrackSelectionView;
import com.drararel.player.view.widget.player.LahzenegarTrackListener;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Plays the event given as "content_id" in the player widget. An event that has not started yet
 * shows UpcomingFragment, an ended one moves on to EndPlayerActivity, and audio-only playback
 * keeps a media notification from NotificationService. Viewers of a live event chat on its socket.
 */
public class PlayerActivity extends AppCompatActivity implements LahzenegarPlayerStateListener,
        LahzenegarPlayerWidget.Fullscreen, LahzenegarPlayerWidget.ChangeMode, LahzenegarTrackListener,
        EventDetailListener {

    private LahzenegarPlayerWidget lahzenegarPlayerWidget;
    private LahzenegarTrackSelectionView trackSelectionView;
    /**
     * Non-null while the upcoming screen is shown; it also keeps onEventReceived from adding the
     * screen twice.
     */
    private UpcomingFragment upcomingFragment;
    /**
     * Latest event detail; null until the first reply that carries data.
     */
    private EventDetailResponse eventDetail;
    /**
     * Cover passed by the caller, shown on the upcoming screen before any event detail is known.
     */
    private String coverUrl;
    /**
     * Set from the actual orientation in onConfigurationChanged and read by onBackPressed.
     */
    private boolean isOnFullscreen;
    /**
     * Makes joinChat connect once across repeated event replies; onDestroy leaves the event only
     * when it is set.
     */
    private boolean chatJoined;
    /**
     * Shared with the chat adapter; the socket listener appends to it.
     */
    private ArrayList<JSONObject> comments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A tap on the media notification only brings back the player already running below this
        // new instance.
        if (getIntent().getBooleanExtra("notification", false)) {
            finish();
            // Returning here leaves lahzenegarPlayerWidget null, which onDestroy checks.
            return;
        }
        setContentView(R.layout.activity_player);
        coverUrl = getIntent().getStringExtra("cover");

        lahzenegarPlayerWidget = findViewById(R.id.lahzenegarPlayerWidget);
        lahzenegarPlayerWidget.setEventId(getIntent().getStringExtra("content_id"));
        // Access token from app storage; an empty string when none is stored.
        lahzenegarPlayerWidget.setToken(AppHelper.getString("access_token", ""));
        lahzenegarPlayerWidget.setLahzenegarPlayerStateListener(this);
        lahzenegarPlayerWidget.setFullscreenListener(this);
        lahzenegarPlayerWidget.setChangeModeListener(this);
        lahzenegarPlayerWidget.setTrackListener(this);
        lahzenegarPlayerWidget.setEventDetailListener(this);

        // auto_play defaults to true. With false, the player starts only after the play button is
        // tapped.
        if (getIntent().getBooleanExtra("auto_play", true)) {
            lahzenegarPlayerWidget.initPlayer();
        } else {
            View playButton = findViewById(R.id.playerPlayButton);
            playButton.setVisibility(View.VISIBLE);
            playButton.setOnClickListener(v -> {
                playButton.setVisibility(View.GONE);
                lahzenegarPlayerWidget.initPlayer();
            });
        }
    }

    @Override
    public void onEventReceived(BaseResponseModel<EventDetailResponse> model) {
        // Null for a non-2xx reply, and a reply without data, which the widget reports itself.
        if (model == null || model.getData() == null) {
            return;
        }
        eventDetail = model.getData();
        String status = eventDetail.getStatus();
        // Only a live event with a socket URL gets a chat, and chatJoined keeps later replies from
        // connecting again.
        if (!chatJoined && Consts.ST_LIVE.equals(status) && eventDetail.getSocketUrl() != null) {
            joinChat();
        }
        // Upcoming and standby both show the waiting screen; the null check keeps a repeated reply
        // from adding a second fragment.
        if (upcomingFragment == null && (Consts.ST_UPCOMING.equals(status) || Consts.ST_STANDBY.equals(status))) {
            upcomingFragment = new UpcomingFragment();
            upcomingFragment.setContent(getString(R.string.player_upcoming_message), coverUrl,
                    getString(R.string.text_button_return), 0);
            // The screen's button closes the player.
            upcomingFragment.setClickAction(this::finish);
            getSupportFragmentManager().beginTransaction().replace(R.id.upcomingContainer, upcomingFragment).commit();
        }
    }

    /**
     * Connecting joins the event (VIEWER.JOIN with the event's socket payload); comments, the
     * viewer's own too, come back from the socket and are listed as they arrive.
     */
    private void joinChat() {
        chatJoined = true;
        // The socket payload map is wrapped in a JSONObject; the remaining arguments are fixed
        // values for this screen.
        LiveEventSocket.connect(this, eventDetail.getSocketUrl(), new JSONObject((Map) eventDetail.getSocketPayload()),
                eventDetail.getType(), "", 0, "portrait", false);
        RecyclerView chatList = findViewById(R.id.playerChatList);
        ChatAdapter chatAdapter = new ChatAdapter(this, comments, true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps the newest comment at the bottom.
        layoutManager.setStackFromEnd(true);
        chatList.setLayoutManager(layoutManager);
        chatList.setAdapter(chatAdapter);
        LiveEventSocket.setCommentListener(this, comment -> {
            comments.add(comment);
            // Each new comment is appended and scrolled into view.
            chatAdapter.notifyItemInserted(comments.size() - 1);
            chatList.scrollToPosition(comments.size() - 1);
        });
        EditText chatEditText = findViewById(R.id.playerChatEditText);
        // The listener returns true for every editor action, including ones it ignores.
        chatEditText.setOnEditorActionListener((v, actionId, event) -> {
            String comment = chatEditText.getText().toString().trim();
            if (actionId == EditorInfo.IME_ACTION_SEND && !comment.isEmpty()) {
                // Each comment is sent with a fresh random id.
                LiveEventSocket.sendComment(comment, UUID.randomUUID().toString(), eventDetail.getId());
                chatEditText.setText("");
            }
            return true;
        });
        // The chat panel appears only once the chat is joined.
        findViewById(R.id.playerChat).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlayerState(LahzenegarPlayerState state) {
        if (state == LahzenegarPlayerState.STATE_ENDED) {
            Intent intent = new Intent(this, EndPlayerActivity.class);
            intent.putExtra("cover", eventDetail.getCoverUrl());
            intent.putExtra("id", eventDetail.getId());
            intent.putExtra("shareUrl", eventDetail.getShareUrl());
            intent.putExtra("title", eventDetail.getTitle());
            startActivity(intent);
            // Finishing means back from the end screen does not return to a player that has ended.
            finish();
        }
    }

    /**
     * The type is reported once the event is live or ended, so an upcoming screen gives way to
     * the player.
     */
    @Override
    public void onPlayerType(LahzenegarPlayerType type) {
        if (upcomingFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(upcomingFragment).commit();
            upcomingFragment = null;
        }
    }

    @Override
    public void onAudioOnly() {
        Intent intent = new Intent(this, NotificationService.class);
        // The service is started with this action and the event's title, user name and cover.
        intent.setAction("com.marothiatechs.customnotification.action.startforeground");
        intent.putExtra("title", eventDetail.getTitle());
        intent.putExtra("name", eventDetail.getUser().getName());
        intent.putExtra("cover", eventDetail.getCoverUrl());
        startService(intent);
    }

    @Override
    public void onVideoAudio() {
        // Going back to video removes the audio-only notification.
        stopService(new Intent(this, NotificationService.class));
    }

    /**
     * A tap on a quality applies it at once and closes the dialog.
     */
    @Override
    public void openTrackSelectionView() {
        View dialogView = getLayoutInflater().inflate(R.layout.exo_track_selection_dialog, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();
        // trackSelectionView is a field because the click lambda uses it after getSelectionView
        // has returned.
        trackSelectionView = LahzenegarTrackSelectionView.getSelectionView(dialogView, lahzenegarPlayerWidget, v -> {
            trackSelectionView.applySelection();
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    public void enterFullscreenMode() {
        // Only requests the orientation; the fullscreen layout itself is applied in
        // onConfigurationChanged.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void exitFullscreenMode() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Derived from the new orientation, so it matches whatever caused the change.
        isOnFullscreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isOnFullscreen) {
            lahzenegarPlayerWidget.onFullscreen();
            // Immersive flags hide the status and navigation bars and lay the content out behind
            // them; portrait restores the default.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        } else {
            lahzenegarPlayerWidget.onPortrait();
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back only returns to portrait.
        if (isOnFullscreen) {
            exitFullscreenMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when a notification tap finished this instance in onCreate; the player and the
        // notification then belong to the other instance.
        if (lahzenegarPlayerWidget != null) {
            lahzenegarPlayerWidget.stopPlayer();
            stopService(new Intent(this, NotificationService.class));
        }
        if (chatJoined) {
            // eventDetail is always set when chatJoined is, since joinChat runs only after it is
            // assigned.
            LiveEventSocket.leaveEvent(eventDetail.getId());
        }
    }
}
