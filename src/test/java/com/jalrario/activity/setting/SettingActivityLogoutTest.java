/*
 * Tests logout from Settings. A user registers and logs in, keeping the token. The Main screen is
 * switched to the Mine tab, and the logout is triggered in SettingActivity. The test then checks
 * that the stored token is empty, that Main moved from Mine to Home, and that the server refuses
 * the old token.
 */
package com.jalrario.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.support.v4.app.FragmentManager;

import com.jalrario.R;
import com.jalrario.TestServer;
import com.jalrario.activity.MainActivity;
import com.jalrario.application.MyApplication;
import com.jalrario.network.CustomResultExcetion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** Logging out from Settings ends the session on the server and resets the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityLogoutTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void logoutClearsTheTokenAndTheMainScreenLeavesTheMineTab() throws Exception {
        TestServer.register("13123000001", "bye444", "Leaving");
        // The token is captured before logout so the server can later be asked about it directly.
        String token = TestServer.login("13123000001", "bye444").getSAuthToken();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.click(main.findViewById(R.id.mine).findViewById(R.id.root));
        FragmentManager fragments = main.getSupportFragmentManager();
        // Confirms Mine is showing first, so the later hidden check reflects a change caused by
        // logout.
        assertFalse(fragments.findFragmentByTag("mineFragment").isHidden());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestServer.click(settings.findViewById(R.id.lin_exit));
        // The settings screen finishes once logout completes, so waiting for that orders the
        // checks after it.
        TestServer.await(settings::isFinishing);

        assertEquals("", MyApplication.spUtils.getString("token"));
        assertTrue(fragments.findFragmentByTag("mineFragment").isHidden());
        assertFalse(fragments.findFragmentByTag("homeFragment").isHidden());
        Map<String, Object> map = new HashMap<>();
        map.put("sAuthToken", token);
        try {
            TestServer.api().logout(map).execute();
            // Reached only if the server accepted the old token; a refusal comes back as
            // CustomResultExcetion with code 1004.
            fail("the server still knows the token");
        } catch (CustomResultExcetion e) {
            assertEquals(1004, e.getErrCode());
        }
    }
}
