/*
 * Exercises the main screen's bottom bar, publish button and Back handling under Robolectric.
 * Helpers click a bar item and drain the main looper, find the visible fragment in the content
 * frame, and read the class of the next started activity. The first test shows that a guest is
 * sent to login by the Messages tab and the publish button, while a logged-in user moves through
 * all four tabs. The second walks Back from search results to the search page and then out of the
 * app, trapping System.exit with a SecurityManager. The third checks that a recreated screen shows
 * only the home tab.
 */
package com.jalrario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.EditText;

import com.jalrario.R;
import com.jalrario.TestServer;
import com.jalrario.fragment.FindFragment;
import com.jalrario.fragment.FindResultFragment;
import com.jalrario.fragment.FindSearchFragment;
import com.jalrario.fragment.HomeFragment;
import com.jalrario.fragment.MessageFragment;
import com.jalrario.fragment.MineFragmentSecond;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

/** The main screen: the bottom bar's four tabs, the publish button, Back on the Find tab and the double-Back exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(MainActivity activity, int bottomId) {
        // Clicks the item's inner root view, then drains the looper so fragment transactions
        // commit before the caller checks what is shown.
        activity.findViewById(bottomId).findViewById(R.id.root).performClick();
        idle();
    }

    /** The tab fragment the user sees in the content frame. */
    private static Fragment shown(MainActivity activity) {
        // Hidden tab fragments stay attached to the same frame, so visibility picks the one on
        // screen. It returns null if none is visible.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fra_main_content && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    private static String nextStarted(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void bottomBarSwitchesTheFourTabsAfterTheLoginCheck() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(shown(activity) instanceof HomeFragment);
        ViewPager pages = activity.findViewById(R.id.view_page);
        // The home tab's pager holds two pages and opens on the second one (index 1).
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());

        // A guest is sent to the login screen by the Messages tab and the publish button.
        tap(activity, R.id.message);
        // The guest's tap starts login and leaves the home tab in place.
        assertEquals(LoginActivity.class.getName(), nextStarted(activity));
        assertTrue(shown(activity) instanceof HomeFragment);
        activity.findViewById(R.id.add).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), nextStarted(activity));

        TestServer.register("13040000001", "secret1", "Tabs");
        TestServer.login("13040000001", "secret1");
        // Logging in through the server between taps lets the same activity instance open the
        // Messages tab. The login check therefore reads the state at tap time, not at creation.
        tap(activity, R.id.message);
        assertTrue(shown(activity) instanceof MessageFragment);
        tap(activity, R.id.find);
        assertTrue(shown(activity) instanceof FindFragment);
        tap(activity, R.id.mine);
        assertTrue(shown(activity) instanceof MineFragmentSecond);
        tap(activity, R.id.home);
        assertTrue(shown(activity) instanceof HomeFragment);
        activity.findViewById(R.id.add).performClick();
        // No idle is needed here, because the start is recorded as soon as the click runs.
        assertEquals(PublicaMessageActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void backOnTheFindTabLeavesTheResultsThenTwoQuickPressesLeaveTheApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        tap(activity, R.id.find);
        EditText search = activity.findViewById(R.id.edt_search);
        search.setText("tea");
        // Pressing Enter in the search field puts the Find fragment in mode 1, with the result
        // fragment as its child.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
        FindFragment find = (FindFragment) shown(activity);
        assertEquals(1, find.getSearchMode());
        assertTrue(find.getChildFragmentManager().findFragmentById(R.id.fra_find_content) instanceof FindResultFragment);

        // The first Back on the Find tab only resets search mode to 0 and swaps the search child
        // back in; the activity keeps running.
        activity.onBackPressed();
        idle();
        assertEquals(0, find.getSearchMode());
        assertTrue(find.getChildFragmentManager().findFragmentById(R.id.fra_find_content) instanceof FindSearchFragment);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // The next Back only shows the exit hint. Another press soon after is the one that calls
        // System.exit.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        SecurityManager before = System.getSecurityManager();
        // NoExit turns System.exit into a SecurityException that carries the status. The catch
        // checks the status was 0, and finally restores the previous manager so later tests run
        // under the usual one.
        System.setSecurityManager(new NoExit());
        try {
            activity.onBackPressed();
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The exception stops the code at the exit call, so finish must have been called before
        // System.exit for this to hold.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecreatedScreenShowsTheHomeTabAlone() throws Exception {
        TestServer.register("13040000002", "secret1", "Again");
        TestServer.login("13040000002", "secret1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        tap(main.get(), R.id.mine);
        // The screen is recreated while the Mine tab is shown. The loop then checks that no
        // visible Mine fragment is restored from saved state.
        main.recreate();
        idle();
        assertTrue(shown(main.get()) instanceof HomeFragment);
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof MineFragmentSecond && f.isVisible());
        }
    }

    /** Stops the app's System.exit so the test JVM lives on. */
    private static final class NoExit extends SecurityManager {
        /**
         * Allowing every other permission check keeps the test runner working while this manager
         * is installed.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }
    }
}
