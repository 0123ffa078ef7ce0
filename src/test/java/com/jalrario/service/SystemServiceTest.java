/*
 * Checks the unread-count poller. Two accounts follow the user, and tapping the Messages tab makes
 * MainActivity request SystemService. A started service's poll then shows the total on the bar
 * badge and the follower count on the Messages tab. A second test counts threads whose stack
 * contains a SystemService frame, to show that two starts followed by destroy leave no extra poll
 * thread.
 */
package com.jalrario.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalrario.R;
import com.jalrario.TestServer;
import com.jalrario.activity.MainActivity;
import com.jalrario.activity.MessageTestData;
import com.jalrario.model.LoginResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.Arrays;

/** The service MainActivity starts polls /pointer; MainActivity puts the total on the bar and hands the counts to the Messages tab. */
@RunWith(RobolectricTestRunner.class)
public class SystemServiceTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void pollShowsTheUnreadTotalOnTheBarAndTheCountsOnTheMessagesTab() throws Exception {
        LoginResponse me = TestServer.account("13040000031", "Polled");
        MessageTestData.follow(TestServer.account("13040000032", "FanA"), me);
        MessageTestData.follow(TestServer.account("13040000033", "FanB"), me);
        MessageTestData.actAs(me);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric only records the startService call without creating the service, so the test
        // checks the request and then builds and starts the service itself.
        main.findViewById(R.id.message).findViewById(R.id.root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SystemService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());

        // Flags 0, start id 1.
        Robolectric.buildService(SystemService.class).create().startCommand(0, 1);
        TextView badge = main.findViewById(R.id.message).findViewById(R.id.tv_bottom_red_num);
        // The badge becomes visible once a poll answer arrives. "2" comes from the two followers
        // created above and appears both on the badge and in txt_follower_num.
        TestServer.await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.txt_follower_num)).getText().toString());
    }

    /** Threads running the service's poll loop. */
    private static long pollers() {
        // Counts live threads with any stack frame from SystemService or its nested and anonymous
        // classes, since those class names begin with its name.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> Arrays.stream(t.getStackTrace())
                .anyMatch(f -> f.getClassName().startsWith(SystemService.class.getName()))).count();
    }

    @Test
    public void startingTwiceAndDestroyingLeavesNoPollingThread() throws Exception {
        // Compares against a baseline rather than zero, so poll threads already alive before this
        // test are not counted.
        long before = pollers();
        // Two start commands, with ids 1 and 2, go to one service instance before polling is
        // confirmed to have begun.
        ServiceController<SystemService> service = Robolectric.buildService(SystemService.class).create().startCommand(0, 1).startCommand(0, 2);
        TestServer.await(() -> pollers() > before);
        service.destroy();
        // After destroy the count must return to the baseline, so neither start command may leave
        // a poll loop running.
        TestServer.await(() -> pollers() == before);
    }
}
