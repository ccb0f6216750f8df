/*
 * Runs the login and registration flows end to end. Each test starts at SplashActivity, which for
 * a signed-out user shows LoginActivity, and moves through VerifyActivity, RegisterActivity or the
 * Google sign-in path, checking the screen that is reached. Assertions read the values stored
 * through AppHelper (the logged-in flag, access token and email) and the Backend's state: the
 * codes it sent per number, its log, its users and its tokens map from token to user id.
 * GoogleSignInScreen.email, set before the click, chooses the account that sign-in returns.
 */
package com.drararel.lahzenegar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.drararel.lahzenegar.activities.SettingsActivity;
import com.drararel.lahzenegar.activities.SplashActivity;
import com.drararel.lahzenegar.login.LoginActivity;
import com.drararel.lahzenegar.main.MainActivity;
import com.drararel.lahzenegar.register.RegisterActivity;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.verify.VerifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.GoogleSignInScreen;

/** Mobile number and SMS code, Google sign-in, registering a username, and logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Every test here begins signed out, so the splash must lead to LoginActivity, or shows fails
     * the test.
     */
    private static AppDriver start() {
        return shows(new AppDriver().launch(SplashActivity.class, null), LoginActivity.class);
    }

    /** Lets the app run until this holds (a first run in a busy JVM can be slow). */
    private static void until(AppDriver app, BooleanSupplier done) {
        // Up to 60 settles of 500 ms, about 30 s; it never asserts, leaving the check to its
        // caller.
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) app.settle(500);
    }

    private static AppDriver shows(AppDriver app, Class<?> screen) {
        // The wait uses isInstance but the assertion needs the exact class, so a subclass would
        // end the wait and still fail.
        until(app, () -> screen.isInstance(app.current()));
        assertEquals(screen, app.current().getClass());
        return app;
    }

    private static void showsText(AppDriver app, String text) {
        until(app, () -> app.text().contains(text));
        assertTrue(app.text(), app.text().contains(text));
    }

    /** The user the stored token belongs to, as the backend stand-in knows it. */
    private static String tokenOwner() {
        // Gives null when the backend does not know the stored token or maps it to no user.
        return AppDriver.backend.tokens.get(AppHelper.getString2("access_token", null));
    }

    private static int smsSent() {
        int n = 0;
        // Counts log lines that start with "SMS ", one for each code sent, so a resend brings it
        // to 2.
        for (String line : AppDriver.backend.log) if (line.startsWith("SMS ")) n++;
        return n;
    }

    @Test
    public void mobileNumberAndTheCodeSentAgainAfterTheCountdownLogIn() {
        AppDriver app = start().type("mobileNumberEditText", "09120000001").click("sendButton");
        shows(app, VerifyActivity.class);
        assertTrue(app.text(), app.text().contains("09120000001"));
        // The resend link stays hidden while the countdown runs.
        assertEquals(View.GONE, app.current().findViewById(R.id.resend).getVisibility());

        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);           // the countdown runs out
        app.click("resend");
        // Waits for the second SMS so that codes holds the number's code from the resend when it
        // is read next.
        until(app, () -> smsSent() == 2);
        // Typing the full code submits it; no button is clicked before the main screen is
        // expected.
        app.type("verifyCodeEditText", AppDriver.backend.codes.get("09120000001"));

        shows(app, MainActivity.class);
        assertTrue(AppHelper.getBoolean("user_logged_in", false));
        // The stored token must belong to the user the backend has for this number.
        assertEquals(AppDriver.backend.userByName("sara").id, tokenOwner());
    }

    @Test
    public void aWrongCodeIsRefusedWithTheMessageTheBackendSends() {
        AppDriver app = shows(start().type("mobileNumberEditText", "09120000001").click("sendButton"), VerifyActivity.class);
        // Picks a code that differs from the one sent: 0000, or 1111 if 0000 was sent.
        String wrong = "0000".equals(AppDriver.backend.codes.get("09120000001")) ? "1111" : "0000";

        app.type("verifyCodeEditText", wrong);

        // The error text shown is the message from the backend's reply.
        showsText(app, "The code is not correct");
        assertFalse(AppHelper.getBoolean("user_logged_in", false));
    }

    @Test
    public void anEmptyOrShortNumberCannotBeSent() {
        // Sends once with an empty field and once with 7 digits; the log must hold no
        // mobile-number PUT, so neither reached the backend.
        AppDriver app = start().click("sendButton").type("mobileNumberEditText", "0912123").click("sendButton");

        shows(app, LoginActivity.class);
        assertFalse(AppDriver.backend.log.contains("PUT auth/mobile-number"));
    }

    @Test
    public void googleSignInOfAKnownAccountLogsIn() {
        // Set before the click so that the sign-in returns this account, which the backend already
        // has a user for.
        GoogleSignInScreen.email = "sara@mail.example";

        AppDriver app = start().click("sign_in_button");

        shows(app, MainActivity.class);
        // The account's email is stored on the device after sign-in.
        assertEquals("sara@mail.example", AppHelper.getString2("email", null));
        assertEquals(AppDriver.backend.userByName("sara").id, tokenOwner());
    }

    @Test
    public void aNewGoogleAccountRegistersAUsername() {
        // An email the backend has no user for sends the app to RegisterActivity.
        GoogleSignInScreen.email = "reza@gmail.example";
        AppDriver app = start().click("sign_in_button");
        shows(app, RegisterActivity.class);

        app.type("usernameEditText", "reza").click("doneButton");

        shows(app, MainActivity.class);
        Backend.User reza = AppDriver.backend.userByName("reza");
        assertEquals("reza@gmail.example", reza.email);
        assertEquals(reza.id, tokenOwner());
    }

    @Test
    public void aNewNumberRegistersAUsernameAfterATakenOneIsRefused() {
        // For a number with no user, the verified code leads to the username form instead of the
        // main screen.
        AppDriver app = shows(start().type("mobileNumberEditText", "09121234567").click("sendButton"), VerifyActivity.class);
        app.type("verifyCodeEditText", AppDriver.backend.codes.get("09121234567"));
        shows(app, RegisterActivity.class);

        app.type("usernameEditText", "sara").click("doneButton");
        // A taken name shows the backend's message and keeps the register screen, so a second name
        // can be tried.
        showsText(app, "This username is taken");
        shows(app, RegisterActivity.class);

        app.type("usernameEditText", "reza").click("doneButton");
        shows(app, MainActivity.class);
        assertEquals("09121234567", AppDriver.backend.userByName("reza").mobile);
        assertEquals(AppDriver.backend.userByName("reza").id, tokenOwner());
    }

    @Test
    public void logoutFromSettingsEndsTheSessionAndClearsTheStoredUser() {
        // signIn prepares a signed-in state before launch, so the splash goes straight to
        // MainActivity.
        AppDriver.signIn("sara");
        String token = AppHelper.getString2("access_token", null);
        AppDriver app = shows(new AppDriver().launch(SplashActivity.class, null), MainActivity.class).click("SettingImageView");
        shows(app, SettingsActivity.class);

        app.click("logoutButton").click("button1");

        shows(app, LoginActivity.class);
        // The default here is true, so a missing flag would fail: logout must store false.
        assertFalse(AppHelper.getBoolean("user_logged_in", true));
        assertNull(AppHelper.getString2("access_token", null));
        // The backend still has the token as a key but maps it to null, so logout ended the token
        // on the server as well as removing it locally.
        assertTrue(AppDriver.backend.tokens.containsKey(token));
        assertNull(AppDriver.backend.tokens.get(token));
    }
}
