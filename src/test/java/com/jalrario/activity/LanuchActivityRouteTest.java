/*
 * Checks the splash screen's timed routing. routeAfterTheSplash builds a fresh splash and advances
 * the main looper in two steps. It shows that nothing starts and the screen does not finish before
 * one second, and that both happen once one second has passed. It then returns the class name of
 * the started activity. The test runs the route twice, first with no stored user and then with a
 * stored user id, so that preference decides the target.
 */
package com.jalrario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalrario.TestServer;
import com.jalrario.application.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The splash waits its second, then opens the interests on first run or else the main screen, and finishes. */
@RunWith(RobolectricTestRunner.class)
public class LanuchActivityRouteTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private static String routeAfterTheSplash() {
        LanuchActivity splash = Robolectric.buildActivity(LanuchActivity.class).setup().get();
        // After 900 ms neither the start nor the finish has happened. The further 100 ms brings
        // the total to one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunOpensTheInterestsAndAStoredUserTheMainScreen() {
        assertEquals(AddInterestActivity.class.getName(), routeAfterTheSplash());
        // Storing a user id between the two runs is the only change, and it switches the second
        // route to the main screen.
        MyApplication.spUtils.putString("user_id", "41");
        assertEquals(MainActivity.class.getName(), routeAfterTheSplash());
    }
}
