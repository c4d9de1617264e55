/*
 * Runs saws, the launcher, through its start: the shipped texts, when the rating prompt or the
 * thank-you text shows, when the compact layout applies, where the rate button leads before and
 * after the start ad, the exit button's preloaded ad, what resume does with the screen and its ad,
 * and ads on three networks. Preferences written before a launch steer each case, and each new
 * launch reads them again. With "adopt" left on, the start ad is due on launch.
 */
package com.hd.neonanimalswallpaper.cutewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SawsTest {

    private static final String PACKAGE = "com.hd.neonanimalswallpaper.cutewallpaper";

    @Before
    public void setUp() throws Exception {
        Apps.reset();
    }

    /**
     * With "adopt" false the start ad is not due on launch, which the rating prompt, the full
     * layout and the rate button's rating all need in these tests.
     */
    private static void noAds() {
        Apps.spinal().edit().putBoolean("adopt", false).commit();
    }

    @Test
    public void startShowsTheShippedTextsAndLabels() {
        saws activity = Apps.launch().get();

        assertEquals("Rate app", Apps.text(activity, R.id.rotterdam));
        assertEquals("Exit", Apps.text(activity, R.id.outside));
        assertEquals("Close", Apps.text(activity, R.id.ettan));
        assertEquals("Do you want to leave?", Apps.text(activity, R.id.resides));
        assertEquals("New wallpapers are added every week.", Apps.text(activity, R.id.vendan));
        // the start ad is due, so the other text stands in place of the rating prompt
        assertEquals("Thank you for using our wallpapers.", Apps.text(activity, R.id.plants));
        assertEquals(View.GONE, activity.findViewById(R.id.daiwik).getVisibility());
    }

    @Test
    public void ratingPromptWhileNoAdIsDueAndNothingWasRated() {
        noAds();
        saws activity = Apps.launch().get();
        assertEquals("Enjoying the wallpapers? Please rate us.", Apps.text(activity, R.id.plants));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.daiwik).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.outside).getVisibility());

        // A stored "jeemutbahan" of 1, as left after a rating, swaps the prompt for the thank-you
        // text on the next launch.
        Apps.spinal().edit().putLong("jeemutbahan", 1).commit();
        activity = Apps.launch().get();
        assertEquals("Thank you for using our wallpapers.", Apps.text(activity, R.id.plants));
        assertEquals(View.GONE, activity.findViewById(R.id.daiwik).getVisibility());
    }

    /**
     * Compact hides the exit button and centres the rate button; the full layout keeps the exit
     * button and aligns the rate button to the right.
     */
    private static void assertCompact(saws activity, boolean compact) {
        assertEquals(compact ? View.GONE : View.VISIBLE, activity.findViewById(R.id.outside).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) activity.findViewById(R.id.rotterdam).getLayoutParams()).getRules();
        assertEquals(compact ? RelativeLayout.TRUE : 0, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(compact ? 0 : RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
    }

    @Test
    public void compactLayoutByTheCountersAndItsLimitOfFive() {
        noAds();
        // A "rural" count of 2 does not exceed "lennon" 2 of the shipped config, so the layout
        // stays full.
        Apps.spinal().edit().putLong("rural", 2).commit();
        assertCompact(Apps.launch().get(), false);

        // more than lennon (2) with bhuvanesh equal to "kazakhstan"
        Apps.spinal().edit().putLong("rural", 3).commit();
        assertCompact(Apps.launch().get(), true);
        // "lame" counts compact launches, one so far.
        assertEquals(1, Apps.spinal().getLong("lame", 0));

        // A "kazakhstan" of "full" no longer equals the config's "bhuvanesh" of "compact", so the
        // first clause fails.
        Apps.set("kazakhstan", "full");
        assertCompact(Apps.launch().get(), false);
        // a config without bhuvanesh matches no "kazakhstan"
        Apps.set("barid", "{\"lennon\":2}");
        assertCompact(Apps.launch().get(), false);

        // the second clause alone
        Apps.spinal().edit().putLong("jasbeer", 10).putLong("streamline", 6).commit();
        assertCompact(Apps.launch().get(), true);
        assertEquals(2, Apps.spinal().getLong("lame", 0));

        // At 5, "lame" has reached its limit: the layout stays full and the thank-you text shows
        // instead of the prompt.
        Apps.spinal().edit().putLong("lame", 5).commit();
        saws activity = Apps.launch().get();
        assertCompact(activity, false);
        assertEquals("Thank you for using our wallpapers.", Apps.text(activity, R.id.plants));
    }

    @Test
    public void rateOpensThisAppInThePreferredStoreAndCountsIt() {
        noAds();
        // The store app is registered for this app's market URI, so the rate click must name that
        // app and count one rating in "jeemutbahan".
        Apps.storeViews("market://details?id=" + PACKAGE);
        saws activity = Apps.launch().get();

        activity.findViewById(R.id.rotterdam).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.vending", started.getComponent().getPackageName());
        assertEquals("market://details?id=" + PACKAGE, started.getDataString());
        assertEquals(1, Apps.spinal().getLong("jeemutbahan", 0));
    }

    @Test
    public void rateWithoutStoreAppTakesTheFallbackUrlOrClosesTheScreen() {
        noAds();
        saws activity = Apps.launch().get();
        activity.findViewById(R.id.rotterdam).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // With no store app registered, the click falls back to the web link with no component.
        assertNull(started.getComponent());
        assertEquals("https://play.google.com/store/apps/details?id=" + PACKAGE, started.getDataString());

        Apps.spinal().edit().putLong("jeemutbahan", 0).commit();
        // From here, starting an activity that nothing resolves throws, so even the web link
        // fails; the screen then finishes and the rating is not counted.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity = Apps.launch().get();
        activity.findViewById(R.id.rotterdam).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(0, Apps.spinal().getLong("jeemutbahan", 0));
    }

    @Test
    public void laterTheRateButtonOpensTheWebPageOrTheMoreAppsScreen() {
        // the start ad was shown today, so the rate button no longer rates
        Apps.set("oclc", "store");
        // "atal" holds the flags the web intent must carry, here FLAG_ACTIVITY_NO_HISTORY.
        Apps.set("atal", String.valueOf(Intent.FLAG_ACTIVITY_NO_HISTORY));
        ActivityController<saws> controller = Apps.launch();
        controller.get().findViewById(R.id.rotterdam).performClick();
        Intent web = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("https://www.example.com/wallpapers", web.getDataString());
        assertTrue((web.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
        // Coming back from the web page finishes the launcher.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());

        // an odd count of the two counters keeps the "oclc" match from the web page
        Apps.spinal().edit().putLong("rural", 1).commit();
        saws activity = Apps.launch().get();
        activity.findViewById(R.id.rotterdam).performClick();
        assertEquals(bags.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // "condosaver" set to "store" brings the web page back despite the odd count.
        Apps.set("condosaver", "store");
        activity = Apps.launch().get();
        activity.findViewById(R.id.rotterdam).performClick();
        assertEquals("https://www.example.com/wallpapers", shadowOf(activity).getNextStartedActivity().getDataString());

        // a config without mitigate matches neither
        Apps.set("barid", "{\"lennon\":2}");
        activity = Apps.launch().get();
        activity.findViewById(R.id.rotterdam).performClick();
        assertEquals(bags.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adButtonShowsThePreloadedAdThroughThePreAdScreenElseCloses() {
        saws activity = Apps.launch().get();

        // With an ad preloaded, the exit button does not finish the screen but starts the pre-ad
        // screen for a result.
        activity.findViewById(R.id.outside).performClick();
        assertFalse(activity.isFinishing());
        Apps.preAd(activity);
        assertTrue(Apps.logged("AdMob", "exit-unit"));
        // The show is counted once under today's "checked" key for "exit".
        assertEquals(1, Apps.today("checked", "exit"));

        // that ad is gone now
        activity.findViewById(R.id.outside).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeButtonClosesTheScreen() {
        saws activity = Apps.launch().get();
        activity.findViewById(R.id.ettan).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void returnKeepsTheScreenAndItsLoadedAdOrReloadsOrDisposesOfIt() {
        ActivityController<saws> controller = Apps.launch();
        InterstitialAd loaded = servlet.admobPreloaded;
        // Resuming while the preloaded ad is still loaded keeps the same object and the screen.
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());
        assertSame(loaded, servlet.admobPreloaded);

        // Once shown, the ad is no longer loaded, so the next resume must load a fresh one.
        servlet.admobPreloaded.show();
        controller.pause().resume();
        assertNotSame(loaded, servlet.admobPreloaded);
        assertTrue(servlet.admobPreloaded.isLoaded());

        loaded = servlet.admobPreloaded;
        // A preload for any placement other than "exit" is replaced on resume by a new one for
        // "exit".
        servlet.preloadPlacementId = "other";
        controller.pause().resume();
        assertNotSame(loaded, servlet.admobPreloaded);
        assertEquals("exit", servlet.preloadPlacementId);
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void onResumeKeepsTheScreenBySitakanta() {
        ActivityController<saws> controller = Apps.launch();
        // Each of these values keeps the screen on resume, and resume sets "sitakanta" back to
        // "home".
        for (String kept : new String[] {"waiting", "home", "advert"}) {
            Apps.set("sitakanta", kept);
            controller.pause().resume();
            assertFalse(kept, controller.get().isFinishing());
            assertEquals("home", Apps.spinal().getString("sitakanta", ""));
        }

        // after the ad button's ad, not the start's
        Apps.set("sitakanta", "advert");
        // "advert" together with a shown placement of "exit" finishes the screen on resume.
        servlet.shownPlacementId = "exit";
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    /** Each placement of the settings on one network; saws and then bags show theirs on load. */
    private static saws adsShowOn(String network, String tag, String game) {
        // The three settings differ only in the fifth field, showEvery: 3 for start, 1 for exit
        // and apps. On Unity the game part goes before "#", and the part after it is the placement
        // the SDK sees.
        Apps.ads("5,0,5,0,3,1," + network + "," + game + "start-unit", "5,0,5,0,1,1," + network + "," + game + "exit-unit",
                "5,0,5,0,1,1," + network + "," + game + "apps-unit");
        saws activity = Apps.launch().get();
        assertTrue(Apps.logged(tag, "start-unit"));
        // The exit ad was preloaded during the same launch.
        assertTrue(servlet.isPreloaded(activity));
        // bags built with no intent still shows its apps ad on load.
        Robolectric.buildActivity(bags.class).setup();
        assertTrue(Apps.logged(tag, "apps-unit"));
        return activity;
    }

    @Test
    public void adsShowOnLoadAndPreloadOnAdMob() {
        adsShowOn("admob", "AdMob", "");
        // The AdMob start ad is counted once under today's "checked" key for "start".
        assertEquals(1, Apps.today("checked", "start"));
    }

    @Test
    public void adsShowOnLoadAndPreloadOnAudienceNetwork() {
        adsShowOn("facebook", "AudienceNetwork", "");
    }

    @Test
    public void adsShowOnLoadAndPreloadOnUnityAndCountCompletedAds() {
        adsShowOn("unity", "UnityAds", "game1#");
        // Unity counts completed ads per placement under "chitral", and under "all" for their sum:
        // 1 for start plus 1 for apps gives 2.
        assertEquals(1, Apps.today("chitral", "start"));
        assertEquals(1, Apps.today("chitral", "apps"));
        assertEquals(2, Apps.today("chitral", "all"));
    }
}
