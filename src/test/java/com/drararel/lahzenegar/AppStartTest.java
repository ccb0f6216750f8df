/*
 * Drives the app from its splash screen through AppDriver against the shared test backend along
 * two start paths. On a first run with nobody signed in, login comes first, and skipping it lands
 * on a guest main screen whose tabs show backend data and no update dialog. With a signed-in user,
 * the backend's latest version is set to 3.8.0 and a profile link is passed in, so the app should
 * route through the main screen to the profile and offer an update.
 */
package com.drararel.lahzenegar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.drararel.lahzenegar.activities.SplashActivity;
import com.drararel.lahzenegar.login.LoginActivity;
import com.drararel.lahzenegar.main.MainActivity;
import com.drararel.lahzenegar.profile.ProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start, first-run and logged-in routing, and the guest main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstRunShowsLoginAndSkipOpensTheGuestMainScreenFilledFromTheBackend() {
        AppDriver app = new AppDriver().launch(SplashActivity.class, null);
        assertTrue(app.current() instanceof LoginActivity);

        // The two seconds of settling let the main screen's backend loads fill the tabs before the
        // screen text is read below.
        app.click("skipRegistrationButton").settle(2000);

        assertTrue(app.current() instanceof MainActivity);
        String screen = app.text();
        assertTrue(screen, screen.contains("\"travel\""));                  // Tags tab
        assertTrue(screen, screen.contains("Live from the mountains"));     // Vitrin tab
        assertNotNull(app.find("login_button"));                            // Home tab, guest
        assertNull(app.dialog());                                           // version is current
    }

    @Test
    public void signedInUserGoesToMainWhichOpensTheLinkAndAsksToUpdateAnOldVersion() {
        AppDriver.signIn("sara");
        AppDriver.backend.latestVersion = "3.8.0";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://lahzenegar.example/users/ali"));

        AppDriver app = new AppDriver().launch(SplashActivity.class, link);

        // The link's last path segment, ali, reaches the profile screen as its username extra.
        assertEquals(ProfileActivity.class, app.current().getClass());
        assertEquals("ali", app.current().getIntent().getStringExtra("username"));
        app.back();
        assertEquals(MainActivity.class, app.current().getClass());
        // Main keeps the link's full URI string as its BUNDLE_URI extra, which shows the link
        // travelled through it on the way to the profile.
        assertEquals(link.getData().toString(), app.current().getIntent().getStringExtra("BUNDLE_URI"));
        assertNotNull(app.dialog());
    }
}
