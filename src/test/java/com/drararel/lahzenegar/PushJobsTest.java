package com.drararel.lahzenegar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.drararel.lahzenegar.activities.SplashActivity;
import com.drararel.lahzenegar.main.MainActivity;
import com.drararel.lahzenegar.player.PlayerActivity;
import com.drararel.lahzenegar.profile.ProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import backend.Backend;
import backend.Fcm;

/** A push message opens the app at its link, and a refreshed push token is registered. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /** Sara, signed in, gets a message with this link and taps its notification. */
    private static AppDriver tapMessage(String link) {
        AppDriver.signIn("sara");
        AppDriver app = new AppDriver().launch(SplashActivity.class, null);
        Fcm.send("Lahzenegar", "Something for you", link);
        return app.tapNotification();
    }

    private static AppDriver shows(AppDriver app, Class<?> screen) {
        for (int i = 0; i < 20 && !screen.isInstance(app.current()); i++) app.settle(500);
        assertEquals(screen, app.current().getClass());
        return app;
    }

    @Test
    public void aMessageShowsANotificationThatOpensItsEventInThePlayer() {
        Backend.Event live = AppDriver.backend.events.values().iterator().next();
        AppDriver.signIn("sara");
        AppDriver app = new AppDriver().launch(SplashActivity.class, null);
        Fcm.send("Sara is live", live.title, "lahzenegar://events/" + live.id);

        Notification shown = app.notifications().get(0);
        assertEquals("Sara is live", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(live.title, shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("10", shown.getChannelId());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull("the app creates the channel it posts on", manager.getNotificationChannel(shown.getChannelId()));

        shows(app.tapNotification(), PlayerActivity.class);
        assertEquals(live.id, app.current().getIntent().getStringExtra("content_id"));
    }

    @Test
    public void aUserLinkOpensTheProfile() {
        AppDriver app = shows(tapMessage("lahzenegar://users/ali"), ProfileActivity.class);
        assertEquals("ali", app.current().getIntent().getStringExtra("username"));
    }

    @Test
    public void aMessageWithoutALinkOpensTheMainScreen() {
        shows(tapMessage(null), MainActivity.class);
    }

    @Test
    public void aTokenRefreshRegistersTheNewTokenWithTheBackend() {
        AppDriver app = new AppDriver().launch(SplashActivity.class, null);
        String token = Fcm.refreshToken();
        app.settle(500);
        assertEquals(Collections.singletonList(token), AppDriver.backend.pushTokens);
    }
}
