/*
 * Calls servlet's static helpers directly after a launch: the every-nth answer of shouldLoadAd and
 * its counter, the per-day shown and clicked counts, when isPreloaded holds on each network, and
 * which load errors are toasted once "couples" is true. The two shipped settings serve wherever a
 * placement must load without trouble.
 */
package com.hd.neonanimalswallpaper.cutewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

@RunWith(RobolectricTestRunner.class)
public class ServletTest {

    private static final String SHIPPED_EXIT = "5,3000,5,0,1,1,admob,exit-unit";
    private static final String SHIPPED_APPS = "5,3000,5,0,1,1,admob,apps-unit";

    @Before
    public void setUp() throws Exception {
        Apps.reset();
    }

    @Test
    public void shouldLoadAdAnswersEveryNthCallAfterTheStartWhileBelowTheCap() {
        saws activity = Apps.launch().get();
        StringBuilder answers = new StringBuilder();
        // Each call adds one to "anchorp", that is "anchor" plus the placement; calls 3, 6 and 9
        // answer true.
        for (int call = 1; call <= 9; call++) {
            answers.append(servlet.shouldLoadAd(activity, "p", 2L, 3L, 1L) ? 'T' : 'F');
        }
        assertEquals("FFTFFTFFT", answers.toString());
        assertEquals(9, Apps.spinal().getLong("anchorp", 0));

        // The next call would be the 12th, a multiple of 3, yet with "originsp" at 1 it answers
        // false.
        Apps.spinal().edit().putLong("anchorp", 11).putLong("originsp", 1).commit();
        assertFalse(servlet.shouldLoadAd(activity, "p", 2L, 3L, 1L));
    }

    @Test
    public void shownTodayAndClickedTodayCountPerPlacement() {
        saws activity = Apps.launch().get();
        String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        String yesterday = LocalDate.now().minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
        // Keys are the counter name, the date in BASIC_ISO_DATE form and the placement; only
        // today's keys are read, so yesterday's 9 and 7 are ignored.
        Apps.spinal().edit().putLong("checked" + today + "p", 4).putLong("checked" + yesterday + "p", 9)
                .putLong("chitral" + today + "p", 2).putLong("chitral" + yesterday + "q", 7).commit();

        assertEquals(4, servlet.shownToday(activity, "p"));
        assertEquals(2, servlet.clickedToday(activity, "p"));
        assertEquals(0, servlet.shownToday(activity, "q"));
        assertEquals(0, servlet.clickedToday(activity, "q"));
    }

    @Test
    public void isPreloadedIsTrueOnlyForALoadedAdOfTheSameScreen() {
        // "adopt" false leaves nothing preloaded at first, as the next line expects, and "couples"
        // true turns on the toast checked at the end.
        Apps.spinal().edit().putBoolean("adopt", false).putBoolean("couples", true).commit();
        saws activity = Apps.launch().get();
        assertFalse(servlet.isPreloaded(activity));

        servlet.setNetwork("admob");
        servlet.preload("exit-unit", activity, "exit");
        assertTrue(servlet.isPreloaded(activity));
        // A loaded ad counts only for the activity it was preloaded with.
        assertFalse(servlet.isPreloaded(Robolectric.buildActivity(recently.class).get()));
        // An empty placement id leaves nothing loaded.
        servlet.preload("", activity, "exit");
        assertFalse(servlet.isPreloaded(activity));

        servlet.setNetwork("unity");
        // On Unity the part after "#" is the placement the SDK is asked about.
        servlet.preload("game1#exit-unit", activity, "exit");
        assertTrue(servlet.isPreloaded(activity));
        assertTrue(UnityAds.isReady("exit-unit"));

        // An unknown network answers false and toasts "Unknown ad network".
        servlet.setNetwork("other");
        assertFalse(servlet.isPreloaded(activity));
        assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());
    }

    private static void startWithCouples(String cancer31, String cancer32) {
        Apps.ads(cancer31, cancer32, SHIPPED_APPS);
        Apps.launch();
    }

    @Test
    public void loadErrorsAreToastedWhenCouplesIsOn() {
        // Toasts stay off until "couples" is set, even though this blank placement fails.
        startWithCouples("5,0,5,0,1,1,admob, ", SHIPPED_EXIT);
        assertEquals(0, ShadowToast.shownToastCount());

        Apps.spinal().edit().putBoolean("couples", true).commit();
        startWithCouples("5,0,5,0,1,1,admob, ", SHIPPED_EXIT);
        // A blank placement becomes empty once spaces are removed; AdMob reports code 1, and the
        // facebook network its own message.
        assertEquals("1 : the ad could not be loaded", ShadowToast.getTextOfLatestToast());
        startWithCouples("5,0,5,0,1,1,facebook, ", SHIPPED_EXIT);
        assertEquals("no placement id given", ShadowToast.getTextOfLatestToast());
        // Unity with a placement lacking the "game#" part toasts "Unknown ad network" as well.
        startWithCouples("5,0,5,0,1,1,unity,start-unit", SHIPPED_EXIT);
        assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());
        // Three toasts in all, so the shipped exit setting loaded without error each time.
        assertEquals(3, ShadowToast.shownToastCount());
        // Here only the exit setting fails, with a network that no branch knows.
        startWithCouples("5,0,5,0,1,1,admob,start-unit", "5,3000,5,0,1,1,other,exit-unit");
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());
    }
}
