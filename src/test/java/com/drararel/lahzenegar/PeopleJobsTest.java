/*
 * Tests the people screens: search with its events and users tabs, following from the vitrin and
 * from search, the followers list, and the signed-in user's own followers, followings and streams
 * lists. Each test signs a seeded user in, launches from SplashActivity through start, and drives
 * views by id or text with AppDriver. It waits with until or scrollTo, which poll the screen text
 * while the app settles. Results are read from the Backend's users, events and log, from the
 * following count stored through AppHelper, and from the selected state of follow buttons.
 */
package com.drararel.lahzenegar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.drararel.lahzenegar.activities.SplashActivity;
import com.drararel.lahzenegar.player.PlayerActivity;
import com.drararel.lahzenegar.profile.ProfileActivity;
import com.drararel.lahzenegar.util.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** Search, follow / unfollow, my followers, followings and streams. */
@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest {
    /**
     * Screen texts the tests tap or click: the search screen's users tab and the delete item of a
     * row's menu.
     */
    private static final String USERS_TAB = "\u06a9\u0627\u0631\u0628\u0631\u0627\u0646";
    private static final String DELETE = "\u062d\u0630\u0641";

    /** Lets the app run until done holds (at most 20 s). */
    private static boolean until(AppDriver app, BooleanSupplier done) {
        // Polls at most 40 times with 500 ms settles, then checks done once more and returns that
        // result so callers can assert on it.
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) app.settle(500);
        return done.getAsBoolean();
    }

    /** Lets the app run until the text shows; returns the screen's text. */
    private static String until(AppDriver app, String text) {
        until(app, () -> app.text().contains(text));
        // Returns the screen text whether or not the text appeared, so callers assert contains on
        // the result.
        return app.text();
    }

    /** Scrolls the list until the text shows (its next pages load on the way). */
    private static String scrollTo(AppDriver app, String list, String text) {
        // Runs up to 20 scroll-and-settle rounds, each able to load a further page, then waits
        // once more in case a page is still loading.
        for (int i = 0; i < 20 && !app.text().contains(text); i++) app.scroll(list).settle(500);
        return until(app, text);
    }

    /** The app from its start, on the main screen with the vitrin shown. */
    private static AppDriver start() {
        AppDriver app = new AppDriver().launch(SplashActivity.class, null);
        // The vitrin's hero title showing means the main screen has loaded.
        until(app, "Live from the mountains");
        return app;
    }

    @Test
    public void searchSendsTheQueryToBothTabsPagesTheEventsAndOpensThePlayerAndTheProfile() {
        AppDriver.signIn("sara");
        AppDriver app = start();
        app.click("searchImageView");

        app.type("InputSearchText", "neda").settle(3000);                   // sent after the idle delay

        assertTrue(until(app, "Book club").contains("Book club"));          // events tab, page 1
        // The second page of event results is reached by scrolling the search list.
        assertTrue(scrollTo(app, "searchRecyclerView", "Music session 12").contains("Music session 12")); // page 2
        app.find("rippleLayout").performClick();
        // the player screen is another job's: only what it is started with is checked here
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // Looks up the event by the content_id extra, and its title must be on screen, which ties
        // the intent to a shown row.
        Backend.Event shown = AppDriver.backend.event(player.getStringExtra("content_id"));
        assertTrue(app.text().contains(shown.title));
        // The cover extra must end with the cover path built from that event's id.
        assertTrue(player.getStringExtra("cover").endsWith("/cover/" + shown.id + ".png"));

        app.tap(USERS_TAB);
        // The users tab must list the matching user and not the others.
        assertFalse(until(app, "@neda").contains("@ali"));
        app.tap("@neda");
        assertEquals(ProfileActivity.class, app.current().getClass());
        assertEquals("neda", app.current().getIntent().getStringExtra("username"));
    }

    @Test
    public void aQueryOfThreeCharactersWaitsForTheKeyboardsSearchAction() {
        AppDriver.signIn("sara");
        AppDriver app = start();
        app.click("searchImageView").tap(USERS_TAB);
        until(app, "@neda");                                                 // the first, blank search
        // With the users tab chosen, the field's hint is the users-search string resource.
        assertEquals(app.current().getString(R.string.usersearch), ((TextView) app.find("InputSearchText")).getHint().toString());

        // A three-character query left idle is not sent, so the results of the blank search stay
        // on screen.
        app.type("InputSearchText", "ali").settle(3000);
        assertTrue(app.text().contains("@neda"));                           // not sent: too short

        // The keyboard's search action sends the short query anyway, replacing the list.
        app.ime("InputSearchText");
        assertTrue(until(app, () -> !app.text().contains("@neda")));
        assertTrue(app.text().contains("@ali"));
        app.type("InputSearchText", "zzzz").settle(3000);                   // no one matches
        assertTrue(until(app, () -> !app.text().contains("@ali")));
    }

    @Test
    public void followFromTheVitrinIsKeptAndUnfollowFromSearchLowersTheStoredCount() {
        Backend.User sara = AppDriver.signIn("sara");
        Backend.User neda = AppDriver.backend.userByName("neda");
        // Seeds the stored following count at 1, as a login would store it, so the later unfollow
        // can be checked to bring it to 0.
        AppHelper.saveInt("following", 1);                                   // as the login stores it
        AppDriver app = start();
        // Up to 8 scrolls until the suggested-users row shows.
        for (int i = 0; i < 8 && !app.text().contains("@neda"); i++) app.scroll("home_recycler").settle(500);

        app.click("followButton");                                           // neda, the first suggested
        assertTrue(until(app, () -> sara.following.contains(neda.id)));

        app.click("searchImageView").tap(USERS_TAB);
        app.type("InputSearchText", "neda").settle(3000);
        until(app, () -> app.text().contains("@neda") && !app.text().contains("@ali"));
        // The search result's button must show the follow made on the vitrin, as the server
        // reports it.
        assertTrue(app.find("followUnfollowButton").isSelected());          // followed, as the server keeps it
        app.click("followUnfollowButton");

        assertTrue(until(app, () -> !sara.following.contains(neda.id)));
        // Unfollowing from search lowers the stored count from 1 to 0.
        assertTrue(until(app, () -> AppHelper.getInt("following", -1) == 0));
        assertFalse(app.find("followUnfollowButton").isSelected());
    }

    @Test
    public void myFollowersFollowingsAndStreamsPageAFollowBackShowsInFollowingsAndAStreamIsDeleted() {
        Backend.User sara = AppDriver.signIn("sara");
        Backend.User neda = AppDriver.backend.userByName("neda");
        // Eleven extra followers and ten extra events make the followers and streams lists long
        // enough for a second page.
        for (int i = 1; i <= 11; i++) AppDriver.backend.addUser("fan" + i, "Fan " + i, null, null).following.add(sara.id);
        for (int i = 1; i <= 10; i++) AppDriver.backend.addEvent(sara, "Trip " + i, "travel");
        AppDriver app = start();
        app.click("SettingImageView");
        until(app, "@sara");

        app.click("followersLayout");
        until(app, "Neda Rahimi");
        // The stored count before following back, which the follow must raise by exactly one.
        int following = AppHelper.getInt("following", -1);
        app.click("followUnfollowButton");                                   // follow neda back
        assertTrue(until(app, () -> sara.following.contains(neda.id)));
        assertTrue(until(app, () -> AppHelper.getInt("following", -1) == following + 1));
        assertTrue(scrollTo(app, "followersRecyclerView", "Fan 11").contains("Fan 11"));   // page 2
        app.back();

        app.click("followingsLayout");
        // The followings list must show the newly followed user as well as the one already
        // followed.
        assertTrue(until(app, "Neda Rahimi").contains("Ali Karimi"));
        app.back();

        app.click("streamsLayout");
        String screen = scrollTo(app, "eventsRecyclerView", "Trip 10");    // page 2
        assertTrue(screen, screen.contains("Trip 10"));
        // Titles of this user's events on the backend before the delete; the difference afterwards
        // shows which row the menu removed.
        List<String> before = titlesOf(sara);
        app.click("report_btn").tap(DELETE).click("button1");               // delete, confirmed
        // The delete reached the backend when exactly one of the user's events is gone.
        assertTrue(until(app, () -> titlesOf(sara).size() == before.size() - 1));
        List<String> gone = new ArrayList<>(before);
        gone.removeAll(titlesOf(sara));
        assertTrue(screen.contains(gone.get(0)));                            // the row whose menu was used
        assertTrue(until(app, () -> !app.text().contains(gone.get(0))));
        // The next delete then targets an event the backend no longer has, so the backend's error
        // text must appear.
        AppDriver.backend.events.values().removeIf(e -> e.userId.equals(sara.id));   // gone from the server
        app.click("report_btn").tap(DELETE).click("button1");
        assertTrue(until(app, "No such event").contains("No such event"));
    }

    @Test
    public void followOfAUserWhoIsNoLongerThereIsRefusedAndTheButtonGoesBack() {
        Backend.User sara = AppDriver.signIn("sara");
        AppDriver app = start();
        app.click("SettingImageView").click("followersLayout");
        until(app, "Neda Rahimi");
        // Renaming changes the user's name on the backend while the row still shows the old one,
        // so a request for the old name finds no user.
        AppDriver.backend.userByName("neda").username = "neda.renamed";     // gone while the list shows

        app.click("followUnfollowButton");

        // The follow request was sent under the old name.
        assertTrue(until(app, () -> AppDriver.backend.log.contains("PUT users/@neda/relationship")));
        // Gives the refusal time to arrive before the checks.
        app.settle(1500);
        // The following set keeps its single entry, and the button must return to unselected.
        assertEquals(1, sara.following.size());
        assertFalse(app.find("followUnfollowButton").isSelected());
    }

    private static List<String> titlesOf(Backend.User user) {
        List<String> titles = new ArrayList<>();
        for (Backend.Event e : AppDriver.backend.events.values()) if (e.userId.equals(user.id)) titles.add(e.title);
        return titles;
    }
}
