/*
 * Tests the profile and settings screens under a fixed 360x640 dp xhdpi configuration. The cases
 * cover a profile reached from a tag page, settings with storage clearing and links that open
 * outside the app, a guest's settings, and editing the profile and its avatar from the gallery or
 * the camera. They also cover the notifications screen, the terms web view and the about page.
 * signedIn signs a seeded user in and launches SplashActivity; each test then clicks through by
 * view id or text. It checks texts against the app's string resources through string, and also
 * checks intents recorded in app.outside and the Backend's users, notifications and log.
 */
package com.drararel.lahzenegar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.TextView;

import com.drararel.lahzenegar.activities.SettingsActivity;
import com.drararel.lahzenegar.activities.SplashActivity;
import com.drararel.lahzenegar.activities.WebViewActivity;
import com.drararel.lahzenegar.editprofile.EditProfileActivity;
import com.drararel.lahzenegar.login.LoginActivity;
import com.drararel.lahzenegar.main.notfication.NotificationActivity;
import com.drararel.lahzenegar.profile.ProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import backend.Backend;

/** Profile, settings, edit profile and avatar, notifications, about and web view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileJobsTest {

    /**
     * Screen texts tapped by: the tags tab and the avatar picker's two image sources.
     */
    private static final String TAGS_TAB = "\u0645\u0648\u0636\u0648\u0639\u0627\u062a";
    private static final String GALLERY = "\u06af\u0627\u0644\u0631\u06cc";
    private static final String CAMERA = "\u062f\u0648\u0631\u0628\u06cc\u0646";

    private static String string(AppDriver app, int id) {
        // Resolves the id through the current activity, so expected texts follow the app's own
        // resources.
        return app.current().getString(id);
    }

    /** Lets the app run until the screen shows this text (a snackbar's lasts 1.5 s), at most 5 s. */
    private static boolean shows(AppDriver app, String text) {
        // The bound is wall time, not a count of settles, and the text is checked before each 50
        // ms settle; false means it never appeared within 5 s.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; app.settle(50)) {
            if (app.text().contains(text)) return true;
        }
        return false;
    }

    private static AppDriver signedIn(String username) {
        AppDriver.signIn(username);
        // The 2 s settle gives the splash time to hand over to the main screen.
        return new AppDriver().launch(SplashActivity.class, null).settle(2000);
    }

    @Test
    public void aNameOnATagPageOpensTheProfileWithItsEventsWhereFollowAndUnfollowReachTheBackend() {
        // Set before launch so the profile screen fetches this bio.
        AppDriver.backend.userByName("neda").bio = "Reads a book a week";
        AppDriver app = signedIn("sara");
        // Goes to the tags tab and the talk tag's page, then taps the author's name on a row to
        // open ProfileActivity.
        app.tap(TAGS_TAB).tap("talk").settle(1500).tap("Neda Rahimi").settle(1500);

        assertEquals(ProfileActivity.class, app.current().getClass());
        String screen = app.text();
        assertTrue(screen, screen.contains("Neda Rahimi") && screen.contains("@neda") && screen.contains("Reads a book a week")
                && screen.contains("Book club"));
        Backend.User sara = AppDriver.backend.userByName("sara"), neda = AppDriver.backend.userByName("neda");

        app.click("profileFollowUnfollowButton").settle(1000);
        // After the follow the button shows the followed string, and the backend has the follow
        // and a USER.FOLLOWED notification first in the followed user's list.
        assertEquals(string(app, R.string.profile_text_followed), ((TextView) app.find("profileFollowUnfollowButton")).getText().toString());
        assertTrue(sara.following.contains(neda.id));
        assertEquals("USER.FOLLOWED", AppDriver.backend.notifications.get(neda.id).get(0).get("type").getAsString());

        app.click("profileFollowUnfollowButton").settle(1000);
        assertEquals(string(app, R.string.profile_text_follow), ((TextView) app.find("profileFollowUnfollowButton")).getText().toString());
        assertFalse(sara.following.contains(neda.id));
    }

    @Test
    public void settingsShowTheProfileEachTimeOpenLinksOutsideAndClearTheSavedMovies() throws IOException {
        // Writes a 4096-byte file into the app's folder under the public movies directory, so the
        // storage size is not the cleared value before clearing.
        File movies = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Lahzenegar");
        movies.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(movies, "clip.mp4"))) {
            out.write(new byte[4096]);
        }
        AppDriver app = signedIn("sara");

        app.click("SettingImageView").settle(1000);
        assertEquals(SettingsActivity.class, app.current().getClass());
        String screen = app.text();
        assertTrue(screen, screen.contains("Sara Ahmadi") && screen.contains("@sara"));
        // Before clearing, the size text must differ from the value checked after clearing below.
        assertFalse(screen, ((TextView) app.find("sizeStorage")).getText().toString().equals("\u06f0"));

        // Confirming with button1 removes the whole folder, not only its files.
        app.click("storageTextView").click("button1");
        assertFalse(movies.exists());
        assertEquals("\u06f0", ((TextView) app.find("sizeStorage")).getText().toString());

        // Each click starts an intent outside the app; the last two in app.outside are the help
        // link, then the store page.
        app.click("helpTextView").click("versionTextView");
        assertEquals(string(app, R.string.url_text_help), app.outside.get(app.outside.size() - 2).getDataString());
        assertTrue(app.outside.get(app.outside.size() - 1).getDataString().contains("details?id=com.drararel.lahzenegar"));

        // Renamed on the backend while settings is open; the new name showing after returning from
        // about means settings reloads the profile when shown again.
        AppDriver.backend.userByName("sara").name = "Sara Ahmadi-Karimi";
        app.click("aboutTextView").back();
        assertTrue(app.text(), app.text().contains("Sara Ahmadi-Karimi"));
    }

    @Test
    public void aGuestsSettingsOfferLoginInsteadOfLogout() {
        AppDriver app = new AppDriver().launch(SplashActivity.class, null).settle(1000);
        // A guest reaches settings by skipping registration.
        app.click("skipRegistrationButton").settle(1500).click("SettingImageView");

        // For a guest the logout button carries the login text and opens LoginActivity.
        assertEquals(string(app, R.string.text_button_login_register), ((TextView) app.find("logoutButton")).getText().toString());
        app.click("logoutButton");
        assertEquals(LoginActivity.class, app.current().getClass());
    }

    @Test
    public void editProfileSavesTheFieldsAndAGalleryPictureCroppedAsTheAvatar() throws IOException {
        AppDriver app = signedIn("sara");
        // Opens settings, then edit profile, whose fields are filled from the user's data.
        app.click("SettingImageView").settle(1000).click("editProfileImageView").settle(1000);
        assertEquals("sara@mail.example", ((TextView) app.find("emailEditText")).getText().toString());

        // Picks a gallery picture and saves the crop, which must return to the edit screen.
        app.click("profileImageView").tap(GALLERY).settle(1000).click("imageCropSaveButton");
        assertEquals(EditProfileActivity.class, app.current().getClass());
        app.type("nameEditText", "Sara A.").type("usernameEditText", "sara.a").type("emailEditText", "sara@new.example")
                .type("linkEditText", "https://sara.example").type("descriptionEditText", "Mountains");
        // Done sends the fields and the cropped avatar, then returns to settings.
        app.click("doneImageView").settle(3000);

        // Looked up by the new username, so a result proves the rename reached the backend.
        Backend.User sara = AppDriver.backend.userByName("sara.a");
        assertNotNull(sara);
        assertEquals("Sara A.|sara@new.example|https://sara.example|Mountains", sara.name + "|" + sara.email + "|" + sara.site + "|" + sara.bio);
        assertNotNull(sara.avatar);
        assertEquals(SettingsActivity.class, app.current().getClass());
        assertTrue(app.text(), app.text().contains("@sara.a"));

        app.click("editProfileImageView").settle(2000);
        // Reopening edit profile leaves avatar.jpg in the files directory, with the same bytes the
        // backend holds.
        assertArrayEquals(sara.avatar, Files.readAllBytes(new File(app.current().getFilesDir(), "avatar.jpg").toPath()));
    }

    @Test
    public void aCameraPictureIsCroppedAndUploadedAsTheAvatar() {
        AppDriver app = signedIn("ali");
        app.click("SettingImageView").settle(1000).click("editProfileImageView").settle(1000);

        // On the camera path the crop is saved and done uploads it; the test checks only that an
        // avatar is now set.
        app.click("profileImageView").tap(CAMERA).settle(1000).click("imageCropSaveButton").click("doneImageView").settle(1000);

        assertNotNull(AppDriver.backend.userByName("ali").avatar);
    }

    @Test
    public void anInvalidEmailIsRefusedAndTheBackendsMessageShown() {
        AppDriver app = signedIn("sara");
        app.click("SettingImageView").settle(1000).click("editProfileImageView").settle(1000);

        // Clicks done directly on the view; the backend's refusal must show, the edit screen must
        // stay, and the stored email must not change.
        app.type("emailEditText", "sara at mail").find("doneImageView").performClick();

        assertTrue(app.text(), shows(app, "The email is not valid"));
        assertEquals(EditProfileActivity.class, app.current().getClass());
        assertEquals("sara@mail.example", AppDriver.backend.userByName("sara").email);
    }

    @Test
    public void notificationsListWhoFollowedAndFollowBackFromTheRow() {
        Backend.User sara = AppDriver.signIn("sara"), neda = AppDriver.backend.userByName("neda");

        // the seeded "neda follows sara" made sara's notification
        AppDriver app = new AppDriver().launch(NotificationActivity.class, new Intent()).settle(1000);
        String screen = app.text();
        assertTrue(screen, screen.contains("Neda Rahimi") && screen.contains(string(app, R.string.notification_user_followed)));
        // Before following back the row's button shows the follow string; after the click it shows
        // the followed one and the backend records the follow.
        assertEquals(string(app, R.string.notification_follow), ((TextView) app.find("followButton")).getText().toString());

        app.click("followButton");
        assertTrue(sara.following.contains(neda.id));
        assertEquals(string(app, R.string.notification_followed), ((TextView) app.find("followButton")).getText().toString());
    }

    @Test
    public void termsOpenInTheWebViewAndAboutRowsOpenOutside() {
        AppDriver app = new AppDriver().launch(SplashActivity.class, null).settle(1000);
        app.click("termsOfUseTextView");
        assertEquals(WebViewActivity.class, app.current().getClass());
        String terms = string(app, R.string.url_text_terms);
        // The web view's last loaded URL, read from its Robolectric shadow, must be the terms URL
        // resource.
        assertEquals(terms, shadowOf((WebView) app.current().findViewById(R.id.webView)).getLastLoadedUrl());

        // Goes back to the login screen, continues as a guest, and reaches about through settings.
        app.back().click("skipRegistrationButton").settle(1500).click("SettingImageView").click("aboutTextView");
        app.click("privacyTextView").click("shareAppTextView");
        assertEquals(string(app, R.string.url_text_privacy), app.outside.get(app.outside.size() - 2).getDataString());
        // Sharing the app starts a chooser, recorded last, and the privacy link is the intent just
        // before it.
        assertEquals(Intent.ACTION_CHOOSER, app.outside.get(app.outside.size() - 1).getAction());

        app.find("rateAppTextView").performClick();
        // With no app to handle rating, a message is shown instead, and shows waits for it.
        assertTrue(app.text(), shows(app, string(app, R.string.no_app_starring)));
    }
}
