/*
 * Drives the app under Robolectric through AppDriver and checks what the browsing screens show and
 * send against the in-memory Backend in AppDriver.backend. Each test launches SplashActivity and
 * waits with until for a text to appear. It then taps, clicks and scrolls by text or view id, and
 * compares the started activity's class and intent extras, the outgoing intents in app.outside, or
 * the backend's state. The helpers event and calls read the backend's events and log directly, so
 * they also see changes a test makes there, such as a new status or a deletion.
 */
package com.drararel.lahzenegar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.drararel.lahzenegar.activities.SplashActivity;
import com.drararel.lahzenegar.login.LoginActivity;
import com.drararel.lahzenegar.player.PlayerActivity;
import com.drararel.lahzenegar.tag.TagActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import backend.Backend;

/** The vitrin, the tags tab, a tag's page and the home feed, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    /**
     * Searches every event for an exact title and returns the first match in the map's iteration
     * order, or null if there is none, so callers that dereference the result assume the title is
     * seeded.
     */
    private static Backend.Event event(String title) {
        for (Backend.Event e : AppDriver.backend.events.values()) if (e.title.equals(title)) return e;
        return null;
    }

    /**
     * Counts only log entries exactly equal to the given string, so a request logged with extra
     * path or query text is not counted under the bare form; two "GET events/search" lines give 2.
     */
    private static int calls(String call) {
        return Collections.frequency(AppDriver.backend.log, call);
    }

    /** Lets the app run until its screen shows (or no longer shows) the text: the backend answers at the machine's pace. */
    private static AppDriver until(AppDriver app, String text) {
        return until(app, text, true);
    }

    /**
     * Polls at most 60 times with 250 ms settles, about 15 s, and stops once the text's presence
     * matches shown. It never fails by itself, so the caller's next assertion reports a timeout.
     * The last settle always runs, even if the text matched at once.
     */
    private static AppDriver until(AppDriver app, String text, boolean shown) {
        for (int i = 0; i < 60 && app.text().contains(text) != shown; i++) app.settle(250);
        return app.settle(250);
    }

    /** Scrolls the list on screen until its end footer ("nothing more to show") appears. */
    private static void scrollToTheEnd(AppDriver app) {
        // The cap of 20 scrolls stops a list that never shows the footer from looping forever.
        // Each scroll may load the next page.
        for (int i = 0; i < 20 && !app.text().contains("موردی برای نمایش نیست"); i++) app.scroll("home_recycler");
    }

    @Test
    public void vitrinOpensItsHeroCoverLiveCardAndCategoryAndFollowsASuggestedUser() {
        Backend.User ali = AppDriver.signIn("ali");
        // Marking this event upcoming before launch gives its card the badge that is checked
        // further down.
        event("Music session 1").status = "STATUS.UPCOMING";
        // Signed in, the splash leads to the main screen, and the hero's title showing means the
        // vitrin has loaded.
        AppDriver app = until(new AppDriver().launch(SplashActivity.class, null), "Live from the mountains");

        app.tap("Live from the mountains");                                     // hero cover, through its link
        assertEquals(PlayerActivity.class, app.current().getClass());
        assertEquals(event("Live from the mountains").id, app.current().getIntent().getStringExtra("content_id"));
        app.back();
        app.click("rippleLayout");                                              // first card of the live row
        Backend.Event concert = event("Evening concert");
        assertEquals(concert.id, app.current().getIntent().getStringExtra("content_id"));
        // The cover extra must equal the cover_url the backend reports for this event.
        assertEquals(AppDriver.backend.event(concert, null).get("cover_url").getAsString(), app.current().getIntent().getStringExtra("cover"));
        app.back();
        app.scroll("home_recycler").click("more");                              // the music category's "more"
        assertEquals(TagActivity.class, app.current().getClass());
        assertEquals("music", app.current().getIntent().getStringExtra("key"));
        app.back();
        assertTrue(app.text(), app.text().contains("به‌زودی"));                 // the upcoming card's badge
        // This is the music row's horizontal list. It is scrolled by position so that its first
        // cards get rebound to other events.
        RecyclerView music = (RecyclerView) app.find("highlight__rc");
        for (int position : new int[] {0, 3, 6}) {                              // the first cards come back for older events
            music.scrollToPosition(position);
            app.settle(300);
        }
        // Once the row has been scrolled, the badge must be gone, so a recycled card bound to an
        // event that is not upcoming must not keep it.
        assertFalse(app.text(), app.text().contains("به‌زودی"));

        // Four scrolls bring the suggested-users row into view before its follow button is used.
        for (int i = 0; i < 4; i++) app.scroll("home_recycler");
        // Clicks the follow button of the row showing that username, and judges the result by the
        // backend's following set, not by the button.
        app.click("followButton", "@neda");
        assertTrue(ali.following.contains(AppDriver.backend.userByName("neda").id));
    }

    @Test
    public void tagsTabListsTheTagsAndATapOpensTheTagsPage() {
        // In a guest run, skipping registration lands on the main screen, and a quoted tag name
        // showing means the tags have loaded.
        AppDriver app = until(new AppDriver().launch(SplashActivity.class, null).click("skipRegistrationButton"), "\"talk\"");
        app.tap("موضوعات");
        String tags = app.text();
        // Tag names appear in quotes; the index comparison checks that sport comes before travel,
        // and talk must also be listed.
        assertTrue(tags, tags.indexOf("\"sport\"") < tags.indexOf("\"travel\"") && tags.contains("\"talk\""));

        // Tapping a tag opens its TagActivity, and waiting for one of its event titles means the
        // first page has arrived.
        until(app.tap("travel"), "City walk");

        assertEquals(TagActivity.class, app.current().getClass());
        String page = app.text();
        assertTrue(page, page.contains("\"travel\"") && page.contains("City walk") && page.contains("Live from the mountains"));
        // An event with another tag must not appear on this tag's page.
        assertFalse(page, page.contains("Book club"));
    }

    @Test
    public void tagPageLoadsTheNextPageAsItScrollsAndStopsAfterTheLast() {
        AppDriver app = until(new AppDriver().launch(SplashActivity.class, null).click("skipRegistrationButton"), "\"talk\"");
        until(app.tap("موضوعات").tap("music"), "Music session 1");
        assertFalse(app.text().contains("Music session 10"));                   // 13 music events, 10 a page

        // With 13 events at 10 a page, the scrolling loads the second and last page, after which
        // the end footer shows.
        scrollToTheEnd(app);
        assertTrue(app.text(), app.text().contains("Music session 12"));
        app.scroll("home_recycler");                                            // past the last page

        // Exactly two search requests are allowed, one per page, so scrolling past the footer must
        // not ask for more.
        assertEquals(2, calls("GET events/search"));
    }

    @Test
    public void homeFeedPagesAndItsRowsShareReportAndDeleteOnlyOnesOwnEvent() {
        AppDriver.signIn("neda");                                               // follows sara: 13 + 2 events
        // A signed-in launch opens the main screen, and waiting for a followed user's event title
        // means the feed has loaded.
        AppDriver app = until(new AppDriver().launch(SplashActivity.class, null), "Book club");
        // Switches to the home tab and scrolls once so that rows with a report button are on
        // screen.
        app.tap("خانه").scroll("home_recycler");
        Backend.Event club = event("Book club");

        app.click("report_btn", "City walk");                                   // sara's event: no delete
        assertFalse(app.text().contains("\"حذف\""));
        // Share starts a chooser; the ACTION_SEND wrapped in its EXTRA_INTENT carries the event's
        // share_url as text.
        app.tap("اشتراک");
        // app.outside records intents sent outside the app in order: index 0 is the share chooser
        // and index 1 the report one.
        Intent share = app.outside.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(AppDriver.backend.event(event("City walk"), null).get("share_url").getAsString(), share.getStringExtra(Intent.EXTRA_TEXT));
        app.click("report_btn", "City walk").tap("گزارش اشکال");
        Intent report = app.outside.get(1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:support@mail.example", report.getDataString());
        // The report's body names the event's owner by username.
        assertTrue(String.valueOf(report.getExtras().get(Intent.EXTRA_TEXT)).contains("Username: sara"));
        app.click("report_btn", "Book club");
        until(app.tap("حذف").click("button1"), "Book club", false);             // the menu's delete, then the dialog's

        // The deletion reached the backend: the event is gone from its map, and the DELETE with
        // the event id is logged.
        assertFalse(AppDriver.backend.events.containsKey(club.id));
        assertTrue(AppDriver.backend.log.contains("DELETE events/$" + club.id));
        scrollToTheEnd(app);
        assertTrue(app.text(), app.text().contains("Music session 12"));
        // Two feed requests: 15 events at 10 a page need two pages, and deleting an event must not
        // have refetched the feed.
        assertEquals(2, calls("GET events"));
    }

    @Test
    public void guestHomeTabAsksToLogIn() {
        AppDriver app = until(new AppDriver().launch(SplashActivity.class, null).click("skipRegistrationButton"), "\"talk\"");
        // A guest on the home tab gets a login button, and the dialog's button1 confirms going to
        // LoginActivity.
        app.tap("خانه").click("login_button");
        app.click("button1");

        assertEquals(LoginActivity.class, app.current().getClass());
        // The guest's home tab must never request the feed.
        assertEquals(0, calls("GET events"));
    }
}
