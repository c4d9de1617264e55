/*
 * Checks recently, the pre-ad screen. Started for a result by the launcher's exit button, it shows
 * "Loading ad...", sets "sitakanta" to "waiting", and finishes with RESULT_OK and a "done" extra
 * once the exit placement's 3000 ms have passed. Built with no extras, it shows empty text and
 * never closes.
 */
package com.hd.neonanimalswallpaper.cutewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RecentlyTest {

    @Before
    public void setUp() throws Exception {
        Apps.reset();
    }

    private static String message(recently screen) {
        // The message is the first child of the content's first child, so this depends on the
        // layout keeping its text view in that place.
        ViewGroup content = screen.findViewById(android.R.id.content);
        return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void preAdScreenShowsTheMessageAndClosesWithTheResultKeyInTime() {
        saws launcher = Apps.launch().get();
        launcher.findViewById(R.id.outside).performClick();
        Intent intent = shadowOf(launcher).getNextStartedActivityForResult().intent;
        // The clock is read before the screen is built, so the idle below ends one millisecond
        // short of 3000 ms after this point, whatever time the build itself took on the clock.
        long started = SystemClock.elapsedRealtime();
        recently screen = Robolectric.buildActivity(recently.class, intent).setup().get();
        assertEquals("Loading ad...", message(screen));
        assertEquals("waiting", Apps.spinal().getString("sitakanta", ""));

        // For example, if building moved the clock by 10 ms, this idles 2989 ms; the 100 ms that
        // follow then cross the mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(started + 2999 - SystemClock.elapsedRealtime()));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().hasExtra("done"));
    }

    @Test
    public void preAdScreenWithoutExtrasStays() {
        // With no intent there is no "largely" extra, so even an hour of idling leaves the screen
        // open.
        recently screen = Robolectric.buildActivity(recently.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertFalse(screen.isFinishing());
        assertEquals("", message(screen));
    }
}
