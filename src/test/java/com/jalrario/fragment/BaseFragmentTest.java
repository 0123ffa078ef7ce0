/*
 * Tests that a login made in LoginActivity reaches the home fragment while it is hidden. Home's
 * tab layout is put on tab 0, and the Find tab is shown. After logging in through the UI, home's
 * tabs must be on position 1.
 */
package com.jalrario.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.EditText;

import com.jalrario.R;
import com.jalrario.TestServer;
import com.jalrario.activity.LoginActivity;
import com.jalrario.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Fragments hear the login broadcast: the home feed returns to 推荐 after logging in. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void loginReachesTheFragmentsOnlyLoginAction() throws Exception {
        // Only registered, not logged in, so the login happens through the screen below.
        TestServer.register("13080600001", "pw", "Comer");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("homeFragment");
        TabLayout tabs = home.getView().findViewById(R.id.tab);
        // Tab 0 is selected first, so ending on position 1 shows the login moved it.
        tabs.getTabAt(0).select();
        main.findViewById(R.id.find).findViewById(R.id.root).performClick();
        // Idling applies the tab switch, leaving home hidden when the login arrives.
        shadowOf(Looper.getMainLooper()).idle();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("13080600001");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("pw");
        login.findViewById(R.id.btn_login).performClick();
        TestServer.await(login::isFinishing);

        assertEquals(1, tabs.getSelectedTabPosition());
    }
}
