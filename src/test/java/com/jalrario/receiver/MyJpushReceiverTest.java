/*
 * Sends JPush-style broadcasts to the application and checks which activity, if any, the receiver
 * registered in the manifest starts. The helper broadcasts with the app's category and a JSON
 * payload under JPush's extra key, runs the main looper, and returns the next started activity or
 * null. Only a notification-opened action with the postsdetail page code opens the post.
 */
package com.jalrario.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jalrario.TestServer;
import com.jalrario.activity.DetailsActivityTest;
import com.jalrario.activity.MessageTestData;
import com.jalrario.model.LoginResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** JPush's "notification opened" broadcast, received by the manifest's MyJpushReceiver, opens the pushed post. */
@RunWith(RobolectricTestRunner.class)
public class MyJpushReceiverTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /**
     * Broadcasts are delivered on the main looper, so idling it runs onReceive before
     * getNextStartedActivity is read.
     */
    private static Intent opened(String action, String extra) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(action).addCategory("com.jalrario").putExtra("cn.jpush.android.EXTRA", extra));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openedNotificationOpensThePushedPost() throws Exception {
        LoginResponse author = TestServer.account("13100000041", "Pusher");
        // This publish helper returns the post id as an int, which the payload and the assertion
        // turn into text.
        int post = MessageTestData.publish(author, "pushed");

        Intent detail = opened("cn.jpush.android.intent.NOTIFICATION_OPENED",
                "{\"pageCode\":\"postsdetail\",\"iPostsId\":\"" + post + "\",\"iPostsType\":1}");
        assertEquals(DetailsActivityTest.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(post), detail.getStringExtra("iPostsId"));
        // The flag is required because the activity is started from a receiver's context rather
        // than from an activity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, detail.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // Other pages and other JPush actions open nothing.
        assertNull(opened("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"pageCode\":\"mine\"}"));
        assertNull(opened("cn.jpush.android.intent.NOTIFICATION_RECEIVED",
                "{\"pageCode\":\"postsdetail\",\"iPostsId\":\"" + post + "\",\"iPostsType\":1}"));
    }
}
