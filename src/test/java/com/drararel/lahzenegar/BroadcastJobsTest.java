/*
 * Exercises the broadcast flow end to end against the shared test backend: a signed-in user opens
 * the broadcast screen from the main screen's fab, starts a camera, audio or screen stream, and
 * stops it. Each check reads the backend's event fields and its text log. A Socket.IO viewer is
 * connected to the backend's live server to check the viewer count and chat. Other tests cover the
 * stream settings screen, the end screen, a guest's login prompt and the stream2 launch path. Most
 * waits go through until, which settles the app in 250 ms steps until a condition holds.
 */
package com.drararel.lahzenegar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drararel.lahzenegar.activities.SplashActivity;
import com.drararel.lahzenegar.endstream.EndStreamActivity;
import com.drararel.lahzenegar.login.LoginActivity;
import com.drararel.lahzenegar.main.MainActivity;
import com.drararel.lahzenegar.player.PlayerActivity;
import com.drararel.lahzenegar.stream2.LaunchActivity;
import com.drararel.lahzenegar.stream2.MainActivityGLES;
import com.drararel.lahzenegar.stream2.settings.SettingsActivity;
import com.drararel.lahzenegar.stream2.stream.StreamActivity;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import backend.Backend;

/** Broadcast live, the stream settings, the end screen and the stream2 screens. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastJobsTest {
    /**
     * The static field holds a strong reference to the logger, because java.util.logging keeps
     * loggers only weakly and a collected logger would lose the level set below.
     */
    private static final Logger HTTP_LOG = Logger.getLogger("okhttp3.OkHttpClient");

    static {
        // Only warnings and worse from the OkHttp client logger reach the test output.
        HTTP_LOG.setLevel(Level.WARNING);
    }

    @Test
    public void broadcastGoesLiveShowsTheViewersChatAndEnds() throws Exception {
        Backend.User sara = AppDriver.signIn("sara");
        AppDriver app = openBroadcast();
        app.click("startStream");
        until(app, () -> shown(app, "stopStream"));

        Backend.Event e = newest(sara);
        assertEquals("STATUS.LIVE", e.status);
        assertTrue(AppDriver.backend.log.contains("EVENT " + e.id + " LIVE VIDEO CAMERA"));
        // A positive RTMP byte count shows media actually reached the backend, not only that the
        // event status changed.
        assertTrue(AppDriver.backend.broadcast.rtmpBytes.get() > 0);

        // The viewer connects only after the backend logs this event's broadcaster socket, so its
        // join has a broadcaster to reach.
        until(app, () -> AppDriver.backend.log.contains("SOCKET broadcaster of event " + e.id + " started"));
        // The backend builds ali's join payload, and it is re-parsed from its string form into the
        // org.json object the socket client emits.
        JSONObject payload = new JSONObject(AppDriver.backend.broadcast.live.payload(e, AppDriver.backend.userByName("ali"), false).toString());
        Socket viewer = IO.socket(AppDriver.backend.broadcast.live.url());
        // Emitting inside the connect handler sends the join only once the connection is made.
        viewer.on(Socket.EVENT_CONNECT, args -> viewer.emit("VIEWER.JOIN", payload));
        viewer.connect();
        until(app, () -> app.text().contains("\u06f1 \u0628\u06cc\u0646\u0646\u062f\u0647"));   // 1 viewer
        viewer.emit("VIEWER.COMMENT", new JSONObject().put("event", new JSONObject().put("id", e.id))
                .put("message", "Salam from Ali").put("request_id", "r1"));
        until(app, () -> app.text().contains("Salam from Ali"));
        viewer.disconnect();

        app.click("snackbar_action");   // the "you are live" note sits over the stop button
        app.click("streamChatSend");    // nothing typed: nothing is sent
        app.click("stopStream");
        // button1 is the dialog's positive button, which confirms the stop.
        app.click("button1");
        // The status changes asynchronously, so the test waits instead of asserting at once.
        until(app, () -> "STATUS.ENDED".equals(e.status));
        assertTrue(AppDriver.backend.log.contains("EVENT " + e.id + " END"));
        // No comment by sara on the socket confirms that the empty send above went nowhere.
        assertFalse(AppDriver.backend.log.stream().anyMatch(line -> line.startsWith("SOCKET comment on event " + e.id + " by sara")));
    }

    @Test
    public void aGuestIsAskedToLogInToBroadcast() {
        AppDriver app = new AppDriver().launch(SplashActivity.class, null);
        until(app, () -> app.current() instanceof LoginActivity);
        app.click("skipRegistrationButton");
        until(app, () -> app.current() instanceof MainActivity);
        app.click("fab");
        // describe() is the failure message, so a missing dialog prints the current screen state.
        assertTrue(app.describe(), app.dialog() != null && app.text().contains(app.current().getString(R.string.text_dialog_login)));
        app.click("button1");
        until(app, () -> app.current() instanceof LoginActivity);
        // The log holds no event creation request, so the guest never created an event.
        assertTrue(AppDriver.backend.log.toString(), !AppDriver.backend.log.contains("POST pro/events"));
    }

    @Test
    public void audioAndScreenSourcesGoLiveToo() {
        Backend.User sara = AppDriver.signIn("sara");
        AppDriver app = openBroadcast();
        // Each pair holds the source's radio button id and the suffix the backend logs for that
        // source's event.
        String[][] sources = {{"audioStreaming", " LIVE AUDIO"}, {"screenStreaming", " LIVE VIDEO SCREEN"}};
        for (String[] source : sources) {
            app.click(source[0]);
            app.click("snackbar_action");   // the note on the source
            app.click("startStream");
            until(app, () -> shown(app, "stopStream"));
            Backend.Event e = newest(sara);
            assertTrue(AppDriver.backend.log.toString(), AppDriver.backend.log.contains("EVENT " + e.id + source[1]));
            until(app, () -> AppDriver.backend.log.contains("SOCKET broadcaster of event " + e.id + " started"));   // each event its socket
            app.click("snackbar_action");
            app.click("stopStream");
            app.click("button1");
            // Waiting also for ready makes the next pass start from a fresh broadcast screen with
            // a source chosen.
            until(app, () -> "STATUS.ENDED".equals(e.status) && ready(app));
        }
    }

    @Test
    public void streamSettingsLoadTheEventAndSaveItsTitleModeAndTags() {
        Backend.User sara = AppDriver.signIn("sara");
        AppDriver app = openBroadcast();
        Backend.Event e = newest(sara);
        // The tag is added on the backend after the event exists, so seeing it on the settings
        // screen proves that screen loads the event.
        e.tags.add("travel");

        app.click("streamSettings");
        until(app, () -> app.current() instanceof SettingsActivity && shown(app, "eventSettingsContainer"));
        assertEquals("", ((TextView) app.find("streamingTitle")).getText().toString());
        assertEquals(R.id.publicStream, ((RadioGroup) app.find("streamTypeRadioGroup")).getCheckedRadioButtonId());
        assertTrue(app.text(), app.text().contains("travel \u2715"));
        // The tag input is taken as the second child of the streamTags group, so a change in that
        // layout breaks this cast.
        AutoCompleteTextView tagField = (AutoCompleteTextView) ((ViewGroup) app.find("streamTags")).getChildAt(1);
        // The input's suggestions number the same as the backend's tags.
        assertEquals(AppDriver.backend.tags.size(), tagField.getAdapter().getCount());   // the interests

        app.type("streamingTitle", "Evening jam");
        app.type("streamDescription", "Songs with friends");
        app.click("privateStream");
        tagField.setText("music");
        // IME_ACTION_DONE commits the typed tag, appending music after travel as checked below.
        tagField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        app.click("submitSettings");
        until(app, () -> app.current() instanceof StreamActivity);

        assertEquals("Evening jam", e.title);
        assertEquals("Songs with friends", e.desc);
        assertFalse(e.publicMode);
        assertEquals(Arrays.asList("travel", "music"), e.tags);
    }

    @Test
    public void settingsOfAnUntitledEventCloseUnlessSomethingChanged() {
        AppDriver.signIn("sara");
        AppDriver app = openBroadcast();
        app.click("streamSettings");
        until(app, () -> app.current() instanceof SettingsActivity && shown(app, "eventSettingsContainer"));
        // With nothing typed, back returns straight to the stream screen with no dialog.
        app.back();
        until(app, () -> app.current() instanceof StreamActivity);   // nothing to save: no question

        app.click("streamSettings");
        until(app, () -> app.current() instanceof SettingsActivity && shown(app, "eventSettingsContainer"));
        app.type("streamingTitle", "Night walk");
        app.back();
        // After a title is typed, back asks about unsaved changes, and button1 saves the title
        // before returning.
        assertTrue(app.describe(), app.dialog() != null && app.text().contains(app.current().getString(R.string.unsaved_changed)));
        app.click("button1");
        until(app, () -> app.current() instanceof StreamActivity);
        assertEquals("Night walk", newest(AppDriver.backend.userByName("sara")).title);
    }

    @Test
    public void endScreenShowsTheViewersOpensTheReplayAndDeletesTheEvent() {
        Backend.User sara = AppDriver.signIn("sara");
        Backend.Event e = AppDriver.backend.addEvent(sara, "Sunset", "travel");
        // Adding ali's id to the viewers list lets the end screen show his full name.
        e.viewers.add(AppDriver.backend.userByName("ali").id);
        Intent end = new Intent().putExtra("content_id", e.id).putExtra("event_title", e.title)
                .putExtra("share_url", "https://lahzenegar.example/events/" + e.id);
        AppDriver app = new AppDriver().launch(EndStreamActivity.class, end);
        until(app, () -> app.text().contains("Ali Karimi"));

        app.click("play_video");
        until(app, () -> app.current() instanceof PlayerActivity);
        assertEquals(e.id, app.current().getIntent().getStringExtra("content_id"));
        // The read defaults to true, so false here proves the extra was explicitly set to false.
        assertFalse(app.current().getIntent().getBooleanExtra("auto_play", true));
        app.back();
        until(app, () -> app.current() instanceof EndStreamActivity);

        app.click("deleteButton");
        app.click("button1");
        // Deleting the event closes the end screen, which leaves no current activity.
        until(app, () -> app.current() == null);
        assertFalse(AppDriver.backend.events.containsKey(e.id));
    }

    @Test
    public void launchOpensTheStreamScreenOfTheModeWhichEntersAnEventThatBackCancels() {
        AppDriver.signIn("sara");
        AppDriver app = new AppDriver().launch(LaunchActivity.class, null);
        // A signed-in launch opens the GL stream screen and creates an event in the preparing
        // state.
        until(app, () -> app.current() instanceof MainActivityGLES && newest(AppDriver.backend.userByName("sara")).status.equals("STATUS.PREPARING"));
        Backend.Event e = newest(AppDriver.backend.userByName("sara"));
        app.back();
        // Back cancels that event on the backend and closes the screen.
        until(app, () -> e.status.equals("STATUS.CANCEL") && app.current() == null);

        // developer mode without OpenGL: the SurfaceView screen
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("pref_devopts", true)
                .putBoolean("pref_opengl", false).commit();
        // The same driver relaunches, now with developer options on and OpenGL off.
        app.launch(LaunchActivity.class, null);
        // Another newest event than e proves a second event was entered.
        until(app, () -> app.current() instanceof com.drararel.lahzenegar.stream2.MainActivity
                && newest(AppDriver.backend.userByName("sara")) != e);
    }

    /** Signed in, from the main screen's broadcast button to a broadcast screen ready to start. */
    private static AppDriver openBroadcast() {
        // The caller must sign in first, or the fab asks a guest to log in instead.
        AppDriver app = new AppDriver().launch(SplashActivity.class, null);
        until(app, () -> app.current() instanceof MainActivity);
        app.click("fab");
        until(app, () -> ready(app));
        return app;
    }

    private static Backend.Event newest(Backend.User u) {
        Backend.Event last = null;
        // The map's own iteration order decides which match is last, so this is the newest event
        // only if the map keeps insertion order; it returns null when the user has no events.
        for (Backend.Event e : AppDriver.backend.events.values()) if (e.userId.equals(u.id)) last = e;
        return last;
    }

    /** The broadcast screen has its event, settings and source, and offers to start. */
    private static boolean ready(AppDriver app) {
        // A checked radio id other than NO_ID means a stream source has been selected.
        return app.current() instanceof StreamActivity && shown(app, "startStream")
                && ((RadioGroup) app.find("streamingTypeGroup")).getCheckedRadioButtonId() != View.NO_ID;
    }

    private static boolean shown(AppDriver app, String idName) {
        try {
            View v = app.find(idName);
            // Only an alpha of exactly 1 counts as shown, so a view still fading in counts as
            // hidden; a missing view makes find throw the AssertionError caught below.
            return v.getAlpha() == 1;
        } catch (AssertionError notShown) {
            return false;
        }
    }

    /** Lets the app run until the condition holds (at most a minute). */
    private static void until(AppDriver app, BooleanSupplier condition) {
        // 240 steps of 250 ms cap the wait at 60 seconds of settled app time, after which the
        // condition is checked once more with describe() as the failure message.
        for (int i = 0; i < 240 && !condition.getAsBoolean(); i++) app.settle(250);
        assertTrue(app.describe(), condition.getAsBoolean());
    }
}
