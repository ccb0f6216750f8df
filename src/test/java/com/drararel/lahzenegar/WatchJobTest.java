package com.drararel.lahzenegar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drararel.lahzenegar.activities.SplashActivity;
import com.drararel.lahzenegar.endplayer.EndPlayerActivity;
import com.drararel.lahzenegar.player.PlayerActivity;
import com.drararel.player.view.widget.player.LahzenegarPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** Watching a live event and a replay, with the chat, the media notification and the end screen. */
@RunWith(RobolectricTestRunner.class)
public class WatchJobTest {

    private static Backend.Event event(String title) {
        for (Backend.Event e : AppDriver.backend.events.values()) if (e.title.equals(title)) return e;
        throw new AssertionError(title);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static boolean loaded(String path) {
        return AppDriver.backend.log.stream().anyMatch(line -> line.matches("GET media/" + path));
    }

    @Test
    public void aLiveEventTappedInTheVitrinPlaysJoinsItsChatAndEndsOnTheSuggestions() {
        AppDriver.signIn("neda");
        AppDriver app = new AppDriver().launch(SplashActivity.class, null).settle(2000);
        Backend.Event live = event("Live from the mountains");

        app.tap(live.title).settle(2000);

        assertEquals(PlayerActivity.class, app.current().getClass());
        assertTrue(AppDriver.backend.log.contains("POST events/" + live.id + "/viewers/current"));
        assertTrue(loaded(live.id + "/\\d+\\.m4s"));
        app.type("playerChatEditText", "Salam!").ime("playerChatEditText");
        assertTrue(app.text(), app.text().contains("Salam!") && app.text().contains("Neda Rahimi"));

        live.status = "STATUS.ENDED";
        app.settle(6000);

        assertEquals(EndPlayerActivity.class, app.current().getClass());
        assertTrue(AppDriver.backend.log.contains("GET events/suggestions"));
        assertTrue(app.text(), app.text().contains("Football talk"));
    }

    @Test
    public void aReplayTappedInTheHomeFeedPlaysToItsEndAndTheEndScreenPlaysItAgainOnATap() {
        AppDriver.signIn("neda");
        AppDriver app = new AppDriver().launch(SplashActivity.class, null).settle(2000);
        Backend.Event replay = event("Book club");

        app.tap("خانه").click("rippleLayout", replay.title).settle(3000);

        assertTrue(loaded(replay.id + "/replay\\.wav"));
        assertEquals(EndPlayerActivity.class, app.current().getClass());
        app.click("play_video");
        assertEquals(PlayerActivity.class, app.current().getClass());
        AppDriver.backend.log.clear();
        app.click("playerPlayButton");
        assertTrue(loaded(replay.id + "/replay\\.wav"));
    }

    private static AppDriver openPlayer(Backend.Event e) {
        Intent tap = new Intent().putExtra("content_id", e.id).putExtra("cover", "");
        return new AppDriver().launch(PlayerActivity.class, tap);
    }

    @Test
    public void anEventThatIsGoneShowsNotFound() {
        Backend.Event gone = event("Football talk");
        AppDriver.backend.events.remove(gone.id);

        AppDriver app = openPlayer(gone);

        assertTrue(app.text(), app.text().contains(string(R.string.video_not_found)));
    }

    @Test
    public void anUpcomingEventWaitsOnItsCoverAndPlaysOnceItGoesLive() {
        Backend.Event upcoming = event("Football talk");
        upcoming.status = "STATUS.UPCOMING";

        AppDriver app = openPlayer(upcoming);
        assertTrue(app.text(), app.text().contains(string(R.string.player_upcoming_message)));
        upcoming.status = "STATUS.LIVE";
        app.settle(6000);

        assertTrue(AppDriver.backend.log.contains("GET events/" + upcoming.id + "/status"));
        assertFalse(app.text().contains(string(R.string.player_upcoming_message)));
        assertTrue(loaded(upcoming.id + "/live\\.m3u8"));
    }

    @Test
    public void theQualityButtonOpensTheTrackDialogAndAChoiceClosesIt() {
        AppDriver app = openPlayer(event("Live from the mountains")).settle(2000);

        app.click("exo_more");
        assertTrue(app.text(), app.text().contains("اتوماتیک") && app.text().contains("144p") && app.text().contains("720p"));
        app.tap("   144p    ").settle(4000);

        assertNull(app.dialog());
        assertEquals("144p", ((LahzenegarPlayerView) app.find("lahzenegarPlayerView")).getVideoQuality());
        ((LahzenegarPlayerView) app.find("lahzenegarPlayerView")).showController();   // the controls hid meanwhile
        app.click("exo_more").tap("   720p    ").settle(4000);                 // another choice replaces it
        assertEquals("720p", ((LahzenegarPlayerView) app.find("lahzenegarPlayerView")).getVideoQuality());
    }

    @Test
    public void listeningOnlyShowsTheMediaNotificationUntilThePlayerCloses() {
        AppDriver.signIn("neda");
        AppDriver app = new AppDriver().launch(SplashActivity.class, null).settle(2000);
        app.tap("Live from the mountains").settle(2000);

        app.click("audioMode");

        assertFalse(app.text(), app.text().contains(string(R.string.error_text)));
        assertEquals(1, app.notifications().size());
        View shown = app.notifications().get(0).contentView.apply(RuntimeEnvironment.getApplication(), null);
        assertEquals("Live from the mountains", ((TextView) shown.findViewById(R.id.status_bar_track_name)).getText().toString());
        app.back();
        assertTrue(app.notifications().isEmpty());
    }
}
