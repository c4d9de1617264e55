/*
 * Drives the more-apps screen, bags, the way a user reaches it: the launcher starts with its start
 * ad due, so its rate button opens bags instead of rating. The tests check the eight app entries
 * and their links, the two ways to close the screen, the share menu item, the ad that waits for
 * the pre-ad screen's result, and a stored config with no "barid". Each test first clears the
 * statics that ad state and logs live in.
 */
package com.hd.neonanimalswallpaper.cutewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BagsTest {

    private static final String FALLBACK = "https://play.google.com/store/apps/details?id=";

    @Before
    public void setUp() throws Exception {
        // Robolectric gives each test a new application and new preferences but not new statics,
        // so without this an ad preloaded or a line logged by an earlier test would change the
        // outcome.
        Apps.reset();
    }

    /** The more-apps screen as the app opens it: the rate button on a day that showed the start ad. */
    private static bags open() {
        saws launcher = Apps.launch().get();
        launcher.findViewById(R.id.rotterdam).performClick();
        return Apps.follow(launcher, bags.class).get();
    }

    @Test
    public void moreAppsShowsEightEntriesEachOpeningItsOwnLink() {
        // Only the first entry's market URI gets a resolving store app, so entry 0 must open that
        // app and the other seven must fall back to the web link with no component.
        Apps.storeViews("market://details?id=com.example.catwallpapers");
        bags activity = open();
        assertEquals("More apps", Apps.text(activity, R.id.gaurinath));

        // Each row holds, in order, the title view, the view that is clicked, and the view
        // labelled "Install".
        int[][] entries = {{R.id.cruising, R.id.rushil, R.id.tasks}, {R.id.recommends, R.id.simplicity, R.id.isolate},
                {R.id.fairy, R.id.attribute, R.id.routes}, {R.id.traveling, R.id.feet, R.id.figurine},
                {R.id.scout, R.id.naitik, R.id.tides}, {R.id.bookmark, R.id.mound, R.id.cracker},
                {R.id.ranajay, R.id.sons, R.id.scrolls}, {R.id.exhibited, R.id.barley, R.id.ceremony}};
        String[] animals = {"Cat", "Dog", "Bird", "Fish", "Horse", "Owl", "Fox", "Lion"};
        for (int i = 0; i < entries.length; i++) {
            assertEquals(animals[i] + " Wallpapers", Apps.text(activity, entries[i][0]));
            assertEquals("Install", Apps.text(activity, entries[i][2]));
            activity.findViewById(entries[i][1]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            // For "Cat" this gives "com.example.catwallpapers", the id that both kinds of link end
            // with.
            String app = "com.example." + animals[i].toLowerCase() + "wallpapers";
            if (i == 0) {
                assertEquals("com.android.vending", started.getComponent().getPackageName());
                assertEquals("market://details?id=" + app, started.getDataString());
            } else {
                assertNull(started.getComponent());
                assertEquals(FALLBACK + app, started.getDataString());
            }
        }
    }

    @Test
    public void closeButtonAndTitleCloseTheScreen() {
        bags activity = open();
        activity.findViewById(R.id.diminished).performClick();
        assertTrue(activity.isFinishing());

        activity = open();
        activity.findViewById(R.id.gaurinath).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareSendsTheStoreLinkOfThisApp() {
        bags activity = open();
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.action_share));

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_share));

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(FALLBACK + "com.hd.neonanimalswallpaper.cutewallpaper", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", sent.getType());
    }

    @Test
    public void adOnLoadIsShownAfterThePreAdScreenReturnsOk() {
        bags activity = open();
        // Opening bags checked the "apps" ad once today, under the key "checked" + today's date in
        // BASIC_ISO_DATE form + "apps".
        assertEquals(1, Apps.today("checked", "apps"));
        Intent preAd = shadowOf(activity).peekNextStartedActivityForResult().intent;
        // A canceled pre-ad result must not show the ad, so no AdMob log line names apps-unit yet.
        shadowOf(activity).receiveResult(preAd, Activity.RESULT_CANCELED, null);
        assertFalse(Apps.logged("AdMob", "apps-unit"));

        // preAd idles for the screen's "largely" delay before feeding its result back; after that
        // the ad is shown and "sitakanta" reads "advert".
        Apps.preAd(activity);
        assertTrue(Apps.logged("AdMob", "apps-unit"));
        assertEquals("advert", Apps.spinal().getString("sitakanta", ""));
    }

    @Test
    public void aStoredConfigWithoutBaridOpensTheAppAndThisScreenWithNoAd() {
        Apps.launch();
        // The first launch stores the config; with "barid" taken out afterwards and "jeemutbahan"
        // at 1, as a rating leaves it, the launch and open() must still reach bags, while the
        // "apps" counter stays 0 because no ad load was checked.
        Apps.spinal().edit().remove("barid").putLong("jeemutbahan", 1).commit();
        open();
        assertEquals(0, Apps.today("checked", "apps"));
    }
}
